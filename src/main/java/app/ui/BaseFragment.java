/*
 * Base class for fragments that inflate a layout and run content loaders. A subclass supplies the
 * layout id and initView, and registers loader callbacks by id through initLoader. onViewCreated
 * then starts every registered loader, restarting any that already exist. The inner
 * LoaderCallbacks builds song, album or artist loaders for ids 1, 2 and 3 from the subclass's
 * selection, arguments and sort order.
 */
package app.ui;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.quararex.downloader.App;

import app.data.SongUtils;
import app.localmedia.AlbumLoader;
import app.localmedia.ArtistLoader;
import app.localmedia.SongLoader;

/**
 * Base fragment class
 */

public abstract class BaseFragment extends k.d.a.h_2 {
    public static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Keyed by loader id and shared by initLoader, restartLoader and onViewCreated.
     */
    public SparseArray<LoaderManager.LoaderCallbacks> loaderCallbacks = new SparseArray<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView runs before the loop, so callbacks it registers are started below.
        initView(view);
        //init loader manager
        for (int i = 0; i < loaderCallbacks.size(); i++) {
            int key = loaderCallbacks.keyAt(i);
            LoaderManager.LoaderCallbacks callback = loaderCallbacks.get(key);
            // A loader that already exists, for example after the view is recreated, is restarted
            // rather than reused, so the view gets a fresh query.
            if (LoaderManager.getInstance(this).getLoader(key) == null) {
                LoaderManager.getInstance(this).initLoader(key, null, callback);
            } else {
                LoaderManager.getInstance(this).restartLoader(key, null, callback);
            }
        }
    }

    public abstract void initView(View view);

    public abstract int getLayoutId();

    /**
     * The first registration for an id wins; later calls with the same id are ignored.
     */
    public void initLoader(int id, LoaderManager.LoaderCallbacks loaderCallbacks) {
        if (this.loaderCallbacks.get(id) == null) {
            this.loaderCallbacks.put(id, loaderCallbacks);
        }
    }

    /**
     * Does nothing for an id that was never registered.
     */
    public void restartLoader(int id) {
        LoaderManager.LoaderCallbacks loaderCallbacks = this.loaderCallbacks.get(id);
        if (loaderCallbacks != null) {
            LoaderManager.getInstance(this).restartLoader(id, null, loaderCallbacks);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }


    public abstract class LoaderCallbacks<Y> implements LoaderManager.LoaderCallbacks<Y> {
        @Override
        public Loader<Y> onCreateLoader(int id, Bundle args) {
            if (1 == id) {
                SongLoader loader = new SongLoader(App.instance);
                String select = getSelection();
                String[] selectionArgs = getSelectionArgs();
                // For example, if the preferred quality parses to 60 and the selection is
                // "album_id=?", the final selection is "album_id=? AND duration>=60"; an empty
                // selection gives just "duration>=60".
                String extraSelection = "duration>=" + SongUtils.parseLongOrZero(SongUtils.getPreferredQuality());
                loader.selection = TextUtils.isEmpty(select) ? extraSelection : select + " AND " + extraSelection;
                loader.selectionArgs = selectionArgs;
                loader.sortOrder = getSortOrder();
                return (Loader<Y>) loader;
            } else if (2 == id) {
                AlbumLoader loader = new AlbumLoader(App.instance);
                String sortOrder = getSortOrder();
                // An empty sort order keeps the loader's own default.
                if (!TextUtils.isEmpty(sortOrder)) {
                    loader.sortOrder = sortOrder;
                }
                String select = getSelection();
                String[] selectionArgs = getSelectionArgs();
                // The selection is applied only when both a condition and its arguments are given.
                if (!TextUtils.isEmpty(select) && selectionArgs != null) {
                    loader.selection = select;
                    loader.selectionArgs = selectionArgs;
                }
                return (Loader<Y>) loader;
            } else if (3 == id) {
                ArtistLoader loader = new ArtistLoader(App.instance);
                // Unlike the album case, the sort order is always assigned, even when empty or
                // null.
                loader.sortOrder = getSortOrder();
                String select = getSelection();
                String[] selectionArgs = getSelectionArgs();
                if (!TextUtils.isEmpty(select) && selectionArgs != null) {
                    loader.selection = select;
                    loader.selectionArgs = selectionArgs;
                }
                return (Loader<Y>) loader;
            }
            // Any other id yields no loader.
            return null;
        }

        public abstract String getSortOrder();

        public abstract String getSelection();

        public abstract String[] getSelectionArgs();

    }
}
