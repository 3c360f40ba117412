// Stand-in for AndroidVideoCache's Config (com.danikula.videocache), minified as f.g.a.c.
package f.g.a;

import java.io.File;

public class c {
    public final File a;
    public final f.g.a.p.f_2 b;
    public final f.g.a.p.e_2 c;

    public c(File cacheRoot, f.g.a.p.f_2 names, f.g.a.p.e_2 diskUsage, f.g.a.r.a_2 sources, f.g.a.q.a_2 headers) {
        a = cacheRoot;
        b = names;
        c = diskUsage;
    }
}
