/*
 * Runs once after layout. It measures the hand and the first and last stars in window coordinates,
 * then slides the hand between them over 1.5 seconds. Meanwhile the activity's shared
 * animationStep counter colours and bursts each star in turn, so starViews and starGroups need at
 * least five entries.
 */
package app.rating;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.pelnotra.materialdialogs.RatingActivity;

/** Once the rating stars are laid out, moves the hand from the first star to the last, lighting each star it reaches. */
public class StarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final RatingActivity activity;
    private final ImageView firstStar;
    private final ImageView handle;
    private final ImageView lastStar;

    public StarLayoutListener(RatingActivity activity, ImageView firstStar, ImageView handle, ImageView lastStar) {
        this.activity = activity;
        this.firstStar = firstStar;
        this.handle = handle;
        this.lastStar = lastStar;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes don't start the animation again.
        firstStar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int[] at = new int[2], first = new int[2], last = new int[2];
        handle.getLocationInWindow(at);
        firstStar.getLocationInWindow(first);
        lastStar.getLocationInWindow(last);
        // The offset is taken from the hand's current spot and centred by half the width
        // difference. For example, a first star at x 100 and 60 wide, with the hand at x 40 and 20
        // wide, gives 100 - 40 + 20 = 80.
        final float start = first[0] - at[0] + (firstStar.getWidth() - handle.getWidth()) / 2f;
        final float end = last[0] - at[0] + (lastStar.getWidth() - handle.getWidth()) / 2f;
        ValueAnimator move = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
        move.addUpdateListener(a -> {
            float f = a.getAnimatedFraction();
            handle.setTranslationX(start + (end - start) * f);
            // Star i lights once the fraction reaches i/4, at 0, 0.25, 0.5, 0.75 and 1, and the
            // loop catches up when one frame passes several thresholds.
            while (activity.animationStep < 5 && activity.animationStep <= f * 4) {
                activity.starViews[activity.animationStep].setColorFilter(0xFFFFC107);
                activity.starGroups[activity.animationStep].burst();
                activity.animationStep++;
            }
        });
        activity.animatorSet = new AnimatorSet();
        activity.animatorSet.play(move);
        activity.animatorSet.start();
    }
}
