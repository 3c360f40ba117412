// Stand-in for NewPipe Extractor's StreamInfoItem (org.schabi.newpipe.extractor.stream), minified as n.e.a.a.v.g_2: none is ever found, so it holds nothing.
package n.e.a.a.v;

public class g_2 extends n.e.a.a.c {
    public l_2 g() {
        return null;
    }

    public String b() {
        return null;
    }

    public String h() {
        return null;
    }

    public String d() {
        return null;
    }
}
