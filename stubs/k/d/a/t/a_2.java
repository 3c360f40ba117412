// Stand-in for Fragmentation's ExceptionHandler (me.yokeyword.fragmentation.helper), minified as k.d.a.t.a_2.
package k.d.a.t;

public class a_2 {
}
