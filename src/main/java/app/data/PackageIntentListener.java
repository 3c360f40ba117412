/*
 * Dismisses the dialog on a button click and then, only on API 23 or later, builds an intent whose
 * URI carries this app's own package name and starts it for a result. The intent is launched only
 * when the package manager resolves at least one default activity for it. The activity and request
 * code given at construction decide where the intent starts and how its result is matched.
 */
package app.data;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import app.util.StringDecoder;
import f.a.a.DialogAction;
import f.a.a.MaterialDialog;

/**
 * A click listener which dismisses the dialog and starts an activity for this app's package, if one resolves.
 */
public final class PackageIntentListener implements MaterialDialog.SingleButtonCallback {
    /**
     * Activity that supplies the package name and package manager, launches the intent and
     * receives its result.
     */
    public final Activity activity;
    /**
     * Code passed to startActivityForResult so the activity's result callback can tell this reply
     * apart.
     */
    public final int requestCode;

    public PackageIntentListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Dismissing first closes the dialog whether or not any activity is launched afterwards.
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // when Build.VERSION.SDK_INT >= 23
            Intent intent = new Intent(StringDecoder.decodeString(""),
                    Uri.fromParts(StringDecoder.decodeString(""), activity.getPackageName(), null));
            PackageManager packageManager = activity.getPackageManager();
            // Checking for a matching activity first avoids starting an intent nobody handles,
            // which would throw ActivityNotFoundException.
            boolean resolvedIntentActivity = packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
            if (resolvedIntentActivity) {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
