// Stand-in for AndroidVideoCache's DatabaseSourceInfoStorage (com.danikula.videocache.sourcestorage), minified as f.g.a.r.a_2: nothing is stored.
package f.g.a.r;

public class a_2 {
    public a_2(android.content.Context context) {
    }
}
