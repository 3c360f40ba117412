package app.ui;

import android.view.View;

import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.Collections;

import app.data.SongUtils;

public final class ShuffleClickListener implements View.OnClickListener {
    public final LocalSongsFragment holder;

    @Override
    public final void onClick(View it) {
        if (holder.dbSongs != null && holder.dbSongs.size() > 0) {
            ArrayList<SongInfo> temp = new ArrayList<>();
            temp.addAll(holder.dbSongs);
            Collections.shuffle(temp);
            f.o.b.e_2.d().e(temp, 0);
            SongUtils.showShortToastRes(R.string.shuffle_playback);
        }
    }

    public ShuffleClickListener(LocalSongsFragment holder) {
        this.holder = holder;
    }
}
