// Stand-in for an unidentified SDK class whose static field c App.onCreate reads to load it, minified as f.n.a.p.
package f.n.a;

public class p {
    public static Object c;
}
