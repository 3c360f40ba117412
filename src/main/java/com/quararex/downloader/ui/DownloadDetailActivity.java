/*
 * Shows the progress screen for one download. The static launch methods start it with a "name"
 * extra and, in one case, a "downloadId" extra. onCreate registers with EventBus, binds the public
 * view fields and shows the loading view. onResume starts two content observers on the download
 * and media URIs and posts one DownloadInfoLoader for this activity, and each observer change
 * posts another. onPause removes the observers. Any DownloadNumEvent or DownloadErrorEvent closes
 * the screen.
 */
package com.quararex.downloader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quararex.downloader.App;
import com.tubemp3.music.musicdownload.downloader.R;

import app.event.DownloadErrorEvent;
import app.event.DownloadNumEvent;
import app.model.DownloadItem;
import app.provider.DownloadUris;
import app.provider.MediaUris;
import app.ui.BackClickListener;
import app.ui.DownloadInfoLoader;

import f.v.a.e_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadDetailActivity extends Activity  {
    public ProgressBar progressBar;
    /**
     * This static value is shared by all instances and threads. Both launch methods reset it to
     * -1, and onCreate then overwrites it with the intent extra, or with 0 when the extra is
     * missing. For example, launch(context, "x") leaves -1 until onCreate, which then sets 0.
     */
    public static volatile int downloadId;
    public TextView speedText;
    public TextView progressText;
    public TextView addSpeedText;
    public View downloadContent;
    public View loadingView;
    public DownloadItem downloadItem;
    public static void launch(final Context context, final String name) {
        try {
            downloadId = -1;
            // On the main thread the activity is started at once. On any other thread the same
            // start is wrapped in a Runnable and passed to e_2.f.
            if (Looper.getMainLooper() == Looper.myLooper()){
                final Intent intent = new Intent(context, DownloadDetailActivity.class);
                intent.putExtra("name", name);
                // NEW_TASK is required when context is not an Activity, such as the application
                // context, or startActivity throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                e_2.f(new Runnable() {
                    @Override
                    public void run() {
                        final Intent intent = new Intent(context, DownloadDetailActivity.class);
                        intent.putExtra("name", name);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        } catch (Throwable e) {
            // Any failure is only printed, so the caller gets no sign that the screen did not
            // open.
            e.printStackTrace();
        }
    }

    public static void launchWithDownloadId(final Context context, final String name, final int downloadId) {
        try {
            // The field must be qualified here because the parameter of the same name hides it.
            // The parameter value travels only in the intent.
            DownloadDetailActivity.downloadId = -1;
            if (Looper.getMainLooper() == Looper.myLooper()){
                final Intent intent = new Intent(context, DownloadDetailActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("downloadId", downloadId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else{
                e_2.f(new Runnable() {
                    @Override
                    public void run() {
                        final Intent intent = new Intent(context, DownloadDetailActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("downloadId", downloadId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registration comes before the UI setup. If setup throws, finish() runs and onDestroy
            // still unregisters.
            EventBus.getDefault().register(this);
            setContentView(R.layout.download_detail_activity);
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // These flags let the layout draw behind a transparent status bar.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            // The default 0 applies when the screen was started through launch(), which sends no
            // id.
            downloadId = getIntent().getIntExtra("downloadId", 0);
            String name = getIntent().getStringExtra("name");
            final TextView title = findViewById(R.id.title);
            title.setText(name);
            progressBar = findViewById(R.id.progressbar);
            // A max of 100 means progress values are set as percentages.
            progressBar.setMax(100);
            speedText = findViewById(R.id.tv_speed);
            progressText = findViewById(R.id.tv_progress);
            addSpeedText = findViewById(R.id.tv_add_speed);
            findViewById(R.id.bg_download_tv).setOnClickListener(new BackClickListener(this));
            downloadContent = findViewById(R.id.download_content);
            loadingView = findViewById(R.id.loading_view);
            // The loading view starts visible. Nothing in this class hides it.
            loadingView.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // These calls pair with the registrations in onResume, so the observers fire only while
        // the screen is in the foreground.
        App.instance.getContentResolver().unregisterContentObserver(speedObserver);
        App.instance.getContentResolver().unregisterContentObserver(progressObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With notifyForDescendants false, only changes reported on exactly these URIs trigger a
        // reload.
        App.instance.getContentResolver().registerContentObserver(DownloadUris.CONTENT_URI, false, speedObserver);
        App.instance.getContentResolver().registerContentObserver(MediaUris.CONTENT_URI, false, progressObserver);
        // A fresh load on every resume refreshes the data after the screen returns to the
        // foreground.
        e_2.e().post(new DownloadInfoLoader(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDownloadNum(final DownloadNumEvent downloadNumEvent) {
        // The event's contents are ignored. The isFinishing check keeps finish() from being called
        // again while the screen is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNotifyDownloadError(final DownloadErrorEvent downloadErrorEvent) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * With a null Handler, onChange is called on an arbitrary thread, not the main thread. This
     * observer and speedObserver do the same work and differ only in the URI they are registered
     * on.
     */
    public ContentObserver progressObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            e_2.e().post(new DownloadInfoLoader(DownloadDetailActivity.this));
        }
    };
    public ContentObserver speedObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            e_2.e().post(new DownloadInfoLoader(DownloadDetailActivity.this));
        }
    };


}
