/*
 * Opens a folder row. It creates a FolderSongListFragment with the folder's name and songs as
 * arguments and passes it to the top fragment of the MainActivity that owns the adapter.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.quararex.downloader.ui.MainActivity;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

import adapter.RecyclerListAdapter;
import app.bean.FileItem;

public class FolderOpenClickListener implements View.OnClickListener {
    public final RecyclerListAdapter<FileItem> adapter;
    public final FileItem folder;

    public FolderOpenClickListener(RecyclerListAdapter<FileItem> adapter, FileItem folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        // putParcelableArrayList needs an ArrayList, so folder.songs must be one; any other List
        // type throws ClassCastException here.
        ArrayList<SongInfo> songs = (ArrayList<SongInfo>) folder.songs;
        String fragName = folder.file.getName();
        FolderSongListFragment fragment = new FolderSongListFragment();
        Bundle args = new Bundle();
        args.putString("name", fragName);
        args.putParcelableArrayList("songlist", songs);
        // The arguments are attached before the fragment is handed on, because a fragment's
        // arguments cannot be set once its state is saved.
        fragment.setArguments(args);
        ((MainActivity) adapter.context).getTopFragment().n()
                .b(fragment);
    }
}
