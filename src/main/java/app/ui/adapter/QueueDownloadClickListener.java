/*
 * Starts the download of a queue song. Songs whose k field equals one fixed tag open
 * DownloadQualityDialog instead. Other songs download at once when f_4 is non-empty, or first go
 * through SongUrlResolver in a task handed to e_2.c.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.util.AppHelper;

import app.data.SongUrlResolver;
import app.data.SongUtils;
import app.data.remote.DownloadHelper;
import app.dialogs.DownloadQualityDialog;

import f.v.a.e_2;

public class QueueDownloadClickListener implements View.OnClickListener {

    public final QueueAdapter adapter;
    public final SongInfo song;

    @Override
    public void onClick(View v) {
        // A failure in the dialog branch is only printed and falls through to the direct download
        // path.
        try {
            if ("msv_ysmic_musdic".equals(song.k)) {
                DownloadQualityDialog dialog = new DownloadQualityDialog(adapter.activity, song);
                dialog.show();
                return;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (!TextUtils.isEmpty(song.f_4)) {
            DownloadHelper.download(song);
            // Each started download is logged with the song's c and k fields.
            AppHelper.logDownload(song.c, song.k);
        } else {
            e_2.c(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean resolved = SongUrlResolver.resolveSongUrl(App.instance, song, true);
                        // A false result ends quietly; only a thrown error shows the
                        // song_url_faild toast.
                        if (resolved) {
                            DownloadHelper.download(song);
                            AppHelper.logDownload(song.c, song.k);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        SongUtils.showLongToastRes(R.string.song_url_faild);

                    }
                }
            });
        }
    }

    public QueueDownloadClickListener(QueueAdapter adapter, SongInfo song) {
        this.adapter = adapter;
        this.song = song;
    }
}
