/*
 * Forwards every click to the activity's playNext; the clicked view is ignored, so one instance
 * can serve any view.
 */
package app.ui;

import android.view.View;

import com.quararex.downloader.ui.MusicBassActivity;

public final class PlayNextClickListener implements View.OnClickListener {

    public final MusicBassActivity activity;

    public PlayNextClickListener(MusicBassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.playNext();
    }
}
