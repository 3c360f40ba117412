/*
 * Builds and drives a download-quality picker for one song. The constructor inflates the layout
 * and asks Vungle to load an ad if none can play yet. It then wires the audio/MV radio buttons and
 * three quality buttons, and calls parseUrls straight away. parseUrls resolves the song's sources
 * on a background AsyncLoader. onPostExecute stores the pair of audio (first) and MV (second)
 * lists in sources and shows as many quality buttons as the list sizes allow, or shows the failure
 * text. A quality click goes through its listener to startDownload, which picks a URL by index and
 * opens the download detail screen. show() must be called to display the dialog, and dismissing it
 * cancels a pending parse.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.DownloadDetailActivity;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import app.ads.VungleAds;
import app.ads.VungleLoadCallback;
import app.data.SongUtils;
import app.data.remote.DownloadHelper;
import app.data.remote.LyricFlags;
import app.data.remote.SongUrlLookup;
import app.data.remote.SongResolver;
import app.data.remote.SongUrlApi;
import app.task.exec.AsyncLoader;
import app.task.exec.TaskRunner;
import app.analytics.AnalyticsHelper;
import n.e.a.a.v.a_2;
import n.e.a.a.v.n_2;

import java.util.List;

public class DownloadQualityDialog {

    public static final String TAG = "k";

    public Activity activity;
    /**
     * Set by the high and super-high listeners to the callback they hand to VungleAds.playAd, and
     * reset to null when no ad plays.
     */
    public PlayAdCallback adCallback;
    /**
     * Null until show() runs; the cancel button and the quality listeners check for null before
     * dismissing.
     */
    public f.a.a.MaterialDialog dialogWrapper;

    public SongInfo song;
    public View rootView;

    public View loadingView;
    public TextView tipsText;
    public View loadingIndicator;

    public View controlView;

    public MaterialRadioButton audioRadioButton;
    public MaterialRadioButton mvRadioButton;

    public View standQualityView; // 普通
    public View highQualityView; // 高清
    public View superHighQualityView; // 超清

    public View downloadContentView;

    /**
     * Audio sources in first, MV sources in second; null until a parse succeeds, and startDownload
     * returns early while it is null.
     */
    public Pair<List<a_2>, List<n_2>> sources;

    /**
     * Kept so that a new parse or a dismiss can cancel the load still in flight.
     */
    public AsyncLoader<Pair<List<a_2>, List<n_2>>> parseTask;

    public DownloadQualityDialog(Activity activity, SongInfo song) {
        this.activity = activity;
        this.song = song;

        rootView = LayoutInflater.from(activity).inflate(R.layout.download_quality_dialog, null);
        // A failure while checking or loading the ad is only logged, so the dialog is still built.
        try {
            String placementId = VungleAds.placementId;
            if (!Vungle.canPlayAd(placementId)) {
                Vungle.loadAd(placementId, new VungleLoadCallback());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ((TextView) rootView.findViewById(R.id.song_name_tv)).setText(song.c);


        boolean lyricShowingFlag = LyricFlags.lyricShowing;
        boolean lyricShowing;
        synchronized (LyricFlags.class) {
            lyricShowing = LyricFlags.lyricShowing;
        }
        // The audio/MV switch row is shown only when the lyric flag is set or offline mode is on;
        // otherwise the user stays on the default audio choice.
        if (!lyricShowing && !LyricFlags.isOfflineMode()) {
            rootView.findViewById(R.id.radio_linear).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.radio_linear).setVisibility(View.VISIBLE);
        }

        standQualityView = rootView.findViewById(R.id.stand_quality);
        standQualityView.setOnClickListener(new StandQualityClickListener(this));

        highQualityView = rootView.findViewById(R.id.hight_quality);
        highQualityView.setOnClickListener(new HighQualityClickListener(this));

        superHighQualityView = rootView.findViewById(R.id.super_hight_quality);
        superHighQualityView.setOnClickListener(new SuperHighQualityClickListener(this));


        downloadContentView = rootView.findViewById(R.id.download_content);

        mvRadioButton = rootView.findViewById(R.id.mv_radio_btn);
        // The two buttons are kept exclusive by hand: checking one unchecks the other, then the
        // quality buttons are redrawn for the chosen kind.
        mvRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Unchecking audio fires the audio listener, which redraws for audio first;
                    // the MV redraw on the next line runs afterwards, so the MV layout is what
                    // remains.
                    audioRadioButton.setChecked(false);
                }
                updateMvQualityViews(DownloadQualityDialog.this);
            }
        });

        audioRadioButton = rootView.findViewById(R.id.audio_radio_btn);
        // Audio is checked before its listener is attached, so this initial check triggers no
        // redraw.
        audioRadioButton.setChecked(true);
        audioRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mvRadioButton.setChecked(false);
                }
                updateAudioQualityViews(DownloadQualityDialog.this);
            }
        });

        loadingView = rootView.findViewById(R.id.loading_view);
        controlView = rootView.findViewById(R.id.download_ctl_view);
        tipsText = rootView.findViewById(R.id.download_tips);
        loadingIndicator = rootView.findViewById(R.id.loading);
        rootView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole parse, including resetting the views to the loading
                // state.
                parseUrls();
            }
        });

        rootView.findViewById(R.id.cancel2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                f.a.a.MaterialDialog dialog = dialogWrapper;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });


        // Parsing starts during construction, before show() has created the dialog window.
        parseUrls();
    }

    /**
     * Filled by the background task with a direct URL; when it is non-empty a DirectDownloadTask
     * is queued with this dialog.
     */
    public String parsedUrl = "";


    /**
     * Three or more audio sources show all three buttons, one or two show only standard, and none
     * hides all three; e.g. 2 sources leave high and super-high invisible. INVISIBLE keeps their
     * layout space.
     */
    public static void updateAudioQualityViews(DownloadQualityDialog dialog) {
        if (dialog.sources != null && dialog.sources.first != null && dialog.sources.first.size() > 0) {
            int audioSize = dialog.sources.first.size();
            if (audioSize >= 3) {
                // 超，高，普
                dialog.superHighQualityView.setVisibility(View.VISIBLE);
                dialog.highQualityView.setVisibility(View.VISIBLE);
                dialog.standQualityView.setVisibility(View.VISIBLE);
            } else { // 普
                dialog.standQualityView.setVisibility(View.VISIBLE);
                dialog.highQualityView.setVisibility(View.INVISIBLE);
                dialog.superHighQualityView.setVisibility(View.INVISIBLE);
            }
        } else {
            // 隐藏所有
            dialog.standQualityView.setVisibility(View.INVISIBLE);
            dialog.highQualityView.setVisibility(View.INVISIBLE);
            dialog.superHighQualityView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * MV uses at most two buttons: three or more MV sources show standard and high, one or two
     * show only standard. Super-high is hidden in every case.
     */
    public static void updateMvQualityViews(DownloadQualityDialog dialog) {
        if (dialog.sources != null && dialog.sources.second != null && dialog.sources.second.size() > 0) {
            int mvSize = dialog.sources.second.size();
            if (mvSize >= 3) {
                dialog.highQualityView.setVisibility(View.VISIBLE);
                dialog.standQualityView.setVisibility(View.VISIBLE);
            } else { // 普
                dialog.standQualityView.setVisibility(View.VISIBLE);
                dialog.highQualityView.setVisibility(View.INVISIBLE);
            }
        } else {
            // 都隐藏
            dialog.standQualityView.setVisibility(View.INVISIBLE);
            dialog.highQualityView.setVisibility(View.INVISIBLE);
        }
        dialog.superHighQualityView.setVisibility(View.INVISIBLE);
    }

    /**
     * level indexes the list chosen by the MV button and falls back to index 0 when the list is
     * shorter; e.g. level 3 with 2 audio sources uses the first entry. A null or empty chosen list
     * throws here, and each quality listener catches and logs that.
     */
    public final void startDownload(int level) {
        if (sources == null) {
            return;
        }
        boolean isMv = mvRadioButton.isChecked();
        String url = "";
        if (isMv) {
            if (sources.second.size() > level) {
                url = sources.second.get(level).url;
            } else {
                url = sources.second.get(0).url;
            }
        } else {
            if (sources.first.size() > level) {
                url = sources.first.get(level).url;
            } else {
                url = sources.first.get(0).url;
            }
        }
        // An entry with an empty URL means nothing is set, opened or logged.
        if (song != null && !TextUtils.isEmpty(url)) {
            song.j(url);
            if (mvRadioButton.isChecked()) {
                song.l = true;
            } else {
                song.l = false;
            }
            // A result of -1 means there is no download id, so the detail screen is not opened,
            // but the download is still logged below.
            int id = DownloadHelper.getDownloadId(song);
            if (id != -1) {
                DownloadDetailActivity.launchWithDownloadId(App.instance, song.c, id);
            }
            AnalyticsHelper.logDownload(song.c, song.k);
        }
    }

    /**
     * Wraps the already-inflated rootView, so all views and listeners set in the constructor carry
     * over; the window background is made transparent.
     */
    public void show() {
        f.a.a.MaterialDialog.Builder builder = new f.a.a.MaterialDialog.Builder(activity);
        builder.customView(rootView, false);
        dialogWrapper = new f.a.a.MaterialDialog(builder);
        dialogWrapper.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialogWrapper.show();
        dialogWrapper.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Cancelling here stops a parse that is still running once the dialog has closed.
                if (parseTask != null) {
                    TaskRunner.cancel(parseTask);
                }
            }
        });
    }

    /**
     * Resets the views to the loading state before anything else, so a retry after a failure shows
     * the spinner again; with no song the views stay in that state.
     */
    public final void parseUrls() {
        loadingIndicator.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.parse_url);
        loadingView.setVisibility(View.VISIBLE);
        controlView.setVisibility(View.GONE);
        downloadContentView.setVisibility(View.INVISIBLE);
        if (song == null) {
            return;
        }
        // Cancels any earlier parse so only the latest one can update the views.
        if (parseTask != null) {
            TaskRunner.cancel(parseTask);
        }
        parseTask = new AsyncLoader<Pair<List<a_2>, List<n_2>>>() {
            @Override
            public Pair<List<a_2>, List<n_2>> doInBackground() throws InterruptedException {
                Pair<List<a_2>, List<n_2>> pair = null;
                try {
                    // Errors are logged and leave pair null, which sends control to the fallback
                    // lookups below.
                    pair = SongResolver.searchSongs(song.j);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // A pair with no audio list but at least one MV source: the first MV URL is queued
                // for direct download.
                if (pair != null && pair.first == null && pair.second != null && pair.second.size() > 0) {
                    parsedUrl = pair.second.get(0).url;
                    if (!TextUtils.isEmpty(parsedUrl)) {
                        if (!TextUtils.isEmpty(parsedUrl)) {
                            TaskRunner.execute(new DirectDownloadTask(DownloadQualityDialog.this));
                        }
                    }
                    // no pair is handed on here, so the quality list is not shown
                    return null;

                }
                // No pair at all: try SongUrlApi with the stripped id, then SongUrlLookup if that
                // gave nothing, and queue a direct download if either gave a URL. The null pair is
                // still returned, so onPostExecute shows the failure text.
                if (pair == null) {
                    try {
                        parsedUrl = SongUrlApi.getSongUrl(SongUtils.stripPrefix(song.j));
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    if (TextUtils.isEmpty(parsedUrl)) {
                        parsedUrl = SongUrlLookup.fetchSongUrl(song.j);
                    }
                    if (!TextUtils.isEmpty(parsedUrl)) {
                        if (!TextUtils.isEmpty(parsedUrl)) {
                            TaskRunner.execute(new DirectDownloadTask(DownloadQualityDialog.this));
                        }
                    }
                }
                return pair;
            }

            @Override
            public void onPostExecute(Pair<List<a_2>, List<n_2>> pair) {
                try {
                    // Failure only when both lists are missing or empty; either list alone is
                    // enough to show the picker, e.g. an empty audio list with 2 MV sources
                    // passes.
                    if (pair == null || pair.second == null || pair.second.size() <= 0) {
                        if (pair == null || pair.first == null || pair.first.size() <= 0) {
                            downloadContentView.setVisibility(View.INVISIBLE);
                            loadingIndicator.setVisibility(View.GONE);
                            tipsText.setText(R.string.song_url_faild);
                            controlView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    loadingView.setVisibility(View.GONE);
                    downloadContentView.setVisibility(View.VISIBLE);
                    // sources is assigned only on success, so sources from an earlier success stay
                    // in place after a later failure.
                    sources = pair;
                    // The checked radio button decides which list drives the quality buttons.
                    if (audioRadioButton.isChecked()) {
                        updateAudioQualityViews(DownloadQualityDialog.this);
                    } else {
                        updateMvQualityViews(DownloadQualityDialog.this);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        };
        TaskRunner.execute(parseTask);
    }
}
