// Stand-in for NewPipe Extractor's VideoStream (org.schabi.newpipe.extractor.stream), minified as n.e.a.a.v.n_2.
package n.e.a.a.v;

public class n_2 extends d_2 {
    public n_2(String url, n.e.a.a.h_2 format, String resolution) {
        super(url);
    }
}
