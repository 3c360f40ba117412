// Stand-in for DKPlayer's VideoView (com.dueeeke.videoplayer.player): plays a URL or file on a MediaPlayer into a SurfaceView, reporting play states.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class VideoView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    private OnStateChangeListener listener;
    private final SurfaceView surface;
    private MediaPlayer player;
    private BaseVideoController controller;
    private String url;
    private boolean looping;
    private int state = STATE_IDLE;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Draws on a plain SurfaceView; DKPlayer's VideoView renders through a render view made by
        // its factory, a TextureView by default.
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(BaseVideoController c) {
        if (controller != null) removeView(controller);
        controller = c;
        c.setMediaPlayer(this);
        addView(c);
    }

    public void setOnStateChangeListener(OnStateChangeListener l) {
        listener = l;
    }

    public void clearOnStateChangeListeners() {
        listener = null;
    }

    public void setLooping(boolean loop) {
        looping = loop;
        if (player != null) player.setLooping(loop);
    }

    public void start() {
        if (inPlayback()) {
            resume();
            return;
        }
        release();
        // With no config set, getConfig() gives null here and this line throws; DKPlayer's
        // VideoViewManager makes a default config when none was set.
        player = VideoViewManager.getConfig().mPlayerFactory.createPlayer();
        player.setLooping(looping);
        player.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            mp.start();
            setState(STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> setState(STATE_PLAYBACK_COMPLETED));
        player.setOnErrorListener((mp, what, extra) -> {
            onError();
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setState(STATE_BUFFERING);
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setState(STATE_BUFFERED);
            return false;
        });
        if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) player.setDisplay(surface.getHolder());
        try {
            player.setDataSource(url);
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            onError();
        }
    }

    public void onError() {
        setState(STATE_ERROR);
    }

    private boolean inPlayback() {
        return player != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_PREPARING;
    }

    public boolean isPlaying() {
        return inPlayback() && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (inPlayback() && !player.isPlaying()) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    public void seekTo(long position) {
        if (inPlayback()) player.seekTo((int) position);
    }

    public long getDuration() {
        return inPlayback() ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return inPlayback() ? player.getCurrentPosition() : 0;
    }

    public void release() {
        if (player == null) return;
        player.release();
        player = null;
        setState(STATE_IDLE);
    }

    /**
     * Always false here; DKPlayer's VideoView returns true when it handles Back itself, such as
     * leaving full screen.
     */
    public boolean onBackPressed() {
        return false;
    }

    private void setState(int s) {
        state = s;
        if (controller != null) controller.setPlayState(s);
        // Only onPlayStateChanged is called; DKPlayer also calls onPlayerStateChanged when the
        // screen mode, such as full screen, changes.
        if (listener != null) listener.onPlayStateChanged(s);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) player.setDisplay(null);
    }
}
