// Stand-in for java-youtube-downloader's VideoInfo (com.github.kiulian.downloader.model.videos), minified as f.j.a.a.g.c.b.
package f.j.a.a.g.c;

import java.util.ArrayList;
import java.util.List;

public class b {
    public final List<f.j.a.a.g.c.c.b> a = new ArrayList<>();

    public f.j.a.a.g.c.c.b a() {
        return first(f.j.a.a.g.c.c.a_2.class);
    }

    public f.j.a.a.g.c.c.b b() {
        return first(f.j.a.a.g.c.c.e_2.class);
    }

    /**
     * Takes the first match; the library ranks by quality.
     */
    private f.j.a.a.g.c.c.b first(Class<?> kind) {
        for (f.j.a.a.g.c.c.b format : a) if (kind.isInstance(format)) return format;
        return null;
    }
}
