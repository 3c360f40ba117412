package app.data;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import app.util.StringDecoder;
import f.a.a.b;
import f.a.a.g_2;

/**
 * A click listener which dismisses the dialog and starts an activity for this app's package, if one resolves.
 */
public final class PackageIntentListener implements g_2.f_2 {
    public final Activity activity;
    public final int requestCode;

    public PackageIntentListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void a(g_2 dialog, b which) {
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // when Build.VERSION.SDK_INT >= 23
            Intent intent = new Intent(StringDecoder.decodeString(""),
                    Uri.fromParts(StringDecoder.decodeString(""), activity.getPackageName(), null));
            PackageManager packageManager = activity.getPackageManager();
            boolean resolvedIntentActivity = packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
            if (resolvedIntentActivity) {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
