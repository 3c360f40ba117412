// Stand-in for NewPipe Extractor's Stream (org.schabi.newpipe.extractor.stream), minified as n.e.a.a.v.d_2.
package n.e.a.a.v;

public class d_2 {
    public final String url;

    public d_2(String url) {
        this.url = url;
    }
}
