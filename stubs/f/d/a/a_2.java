// Stand-in for Fast Android Networking's LruBitmapCache (com.androidnetworking.cache), minified as f.d.a.a_2.
package f.d.a;

public class a_2 {
    public a_2(int size) {
    }
}
