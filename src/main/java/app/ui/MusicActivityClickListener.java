package app.ui;

import android.view.View;

import com.quararex.downloader.ui.MusicBassActivity;

public final class MusicActivityClickListener implements View.OnClickListener {
    public final MusicBassActivity activity;

    public MusicActivityClickListener(MusicBassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.playPrevious();
    }
}
