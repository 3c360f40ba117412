// Stand-in for the private ad-mediation SDK's context holder, minified as f.r.a.h.a_2.
package f.r.a.h;

import android.content.Context;

public class a_2 {
    public static Context a;

    public static void d(Context context) {
        a = context;
    }
}
