// Stand-in for the private ad-mediation SDK's Vungle set-up, minified as f.r.a.g_2: nothing to set up.
package f.r.a;

import android.content.Context;

public class g_2 {
    public static void a(Context context, String appId, String placementId, String mrecPlacementId) {
    }
}
