/*
 * Shows lyrics for the current song. showLyric first resets the views, then picks a source from
 * songInfo.k: plain text held in the song, a background task keyed by songInfo.o, a background
 * task for songInfo.a, or, when LyricFlags allow it, a lookup through LyricLoader with songInfo.c
 * and songInfo.d. Only one task is kept, in the static LyricLoader.loadTask, and the previous one
 * is cancelled before a new one starts. The fragment renders once when its view is created, and
 * again on each sticky SongChangeEvent that reports a changed song.
 */
package app.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import java.lang.ref.WeakReference;

import me.wcy.lrcview.LrcView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.data.remote.HashLyricLoadTask;
import app.data.remote.LyricFlags;
import app.data.remote.LyricLoadTask;
import app.data.remote.LyricLoader;
import app.event.SongChangeEvent;
import app.dialogs.LyricSearchDialog;
import dialog.DialogWrapper;
import app.player.MusicPlayer;
import support.BaseSupportActivity;
import support.BaseSupportFragment;
import app.task.exec.TaskRunner;

public class LyricFragment extends BaseSupportFragment {
    /**
     * Null until onViewCreated; showLyric does nothing while it or searchTips is null.
     */
    public LrcView lrcView;
    public View searchTips;
    public TextView trySearchButton;
    public static final int initialMode;
    public TextView lrcTextView;

    static {
        initialMode = 0;
    }

