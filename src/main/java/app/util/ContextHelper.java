package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.model.AdInfo;

/** The app's own static helpers around the application context: dp to px, and opening other apps or their store page. */
public class ContextHelper {
    public static Context context;
    public static SharedPreferences preferences;

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A promoted app other than this one. */
    public static boolean isOtherApp(AdInfo ad) {
        return !context.getPackageName().equals(ad.packageName);
    }

    /** Opens the store page of the package. */
    public static void openStorePage(String pkg) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** Opens the app when it is installed, its store page otherwise. */
    public static void openApp(String pkg) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            openStorePage(pkg);
        } else {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
