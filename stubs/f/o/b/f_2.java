// Stand-in for StarrySky's StarrySkyConfig and its Builder (com.lzx.starrysky), minified as f.o.b.f_2.
package f.o.b;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public final a_2 a;

    public f_2(a_2 builder) {
        a = builder;
    }

    public static class a_2 {
        public boolean a; // notification on
        public f.o.b.l.b b;
        public boolean d; // cache on
        public List<f.o.b.k.e_2> g = new ArrayList<>();
        public f.o.b.j.d_2 h;

        public a_2() {}

        public a_2(f_2 config) {
            a = config.a.a;
            b = config.a.b;
            d = config.a.d;
            g.addAll(config.a.g);
            h = config.a.h;
        }
    }
}