    /**
     * Needs a non-null song and created views; otherwise it returns without changing anything.
     */
    public void showLyric(SongInfo songInfo) {
        if (searchTips != null && lrcView != null && songInfo != null) {
            // Every call starts from the same state: tips shown, search button hidden, label and
            // lyric text cleared.
            searchTips.setVisibility(View.VISIBLE);
            trySearchButton.setVisibility(View.GONE);
            lrcView.setLabel("");
            lrcView.loadLrc("", null);
            String sourceStyle = songInfo.k;
            // For this tag the text view replaces the lyric view and the tips are hidden; when
            // songInfo.o is empty, the text view keeps its earlier text.
            if ("jamsdsend3o_mic".equals(sourceStyle)) {
                lrcTextView.setVisibility(View.VISIBLE);
                lrcView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(songInfo.o)) {
                    lrcTextView.setText(songInfo.o);
                }
                searchTips.setVisibility(View.GONE);
            } else if ("msids_xmi_mc".equals(sourceStyle) && !TextUtils.isEmpty(songInfo.o)) {
                lrcTextView.setVisibility(View.GONE);
                lrcView.setVisibility(View.VISIBLE);
                final String hashString = songInfo.o;
                // The task only gets weak references, so it does not keep these views alive after
                // the fragment's view is destroyed.
                final WeakReference<LrcView> weakLrcView = new WeakReference(lrcView);
                final WeakReference<View> weakSearchTips = new WeakReference(searchTips);
                // cancel the lyric task that is still running
                if (LyricLoader.loadTask != null) {
                    TaskRunner.cancel(LyricLoader.loadTask);
                }

                // The new task is stored before it runs, so the next call can cancel it.
                LyricLoader.loadTask = new HashLyricLoadTask(hashString, weakLrcView, weakSearchTips);
                TaskRunner.execute(LyricLoader.loadTask);
            } else if ("kusdgoic".equals(sourceStyle)) {
                lrcTextView.setVisibility(View.GONE);
                lrcView.setVisibility(View.VISIBLE);
                final String assetName = songInfo.a;
                final WeakReference<LrcView> weakLrcView = new WeakReference<>(lrcView);
                final WeakReference<View> weakSearchTips = new WeakReference(searchTips);
                if (LyricLoader.loadTask != null) {
                    TaskRunner.cancel(LyricLoader.loadTask);
                }

                // Built the same way as the next branch; both hand songInfo.a to a LyricLoadTask.
                LyricLoader.loadTask = new LyricLoadTask(assetName, weakLrcView, weakSearchTips);
                TaskRunner.execute(LyricLoader.loadTask);
            } else if ("kusesewusic".equals(sourceStyle)) {
                lrcTextView.setVisibility(View.GONE);
                lrcView.setVisibility(View.VISIBLE);
                final String filePath = songInfo.a;
                final WeakReference<LrcView> weakLrcView = new WeakReference<>(lrcView);
                final WeakReference<View> weakSearchTips = new WeakReference(searchTips);
                if (LyricLoader.loadTask != null) {
                    TaskRunner.cancel(LyricLoader.loadTask);
                }

                LyricLoader.loadTask = new LyricLoadTask(filePath, weakLrcView, weakSearchTips);
                TaskRunner.execute(LyricLoader.loadTask);
            } else {
                // Without either flag no lookup starts, and the views stay in the reset state with
                // the tips showing.
                if (LyricFlags.isLyricActive() || LyricFlags.isOfflineMode()) {
                    lrcView.setVisibility(View.VISIBLE);
                    lrcView.loadLrc("", null);
                    // Both views are shown and emptied, so whichever one LyricLoader fills is
                    // visible.
                    lrcTextView.setVisibility(View.VISIBLE);
                    lrcTextView.setText("");
                    final String songTitle = songInfo.c;
                    final String songArtist = songInfo.d;
                    final WeakReference<LrcView> weakLrcView = new WeakReference<>(lrcView);
                    final WeakReference<View> weakSearchTips = new WeakReference(searchTips);
                    final WeakReference<View> weakTrySearchButton = new WeakReference(trySearchButton);
                    final WeakReference<TextView> weakLrcTextView = new WeakReference(lrcTextView);
                    // The two trailing arguments are passed as empty strings.
                    LyricLoader.loadLyricInto(songTitle, songArtist, weakLrcView, weakSearchTips, weakTrySearchButton, weakLrcTextView, "", "");

                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lyric_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        lrcTextView = view.findViewById(R.id.lrc_textview);
        lrcView = view.findViewById(R.id.lrcView);
        lrcView.setOnPlayClickListener(new LrcView.OnPlayClickListener() {
            @Override
            public boolean onPlayClick(long time) {
                // Seeks the player to the tapped line's time; returning true marks the tap as
                // handled.
                MusicPlayer.with().seekTo(time);
                return true;
            }
        });
        searchTips = view.findViewById(R.id.search_lrc_tips);
        trySearchButton = view.findViewById(R.id.try_search_lyric);
        // setFlags replaces all paint flags, so anti-aliasing is switched back on next.
        trySearchButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        trySearchButton.getPaint().setAntiAlias(true);
        trySearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without a current song the button does nothing.
                    SongInfo info = MusicPlayer.with().getCurrentSong();
                    if (info != null) {
                        LyricFragment fragment = LyricFragment.this;
                        BaseSupportActivity activity = fragment.activity;
                        LyricSearchDialog searchDialog = new LyricSearchDialog(activity, info, fragment);
                        DialogWrapper.Builder builder = new DialogWrapper.Builder(activity);
                        builder.customView(searchDialog.view, false);
                        // The wrapper is stored on the search dialog; it is built around that
                        // dialog's view and given a transparent window background.
                        searchDialog.dialog = new DialogWrapper(builder);
                        searchDialog.dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        searchDialog.dialog.show();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        try{
            // A failure here is printed, so the event registration below still happens.
            showLyric(MusicPlayer.with().getCurrentSong());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Registration comes after the first render. A sticky SongChangeEvent is delivered on
        // register, so showLyric can run a second time.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated. EventBus throws when a subscriber that is
        // already registered registers again, so this is needed before the view can be created
        // again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers on the main thread, where the views may be touched; events that report no
     * song change are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateUI(SongChangeEvent event) {
        try{
            if (event.songChanged) {
                showLyric(event.song);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
