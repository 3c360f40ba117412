/*
 * Loads lyrics for a song id in the background and shows them in an LrcView, using the same
 * onStart, doInBackground, onPostExecute and onFailure order as the hash-keyed task. Here the
 * cache key is songId itself and the request URL is NestedSongLoader.LYRIC_URL with the id
 * appended. A non-success response counts as no lyrics. A successful display is also recorded
 * through AnalyticsHelper.
 */
package app.data.remote;

import android.text.TextUtils;
import android.view.View;

import com.quararex.downloader.App;
import com.tubemp3.music.musicdownload.downloader.R;

import java.lang.ref.WeakReference;

import app.analytics.AnalyticsHelper;
import app.util.StringDecoder;
import app.net.http.HttpRequest;
import app.net.http.HttpResponse;
import app.task.exec.AsyncLoader;
import me.wcy.lrcview.LrcView;

public final class LyricLoadTask extends AsyncLoader {
    public final String songId;
    public final WeakReference<LrcView> lrcViewRef;
    public final WeakReference<View> tipViewRef;

    public LyricLoadTask(String songId, WeakReference<LrcView> lrcViewRef, WeakReference<View> tipViewRef) {
        this.songId = songId;
        this.lrcViewRef = lrcViewRef;
        this.tipViewRef = tipViewRef;
    }

    @Override
    public void onStart() {
        if (lrcViewRef.get() != null) {
            lrcViewRef.get().setLabel(App.instance.getString(R.string.tips_no_lyrics_found));
        }
        if (tipViewRef.get() != null) {
            tipViewRef.get().setVisibility(View.GONE);
        }
    }

    @Override
    public Object doInBackground() throws InterruptedException {
        // The cache is read under the raw songId, so a given id string always maps to the same
        // file.
        String lyric = LyricLoader.readLyricFile(songId);
        if (TextUtils.isEmpty(lyric)) {
            try {
                HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder<>(NestedSongLoader.LYRIC_URL + songId);
                // This header's value ends with songId, so the id travels both in the URL and in a
                // header.
                builder.header(StringDecoder.decodeString(""), StringDecoder.decodeString("") + songId);
                builder.header(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                HttpResponse response = new HttpRequest<>(builder).executeString();
                // A non-success status yields the empty string rather than the response body, so
                // error replies are neither shown nor cached.
                if (response.isSuccess()) {
                    lyric = (String) response.body;
                } else {
                    lyric = "";
                }
            } catch (Throwable e) {
                e.getMessage();
                lyric = "";
            }
            // Only non-empty text is written, which keeps failed fetches out of the cache.
            if (!TextUtils.isEmpty(lyric)) {
                LyricLoader.saveLyricFile(lyric, songId);
            }
        }
        return lyric;
    }

    @Override
    public void onPostExecute(Object obj) {
        String lyric = (String) obj;
        if (tipViewRef.get() != null) {
            tipViewRef.get().setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(lyric)) {
            try {
                if (lrcViewRef.get() != null) {
                    LrcView lv = lrcViewRef.get();
                    lv.h(new k.c.a.b(lv, lyric, null));
                    // The analytics event fires only when the view still exists and the hand-off
                    // above did not throw, since it follows that call inside the try block.
                    AnalyticsHelper.recordLyricShown();
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        } else {
            if (lrcViewRef.get() != null) {
                lrcViewRef.get().setLabel(App.instance.getString(R.string.tips_no_lyrics_found));
            }
        }

    }

    @Override
    public void onFailure(Throwable e) {
        // Any failure reverts to the no-lyrics label and hides the tip, the same state onStart
        // sets.
        if (lrcViewRef.get() != null) {
            lrcViewRef.get().setLabel(App.instance.getString(R.string.tips_no_lyrics_found));
        }
        if (tipViewRef.get() != null) {
            tipViewRef.get().setVisibility(View.GONE);
        }
    }
}
