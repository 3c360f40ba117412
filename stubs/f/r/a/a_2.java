// Stand-in for the private ad-mediation SDK's native-ad holder (Facebook Audience Network natives), minified as f.r.a.a_2: no ad is cached.
package f.r.a;

import android.content.Context;
import android.view.View;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public static Object a;
    public static String h, i, j, k;
    public static Context c;
    public static final List<Object> l = new ArrayList<>(), m = new ArrayList<>();

    public static NativeAd c() {
        return null;
    }

    public static View g(Context context, NativeAd ad) {
        return null;
    }
}
