/*
 * Shows a popup menu for a folder row, anchored to the clicked view. Its item clicks go to a
 * PlaylistMenuListener that holds the folder's songs.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.quararex.downloader.ui.MainActivity;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.List;

import adapter.RecyclerListAdapter;
import app.bean.FileItem;
import app.data.PlaylistMenuListener;

public class FolderSongMenuClickListener implements View.OnClickListener {
    public final RecyclerListAdapter<FileItem> adapter;
    public final FileItem folder;

    public FolderSongMenuClickListener(RecyclerListAdapter<FileItem> adapter, FileItem folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        // adapter.context must be a MainActivity, or this cast throws.
        MainActivity activity = (MainActivity) adapter.context;
        List<SongInfo> songs = folder.songs;
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.playlist2_menu, popupMenu.getMenu());
        // The listener gets the folder's whole song list rather than a single song.
        popupMenu.setOnMenuItemClickListener(new PlaylistMenuListener(songs));
        popupMenu.show();
    }
}
