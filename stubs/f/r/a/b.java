// Stand-in for the private ad-mediation SDK's network set-up and native view provider, minified as f.r.a.b: no view ever fills.
package f.r.a;

import android.content.Context;
import android.view.View;

public class b {
    public static void c(Context context, String adUnitId, String placementId, boolean debug) {
    }

    public static View b() {
        return null;
    }
}
