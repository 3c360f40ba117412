// Stand-in for Fast Android Networking's ANImageLoader (com.androidnetworking.internal), minified as f.d.g.a_2: the app loads no images through it.
package f.d.g;

public class a_2 {
    public static a_2 c;
    public static int b = 4 * 1024 * 1024;

    public a_2(f.d.a.a_2 cache) {
    }
}
