package app.data.remote;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.text.TextUtils;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.App;
import com.tubemp3.music.musicdownload.downloader.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.data.SongUtils;
import app.event.DownloadErrorEvent;
import app.event.DownloadEvent;
import app.event.DownloadNumEvent;
import app.provider.DownloadUris;
import app.provider.MediaUris;
import app.util.AppHelper;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadHelper {
    public static final int STATUS_RUNNING = 3, STATUS_DONE = -3, STATUS_FAILED = -1;

    public static void download(SongInfo song) {
        getDownloadId(song);
    }

    public static int getDownloadId(final SongInfo song) {
        final String url = song.f_4;
        if (TextUtils.isEmpty(url)) return -1;
        File dir = SongUtils.getDownloadDir();
        dir.mkdirs();
        final File file = new File(dir, song.c.replaceAll("[\\\\/:*?\"<>|]", "_") + (song.l ? ".mp4" : ".mp3"));
        final int id = (url + file.getPath()).hashCode();
        ContentValues v = new ContentValues();
        v.put("id", id);
        v.put("title", song.c);
        v.put("path", file.getPath());
        v.put("artistName", song.d);
        v.put("albumName", song.g);
        v.put("image", song.e);
        v.put("music_type", song.k);
        v.put("ymusicUrl", song.j);
        v.put("download_url", url);
        v.put("is_mv", song.l ? 1 : 0);
        v.put("complete", 0);
        v.put("total", 0);
        v.put("speed", 0);
        v.put("status", STATUS_RUNNING);
        App.instance.getContentResolver().insert(DownloadUris.CONTENT_URI, v);
        EventBus.getDefault().post(new DownloadEvent());
        SongUtils.showShortToastRes(R.string.download_start_text);
        f.v.a.e_2.c(new Runnable() {
            @Override
            public void run() {
                fetch(id, song, url, file);
            }
        });
        return id;
    }

    static void fetch(int id, SongInfo song, String url, File file) {
        ContentResolver resolver = App.instance.getContentResolver();
        long done = 0, total = 0;
        File part = new File(file.getPath() + ".part");
        try (Response response = SongUtils.getHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            total = response.body().contentLength();
            long start = System.currentTimeMillis(), last = start;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - last >= 500) {
                        last = now;
                        update(resolver, id, done, total, (int) (done * 1000 / 1024 / (now - start)), STATUS_RUNNING);
                    }
                }
            }
            if (!part.renameTo(file)) throw new IOException("rename " + file);
            update(resolver, id, done, done, 0, STATUS_DONE);
            resolver.delete(MediaUris.CONTENT_URI, "path = ?", new String[]{file.getPath()});
            resolver.insert(MediaUris.CONTENT_URI, AppHelper.songValues(song, file.getPath()));
            EventBus.getDefault().post(new DownloadNumEvent());
            SongUtils.showShortToastRes(R.string.download_music_success);
        } catch (Throwable e) {
            e.printStackTrace();
            part.delete();
            update(resolver, id, done, total, 0, STATUS_FAILED);
            EventBus.getDefault().post(new DownloadErrorEvent());
            SongUtils.showShortToastRes(R.string.download_error_text);
        }
    }

    static void update(ContentResolver resolver, int id, long done, long total, int speed, int status) {
        ContentValues v = new ContentValues();
        v.put("complete", done);
        v.put("total", total);
        v.put("speed", speed);
        v.put("status", status);
        resolver.update(DownloadUris.CONTENT_URI, v, "id = ?", new String[]{String.valueOf(id)});
    }
}
