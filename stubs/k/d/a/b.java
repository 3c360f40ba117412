// Stand-in for Fragmentation's global config (me.yokeyword.fragmentation.Fragmentation), minified as k.d.a.b; this stand-in has no debug mode.
package k.d.a;

public class b {
    public static b d;

    public b(a_2 builder) {
    }

    public static class a_2 {
        public boolean a;
        public k.d.a.t.a_2 b;
    }
}
