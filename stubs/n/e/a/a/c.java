// Stand-in for NewPipe Extractor's InfoItem (org.schabi.newpipe.extractor), minified as n.e.a.a.c.
package n.e.a.a;

public class c {
    public String url;

    public String e() {
        return url;
    }
}
