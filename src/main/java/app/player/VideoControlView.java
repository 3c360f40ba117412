/*
 * The cover image is a child view that hides once playback starts. The public component fields are
 * not filled in here: setTitle ignores a missing title bar, but setTryClickListener needs
 * errorComponent to be assigned first. Touches drive a horizontal seek shown by any
 * GestureComponent among the added components, and a tap with no seek toggles pause and play.
 */
package app.player;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import app.player.controls.ErrorComponent;
import app.player.controls.GestureComponent;
import app.player.controls.LoadingComponent;
import app.player.controls.ProgressComponent;
import app.player.controls.TitleBarComponent;

/** The MV screen's video controller: a cover until the video plays, its components, tap to pause/resume, swipe to seek. */
public class VideoControlView extends BaseVideoController {
    public interface PlayCallback {
    }

    public ErrorComponent errorComponent;
    public LoadingComponent loadingComponent;
    public ProgressComponent progressComponent;
    public TitleBarComponent titleBarComponent;
    private final ImageView thumb;
    private boolean canChangePosition;
    private float downX;
    /**
     * The seek target in ms for the current swipe, or -1 while the finger hasn't moved far enough;
     * ACTION_UP uses it to choose between seeking and toggling.
     */
    private long target = -1;

    public VideoControlView(Context context) {
        super(context);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb);
    }

    public void setTitle(String title) {
        if (titleBarComponent != null) titleBarComponent.setText(title);
    }

    public ImageView getImageThumb() {
        return thumb;
    }

    public void setCanChangePosition(boolean can) {
        canChangePosition = can;
    }

    public void setTryClickListener(View.OnClickListener listener) {
        errorComponent.setOnClickListener(listener);
    }

    public void setPlayCallBack(PlayCallback callback) {
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Only the playing state hides the cover and only the idle state shows it, so it stays
        // hidden while playback is paused or buffering.
        if (playState == VideoView.STATE_PLAYING) thumb.setVisibility(GONE);
        else if (playState == VideoView.STATE_IDLE) thumb.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (player == null) return false;
        long duration = player.getDuration();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                target = -1;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves shorter than a twentieth of the width, e.g. 54 px on a 1080 px view, count
                // as a tap. All moves are ignored when seeking is off or the duration is unknown.
                if (!canChangePosition || duration <= 0 || Math.abs(e.getX() - downX) < getWidth() / 20f) return true;
                // The drag's share of the width becomes the same share of the duration. For
                // example, a 250 px drag on a 1000 px view of a 200000 ms video, starting from
                // 60000 ms, targets 110000 ms, clamped to 0..duration.
                target = Math.max(0, Math.min(duration, player.getCurrentPosition() + (long) ((e.getX() - downX) / getWidth() * duration)));
                slide(target, duration);
                return true;
            case MotionEvent.ACTION_UP:
                // A negative position makes GestureComponent.show hide the readout.
                slide(-1, duration);
                if (target >= 0) player.seekTo(target);
                else if (player.isPlaying()) player.pause();
                else player.resume();
                return true;
        }
        return false;
    }

    private void slide(long position, long duration) {
        for (IControlComponent c : components) {
            if (c instanceof GestureComponent) ((GestureComponent) c).show(position, duration);
        }
    }
}
