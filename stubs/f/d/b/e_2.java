// Stand-in for Fast Android Networking's ANResponse (com.androidnetworking.common), minified as f.d.b.e_2: the body of a request, null when it failed.
package f.d.b;

public class e_2<T> {
    public final T a;

    public e_2(T a) {
        this.a = a;
    }

    public boolean a() {
        return a != null;
    }
}
