// Stand-in for an unidentified SDK class holding the application context, minified as f.x.a.g_2.
package f.x.a;

import android.content.Context;

public class g_2 {
    public static Context a;
}
