/*
 * Handles a grid cell click by copying the contents of the adapter's d into a new list and finding
 * the song's index in it with equals. It passes both to e_2.d().e; a song that is not found gives
 * index -1.
 */
package app.ui.adapter;

import android.view.View;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

import f.o.b.e_2;

public class SongClickListener implements View.OnClickListener {

    public final SongGridAdapter adapter;
    public final SongInfo song;

    @Override
    public void onClick(View v) {
        ArrayList<SongInfo> datas = new ArrayList<>();
        datas.addAll(adapter.d);
        int position = datas.indexOf(song);
        e_2.d().e(datas, position);
    }

    public SongClickListener(SongGridAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }
}
