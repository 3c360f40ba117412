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
import app.ui.localmedia.AlbumLoader;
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
            e.q.a.b.c state = ((e.q.a.b) e.q.a.a_2.b(this)).b_3;
            if (state.c) {
                throw new IllegalStateException("Called while creating a loader");
            }
            e.q.a.b.a_2 info = state.b.f(key, null);
            if ((info != null ? info.m : null) == null) {
                e.q.a.b manager = (e.q.a.b) e.q.a.a_2.b(this);
                if (manager.b_3.c) {
                    throw new IllegalStateException("Called while creating a loader");
                }
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    throw new IllegalStateException("initLoader must be called on the main thread");
                }
                e.q.a.b.a_2 existing = manager.b_3.b.f(key, null);
                if (existing == null) {
                    manager.d(key, null, callback, null);
                } else {
                    existing.n(manager.a, callback);
                }
            } else {
                e.q.a.a_2.b(this).c(key, null, callback);
            }
        }
    }

    public abstract void initView(View view);

    public abstract int getLayoutId();

    public void addLoaderCallbacks(int flag, e.q.a.a_2.a_3 loaderCallbacks) {
        if (this.loaderCallbacks.get(flag) == null) {
            this.loaderCallbacks.put(flag, loaderCallbacks);
        }
    }

    public void restartLoader(int flag) {
        e.q.a.a_2.a_3 loaderCallbacks = this.loaderCallbacks.get(flag);
        if (loaderCallbacks != null) {
            e.q.a.a_2.b(this).c(flag, null, loaderCallbacks);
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
                String select = selection();
                String[] selectionArgs = selectionArgs();
                if (!TextUtils.isEmpty(select) || selectionArgs != null) {
                    String extraSelection = "duration>=" + SongUtils.getPreferredQuality();
                    loader.selection = select + " AND " + extraSelection;
                    loader.selectionArgs = selectionArgs;
                }
                loader.sortOrder = sortOrder();
                return (e.q.b.b<Y>) loader;
            } else if (2 == id) {
                AlbumLoader loader = new AlbumLoader(App.instance);
                String sortOrder = sortOrder();
                if (!TextUtils.isEmpty(sortOrder)) {
                    loader.sortOrder = sortOrder;
                }
                String select = selection();
                String[] selectionArgs = selectionArgs();
                if (!TextUtils.isEmpty(select) && selectionArgs != null) {
                    loader.selection = select;
                    loader.selectionArgs = selectionArgs;
                }
                return (e.q.b.b<Y>) loader;
            } else if (3 == id) {
                ArtistLoader loader = new ArtistLoader(App.instance);
                loader.sortOrder = sortOrder();
                String select = selection();
                String[] selectionArgs = selectionArgs();
                if (!TextUtils.isEmpty(select) && selectionArgs != null) {
                    loader.selection = select;
                    loader.selectionArgs = selectionArgs;
                }
                return (e.q.b.b<Y>) loader;
            }
            return null;
        }

        public abstract String sortOrder();

        public abstract String selection();

        public abstract String[] selectionArgs();

    }
}
