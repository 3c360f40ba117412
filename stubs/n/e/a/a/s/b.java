// Stand-in for NewPipe Extractor's PlaylistInfo (org.schabi.newpipe.extractor.playlist), minified as n.e.a.a.s.b: a playlist with no items.
package n.e.a.a.s;

public class b extends n.e.a.a.g_2<n.e.a.a.v.g_2> {
    public static b i(n.e.a.a.l_2 service, String url) {
        return new b();
    }
}
