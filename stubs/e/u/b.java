// Stand-in for AndroidX MultiDexApplication (androidx.multidex), minified as e.u.b; a plain Application (no multidex on the host).
package e.u;

public class b extends android.app.Application {
}
