/*
 * Runnable that passes a song and an existing playlist's title to AnalyticsHelper.setSongPlaylist,
 * shows a toast naming the playlist, and posts a PlaylistChangedEvent so EventBus subscribers can
 * refresh. PlaylistChooserDialog queues it through TaskRunner.execute when a playlist row is
 * picked.
 */
package app.dialogs;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.SongCategory;
import app.data.SongUtils;
import app.event.PlaylistChangedEvent;
import app.analytics.AnalyticsHelper;

import org.greenrobot.eventbus.EventBus;

public class AddSongToPlaylistTask implements Runnable {
    public final SongInfo song;
    public final SongCategory playlist;

    public AddSongToPlaylistTask(f.a.a.MaterialDialog.ListCallback callback, SongInfo song, SongCategory playlist) {
        this.song = song;
        this.playlist = playlist;
    }


    @Override
    public void run() {
        AnalyticsHelper.setSongPlaylist(song, playlist.title);
        // The toast names the playlist by its subtitle, which is the same text the chooser list
        // shows, while the analytics call above uses the title.
        SongUtils.showShortToast(App.instance.getResources().getString(R.string.in_y_music_to_playlist_yy) + " " + playlist.subtitle);
        EventBus.getDefault().post(new PlaylistChangedEvent());
    }
}
