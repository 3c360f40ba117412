/*
 * Binds each saved search's text into a row. On every bind it attaches a TaggedClickListener to
 * the row and a DeleteItemListener to the close icon, each built with this adapter and that row's
 * item. recyclerView is fixed at construction.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;

import app.data.UrlHolder;

// Rows of past searches: a tap reuses the search, the delete button removes it.
public class SearchHistoryAdapter extends f.y.a.a.a_2<UrlHolder> {
    /**
     * Null until something assigns it; c() never reads it.
     */
    public View.OnClickListener clickListener;
    public final RecyclerView recyclerView;

    public SearchHistoryAdapter(Activity activity, int layoutRes, ArrayList<UrlHolder> items, RecyclerView recyclerView) {
        super(activity, layoutRes, items);
        this.recyclerView = recyclerView;
    }

    @Override
    public void c(f.y.a.a.e.c holder, UrlHolder item, int position) {
        ((TextView) holder.u(R.id.title)).setText(item.url);
        holder.itemView.setOnClickListener(new TaggedClickListener(this, item));
        holder.u(R.id.iv_close).setOnClickListener(new DeleteItemListener(this, item));
    }
}
