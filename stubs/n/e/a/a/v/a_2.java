// Stand-in for NewPipe Extractor's AudioStream (org.schabi.newpipe.extractor.stream), minified as n.e.a.a.v.a_2.
package n.e.a.a.v;

public class a_2 extends d_2 {
    public a_2(String url, n.e.a.a.u.e.d_2 itag) {
        super(url);
    }
}
