/*
 * a() reads a playlist's songs through AppHelper. e() takes such a list, replaces the fragment's
 * songs and, when there are more than four, puts a native ad view or a fallback view in the header
 * at position 2. The adapter is notified at the end in every case.
 */
package app.ui;

import android.view.View;

import com.facebook.ads.NativeAd;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

import app.ui.adapter.HeaderAdapter;
import app.util.AppHelper;

public class PlaylistSongsLoadTask extends f.v.a.d_2 {
    public final PlaylistFragment fragment;

    @Override
    public Object a() throws InterruptedException {
        return AppHelper.loadPlaylistSongs(fragment.playlistId);
    }

    @Override
    public void e(Object data) {
        ArrayList<SongInfo> infos = (ArrayList<SongInfo>) data;
        // The list is cleared even when data is null, so a failed load shows an empty list.
        fragment.songs.clear();
        if (infos != null) {
            NativeAd ad = f.r.a.a_2.c();
            // Headers are replaced only for five or more songs; with four or fewer, or when no
            // view is available, any earlier header stays.
            if (ad != null && infos.size() > 4) {
                fragment.wrapperAdapter.headers.clear();
                fragment.wrapperAdapter.headers.put(2,
                        new HeaderAdapter.HeaderEntry(f.r.a.a_2.g(fragment.getActivity(), ad), 2));
            } else if (infos.size() > 4) {
                View view = f.r.a.b.b();
                if (view != null) {
                    fragment.wrapperAdapter.headers.clear();
                    fragment.wrapperAdapter.headers.put(2,
                            new HeaderAdapter.HeaderEntry(view, 2));
                }
            }
            fragment.songs.addAll(infos);
        }
        fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }

    public PlaylistSongsLoadTask(PlaylistFragment fragment) {
        this.fragment = fragment;
    }
}
