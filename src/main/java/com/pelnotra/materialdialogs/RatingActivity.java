/*
 * Shows a five-star rating prompt with a capped number of appearances. showRating asks
 * tryShowPopup, which checks the pop_count preference against pop_total_count (default 1) and
 * counts the showing. It then records the source in fromType and starts the activity in a new
 * task. onCreate reads close transitions from the theme, fills text from intent extras and
 * collects the five star views that StarLayoutListener and onDestroy use. The rating buttons log
 * analytics only while the static listener is set; the five-star path opens the store listing and
 * then pushes pop_count past the cap.
 */
package com.pelnotra.materialdialogs;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.R;

import app.analytics.AnalyticsHelper;

import app.rating.StarLayoutListener;

public class RatingActivity extends Activity {
    /**
     * Static; only checked for null before logging analytics and cleared in every onDestroy.
     */
    public static RatingListener listener;
    /**
     * Source code set by showRating; 11, 22 and 33 are logged as download, play_video and
     * play_music when five stars are chosen.
     */
    public static int fromType;
    /**
     * Cap last read by tryShowPopup; 1 when the pop_total_count key is absent.
     */
    public static int popTotalCount;
    /**
     * Close transition resources read from the theme's windowAnimationStyle; 0 when the style
     * defines none.
     */
    public int closeEnterAnimation;
    public int closeExitAnimation;
    public AnimatorSet animatorSet;
    public String title;
    public String description;
    /**
     * When false, finish skips overridePendingTransition; both rating buttons clear it before
     * finishing.
     */
    public boolean useCloseAnimation = true;
    /**
     * Index i holds the image from star_iv(i+1); starGroups keeps the matching StarPointViewGroup
     * at the same index.
     */
    public ImageView[] starViews = new ImageView[5];
    public StarPointViewGroup[] starGroups = new StarPointViewGroup[5];
    public int animationStep = 0;

    public interface RatingListener {
    }

    /**
     * Returns true and increments pop_count through apply() when another showing is allowed.
     * Example: with no stored keys, 0 < 1, so it writes 1 and returns true; the next call sees 1
     * >= 1 and returns false.
     */
    public static boolean tryShowPopup(Context context) {
        int i = PreferenceManager.getDefaultSharedPreferences(context).getInt("pop_count", 0);
        popTotalCount = PreferenceManager.getDefaultSharedPreferences(context).getInt("pop_total_count", 1);
        if (i >= popTotalCount) {
            return false;
        }
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt("pop_count", i + 1);
        edit.apply();
        return true;
    }

