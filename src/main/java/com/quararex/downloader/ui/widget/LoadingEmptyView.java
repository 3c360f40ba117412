/*
 * Frame layout that switches from a loading spinner to an error message: showError shows the text
 * view with the given text and hides the progress bar.
 */
package com.quararex.downloader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tubemp3.music.musicdownload.downloader.R;

public class LoadingEmptyView extends FrameLayout {
    public TextView errorText;
    public ProgressBar progressBar;
    public void showError(String text){
        errorText.setVisibility(VISIBLE);
        errorText.setText(text);
        progressBar.setVisibility(GONE);
    }

    public LoadingEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both fields stay null until inflation finishes, so showError must not be called before
        // this point.
        errorText = findViewById(R.id.errror_tv);
        progressBar = findViewById(R.id.progress_bar);
    }
}
