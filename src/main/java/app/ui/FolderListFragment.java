/*
 * Lists the folders of songs found under the external storage root. A loader built from rootDir
 * produces FileItem entries, and onLoadFinished copies them into folders, the list the adapter was
 * given, then stops the swipe spinner half a second later. Pulling to refresh restarts the loader
 * with the same id. Each row either opens its folder or shows a menu for all of the folder's
 * songs.
 */
package app.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.tubemp3.music.musicdownload.downloader.R;

import adapter.RecyclerListAdapter;
import adapter.base.RecyclerViewHolder;
import app.bean.FileItem;
import app.localmedia.FolderSongLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderListFragment extends BaseFragment {
    /**
     * Updated in place, so the adapter that was given this list sees each new result.
     */
    public List<FileItem> folders = new ArrayList<>();
    public RecyclerView folderList;
    /**
     * Set in initView before initLoader, since onCreateLoader reads it.
     */
    public File rootDir;
    public SwipeRefreshLayout refreshLayout;

    public BaseFragment.LoaderCallbacks<List<FileItem>> loaderCallbacks = new BaseFragment.LoaderCallbacks<List<FileItem>>() {
        @Override
        public Loader<List<FileItem>> onCreateLoader(int id, Bundle args) {
            // The loader takes rootDir as it is when the loader is created; a later change only
            // applies to a newly created loader.
            return new FolderSongLoader(App.instance, rootDir);
        }

        @Override
        public void onLoaderReset(Loader<List<FileItem>> loader) {
        }

        // The loader is built from rootDir alone, so no selection, selection args or sort order is
        // supplied.
        @Override
        public String getSelection() {
            return null;
        }

        @Override
        public String[] getSelectionArgs() {
            return null;
        }

        @Override
        public String getSortOrder() {
            return null;
        }

        @Override
        public void onLoadFinished(Loader<List<FileItem>> loader, List<FileItem> data) {
            // The spinner stop is posted before the checks, so it runs 500 ms later even when the
            // result is dropped or null.
            refreshLayout.postDelayed(new FolderRefreshStopRunnable(FolderListFragment.this), 500);
            // Results that arrive after detach are ignored, and a null result keeps the old
            // folders.
            if (isAdded() && data != null) {
                folders.clear();
                folders.addAll(data);
                folderList.getAdapter().notifyDataSetChanged();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.folders_fragments;
    }

    @Override
    public void initView(View rootView) {
        rootDir = Environment.getExternalStorageDirectory();
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        // The spinner shows from the start and is turned off only by the runnable posted in
        // onLoadFinished.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(App.instance, R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Id 6 matches the one given to initLoader below, so a pull reruns the folder
                // loader.
                restartLoader(6);
            }
        });
        folderList = rootView.findViewById(R.id.folders_recyclerview);
        folderList.setLayoutManager(new WrapContentLinearLayoutManager(App.instance));
        folderList.setHasFixedSize(true);
        folderList.setAdapter(new RecyclerListAdapter(getContext(), R.layout.folder_list_item, folders) {
            @Override
            public void bind(RecyclerViewHolder holder, Object data, int pos) {
                FileItem item = (FileItem) data;
                TextView titleTextView = (TextView) holder.findView(R.id.title);
                titleTextView.setText(item.file.getName());
                TextView artistTextView = (TextView) holder.findView(R.id.artist);
                // The count is joined to the localized word with a space; a count of 12 shows "12
                // " followed by that string.
                artistTextView.setText(item.count + " " + App.instance.getString(R.string.song));
                View menuButton = holder.findView(R.id.menu_btn);
                // Here `this` is the anonymous adapter, so both listeners get the adapter and the
                // row's FileItem.
                menuButton.setOnClickListener(new FolderSongMenuClickListener(this, item));
                View.OnClickListener listener = new FolderOpenClickListener(this, item);
                holder.itemView.setOnClickListener(listener);
            }
        });
        // Called last, once the adapter exists, because onLoadFinished calls
        // folderList.getAdapter().
        initLoader(6, loaderCallbacks);
    }
}
