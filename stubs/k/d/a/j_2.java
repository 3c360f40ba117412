// Stand-in for Fragmentation's SupportFragmentDelegate (me.yokeyword.fragmentation), minified as k.d.a.j_2.
package k.d.a;

public class j_2 {
    public final p l = new p();
    public final d_2 p;
    public final h_2 q;

    j_2(h_2 fragment) {
        p = q = fragment;
    }
}
