// Holder of statics the minifier merged as j.a.h0: NewPipe Extractor's NewPipe (getService, downloader, localization, country).
package j.a;

public class h0 {
    public static n.e.a.a.n.a_2 c_3;
    public static n.e.a.a.r.c d;
    public static n.e.a.a.r.a_2 e;

    public static n.e.a.a.l_2 m(int serviceId) {
        return new n.e.a.a.l_2();
    }
}
