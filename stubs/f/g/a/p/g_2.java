// Stand-in for AndroidVideoCache's TotalSizeLruDiskUsage (com.danikula.videocache.file), minified as f.g.a.p.g_2.
package f.g.a.p;

public class g_2 extends e_2 {
    public g_2(long maxSize) {
    }
}
