// Stand-in for DKPlayer's BaseVideoController (com.dueeeke.videoplayer.controller): passes play states and progress to its components.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVideoController extends FrameLayout {
    protected VideoView player;
    protected final List<IControlComponent> components = new ArrayList<>();
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            for (IControlComponent c : components) c.setProgress((int) player.getDuration(), (int) player.getCurrentPosition());
            if (player.isPlaying()) postDelayed(this, 1000);
        }
    };

    /**
     * Inflates no layout; DKPlayer's BaseVideoController inflates the one its subclass returns
     * from getLayoutId.
     */
    public BaseVideoController(Context context) {
        super(context);
    }

    public void setMediaPlayer(VideoView videoView) {
        player = videoView;
        for (IControlComponent c : components) c.attach(videoView);
    }

    public void addControlComponent(IControlComponent... added) {
        for (IControlComponent c : added) {
            components.add(c);
            addView(c.getView());
            if (player != null) c.attach(player);
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent c : components) c.onPlayStateChanged(playState);
        if (playState == VideoView.STATE_PLAYING) startProgress();
        else if (playState != VideoView.STATE_BUFFERING && playState != VideoView.STATE_BUFFERED) stopProgress();
    }

    public void startProgress() {
        removeCallbacks(progress);
        if (player != null) post(progress);
    }

    public void stopProgress() {
        removeCallbacks(progress);
    }
}
