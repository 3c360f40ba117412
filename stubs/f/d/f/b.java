// Stand-in for a Fast Android Networking listener interface (com.androidnetworking.interfaces), minified as f.d.f.b.
package f.d.f;

public interface b {
}
