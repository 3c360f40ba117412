/*
 * A custom ViewGroup that dims the screen and centers an indeterminate spinner. It starts hidden.
 * showOver makes it visible, sizes it to the target view's root and adds it to that root, and
 * onLayout then places the spinner at the middle of the overlay's bounds.
 */
package app.ui.loader;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mopub.common.Preconditions;
import com.mopub.common.util.Dips;

public class LoadingOverlay extends ViewGroup {
    public final ProgressBar spinner;
    /**
     * Half the spinner's side in pixels: 25 dp converted for the screen density. onLayout extends
     * it each way from the center, so the spinner is 50 dp square.
     */
    public int spinnerSize;

    public LoadingOverlay(final Context context) {
        super(context);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

        setVisibility(GONE);
        setBackgroundColor(Color.BLACK);
        //noinspection ConstantConditions
        getBackground().setAlpha(180);

        spinner = new ProgressBar(context);
        spinnerSize = Dips.asIntPixels(25, getContext());
        spinner.setIndeterminate(true);
        addView(spinner);
    }

    public boolean showOver(View view) {
        Preconditions.checkNotNull(view);
        final View rootView = view.getRootView();

        // Returns false, adding nothing, when the root is not a ViewGroup.
        if (rootView == null || !(rootView instanceof ViewGroup)) {
            return false;
        }

        final ViewGroup parent = (ViewGroup) rootView;
        this.setVisibility(VISIBLE);
        setMeasuredDimension(rootView.getWidth(), rootView.getHeight());
        // The overlay must have no parent yet, because ViewGroup.addView throws
        // IllegalStateException for a child that already has one.
        parent.addView(this);
        forceLayout();

        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions the spinner only when the bounds changed; otherwise it keeps its earlier
        // place.
        if (changed) {
            // Example: bounds 0..1080 by 0..1920 with spinnerSize 75 give center (540, 960) and a
            // spinner box of 465..615 by 885..1035.
            int x = (l + r) / 2;
            int y = (t + b) / 2;
            spinner.layout(x - spinnerSize, y - spinnerSize, x + spinnerSize, y + spinnerSize);
        }
    }
}
