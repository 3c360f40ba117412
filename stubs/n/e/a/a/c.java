// Stand-in for NewPipe Extractor's InfoItem (org.schabi.newpipe.extractor), minified as n.e.a.a.c: none is ever found, so it holds nothing.
package n.e.a.a;

public class c {
    public String e() {
        return null;
    }
}
