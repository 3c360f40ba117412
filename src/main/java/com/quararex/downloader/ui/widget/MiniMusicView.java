/*
 * Compact player card that mirrors and drives playback through the object returned by
 * f.o.b.e_2.d(). onFinishInflate finds the child views, adds itself as a lifecycle observer of the
 * host, and registers playbackListener and the event bus. It then binds the current song or the
 * first listed one, or hides itself when there is neither. Playback callbacks and SongChangeEvent
 * posts swap the play/pause icon, the loading spinner and the bound song. A TimerTaskManager
 * running a TimeTextUpdater is started by f(), by a current song at setup and on resume while
 * isPlaying(), and is cancelled by the other callbacks, ON_PAUSE and detach.
 */
package com.quararex.downloader.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararex.downloader.App;
import com.quararex.downloader.ui.MusicPlayerActivity;
import com.google.android.material.card.MaterialCardView;
import com.lzx.basecode.TimerTaskManager;
import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.data.SongUtils;
import app.event.SongChangeEvent;
import app.ui.player.TimeTextUpdater;


import k.d.a.e_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class MiniMusicView extends MaterialCardView implements LifecycleObserver {
    public ImageView nextButton;
    public ImageView playButton;
    public TextView timeView;
    public TextView titleView;
    public TextView artistView;
    public ImageView coverView;
    public TimerTaskManager timerTaskManager;
    public MusicLoadedProgress loadingProgress;
    /**
     * Last song passed to bindSongInfo; the play button hands it to c() when s() returns true, and
     * skips that call while it is still null.
     */
    public SongInfo songInfo;

    public MiniMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each callback keeps icon and timer in step: f() shows pause and starts the timer, while c(),
     * e() and g() show play and cancel it, with e() also hiding the spinner; d() and b() do
     * nothing.
     */
    public f.o.b.a_2 playbackListener = new f.o.b.a_2() {
        @Override
        public void c(int errorCode, String errorMsg) {
            playButton.setImageResource(R.drawable.ic_play_green);
            timerTaskManager.cancelTask();
        }

        @Override
        public void e() {
            loadingProgress.setVisibility(GONE);
            timerTaskManager.cancelTask();
            playButton.setImageResource(R.drawable.ic_play_green);
        }

        @Override
        public void f() {
            playButton.setImageResource(R.drawable.ic_pause_green);
            timerTaskManager.startTask();
        }

        @Override
        public void g() {
            timerTaskManager.cancelTask();
            playButton.setImageResource(R.drawable.ic_play_green);
        }

        @Override
        public void d(SongInfo currentPlayInfo) {

        }

        @Override
        public void b() {

        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here keeps the default bus from holding this view after detach. A setup that
        // failed early may have left no timer, or run in a host that is not the activity it casts to.
        if (timerTaskManager != null)
            timerTaskManager.release();
        EventBus.getDefault().unregister(this);
        if (getContext() instanceof e_2)
            ((e_2) getContext()).getLifecycle().removeObserver(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Any Throwable in setup, including a ClassCastException when the host is not an e_2, is
        // printed and skips every remaining step, so later fields can stay null.
        try {
            ((e_2) getContext()).getLifecycle().addObserver(this);

            loadingProgress = findViewById(R.id.loading);
            findViewById(R.id.close_iv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card is hidden first, so it disappears even when the following d() call
                    // throws.
                    setVisibility(GONE);
                    try {
                        f.o.b.e_2.d().d();
                    } catch (Throwable ignored) {
                        ignored.getMessage();
                    }
                }
            });
            timeView = findViewById(R.id.time);
            timerTaskManager = new TimerTaskManager();
            // Must be assigned before the first timerTaskManager.startTask() call further down in this
            // method.
            timerTaskManager.task = new TimeTextUpdater(this);
            titleView = findViewById(R.id.title);
            artistView = findViewById(R.id.artists);
            coverView = findViewById(R.id.default_m_cover);
            nextButton = findViewById(R.id.music_next_iv);
            playButton = findViewById(R.id.music_play_ic);
            playButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three cases: when s() is true the stored song goes to c() and the icon
                    // becomes pause; otherwise a playing state calls p() and shows play; otherwise
                    // l() runs and shows pause.
                    if (f.o.b.e_2.d().s()) {
                        try {
                            if (songInfo != null)
                                f.o.b.e_2.d().c(songInfo);
                            playButton.setImageResource(R.drawable.ic_pause_green);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    } else if (f.o.b.e_2.d().isPlaying()) {
                        f.o.b.e_2.d().p();
                        playButton.setImageResource(R.drawable.ic_play_green);
                    } else {
                        f.o.b.e_2.d().l();
                        playButton.setImageResource(R.drawable.ic_pause_green);
                    }

                }
            });
            nextButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // j() runs only when g() returns true; otherwise the tap does nothing.
                    if (f.o.b.e_2.d().g()) {
                        f.o.b.e_2.d().j();
                    }
                }
            });

            // Registers playbackListener through k().e, passing the host cast to e_2 along with
            // it.
            f.o.b.e_2.d().k().e((e_2) getContext(), playbackListener);
            //init info
            SongInfo current = f.o.b.e_2.d().o();
            // With a current song the card shows it with the pause icon and starts the timer;
            // otherwise it shows play and binds the first entry of m(), or hides when that list is
            // empty.
            if (current != null) {
                bindSongInfo(current);
                playButton.setImageResource(R.drawable.ic_pause_green);
                timerTaskManager.startTask();
            } else {
                playButton.setImageResource(R.drawable.ic_play_green);
                List<SongInfo> videoList = f.o.b.e_2.d().m();
                if (videoList.size() > 0) {
                    bindSongInfo(videoList.get(0));
                } else {
                    setVisibility(GONE);
                }
            }
            // Registration comes after the initial binding; because onUpdateUI is sticky, the last
            // posted SongChangeEvent is delivered on registration and can replace that binding.
            EventBus.getDefault().register(this);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Goes to the catch when the context is not an Activity; otherwise the
                        // player screen opens with the slide_bottom_in enter animation and no exit
                        // animation.
                        Activity activity = (Activity) getContext();
                        activity.startActivity(new Intent(activity, MusicPlayerActivity.class));
                        activity.overridePendingTransition(R.anim.slide_bottom_in, 0);
                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }

                }
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (timerTaskManager != null)
            timerTaskManager.cancelTask();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // The timer restarts on resume only while isPlaying() is true, pairing with the cancel in
        // onPause.
        if (f.o.b.e_2.d().isPlaying() && timerTaskManager != null) {
            timerTaskManager.startTask();
        }
    }

    public final void bindSongInfo(SongInfo videoInfo) {
        songInfo = videoInfo;
        // The card slides in only on a change from GONE to VISIBLE, so rebinding a visible card
        // just swaps text and cover.
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
            startAnimation(AnimationUtils.loadAnimation(App.instance, R.anim.slide_bottom_in));
        }
        titleView.setText(videoInfo.c);
        artistView.setText(videoInfo.d);
        // When a() is true and field m is non-empty, the cover comes from SongUtils.buildAudioUri
        // on m parsed by parseLongOrZero, with default_cover as placeholder and error image;
        // otherwise SongUtils.loadImage uses field e.
        if (videoInfo.a() && !TextUtils.isEmpty(videoInfo.m)) {
            Glide.with(App.instance).load(SongUtils.buildAudioUri(SongUtils.parseLongOrZero(videoInfo.m))).centerCrop()
                    .placeholder(R.drawable.default_cover)
                    .error(R.drawable.default_cover).into(coverView);
        } else
            SongUtils.loadImage(videoInfo.e, coverView, R.drawable.default_cover);

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateUI(SongChangeEvent event) {
        // Events are skipped until both the spinner and the play button have been found.
        if (loadingProgress == null || playButton == null) {
            return;
        }
        try {
            // A song change resets the time text to 00:00/00:00 before binding the new song, so
            // the previous song's progress is not shown.
            if (event.songChanged) {
                timeView.setText("00:00/00:00");
                bindSongInfo(event.song);
            }
            // While loading, the spinner replaces the time and play button, and the reverse
            // otherwise; MusicLoadedProgress.setVisibility starts or cancels its rotation to
            // match.
            if (event.loading) {
                loadingProgress.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
            } else {
                playButton.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
            }

        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
