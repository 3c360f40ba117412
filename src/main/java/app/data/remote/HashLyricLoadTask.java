/*
 * Loads lyric text for a song in the background and shows it in an LrcView, while keeping a tip
 * view hidden. onStart puts up the no-lyrics label first. doInBackground then reads a cached file
 * keyed by the string form of songId.hashCode(), or fetches over HTTP using songId as the base of
 * the URL. onPostExecute or onFailure update the views last. Both views are held weakly, so each
 * callback checks get() for null and skips a view that has been collected.
 */
package app.data.remote;

import android.text.TextUtils;
import android.view.View;

import com.quararex.downloader.App;
import com.tubemp3.music.musicdownload.downloader.R;

import java.lang.ref.WeakReference;

import app.util.StringDecoder;
import app.net.http.HttpRequest;
import app.task.exec.AsyncLoader;
import me.wcy.lrcview.LrcView;

public final class HashLyricLoadTask extends AsyncLoader {
    public final String songId;
    public final WeakReference<LrcView> lrcViewRef;
    public final WeakReference<View> tipViewRef;

    public HashLyricLoadTask(String songId, WeakReference<LrcView> lrcViewRef, WeakReference<View> tipViewRef) {
        this.songId = songId;
        this.lrcViewRef = lrcViewRef;
        this.tipViewRef = tipViewRef;
    }

    @Override
    public void onStart() {
        // The no-lyrics label goes up at the start and stays unless onPostExecute later hands real
        // text to the view.
        if (lrcViewRef.get() != null) {
            lrcViewRef.get().setLabel(App.instance.getString(R.string.tips_no_lyrics_found));
        }
        if (tipViewRef.get() != null) {
            tipViewRef.get().setVisibility(View.GONE);
        }
    }

    @Override
    public Object doInBackground() throws InterruptedException {
        String lyric = "";
        // An empty or null songId skips both cache and network and returns the empty string, which
        // onPostExecute turns into the no-lyrics label.
        if (!TextUtils.isEmpty(songId)) {
            // songId is requested as is and cached under its hash code
            String cached = LyricLoader.readLyricFile(String.valueOf(songId.hashCode()));
            if (!TextUtils.isEmpty(cached)) {
                lyric = cached;
            } else {
                try {
                    // The builder is created with songId itself as the address, followed by two
                    // decoded fragments, so songId here is the start of a URL, not a bare id.
                    HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder<>(songId)
                            .append(StringDecoder.decodeString(""))
                            .append(StringDecoder.decodeString(""));
                    builder.header(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    lyric = (String) new HttpRequest<>(builder).executeString().body;
                } catch (Throwable e) {
                    e.getMessage();
                }
                // Only non-empty bodies are saved, so a failed fetch is tried again next time
                // rather than cached.
                if (!TextUtils.isEmpty(lyric)) {
                    LyricLoader.saveLyricFile(lyric, String.valueOf(songId.hashCode()));
                }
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
            // The hand-off to the view sits in a try block, so anything it throws is caught and
            // the view keeps its earlier label.
            try {
                if (lrcViewRef.get() != null) {
                    LrcView lv = lrcViewRef.get();
                    lv.h(new k.c.a.b(lv, lyric, null));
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
        // Failure resets both views to the same state onStart set: no-lyrics label and hidden tip.
        if (lrcViewRef.get() != null) {
            lrcViewRef.get().setLabel(App.instance.getString(R.string.tips_no_lyrics_found));
        }
        if (tipViewRef.get() != null) {
            tipViewRef.get().setVisibility(View.GONE);
        }
    }
}
