// Stand-in for NewPipe Extractor's SearchInfo (org.schabi.newpipe.extractor.search), minified as n.e.a.a.t.c: a search with no results.
package n.e.a.a.t;

public class c extends n.e.a.a.g_2<n.e.a.a.c> {
    public static c i(n.e.a.a.l_2 service, n.e.a.a.l_2.Handler query) {
        return new c();
    }
}