    /**
     * Same comparison as tryShowPopup, but it neither increments the count nor updates
     * popTotalCount.
     */
    public static boolean canShowPopup(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pop_count", 0)
                < PreferenceManager.getDefaultSharedPreferences(context).getInt("pop_total_count", 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        // Two-step theme lookup: resolve the windowAnimationStyle resource, then read the close
        // enter and exit animations from that style; each TypedArray is recycled once read.
        TypedArray obtainStyledAttributes = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        obtainStyledAttributes = getTheme().obtainStyledAttributes(resourceId,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        this.closeEnterAnimation = obtainStyledAttributes.getResourceId(0, 0);
        this.closeExitAnimation = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        if (getIntent() != null) {
            this.title = getIntent().getStringExtra("title");
            this.description = getIntent().getStringExtra("description");
        }
        TextView textView = findViewById(R.id.title_tv);
        String str = this.title;
        // With no non-empty title extra, the rating_title format string is filled with the app
        // name; the description keeps the layout's text unless an extra is given.
        if (TextUtils.isEmpty(this.title)) {
            str = String.format(getString(R.string.rating_title), getString(R.string.app_name));
        }
        textView.setText(str);
        textView = findViewById(R.id.description_tv);
        if (!TextUtils.isEmpty(this.description)) {
            textView.setText(this.description);
        }
        ImageView firstStar = findViewById(R.id.star_iv1);
        StarPointViewGroup starPointViewGroup = findViewById(R.id.star1);
        this.starViews[0] = firstStar;
        this.starGroups[0] = starPointViewGroup;
        ImageView imageView = findViewById(R.id.star_iv2);
        starPointViewGroup = findViewById(R.id.star2);
        this.starViews[1] = imageView;
        this.starGroups[1] = starPointViewGroup;
        imageView = findViewById(R.id.star_iv3);
        starPointViewGroup = findViewById(R.id.star3);
        this.starViews[2] = imageView;
        this.starGroups[2] = starPointViewGroup;
        imageView = findViewById(R.id.star_iv4);
        starPointViewGroup = findViewById(R.id.star4);
        this.starViews[3] = imageView;
        this.starGroups[3] = starPointViewGroup;
        imageView = findViewById(R.id.star_iv5);
        starPointViewGroup = findViewById(R.id.star5);
        this.starViews[4] = imageView;
        this.starGroups[4] = starPointViewGroup;
        ImageView imageView2 = findViewById(R.id.handle_icon_iv);
        // The listener gets the first star, the handle icon and the fifth star image, since
        // imageView last holds star_iv5.
        firstStar.getViewTreeObserver().addOnGlobalLayoutListener(new StarLayoutListener(this, firstStar, imageView2, imageView));
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RatingActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels each star group's running animator, marks the group as not animating and resets
        // every star image before cancelling the activity's own animator.
        for (StarPointViewGroup group : this.starGroups) {
            AnimatorSet groupAnimator = group.animatorSet;
            if (groupAnimator != null && groupAnimator.isRunning()) {
                group.animatorSet.cancel();
                group.animatorSet = null;
            }
            group.animating = false;
        }
        for (ImageView imageResource : this.starViews) {
            imageResource.setImageResource(R.drawable.ic_rating_star);
        }
        if (this.animatorSet != null && this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
        super.onDestroy();
        // The static listener is cleared on every destroy, so the button handlers skip analytics
        // until something sets it again.
        listener = null;
    }

    /**
     * Handles a rating of one to four stars: it logs a reject event when the listener is set and
     * closes without the close transition, leaving pop_count unchanged.
     */
    public void onRatingButton1to4Clicked(View view) {
        if (listener != null) {
            AnalyticsHelper.logRatingEvent("reject");
        }
        this.useCloseAnimation = false;
        finish();
    }

    /**
     * Handles a five-star rating: it logs the event and its source, finishes without the close
     * transition, then opens the store listing.
     */
    public void onRatingButtonClicked(View view) {
        if (listener != null) {
            AnalyticsHelper.logRatingEvent("five_start");
            switch (fromType) {
                case 11:
                    AnalyticsHelper.logRatingSource("download");
                    break;
                case 22:
                    AnalyticsHelper.logRatingSource("play_video");
                    break;
                case 33:
                    AnalyticsHelper.logRatingSource("play_music");
                    break;
            }
        }
        this.useCloseAnimation = false;
        finish();
        try {
            String str = getPackageName();
            // Tries the Play Store app first with a market URI bound to its package. If nothing
            // resolves it, the web listing is tried, and if neither resolves nothing starts.
            // Failures are printed, not rethrown.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + str));
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getPackageManager()) == null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + str));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Pushes the counter past the limit so the prompt is not shown again.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getApplication()).edit();
        // Example: with pop_total_count absent the cap is 1, so pop_count becomes 2 and both popup
        // checks return false from then on.
        edit.putInt("pop_count", PreferenceManager.getDefaultSharedPreferences(getApplication()).getInt("pop_total_count", 1) + 1);
        edit.apply();
    }

    /**
     * Returns false only when the cap is reached. Once tryShowPopup has counted the showing it
     * returns true even if starting the activity throws. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it.
     */
    public static boolean showRating(Context context, int type) {
        try {
            if (!tryShowPopup(context)) {
                return false;
            }
            fromType = type;
            Intent intent = new Intent(context, RatingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from", type);
            context.startActivity(intent);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        if (this.useCloseAnimation) {
            overridePendingTransition(this.closeEnterAnimation, this.closeExitAnimation);
        }
    }

    public void onDismissButtonClicked(View view) {
        finish();
    }

    /**
     * Back goes through finish(), so the close transition applies, and returning true consumes the
     * event; other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }
}
