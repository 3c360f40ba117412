/*
 * Shows the per-song popup menu for SongAdapter rows, anchored to the clicked view. Which items
 * are visible depends on the song, and every menu choice is handled by PlaylistAddMenuListener
 * with the activity and the song.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.util.AppHelper;

import app.data.PlaylistAddMenuListener;

public class PlaylistMenuListener implements View.OnClickListener {

    public final SongAdapter adapter;
    public final SongInfo song;

    @Override
    public void onClick(View v) {
        // The adapter's f_4 must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) adapter.f_4;
        final SongInfo clickedSong = this.song;

        // Create the menu and add the items/listeners
        PopupMenu menu = new PopupMenu(activity, v);
        MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.play_list_menu, menu.getMenu());

        // When AppHelper.isInPlaylist accepts the song's a field, remove is shown and add is
        // hidden; otherwise remove is hidden and add keeps its inflated visibility.
        if (AppHelper.isInPlaylist(clickedSong.a)) {
            menu.getMenu().findItem(R.id.action_remove_playlsit).setVisible(true);
            menu.getMenu().findItem(R.id.action_add_playlist).setVisible(false);
        } else {
            menu.getMenu().findItem(R.id.action_remove_playlsit).setVisible(false);
        }

        // The ringtone item is shown only when the song's a() returns true.
        if (clickedSong.a()) {
            menu.getMenu().findItem(R.id.action_set_ringtone).setVisible(true);
        } else {
            menu.getMenu().findItem(R.id.action_set_ringtone).setVisible(false);
        }

        menu.setOnMenuItemClickListener(new PlaylistAddMenuListener(activity, clickedSong));
        menu.show();
    }

    public PlaylistMenuListener(SongAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }
}
