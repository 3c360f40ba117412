// Stand-in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation), minified as k.d.a.d_2.
package k.d.a;

public interface d_2 {
    a_2 n();
}
