/*
 * Handles a song row click: songs with l set open MusicBassActivity using the adapter's f_4 and
 * the song, and all others go to e_2.d().c(song).
 */
package app.ui.adapter;

import android.view.View;

import com.quararex.downloader.ui.MusicBassActivity;
import com.lzx.starrysky.SongInfo;

import f.o.b.e_2;

public class SongItemClickListener implements View.OnClickListener {

    public final SongAdapter adapter;
    public final SongInfo song;

    @Override
    public void onClick(View v) {
        if (song.l) {
            MusicBassActivity.start(adapter.f_4, song);
        } else {
            e_2.d().c(song);
        }
    }

    public SongItemClickListener(SongAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }
}
