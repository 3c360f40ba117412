/*
 * Opens a PlaylistDetailFragment for a tapped chart entry, passing the entry's url and name as the
 * "url" and "name" arguments. The new fragment is handed to a transaction reached through the
 * adapter's owning fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import app.data.remote.ChartSong;
import k.d.a.a_2;
import k.d.a.h_2;

public class TopChartItemClickListener implements View.OnClickListener {

    public final TopChartFragment.TopChartAdapter adapter;
    public final ChartSong song;

    public TopChartItemClickListener(TopChartFragment.TopChartAdapter adapter, ChartSong song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        a_2 transaction = this.adapter.fragment.b0_2.z().n();
        // Both values are taken from the entry unchanged, so a null url or name arrives as a null
        // argument.
        String url = song.url, name = song.name;
        h_2 fragment = new PlaylistDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", name);
        // Arguments are attached before the fragment goes to the transaction, so they exist when
        // it starts.
        fragment.setArguments(bundle);
        transaction.b(fragment);
    }

}
