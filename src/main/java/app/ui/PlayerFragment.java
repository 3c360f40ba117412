/*
 * Builds and drives the now-playing screen: onViewCreated binds the views, wires their clicks to
 * the player object returned by e_2.d(), restores the saved play mode from Preferences and
 * attaches a TimerTaskManager running ProgressUpdateRunnable. It then picks the current song, or
 * the first queued one, and refreshSongUi fills in times, cover, title, artist and the lyric page.
 * The player listener playerStateListener and the sticky SongChangeEvent subscriber onUpdateUI
 * keep the button, timer and loading spinner in step with playback. onDestroyView undoes the
 * timer, event-bus and lyric-loading work started while the view lived.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Lifecycle;

import app.data.CoverTarget;
import app.data.ImageTarget;
import app.data.Preferences;
import app.data.SongMoreMenuListener;
import app.data.SongUtils;
import app.data.ThumbnailTarget;
import app.event.SongChangeEvent;
import app.data.remote.LyricFlags;
import app.data.remote.LyricLoader;
import app.dialogs.PlaylistDialog;
import app.util.AppHelper;

import com.quararex.downloader.App;
import com.quararex.downloader.ui.MusicBassActivity;
import com.quararex.downloader.ui.MusicPlayerActivity;
import com.quararex.downloader.ui.widget.MusicLoadedProgress;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.freedom.lauzy.playpauseviewlib.PlayPauseView;
import com.lzx.basecode.TimerTaskManager;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import f.o.b.a_2;
import f.o.b.e_2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class PlayerFragment extends k.d.a.h_2 {

    public static final int defaultMode = 0;

    public View mvPlayView;
    public TextView titleTv;
    public TimerTaskManager progressTimer;
    public TextView artistTv;
    public TextView progressTv;
    public TextView durationTv;
    public SeekBar progressSeekBar;
    public ImageView playlistIv;
    public ImageView playModeIv;
    public ImageView prevPlayIv;
    public MusicLoadedProgress loadingProgress;
    public ImageView nextPlayIv;
    public PlayPauseView playPauseView;
    public ImageView coverIv;
    /**
     * The song the screen shows. Set in onViewCreated and replaced by onUpdateUI, and every click
     * handler reads it at click time, so a handler acts on whatever song is shown at that moment.
     */
    public SongInfo songInfo;

    /**
     * Built with the fragment, so it already exists when onViewCreated attaches it; a click does
     * nothing until songInfo is set.
     */
    public View.OnClickListener mvPlayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (songInfo != null) {
                MusicBassActivity.start(b0_2, songInfo);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.player2_fragment, null);
    }

    /**
     * Order matters here: views and listeners are bound first, and the event bus is registered
     * last, so a sticky SongChangeEvent delivered on registration finds every view already
     * assigned.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mvPlayView = view.findViewById(R.id.icon_mv_play);
        mvPlayView.setOnClickListener(mvPlayClickListener);

        playlistIv = view.findViewById(R.id.playlist_iv);
        playlistIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any throwable from building or showing the dialog is printed rather than allowed
                // to leave the click handler.
                try {
                    if (songInfo != null) {
                        new PlaylistDialog(b0_2, songInfo).show();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        Glide.get(App.instance).clearMemory();
        b0_2.findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song is copied when the menu opens, so the menu listener keeps that song
                // even if songInfo changes while the popup is showing.
                SongInfo song = songInfo;
                if (song != null) {
                    PopupMenu popupMenu = new PopupMenu(b0_2, v);
                    popupMenu.getMenuInflater().inflate(R.menu.player_menu, popupMenu.getMenu());
                    // 铃声菜单项仅在歌曲支持时显示
                    boolean ringtoneVisible = song.a();
                    MenuItem ringtoneItem = popupMenu.getMenu().findItem(R.id.action_ringtone);
                    ringtoneItem.setVisible(ringtoneVisible);
                    popupMenu.setOnMenuItemClickListener(new SongMoreMenuListener(song, b0_2));
                    popupMenu.show();
                }
            }
        });

        titleTv = b0_2.findViewById(R.id.song_title);
        artistTv = b0_2.findViewById(R.id.song_artist);

        progressTv = view.findViewById(R.id.progressTv);
        progressSeekBar = view.findViewById(R.id.progressSb);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek, so progress set from code, such as setProgress(0)
                // in onUpdateUI, never triggers a seek.
                if (fromUser) {
                    e_2.d().seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The timer task stops while the thumb is held and restarts on release, when one
                // more seek is sent for the final position.
                progressTimer.cancelTask();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressTimer.startTask();
                e_2.d().seekTo(seekBar.getProgress());
            }
        });
        durationTv = view.findViewById(R.id.durationTv);

        playModeIv = view.findViewById(R.id.playModeIv);
        playModeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored mode cycles 0 → 1 → 2 → 0; for example 2 becomes ++2 = 3, and 3 % 3 =
                // 0. Any stored value outside 0–2 still lands in range after the modulo.
                int mode = Preferences.getSecondaryValue();
                mode = ++mode % 3;
                Preferences.setSecondaryValue(mode);
                switch (mode) {
                    case 0:
                        e_2.d().h(100, false);
                        SongUtils.showShortToastRes(R.string.play_in_order);
                        playModeIv.setImageResource(R.drawable.ic_play_mode_order);
                        break;
                    case 1:
                        e_2.d().h(200, true);
                        SongUtils.showShortToastRes(R.string.single_cycle);
                        playModeIv.setImageResource(R.drawable.ic_play_mode_single);
                        break;
                    case 2:
                        e_2.d().h(300, false);
                        SongUtils.showShortToastRes(R.string.shuffle_playback);
                        playModeIv.setImageResource(R.drawable.ic_play_mode_shuffle);
                        break;
                }
            }
        });

        // 恢复已保存的播放模式
        int playMode = Preferences.getSecondaryValue();
        // Replays the saved mode to the player without a toast; a stored value outside 0–2 matches
        // no case and leaves the player and the layout's icon as they were.
        switch (playMode) {
            case 0:
                e_2.d().h(100, false);
                playModeIv.setImageResource(R.drawable.ic_play_mode_order);
                break;
            case 1:
                e_2.d().h(200, true);
                playModeIv.setImageResource(R.drawable.ic_play_mode_single);
                break;
            case 2:
                e_2.d().h(300, false);
                playModeIv.setImageResource(R.drawable.ic_play_mode_shuffle);
                break;
        }

        prevPlayIv = view.findViewById(R.id.prevPlayIv);
        prevPlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only when the r() check is false, in which case u() is not
                // called.
                if (e_2.d().r()) {
                    e_2.d().u();
                } else {
                    SongUtils.showShortToastRes(R.string.no_pre_song);
                }
            }
        });

        playPauseView = view.findViewById(R.id.playPauseIv);
        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When s() holds, the current song is passed to c(songInfo), and nothing happens
                // if no song is set. Otherwise the branch follows isPlaying(): p() with the view's
                // b(), or l() with the view's c().
                if (e_2.d().s()) {
                    try {
                        if (songInfo != null) {
                            e_2.d().c(songInfo);
                            playPauseView.c();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    if (e_2.d().isPlaying()) {
                        e_2.d().p();
                        playPauseView.b();
                    } else {
                        e_2.d().l();
                        playPauseView.c();
                    }
                }
            }
        });

        loadingProgress = view.findViewById(R.id.loading_playing);

        nextPlayIv = view.findViewById(R.id.nextPlayIv);
        nextPlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the previous button: g() decides whether j() runs or the
                // no-next-song toast is shown.
                if (e_2.d().g()) {
                    e_2.d().j();
                } else {
                    SongUtils.showShortToastRes(R.string.no_next_song);
                }
            }
        });

        coverIv = view.findViewById(R.id.civ_cover);
        ViewGroup.LayoutParams coverLayoutParams = coverIv.getLayoutParams();
        // Height is the screen width less 50 dp on each side; if dpToPx(50.0f) returned 150 on a
        // 1080-pixel-wide screen, the height would be 1080 − 300 = 780.
        coverLayoutParams.height = SongUtils.getScreenWidth() - SongUtils.dpToPx(50.0f) * 2;

        progressTimer = new TimerTaskManager();
        // 绑定到 Activity 的生命周期
        Lifecycle lifecycle = b0_2.getLifecycle();
        if (lifecycle != null) {
            // Removing before adding keeps the timer registered with b0_2's lifecycle at most
            // once.
            lifecycle.removeObserver(progressTimer);
        }
        if (lifecycle != null) {
            lifecycle.addObserver(progressTimer);
        }
        // The runnable receives this fragment; it runs only between startTask and cancelTask
        // calls.
        progressTimer.task = new ProgressUpdateRunnable(this);

        // 监听播放状态
        e_2.d().k().e(b0_2, playerStateListener);
        // Registering the listener before reading the current song means a state change from this
        // point on also reaches the listener.
        songInfo = e_2.d().o();
        // Falls back to the first queued song. If the queue is empty, the method registers on the
        // event bus and returns before refreshSongUi.
        if (songInfo == null) {
            List<SongInfo> songs = e_2.d().m();
            if (songs.size() > 0) {
                songInfo = songs.get(0);
            } else {
                EventBus.getDefault().register(this);
                return;
            }
        }
        refreshSongUi();
        // If neither isPlaying() nor t() holds, the button and spinner keep their layout state
        // until the listener or onUpdateUI changes them.
        if (e_2.d().isPlaying()) {
            progressTimer.startTask();
            if (!playPauseView.i) {
                playPauseView.c();
            }
        } else if (e_2.d().t()) {
            playPauseView.setEnabled(true);
            playPauseView.b();
            loadingProgress.setVisibility(View.INVISIBLE);
        }

        EventBus.getDefault().register(this);
    }

    /**
     * Both Glide targets in refreshSongUi hand their bitmap to this callback, which writes it
     * straight into coverIv.
     */
    public ImageTarget coverLoadCallback = new CoverImageBinder() {
        @Override
        public void setImageBitmap(Bitmap bitmap) {
            coverIv.setImageBitmap(bitmap);
        }
    };

    /**
     * Safe to call repeatedly; every field it touches is reset from songInfo and the player, and
     * it returns at once when no song is set.
     */
    public final void refreshSongUi() {
        if (songInfo == null) {
            return;
        }

        // Times are written only when positive, so a zero or negative value from the player leaves
        // the current text, such as the placeholder set by onUpdateUI.
        if (e_2.d().getDuration() > 0) {
            durationTv.setText(SongUtils.formatDuration(e_2.d().getDuration()));
        }
        if (e_2.d().w() > 0) {
            progressTv.setText(SongUtils.formatDuration(e_2.d().w()));
        }
        // The button appears only when j is non-empty, k equals that exact literal, and at least
        // one LyricFlags check passes; otherwise it is both hidden and disabled.
        if (!TextUtils.isEmpty(songInfo.j) && "msv_ysmic_musdic".equals(songInfo.k)
            && (LyricFlags.isLyricActive() || LyricFlags.isOfflineMode())) {
            mvPlayView.setVisibility(View.VISIBLE);
            mvPlayView.setEnabled(true);
        } else {
            mvPlayView.setVisibility(View.GONE);
            mvPlayView.setEnabled(false);
        }

        // With no e value, the cover comes from m parsed by parseLongOrZero and turned into an
        // audio URI; otherwise e is loaded directly. Both requests use 300×300 centre-cropped
        // bitmaps with thumb2 as placeholder and error image.
        if (TextUtils.isEmpty(songInfo.e)) {
            long songId = SongUtils.parseLongOrZero(songInfo.m);
            RequestBuilder<Bitmap> request = Glide.with(App.instance).asBitmap().load(SongUtils.buildAudioUri(songId))
                .override(300, 300).placeholder(R.drawable.thumb2).error(R.drawable.thumb2).centerCrop();
            request.into(new CoverTarget(coverLoadCallback));
        } else {
            RequestBuilder<Bitmap> request = Glide.with(App.instance).asBitmap().load(songInfo.e)
                .override(300, 300).placeholder(R.drawable.thumb2).error(R.drawable.thumb2).centerCrop();
            request.into(new ThumbnailTarget(coverLoadCallback));
        }

        // titleTv and artistTv are looked up through b0_2 rather than this fragment's view, so
        // either may be null and is checked before use.
        if (titleTv != null) {
            titleTv.setText(songInfo.c);
        }

        if (artistTv != null) {
            if (!TextUtils.isEmpty(songInfo.d)) {
                artistTv.setVisibility(View.VISIBLE);
                artistTv.setText(songInfo.d);
            } else {
                artistTv.setVisibility(View.GONE);
            }
        }

        MusicPlayerActivity activity = (MusicPlayerActivity) b0_2;
        SongInfo song = songInfo;
        Objects.requireNonNull(activity);
        try {
            // Page 1 is assumed to be a LyricFragment. Lookup or cast failures are only
            // printed.
            LyricFragment songPage = (LyricFragment) activity.pagerAdapter.getItem(1);
            // Lyrics are pushed only to a page that is already added; a page that is not added is
            // skipped.
            if (songPage.isAdded()) {
                songPage.showLyric(song);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Every callback here except f() cancels the timer task; f() is the one that starts it again
     * and refreshes the duration when it is positive.
     */
    public a_2 playerStateListener = new a_2() {

        @Override
        public void e() {
            // Besides stopping the timer, this path hides the spinner and makes the button
            // clickable again.
            playPauseView.b();
            progressTimer.cancelTask();
            loadingProgress.setVisibility(View.INVISIBLE);
            playPauseView.setClickable(true);
        }

        @Override
        public void f() {
            // The view's i flag guards c(), so c() runs only when i is false.
            if (!playPauseView.i) {
                playPauseView.c();
            }
            progressTimer.startTask();
            long duration = e_2.d().getDuration();
            if (duration > 0) {
                durationTv.setText(SongUtils.formatDuration(duration));
            }
        }

        @Override
        public void b() {
            progressTimer.cancelTask();
        }

        @Override
        public void c(int playState, String reason) {
            // Like the other stop paths, an error shows the button in its paused state.
            playPauseView.b();
            progressTimer.cancelTask();
        }

        @Override
        public void d(SongInfo info) {
            playPauseView.b();
            progressTimer.cancelTask();
        }

        @Override
        public void g() {
            progressTimer.cancelTask();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each register call in onViewCreated, whichever path returned, is matched by the
        // unregister here.
        progressTimer.release();
        EventBus.getDefault().unregister(this);
        // Any pending LyricLoader.loadTask is passed to f.v.a.e_2.a, then requests tagged with
        // LyricLoader's class name are cancelled through AppHelper.
        f.v.a.d_2<String> loadTask = LyricLoader.loadTask;
        if (loadTask != null) {
            f.v.a.e_2.a(loadTask);
        }
        AppHelper.cancelRequests(LyricLoader.class.getName());
    }

    /**
     * Sticky, so the most recent SongChangeEvent is delivered as soon as onViewCreated registers,
     * and later events arrive on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateUI(SongChangeEvent event) {
        if (event == null) {
            return;
        }

        try {
            // A null progressSeekBar means onViewCreated has not bound the views yet, so the event
            // is ignored.
            if (progressSeekBar == null) {
                return;
            }

            if (event.songChanged) {
                // An event without a song keeps the previous songInfo but still resets the times
                // and seek bar.
                if (event.song != null) {
                    songInfo = event.song;
                }
                if (!playPauseView.i) {
                    playPauseView.c();
                }
                // Both times show the play_time22 placeholder until refreshSongUi finds positive
                // values from the player.
                durationTv.setText(getString(R.string.play_time22));
                progressTv.setText(getString(R.string.play_time22));
                progressSeekBar.setProgress(0);
                refreshSongUi();
            }

            // While loading, the spinner shows and the button is disabled; any other event
            // re-enables it and hides the spinner.
            if (event.loading) {
                loadingProgress.setVisibility(View.VISIBLE);
                playPauseView.setEnabled(false);
            } else {
                playPauseView.setEnabled(true);
                loadingProgress.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable throwable) {
            // Any throwable is caught here and not rethrown, so a failed update leaves the UI as
            // it was.
            throwable.getMessage();
        }
    }

}
