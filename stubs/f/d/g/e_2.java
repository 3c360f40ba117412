// Stand-in for Fast Android Networking's InternalNetworking (com.androidnetworking.internal), minified as f.d.g.e_2: the shared OkHttp client.
package f.d.g;

public class e_2 {
    public static okhttp3.OkHttpClient a;
}
