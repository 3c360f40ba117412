package f.f.a.s.k;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import app.model.AdInfo;

/** The app's own static helpers that the minifier merged under this name (not Glide). */
public class d_2 {
    public static Context a;
    public static SharedPreferences b_3;

    public static byte[] G(String s, int flags) {
        return Base64.decode(s, flags);
    }

    public static int I(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A promoted app other than this one. */
    public static boolean x(AdInfo ad) {
        return !a.getPackageName().equals(ad.packageName);
    }

    /** Opens the store page of the package. */
    public static void g0(String pkg) {
        try {
            a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** Opens the app when it is installed, its store page otherwise. */
    public static void h0(String pkg) {
        Intent launch = a.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            g0(pkg);
        } else {
            a.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
