package app.ui.player;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;

import app.dialogs.SongClickListener;
import app.player.MusicPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base RecyclerView adapter that keeps its rows in items and turns a row click into playback
 * through MusicPlayer. On a click the listener has to be a SongClickListener; the song at that
 * position comes from its owner's adapter rather than from items, and is passed to MusicPlayer to
 * play. Errors from the lookup or from playback are swallowed.
 */
public abstract class BaseSongAdapter<TData, TViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<TViewHolder> {
    public final Context context;
    public List<TData> items = new ArrayList();
    public ItemClickListener clickListener;

    public interface ItemClickListener {
    }

    public BaseSongAdapter(Context context) {
        // Holding the application context keeps the adapter from retaining an Activity.
        this.context = context.getApplicationContext();
        LayoutInflater.from(context);
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void onItemClick(int position, View view) {
        if (this.clickListener != null) {
            // A position at or past items.size() is only logged.
            if (position < this.items.size()) {
                // Any other listener type throws ClassCastException here, outside the try.
                SongClickListener listener = (SongClickListener) this.clickListener;
                Objects.requireNonNull(listener);
                try {
                    SongInfo info = listener.owner.adapter.getSong(position);
                    MusicPlayer.getInstance().playSong(info);
                } catch (Throwable e) {
                    // playback errors are ignored
                    e.getMessage();
                }
            } else {
                Log.e("Adapter", "pos_error");
            }
        }
    }
}
