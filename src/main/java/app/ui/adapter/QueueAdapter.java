/*
 * Binds the play queue into a RecyclerView. Each row shows a cover, title and artist, a menu
 * button, and a download button for songs whose a() is false. The row whose song's a field matches
 * playingId also shows an equalizer. Row clicks go through QueueViewHolder to onItemClick, and the
 * holder reacts to swipe callbacks by tinting or clearing its mask view.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import app.data.SongUtils;
import app.data.SwipeItemCallback;
import app.ui.player.BaseSongAdapter;

import androidx.core.content.ContextCompat;

public class QueueAdapter extends BaseSongAdapter<SongInfo, RecyclerView.ViewHolder> implements SwipeItemCallback.SwipeHost {

    /**
     * Layout inflated for every row; a change applies only to holders created afterwards.
     */
    public int itemLayoutRes = R.layout.queue_item;
    public int playingIndex = -1;
    /**
     * Compared with each song's a field during binding; setting it does not rebind rows by itself.
     */
    public String playingId;

    public Activity activity;

    /**
     * Returns null instead of throwing when items is null or empty, or when pos lies outside
     * 0..size-1; for example, pos -1 or pos equal to size gives null.
     */
    public SongInfo getSong(int pos) {
        if (items == null || items.size() < 0 || items.size() == 0) return null;
        if (pos < items.size() && pos >= 0) {
            return items.get(pos);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        QueueViewHolder holder = (QueueViewHolder) viewHolder;

        final SongInfo song = getSong(position);

        SongUtils.loadImage(song.e, holder.cover, R.drawable.default_cover);
        holder.menuButton.setOnClickListener(new QueueMenuClickListener(this, song));
        holder.title.setText(song.c);
        holder.artist.setText(song.d);

        // Both branches set visibility because rows are recycled; a reused row would otherwise
        // keep the previous song's button state.
        if (!song.a()) {
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setOnClickListener(new QueueDownloadClickListener(this, song));
        } else {
            holder.downloadButton.setVisibility(View.GONE);
        }

        EqualizerView equalizerView = holder.equalizerView;

        // The equalizer follows the same reset rule: a() on the playing row, and on other rows b()
        // only when f is set, then hidden.
        if (song.a.equals(playingId)) {
            equalizerView.setVisibility(View.VISIBLE);
            equalizerView.a();
        } else {
            if (equalizerView.f) {
                equalizerView.b();
            }
            equalizerView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(itemLayoutRes, parent, false);
        return new QueueViewHolder(view);
    }

    public class QueueViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, SwipeItemCallback.SwipeListener {

        public ImageView cover;
        public TextView title, artist;
        public ImageButton menuButton;
        public EqualizerView equalizerView;

        public View mask;
        public View downloadButton;

        public QueueViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.music_cover);
            View view = itemView.findViewById(R.id.item_view);
            // Both the inner item_view and the whole row forward to onClick, so a tap anywhere
            // reaches onItemClick.
            view.setOnClickListener(this);
            itemView.setOnClickListener(this);
            title = itemView.findViewById(com.vungle.warren.R.id.title);
            artist = itemView.findViewById(com.mopub.mobileads.base.R.id.artist);
            menuButton = itemView.findViewById(R.id.menu_btn);
            equalizerView = itemView.findViewById(R.id.equalizer_view);
            mask = itemView.findViewById(R.id.mask);
            downloadButton = itemView.findViewById(R.id.download_btn);
        }

        @Override
        public void onItemReleased() {
            // The mask is tinted when a swiped item is released. resetItem clears it to
            // transparent.
            mask.setBackgroundColor(ContextCompat.getColor(context, R.color.bgcolor_96_white));
        }

        @Override
        public void resetItem() {
            mask.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onClick(View v) {
            try {
                // getAdapterPosition may be RecyclerView.NO_POSITION (-1) for a row being removed;
                // it is passed on as is, and any Throwable from onItemClick is only printed.
                final int i = getAdapterPosition();
                onItemClick(i, v);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    public QueueAdapter(Context context, SwipeItemCallback.SwipeMarker marker, Activity activity) {
        super(context);
        this.activity = activity;

        notifyDataSetChanged();
    }
}
