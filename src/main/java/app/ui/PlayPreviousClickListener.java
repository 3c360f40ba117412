/*
 * Forwards every click to MusicBassActivity.playPrevious, holding the activity for as long as a
 * view keeps this listener.
 */
package app.ui;

import android.view.View;

import com.quararex.downloader.ui.MusicBassActivity;

public final class PlayPreviousClickListener implements View.OnClickListener {
    public final MusicBassActivity activity;

    public PlayPreviousClickListener(MusicBassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.playPrevious();
    }
}
