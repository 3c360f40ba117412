/*
 * Click handler in MusicBassActivity that advances the play mode, saves it to App.preferences, and
 * applies it to the player's looping, the mode button icon and a toast.
 */
package app.ui;

import android.view.View;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.MusicBassActivity;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.Collections;

import app.data.Preferences;
import app.data.SongUtils;
import app.util.StringDecoder;

public final class PlayModeClickListener implements View.OnClickListener {
    public final MusicBassActivity activity;

    public PlayModeClickListener(MusicBassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int mode = Preferences.getPrimaryValue();
        // Modes cycle 0 to 1 to 2 and back to 0; a value outside 0..2, such as 3, becomes (3+1)%3
        // = 1.
        mode = (mode + 1) % 3;
        App.preferences.edit().putInt(StringDecoder.decodeString(""), mode).apply();
        // the image values are drawable resource ids for each play mode
        switch (mode) {
            case 0:
                // Looping is switched on only in mode 1, single cycle.
                activity.player.setLooping(false);
                SongUtils.showShortToastRes(R.string.play_in_order);
                activity.playModeButton.setImageResource(R.drawable.ic_play_mode_order);

                break;
            case 1:
                activity.player.setLooping(true);
                SongUtils.showShortToastRes(R.string.single_cycle);
                activity.playModeButton.setImageResource(R.drawable.ic_play_mode_single);
                break;
            case 2:
                // Entering shuffle mode rebuilds shuffledPlaylist as a fresh random order of
                // playlist, so any earlier shuffle is discarded.
                activity.shuffledPlaylist.clear();
                activity.shuffledPlaylist.addAll(activity.playlist);
                Collections.shuffle(activity.shuffledPlaylist);
                activity.player.setLooping(false);
                SongUtils.showShortToastRes(R.string.shuffle_playback);
                activity.playModeButton.setImageResource(R.drawable.ic_play_mode_shuffle);
                break;
        }
    }
}
