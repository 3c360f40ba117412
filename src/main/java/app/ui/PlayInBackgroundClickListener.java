/*
 * Moves the song of a video page to background music playback. It pauses and releases the
 * activity's video player, starts MusicPlayer with a one-song list at the saved position, shows a
 * toast and closes the activity. Nothing happens without a song or a player.
 */
package app.ui;

import android.view.View;

import com.quararex.downloader.ui.MusicBassActivity;
import com.dueeeke.videoplayer.player.VideoView;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.SongUtils;
import app.player.MusicPlayer;

import java.util.ArrayList;
import java.util.List;

public final class PlayInBackgroundClickListener implements View.OnClickListener {
    public final MusicBassActivity activity;

    public PlayInBackgroundClickListener(MusicBassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MusicBassActivity activity = this.activity;
        if (activity.song != null) {
            VideoView player = activity.player;
            if (player == null) {
                return;
            }
            player.pause();
            activity.ratingShown = true;
            MusicBassActivity.isForeground = false;

            // The position is read while the player still exists, since the player is released and
            // cleared just below.
            long pos = activity.player.getCurrentPosition();

            // Release the video player before handing playback over to the music player
            final VideoView player2 = activity.player;
            if (player2 != null) {
                // State listeners are cleared before release, and the field is nulled afterwards,
                // so later checks of activity.player see no player.
                player2.clearOnStateChangeListeners();
                activity.player.release();
                activity.player = null;
            }

            List<SongInfo> singleSong = new ArrayList<>();
            singleSong.add(activity.song);

            // The one-song list is played from index 0.
            MusicPlayer.with().playMusic(singleSong, 0);
            // A position of zero skips the seek, so playback starts from the beginning.
            if (pos > 0)
                MusicPlayer.with().seekTo(pos);

            SongUtils.showShortToastRes(R.string.start_bg_play);

            activity.finish();
        }
    }
}
