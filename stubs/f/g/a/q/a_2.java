// Stand-in for AndroidVideoCache's EmptyHeadersInjector (com.danikula.videocache.headers), minified as f.g.a.q.a_2.
package f.g.a.q;

public class a_2 {
}
