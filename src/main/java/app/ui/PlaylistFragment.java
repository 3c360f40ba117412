/*
 * Shows the songs of one playlist in a list, with a toolbar for back navigation and shuffle
 * playback. onViewCreated reads the playlist name and id from the arguments, builds the adapters,
 * registers with EventBus and starts a PlaylistSongsLoadTask. A PlaylistChangedEvent starts a
 * fresh task, and a SongChangedEvent marks the playing song. onDestroyView unregisters and passes
 * the current loader to f.v.a.e_2.a, which ties both the subscription and the load to the view's
 * lifetime.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.widget.WrapContentLinearLayoutManager;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.adapter.HeaderAdapter;
import app.ui.adapter.SongAdapter;
import app.data.SongUtils;
import app.event.PlaylistChangedEvent;
import app.event.SongChangedEvent;

public class PlaylistFragment extends k.d.a.h_2 {
    /**
     * The list handed to SongAdapter when the view is created.
     */
    public ArrayList<SongInfo> songs = new ArrayList<>();
    public SongAdapter songAdapter;
    public HeaderAdapter wrapperAdapter;
    public RecyclerView recyclerView;
    /**
     * The current load task; it is replaced on every reload.
     */
    public f.v.a.d_2<ArrayList<SongInfo>> loader;
    /**
     * Set from the arguments before the load task is created.
     */
    public String playlistId;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.playlist_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(App.instance));
        songAdapter = new SongAdapter(b0_2, R.layout.play_list_item, songs);

        // SongAdapter is wrapped by HeaderAdapter, and the wrapper is what the RecyclerView shows.
        wrapperAdapter = new HeaderAdapter(songAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                K0();
            }
        });
        toolbar.getMenu().findItem(R.id.action_shuffle).setVisible(true);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_shuffle) {
                    // A shuffled copy is passed on so the displayed order of songs stays
                    // unchanged; an empty or null list does nothing.
                    if (songs != null && songs.size() > 0) {
                        ArrayList<SongInfo> temp = new ArrayList<>();
                        temp.addAll(songs);
                        Collections.shuffle(temp);
                        f.o.b.e_2.d().e(temp, 0);
                        SongUtils.showShortToastRes(R.string.shuffle_playback);
                    }
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        });
        // f_4 must hold "name" and "id"; a null bundle throws here.
        Bundle args = f_4;
        String name = args.getString("name");
        toolbar.setTitle(name);


        playlistId = args.getString("id");
        // Balanced by unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);

        // Any previous loader goes to f.v.a.e_2.a before a new task replaces it.
        if (loader != null) {
            f.v.a.e_2.a(loader);
        }
        loader = new PlaylistSongsLoadTask(this);
        f.v.a.e_2.b(loader);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.playlist_fragment, null);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void update(PlaylistChangedEvent event) {
        if (loader != null) {
            f.v.a.e_2.a(loader);
        }
        loader = new PlaylistSongsLoadTask(this);
        f.v.a.e_2.b(loader);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(SongChangedEvent event) {
        // Skipped when the fragment isn't attached. The whole list is redrawn so both the old and
        // the new playing rows update.
        if (this.isAdded()) {
            if (songAdapter != null) {
                songAdapter.playingId = event.songId;
                songAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
        if (loader != null) {
            f.v.a.e_2.a(loader);
        }
    }


}
