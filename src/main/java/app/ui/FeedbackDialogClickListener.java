/*
 * Shows a feedback dialog with OK and Cancel buttons. OK goes to an OpenLinkClickListener and
 * Cancel to a DismissDialogListener, both built for the settings fragment.
 */
package app.ui;

import android.view.View;

import com.tubemp3.music.musicdownload.downloader.R;

import dialog.DialogWrapper;

public final class FeedbackDialogClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public FeedbackDialogClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            DialogWrapper.Builder builder = new DialogWrapper.Builder(fragment.activity);
            builder.title(R.string.user_feedback);
            builder.content(R.string.feed_back_text);
            builder.positiveText(R.string.ok);
            DialogWrapper.Builder dialogBuilder = builder.negativeText(R.string.cancel);

            // Auto-dismiss and both callbacks are set on the builder before show, so the dialog
            // shown already has them.
            dialogBuilder.autoDismiss = true;
            dialogBuilder.onPositiveCallback = new OpenLinkClickListener(fragment);
            dialogBuilder.onNegativeCallback = new DismissDialogListener(fragment);
            dialogBuilder.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
