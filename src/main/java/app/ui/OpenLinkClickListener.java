/*
 * Dialog button callback that dismisses the dialog and then starts an activity from an Intent
 * whose action and data URI both come from StringDecoder.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import com.quararex.downloader.App;

import app.util.StringDecoder;

public class OpenLinkClickListener implements f.a.a.MaterialDialog.SingleButtonCallback {

    public OpenLinkClickListener(SettingsFragment settingsFragment) {
    }

    @Override
    public void onClick(f.a.a.MaterialDialog dialog, f.a.a.DialogAction which) {
        dialog.dismiss();
        try {
            final Intent intent = new Intent(StringDecoder.decodeString(""));
            intent.setData(Uri.parse(StringDecoder.decodeString("")));
            // Android requires this flag when starting an activity from a context that is not an
            // Activity; a failure such as no matching activity is caught and printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.instance.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
