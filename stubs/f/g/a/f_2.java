// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache), minified as f.g.a.f_2: no proxy runs, the config is kept for the cached-file lookup.
package f.g.a;

public class f_2 {
    public final c g;
    public final int e = 0;

    public f_2(c config, Object unused) {
        g = config;
    }
}
