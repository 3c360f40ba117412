package app.ui;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
    public SparseArray<e.q.a.a_2.a_3> loaderCallbacks = new SparseArray<>();

    @Override
    public void t0(View view, Bundle savedInstanceState) {
        initView(view);
        //init loader manager
        for (int i = 0; i < loaderCallbacks.size(); i++) {
            int key = loaderCallbacks.keyAt(i);
            e.q.a.a_2.a_3 callback = loaderCallbacks.get(key);
            if (androidx.loader.app.LoaderManager.getInstance(this).getLoader(key) == null) {
                androidx.loader.app.LoaderManager.getInstance(this).initLoader(key, null, callback);
            } else {
                e.q.a.a_2.b(this).c(key, null, callback);
            }
        }
    }

    public abstract void initView(View view);

    public abstract int getLayoutId();

    public void initLoader(int id, e.q.a.a_2.a_3 loaderCallbacks) {
        if (this.loaderCallbacks.get(id) == null) {
            this.loaderCallbacks.put(id, loaderCallbacks);
        }
    }

    public void restartLoader(int id) {
        e.q.a.a_2.a_3 loaderCallbacks = this.loaderCallbacks.get(id);
        if (loaderCallbacks != null) {
            e.q.a.a_2.b(this).c(id, null, loaderCallbacks);
        }
    }

    @Override
    public View Z(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }


    public abstract class LoaderCallbacks<Y> implements e.q.a.a_2.a_3<Y> {
        @Override
        public e.q.b.b<Y> b(int id, Bundle args) {
            if (1 == id) {
                SongLoader loader = new SongLoader(App.instance);
                String select = getSelection();
                String[] selectionArgs = getSelectionArgs();
                String extraSelection = "duration>=" + SongUtils.parseLongOrZero(SongUtils.getPreferredQuality());
                loader.selection = TextUtils.isEmpty(select) ? extraSelection : select + " AND " + extraSelection;
                loader.selectionArgs = selectionArgs;
                loader.sortOrder = getSortOrder();
                return (e.q.b.b<Y>) loader;
            } else if (2 == id) {
                AlbumLoader loader = new AlbumLoader(App.instance);
                String sortOrder = getSortOrder();
                if (!TextUtils.isEmpty(sortOrder)) {
                    loader.sortOrder = sortOrder;
                }
                String select = getSelection();
                String[] selectionArgs = getSelectionArgs();
                if (!TextUtils.isEmpty(select) && selectionArgs != null) {
                    loader.selection = select;
                    loader.selectionArgs = selectionArgs;
                }
                return (e.q.b.b<Y>) loader;
            } else if (3 == id) {
                ArtistLoader loader = new ArtistLoader(App.instance);
                loader.sortOrder = getSortOrder();
                String select = getSelection();
                String[] selectionArgs = getSelectionArgs();
                if (!TextUtils.isEmpty(select) && selectionArgs != null) {
                    loader.selection = select;
                    loader.selectionArgs = selectionArgs;
                }
                return (e.q.b.b<Y>) loader;
            }
            return null;
        }

        public void onLoadFinished(e.q.b.b<Y> loader, Y data) {
            onLoadFinished((androidx.loader.content.Loader<Y>) loader, data);
        }

        public void onLoaderReset(e.q.b.b<Y> loader) {
            onLoaderReset((androidx.loader.content.Loader<Y>) loader);
        }

        public abstract String getSortOrder();

        public abstract String getSelection();

        public abstract String[] getSelectionArgs();

    }
}
