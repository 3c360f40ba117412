/*
 * Plays one song's video stream in an embedded VideoView and steps through a filtered copy of the
 * shared playlist. onCreate sets up the toolbar, the player state listener, the controller
 * components, the seek bar and the buttons, then calls playSong, which fills in the labels and
 * thumbnail and hands off to startPlayback. startPlayback plays a local copy when one is flagged;
 * otherwise it runs a background AsyncLoader that tries a file cache, two extractors and three
 * HTTP lookups in turn, and onPostExecute routes the result through a shared caching proxy.
 * playNext and playPrevious share playlist, shuffledPlaylist and currentIndex, and onDestroy
 * releases the player before it may show an ad or a rating prompt.
 */
package com.quararex.downloader.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.widget.PlayPauseView;
import com.dueeeke.videoplayer.player.VideoView;
import com.lzx.starrysky.SongInfo;
import com.mopub.mobileads.MoPubInterstitial;
import com.pelnotra.materialdialogs.RatingActivity;
import com.tubemp3.music.musicdownload.downloader.R;
import com.umeng.analytics.MobclickAgent;

import app.analytics.AnalyticsHelper;
import app.ads.AdManager;
import app.ads.InterstitialHolder;
import app.ads.NativeAdManager;
import app.ads.VungleAds;
import app.ads.recommend.RecommendAds;
import app.base.BaseActivity;
import app.data.FileCache;
import app.data.Preferences;
import app.data.SongUtils;
import app.data.remote.DownloadHelper;
import app.data.remote.SongUrlLookup;
import app.data.remote.SongResolver;
import app.data.remote.SongUrlApi;
import app.dialogs.PlaylistChooserDialog;
import app.provider.MediaUris;
import app.player.MusicPlayer;
import app.player.VideoControlView;
import app.player.controls.CompletionComponent;
import app.player.controls.ErrorComponent;
import app.player.controls.GestureComponent;
import app.player.controls.LoadingComponent;
import app.player.controls.ProgressComponent;
import app.player.controls.TitleBarComponent;
import app.task.exec.AsyncLoader;
import app.task.exec.TaskRunner;
import app.ui.FinishActivityListener;
import app.ui.PlayPreviousClickListener;
import app.ui.PlayNextClickListener;
import app.ui.PlayInBackgroundClickListener;
import app.ui.PlayModeClickListener;
import app.util.StringDecoder;

import f.g.a.p.g_2;
import f.j.a.a.e.e.c;

import j.a.h0;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;

