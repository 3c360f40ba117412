package app.ui.player;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.widget.MiniMusicView;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.SongUtils;
import app.player.MusicPlayer;

import java.util.Objects;

/**
 * Sets the mini player's time text from MusicPlayer's current duration and position. Both are
 * formatted by SongUtils.formatDuration and passed to the play_time11 string in that order. Each
 * run updates the text once, so how often it refreshes is up to the code that posts it.
 */
public final class TimeTextUpdater implements Runnable {
    public final MiniMusicView view;

    @Override // java.lang.Runnable
    public final void run() {
        MiniMusicView miniMusicView = this.view;
        Objects.requireNonNull(miniMusicView);
        long currentPosition = MusicPlayer.getInstance().getCurrentPosition();
        long duration = MusicPlayer.getInstance().getDuration();
        miniMusicView.timeView.setText(App.instance.getString(R.string.play_time11, SongUtils.formatDuration(duration), SongUtils.formatDuration(currentPosition)));
    }

    public TimeTextUpdater(MiniMusicView miniMusicView) {
        this.view = miniMusicView;
    }
}
