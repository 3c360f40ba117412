// Stand-in for Fast Android Networking's ANRequestQueue (com.androidnetworking.internal), minified as f.d.g.c: requests here run synchronously, so there is no queue to set up.
package f.d.g;

public class c {
    public static void b() {
    }
}