import n.e.a.a.v.f_2;
import n.e.a.a.v.n_2;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicBassActivity extends BaseActivity {
    public static final String TAG = MusicBassActivity.class.getSimpleName();
    /**
     * Assigned in onCreate, but every use is guarded by a null check, so callbacks that arrive
     * early or late do nothing instead of throwing.
     */
    public VideoView player;
    public TextView titleView;
    public TextView durationView;
    public TextView progressView;
    public SeekBar progressBar;

    public ImageView prevButton;
    public ImageView nextButton;
    /**
     * Static, so it is shared by every instance of this activity. It is set true in onCreate and
     * onResume and false in onPause.
     */
    public static boolean isForeground = false;
    public View loadingView;
    public TextView artistView;
    public PlayPauseView playPauseView;
    /**
     * True only while the user's finger is on the seek bar, from onStartTrackingTouch to
     * onStopTrackingTouch.
     */
    public boolean seeking = false;
    /**
     * The song now shown. playSong replaces it, onPostExecute writes the resolved URL onto it, the
     * download menu item changes it, and onSaveInstanceState keeps it across recreation.
     */
    public SongInfo song;
    public Toolbar toolbar;

    /**
     * The URL lookup in flight, if any. startPlayback cancels it before starting a new one, and
     * onPostExecute checks isCancelled, so a slow result for an earlier song is never played.
     */
    public AsyncLoader<String> urlTask;
    public FrameLayout adContainer;
    public VideoControlView videoController;
    /**
     * Read from the intent extra "from" with a default of 0. It is not saved with the instance
     * state, so after recreation it is 0. onDestroy compares it with 12.
     */
    public int from;
    /**
     * Created and loaded only when onCreate finds that AdManager has no ad ready. Otherwise it
     * stays null and onDestroy skips the interstitial branch.
     */
    public InterstitialHolder interstitialAd;
    /**
     * While false, onDestroy takes the ad branch whenever the rating popup cannot be shown.
     */
    public boolean ratingShown = false;


    /**
     * Reverses the busy state that startPlayback and the BUFFERING state set up. It hides the
     * spinner, makes sure the button shows the playing icon, and makes play/pause clickable again.
     */
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        if (!playPauseView.playing) playPauseView.showPlaying();
        playPauseView.setClickable(true);
    }

    /**
     * A null song returns at once, so the previous song, labels and player stay as they were.
     */
    public final void playSong(SongInfo song) {
        if (song == null) return;
        // The ad view is taken from the first source that has one: AdManager, then the native
        // banner, then RecommendAds. The container is cleared only when a view was found, so the
        // old ad stays up when none is available.
        View adView = AdManager.getAdView(MusicBassActivity.this);
        if (adView == null) {
            adView = NativeAdManager.getBannerView();
            if (adView == null) adView = RecommendAds.getAdView(MusicBassActivity.this);
        }
        if (adView != null) {
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
        // The field is set before startPlayback because onPostExecute later writes the resolved
        // URL onto this field.
        this.song = song;
        titleView.setText(song.c);
        // When the value is empty, the artist row is hidden instead of shown blank.
        if (!TextUtils.isEmpty(song.d)) {
            artistView.setVisibility(View.VISIBLE);
            artistView.setText(song.d);
        } else {
            artistView.setVisibility(View.GONE);
        }
        videoController.setTitle(song.c);
        // The controller may not expose a thumbnail view, and then no image is loaded.
        ImageView imageView = videoController.getImageThumb();
        if (imageView != null) {
            SongUtils.loadImage(song.e, imageView, R.drawable.video_default);
        }
        startPlayback(song);
    }

    /**
     * Hides the download item until a stream URL is known, shows the spinner and locks play/pause.
     * It then tries three routes in order: the song's own local flag, a local database row, and
     * network lookup.
     */
    public final void startPlayback(SongInfo song) {
        toolbar.getMenu().findItem(R.id.action_download).setVisible(false);
        loadingView.setVisibility(View.VISIBLE);
        if (!playPauseView.playing) playPauseView.showPlaying();
        playPauseView.setClickable(false);
        // When the song already has a() true, the l flag set and a non-empty b, b is played
        // directly, with no query and no background task.
        if (song.a() && song.l && !TextUtils.isEmpty(song.b)) {
            if (player != null) {
                player.setUrl(song.b);
                player.start();
            }
            return;
        }
        // Look for a downloaded copy of the song in the local database
        Context context = App.instance;
        SongInfo songInfo = null;
        Cursor cursor = null;
        try {
            // The song's a value is passed as the only selection argument. Each matching row is
            // rebuilt into a SongInfo.
            cursor = context.getContentResolver().query(MediaUris.CONTENT_URI, null,
                    "", new String[]{song.a}, null);

            while (cursor != null && cursor.moveToNext()) {
                SongInfo row = new SongInfo();
                row.o(cursor.getString(cursor.getColumnIndexOrThrow("music_type")));
                row.m(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                row.n(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                row.i(cursor.getString(cursor.getColumnIndexOrThrow("artistName")));
                row.e(cursor.getString(cursor.getColumnIndexOrThrow("albumName")));
                row.l(cursor.getString(cursor.getColumnIndexOrThrow("")));
                row.k(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                // The l flag of the row is true only when the integer column holds exactly 1.
                row.l = cursor.getInt(cursor.getColumnIndexOrThrow("")) == 1;
                row.p(cursor.getString(cursor.getColumnIndexOrThrow("y_music_url")));

                // The first row with the flag set wins and ends the loop. Unflagged rows are
                // skipped.
                if (row.l) {
                    songInfo = row;
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the cursor is closed on normal exit, on the early break and
            // after an exception.
            if (cursor != null) cursor.close();
        }

        if (songInfo != null && songInfo.l && !TextUtils.isEmpty(songInfo.b)) {
            if (player != null) {
                player.setUrl(songInfo.b);
                player.start();
            }
            return;
        }

        // Without a j value there is nothing to look up, so the player is put into its error state
        // and no task is started.
        if (TextUtils.isEmpty(song.j)) {
            if (player != null) player.onError();
            return;
        }

        // Only the newest lookup may deliver a result. A cancelled task's onPostExecute fails the
        // isCancelled check and plays nothing.
        if (urlTask != null) TaskRunner.cancel(urlTask);
        urlTask = new AsyncLoader<String>() {
            @Override
            public String doInBackground() throws InterruptedException {
                String key = song.j;
                String url;
                // Cached URL first, then the two stream extractors
                synchronized (SongResolver.class) {
                    // Every "break lookup" jumps past the remaining steps to the end of this
                    // block. url is always assigned before control leaves the block.
                    lookup:
                    {
                        try {
                            url = FileCache.getInstance(App.instance).readText(key + StringDecoder.decodeString(""));
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // If the cache read throws, both extractors are skipped and control
                            // goes straight to the HTTP fallbacks with an empty url.
                            url = "";
                            break lookup;
                        }
                        if (!TextUtils.isEmpty(url)) break lookup;

                        try {
                            // First extractor. It parses the stripped id. The library's own
                            // exception is caught and turned into a response built with null and
                            // the exception, so an extractor failure does not leave this try.
                            String videoId = SongUtils.stripPrefix(key);
                            f.j.a.a.h.b parser = (f.j.a.a.h.b) SongResolver.httpClient.b;
                            Objects.requireNonNull(parser);
                            c response;
                            try {
                                f.j.a.a.g.c.b parsed = parser.d(videoId, null);
                                response = c.c(new f.j.a.a.e.e.b(parsed));
                            } catch (f.j.a.a.c e) {
                                response = new c<>(null, e);
                            }
                            f.j.a.a.g.c.b video = (f.j.a.a.g.c.b) response.a();
                            if (video != null && video.b() != null) {
                                String found = video.b().b_3;
                                if (!TextUtils.isEmpty(found)) {
                                    // The found value is cached with a lifetime argument of 120,
                                    // while the second extractor's result uses 300. It then
                                    // becomes the answer.
                                    FileCache.getInstance(App.instance).writeTimed(key + StringDecoder.decodeString(""), found, 120);
                                    url = found;
                                    break lookup;
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        try {
                            // Second extractor. With more than one entry, the entry at index 1 is
                            // used, otherwise index 0. For example, a list of 3 gives list.get(1).
                            // An empty result is not cached.
                            List list = f_2.j(h0.m(0), key).l();
                            if (list != null && list.size() > 0) {
                                url = ((n_2) (list.size() > 1 ? list.get(1) : list.get(0))).url;
                                if (!TextUtils.isEmpty(url)) {
                                    FileCache.getInstance(App.instance).writeTimed(key + StringDecoder.decodeString(""), url, 300);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            url = "";
                        }
                    }
                }

                // First HTTP fallback, used when the cache and both extractors left url null or
                // empty. Two requests are chained: the first yields an object holding a token, and
                // the second sends that token with the id and returns the URL. The same random
                // host value is used in both requests' headers.
                if (TextUtils.isEmpty(url)) {
                    String videoId = SongUtils.stripPrefix(song.j);
                    try {
                        String header = SongUrlApi.pickRandomHost();
                        f.d.b.d_2.e_2 request = new f.d.b.d_2.e_2<>(SongUrlApi.apiUrl);
                        request.d.put(StringDecoder.decodeString(""), SongUrlApi.apiKeyPrefix + videoId);
                        request.h = SongUtils.getHttpClient();
                        request.d.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        request.a(StringDecoder.decodeString(""), header);
                        request.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        request.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        request.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        f.d.b.e_2 response = new f.d.b.d_2<>(request).g();
                        if (response.a()) {
                            JSONObject data = new JSONObject((String) response.a)
                                    .getJSONObject(StringDecoder.decodeString(""))
                                    .getJSONObject(StringDecoder.decodeString(""));
                            JSONObject item;
                            // The nested object is looked up under the first key if present,
                            // otherwise under the second key. If neither is present, item is null
                            // and no second request is made.
                            if (data.has(StringDecoder.decodeString(""))) {
                                item = data.getJSONObject(StringDecoder.decodeString(""));
                            } else if (!data.has(StringDecoder.decodeString(""))) {
                                item = null;
                            } else {
                                item = data.getJSONObject(StringDecoder.decodeString(""));
                            }
                            String itemMessage = StringDecoder.decodeString("") + item;
                            if (item != null) {
                                String token = item.getString(StringDecoder.decodeString(""));
                                f.d.b.d_2.e_2 streamRequest = new f.d.b.d_2.e_2<>(SongUrlApi.fallbackUrl);
                                streamRequest.h = SongUtils.getHttpClient();
                                streamRequest.d.put(StringDecoder.decodeString(""), token);
                                streamRequest.d.put(StringDecoder.decodeString(""), videoId);
                                streamRequest.a(StringDecoder.decodeString(""), header);
                                streamRequest.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                                streamRequest.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                                streamRequest.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                                f.d.b.e_2 streamResponse = new f.d.b.d_2<>(streamRequest).g();
                                if (streamResponse.a()) {
                                    JSONObject result = new JSONObject((String) streamResponse.a);
                                    String resultMessage = StringDecoder.decodeString("") + result;
                                    url = result.getString(StringDecoder.decodeString(""));
                                } else {
                                    url = null;
                                }
                            } else {
                                url = null;
                            }
                        } else {
                            url = null;
                        }
                    } catch (Throwable e) {
                        // Any failure in this fallback, including JSON parsing, leaves url null so
                        // that the next fallback runs.
                        e.getMessage();
                        url = null;
                    }
                }

                // Second HTTP fallback. It sends the unstripped j value with a GET and picks an id
                // from the returned array.
                if (TextUtils.isEmpty(url)) {
                    String videoUrl = song.j;
                    try {
                        f.d.b.d_2.d_3 request = new f.d.b.d_2.d_3<>(SongUrlLookup.altBaseUrl + videoUrl);
                        request.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        request.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        f.d.b.e_2 response = new f.d.b.d_2<>(request).g();
                        if (response.a()) {
                            JSONArray items = new JSONObject((String) response.a)
                                    .getJSONObject(StringDecoder.decodeString(""))
                                    .optJSONArray(StringDecoder.decodeString(""));
                            String id = "";
                            // The loop does not stop at a match, so the last matching item's id is
                            // kept. If nothing matches, the first item's id is used.
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                if (StringDecoder.decodeString("")
                                        .equals(item.getString(StringDecoder.decodeString("")))) {
                                    id = item.getString(StringDecoder.decodeString(""));
                                }
                            }
                            if (TextUtils.isEmpty(id)) {
                                id = items.getJSONObject(0).getString(StringDecoder.decodeString(""));
                            }
                            // The first requestField call turns the id into a value that is then
                            // polled up to five times (attempts 0 to 4), with a 1000 ms sleep
                            // after each empty answer. The worst case is about five seconds. The
                            // first non-empty answer is returned directly and is never cached.
                            url = SongUrlLookup.requestField(id);
                            for (int attempt = 0; attempt <= 4; attempt++) {
                                String result = SongUrlLookup.requestField(url);
                                if (!TextUtils.isEmpty(result)) {
                                    StringDecoder.decodeString("");
                                    return result;
                                }
                                StringDecoder.decodeString("");
                                Thread.sleep(1000L);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // Last fallback. It posts the video URL and returns the value from the first
                    // array item whose type field matches the expected constant.
                    try {
                        StringDecoder.decodeString("");
                        f.d.b.d_2.e_2 request = new f.d.b.d_2.e_2<>(SongUrlLookup.searchUrl);
                        request.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        request.a(StringDecoder.decodeString(""), SongUrlApi.pickRandomHost());
                        request.d.put(StringDecoder.decodeString(""), videoUrl);
                        request.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        request.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        request.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        request.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        f.d.b.e_2 response = new f.d.b.d_2<>(request).g();
                        if (response.a()) {
                            JSONArray items = new JSONObject((String) response.a)
                                    .getJSONArray(StringDecoder.decodeString(""));
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                String type = item.optString(StringDecoder.decodeString(""));
                                if (StringDecoder.decodeString("").equals(type)) {
                                    return item.getString(StringDecoder.decodeString(""));
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Clears any leftover value from the requestField step above, so only a result
                    // from a completed lookup can reach the player.
                    url = "";
                }
                return url;
            }

            @Override
            public void onPostExecute(String playUrl) {
                isCancelled();
                if (player == null) return;
                if (!TextUtils.isEmpty(playUrl) && !isFinishing() && !isCancelled()) {
                    Context context = App.instance;

                    // Build the caching proxy once
                    f.g.a.f_2 proxyServer = AnalyticsHelper.proxyServer;
                    if (proxyServer == null) {
                        f.g.a.r.a_2 sourceInfoStorage = new f.g.a.r.a_2(context);
                        File cacheDir;
                        // The cache directory is chosen in this order: external cache when storage
                        // is mounted, then the internal cache, then a fixed path under /data/data
                        // built from the package name.
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            cacheDir = context.getExternalCacheDir();
                        } else {
                            cacheDir = null;
                        }
                        if (cacheDir == null) {
                            cacheDir = context.getCacheDir();
                        }
                        if (cacheDir == null) {
                            cacheDir = new File("/data/data/" + context.getPackageName() + "/cache/");
                        }
                        File videoCacheDir = new File(cacheDir, "video-cache");
                        Executors.newSingleThreadExecutor();
                        f.g.a.p.f_2 nameGenerator = new f.g.a.p.f_2();
                        f.g.a.q.a_2 headerInjector = new f.g.a.q.a_2();
                        // The constructor receives 536870912, which is 512 × 1024 × 1024.
                        g_2 diskUsage = new g_2(536870912L);
                        f.g.a.c config = new f.g.a.c(videoCacheDir, nameGenerator, diskUsage, sourceInfoStorage, headerInjector);
                        proxyServer = new f.g.a.f_2(config, null);
                        AnalyticsHelper.proxyServer = proxyServer;
                    }

                    String sourceUrl;
                    File videoFile = new File(proxyServer.g.a, proxyServer.g.b.a(playUrl));
                    if (videoFile.exists()) {
                        File videoCacheFile = new File(proxyServer.g.a, proxyServer.g.b.a(playUrl));
                        f.g.a.p.e_2 lruDiskUsage = (f.g.a.p.e_2) proxyServer.g.c;
                        lruDiskUsage.a.submit(lruDiskUsage.new a_2(videoCacheFile));
                        sourceUrl = Uri.fromFile(videoCacheFile).toString();
                    } else {
                        String encodedUrl;
                        try {
                            encodedUrl = URLEncoder.encode(playUrl, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException("Error encoding url", e);
                        }
                        // The address uses the proxy's port field e, with the encoded original URL
                        // as the path.
                        sourceUrl = String.format(Locale.US, "http://%s:%d/%s", "", proxyServer.e, encodedUrl);
                    }

                    player.setUrl(sourceUrl);
                    player.start();
                    // The resolved URL is stored on the current song through n, and only then is
                    // the download item shown again.
                    MusicBassActivity.this.song.n(playUrl);
                    toolbar.getMenu().findItem(R.id.action_download).setVisible(true);
                } else if (TextUtils.isEmpty(playUrl)) {
                    player.onError();
                }
            }
        };
        TaskRunner.execute(urlTask);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any playing MusicPlayer track is paused first, so this player is the only one sounding.
        // A failure there is printed and does not stop setup.
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(App.instance, StringDecoder.decodeString(""));
        try {
            isForeground = true;

            if (MusicPlayer.getInstance().isPlaying()) {
                MusicPlayer.getInstance().pause();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        setContentView(R.layout.music_mv_activity);
        adContainer = findViewById(R.id.ad_frame);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new FinishActivityListener(MusicBassActivity.this));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.getMenu().findItem(R.id.action_download).setIcon(R.drawable.ic_download_white);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Always returns false.
                switch (menuItem.getItemId()) {
                    case R.id.action_download:
                        // Download acts only when b is non-empty. It copies b through j(...) and
                        // sets l to true before handing the song to DownloadHelper, then logs the
                        // event with c and k.
                        if (song != null) {
                            if (!TextUtils.isEmpty(song.b)) {
                                song.j(song.b);
                                song.l = true;
                                DownloadHelper.download(song);

                                AnalyticsHelper.logDownload(song.c, song.k);
                            }
                        }
                        break;
                    case R.id.action_share:
                        SongUtils.shareSong(song, MusicBassActivity.this);
                        break;
                    case R.id.action_playlist:
                        try {
                            // A failure to show the dialog is printed instead of crashing the
                            // activity.
                            PlaylistChooserDialog.newInstance(song).show(getSupportFragmentManager(), "AddToPlaylist");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                }
                return false;
            }
        });

        player = findViewById(R.id.player);
        player.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // Maps player states onto the busy spinner and the play/pause icon.
                // STATE_BUFFERING locks the button, and STATE_PLAYING or STATE_BUFFERED unlock it
                // through hideLoading.
                switch (playState) {
                    case VideoView.STATE_IDLE:
                        progressBar.setProgress(0);
                        progressBar.setSecondaryProgress(0);
                        break;
                    case VideoView.STATE_PLAYING:
                        if (!playPauseView.playing) playPauseView.showPlaying();
                        hideLoading();
                        break;
                    case VideoView.STATE_PAUSED:
                        if (playPauseView.playing) playPauseView.showPaused();
                        loadingView.setVisibility(View.GONE);
                        break;
                    // On completion the bar is reset and the next song in the current order
                    // starts, which may instead show the "no next song" toast.
                    case VideoView.STATE_PLAYBACK_COMPLETED:
                        progressBar.setProgress(0);
                        progressBar.setSecondaryProgress(0);
                        playNext();
                        break;
                    case VideoView.STATE_BUFFERING:
                        loadingView.setVisibility(View.VISIBLE);
                        if (!playPauseView.playing) playPauseView.showPlaying();
                        playPauseView.setClickable(false);
                        break;
                    case VideoView.STATE_BUFFERED:
                        hideLoading();
                        break;
                    case VideoView.STATE_ERROR:
                    // State value 8 is handled the same way as STATE_ERROR: paused icon, no
                    // spinner, and the button clickable again.
                    case 8:
                        if (playPauseView.playing) playPauseView.showPaused();
                        loadingView.setVisibility(View.GONE);
                        playPauseView.setClickable(true);
                        break;
                }
            }
        });

        int screenWidth = SongUtils.getScreenWidth();
        // Width is 0.913 of the screen width, and height is 0.562 of that width, both truncated to
        // int. For example, 1080 gives 986 and 986 × 0.562 gives 554.
        player.getLayoutParams().width = (int) ((float) screenWidth * 0.913);
        player.getLayoutParams().height = (int) ((float) player.getLayoutParams().width * 0.562);

        videoController = new VideoControlView(this);

        player.setVideoController(videoController);
        CompletionComponent completionComponent = new CompletionComponent(videoController.getContext());
        videoController.errorComponent = new ErrorComponent(videoController.getContext());
        videoController.loadingComponent = new LoadingComponent(videoController.getContext());
        videoController.progressComponent = new ProgressComponent(videoController.getContext());
        videoController.addControlComponent(completionComponent, videoController.errorComponent,
                videoController.loadingComponent, videoController.progressComponent);
        videoController.addControlComponent(videoController.titleBarComponent = new TitleBarComponent(videoController.getContext()));
        videoController.addControlComponent(new GestureComponent(videoController.getContext()));
        videoController.setCanChangePosition(true);
        // The controller's retry button releases the player and runs the whole startPlayback
        // lookup again for the current song.
        videoController.setTryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (song != null) {
                        if (player != null) player.release();
                        startPlayback(song);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        videoController.setPlayCallBack(new VideoControlView.PlayCallback() {
        });

        findViewById(R.id.bg_play_iv).setOnClickListener(new PlayInBackgroundClickListener(MusicBassActivity.this));

        titleView = findViewById(R.id.song_title);
        artistView = findViewById(R.id.song_artist);
        progressView = findViewById(R.id.progressTv);
        progressBar = findViewById(R.id.progressSb);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
                // The controller's progress updates stop while dragging, so they do not move the
                // thumb under the user's finger.
                videoController.stopProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                videoController.startProgress();
                if (player != null) {
                    long duration = player.getDuration();
                    // The bar's position is scaled to the duration with long arithmetic. For
                    // example, a duration of 200000 at progress 250 of max 1000 seeks to 50000.
                    long seekPosition = duration * seekBar.getProgress() / seekBar.getMax();
                    player.seekTo((int) seekPosition);
                }
            }
        });
        durationView = findViewById(R.id.durationTv);
        prevButton = findViewById(R.id.prevPlayIv2);
        prevButton.setOnClickListener(new PlayPreviousClickListener(MusicBassActivity.this));
        nextButton = findViewById(R.id.nextPlayIv2);
        nextButton.setOnClickListener(new PlayNextClickListener(MusicBassActivity.this));

        loadingView = findViewById(R.id.loading_playing);
        playPauseView = findViewById(R.id.playPauseIv);
        playPauseView.showPlaying();
        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player == null) {
                    return;
                }
                // Toggles between pause and resume and sets the icon directly, without waiting for
                // the state listener.
                if (player.isPlaying()) {
                    player.pause();
                    playPauseView.showPaused();
                } else {
                    player.resume();
                    playPauseView.showPlaying();
                }
            }
        });
        // The song comes from the saved state first, then from the intent extra, and finally from
        // MusicPlayer's current song. A null result makes playSong do nothing.
        SongInfo song = null;
        if (savedInstanceState != null) {
            song = savedInstanceState.getParcelable("song");
            // The restored index is overwritten by playNext and playPrevious, which look the song
            // up again with indexOf.
            currentIndex = savedInstanceState.getInt("currentIndex");
        } else {
            song = getIntent().getParcelableExtra("song");
            if (song == null) {
                song = MusicPlayer.getInstance().getCurrentSong();
            }
            from = getIntent().getIntExtra("from", 0);
        }

        playModeButton = findViewById(R.id.playModeIv);
        playModeButton.setOnClickListener(new PlayModeClickListener(MusicBassActivity.this));
        playSong(song);

        // playlist is rebuilt from MusicPlayer's list, keeping only items whose k equals this
        // literal. This runs after playSong, and the lists are first read only on navigation.
        playlist.clear();
        for (SongInfo item : MusicPlayer.getInstance().getPlayList()) {
            if ("msv_ysmic_musdic".equals(item.k)) {
                playlist.add(item);
            }
        }
        // The preference value picks the order: 0 plays in order without looping, 1 loops the
        // single song, 2 plays a shuffled copy of playlist. Any other value leaves the player and
        // icon unchanged.
        switch (Preferences.getPrimaryValue()) {
            case 0:
                player.setLooping(false);
                playModeButton.setImageResource(R.drawable.ic_play_mode_order);
                break;
            case 1:
                player.setLooping(true);
                playModeButton.setImageResource(R.drawable.ic_play_mode_single);
                break;

            case 2:
                // The shuffled list is built only here, so its size matches playlist's size as
                // long as playlist is not rebuilt.
                shuffledPlaylist.clear();
                shuffledPlaylist.addAll(playlist);
                Collections.shuffle(shuffledPlaylist);

                playModeButton.setImageResource(R.drawable.ic_play_mode_shuffle);
                break;
        }

        // An interstitial and a Vungle ad are preloaded only when AdManager has none ready.
        if (!AdManager.isAdReady()) {
            interstitialAd = new InterstitialHolder();
            interstitialAd.loadInterstitial(MusicBassActivity.this);
            VungleAds.loadAd(VungleAds.defaultPlacementId, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.clearOnStateChangeListeners();
            player.release();
        }
        if (!ratingShown) {
            if (!RatingActivity.canShowPopup(App.instance)) {
                if (AdManager.isAdReady()) {
                    AdManager.showAd();
                    return;
                }

                if (!AnalyticsHelper.canShowAds(this)) {
                    if (interstitialAd != null) {
                        MoPubInterstitial interstitial = interstitialAd.interstitial;
                        if (interstitial != null && interstitial.isReady()) {
                            interstitialAd.showInterstitial();
                            return;
                        }
                    }
                    VungleAds.playDefaultAd();
                }
                return;
            }
        }

        // Reached only when ratingShown is true or the rating popup can be shown. The rating is
        // then shown only for a from value of 12.
        if (from == 12) {
            RatingActivity.showRating(App.instance, 22);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity. Any failure
     * is printed instead of thrown.
     */
    public static void start(Context context, SongInfo song) {
        try {
            Intent intent = new Intent(context, MusicBassActivity.class);
            intent.putExtra("song", song);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The order used for next and previous in modes 0 and 1. Its size bounds both directions in
     * every mode.
     */
    public ArrayList<SongInfo> playlist = new ArrayList<>();
    public int currentIndex = 0;
    public ArrayList<SongInfo> shuffledPlaylist = new ArrayList<>();
    public ImageView playModeButton;

    /**
     * The index is found again from the current song, using the shuffled list in mode 2. A song
     * not in the list gives -1, so "next" starts at index 0. With 3 songs and the current one at
     * index 2, 3 is not less than 3 and a toast is shown.
     */
    public final void playNext() {
        try {
            if (Preferences.getPrimaryValue() == 2) {
                currentIndex = shuffledPlaylist.indexOf(song);
            } else {
                currentIndex = playlist.indexOf(song);
            }
            if (currentIndex + 1 < playlist.size()) {
                currentIndex = currentIndex + 1;
                if (playlist.size() > currentIndex) {
                    // The old stream is released before playSong so that the two do not overlap.
                    if (player != null) player.release();
                    if (Preferences.getPrimaryValue() == 2) {
                        playSong(shuffledPlaylist.get(currentIndex));
                    } else {
                        playSong(playlist.get(currentIndex));
                    }
                }
            } else {
                SongUtils.showShortToastRes(R.string.no_next_song);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like playNext in the other direction. Index 0, or -1 when the song is absent, fails
     * the check and shows the "no previous song" toast.
     */
    public final void playPrevious() {
        try {
            if (Preferences.getPrimaryValue() == 2) {
                currentIndex = shuffledPlaylist.indexOf(song);
            } else {
                currentIndex = playlist.indexOf(song);
            }
            if (currentIndex - 1 >= 0) {
                currentIndex -= 1;
                if (playlist.size() > currentIndex) {
                    if (player != null) player.release();
                    if (Preferences.getPrimaryValue() == 2) {
                        playSong(shuffledPlaylist.get(currentIndex));
                    } else {
                        playSong(playlist.get(currentIndex));
                    }
                }
            } else {
                SongUtils.showShortToastRes(R.string.no_pre_song);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleBackPressed() {
        if (player == null) {
            super.handleBackPressed();
            return;
        }
        if (!player.onBackPressed()) {
            super.handleBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        if (player != null) player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        if (player != null) player.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (song != null) outState.putParcelable("song", song);
        outState.putInt("currentIndex", currentIndex);
    }
}
