/*
 * Splits the first launch from later ones with a boolean preference that defaults to true. On the
 * first launch it clears the flag at once, creates an f.c.a.a.b client with the application
 * context and passes it an InstallReferrerListener. It then shows a start screen whose button
 * opens MainActivity. Later launches show the plain splash layout and open MainActivity after 2000
 * ms through a delayed Runnable wrapped in a LifecycleRunnableDelegate. Both paths finish this
 * activity after starting MainActivity.
 */
package com.quararex.downloader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.quararex.downloader.App;
import com.silencedut.taskscheduler.LifecycleRunnableDelegate;
import com.tubemp3.music.musicdownload.downloader.R;

import app.util.StringDecoder;
import app.data.InstallReferrerListener;
import app.util.AppHelper;

import k.d.a.e_2;

public class SplashActivity extends e_2 {

    public TextView startButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 102 tells this permission result apart from MainActivity's 101.
        AppHelper.checkStoragePermission(this, 102);
        if (App.preferences.getBoolean(StringDecoder.decodeString("C0MKFBBCQBBA"), true)) {
            // The flag is cleared before any UI is shown. Even if the user leaves without tapping
            // start, the next launch takes the delayed-splash branch.
            App.preferences.edit().putBoolean(StringDecoder.decodeString("C0MKFBBCQBBA"), false).apply();

            try {
                Context context = App.instance;
                // The explicit check turns a missing application instance into an exception that
                // the catch below prints, so the start screen is still shown.
                if (context == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }
                f.c.a.a.b referrerClient = new f.c.a.a.b(context);
                referrerClient.c(new InstallReferrerListener(referrerClient));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            setContentView(R.layout.splash_start_layout);
            startButton = findViewById(R.id.download_start_btn);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                        SplashActivity.this.startActivity(intent);
                        // 0 and app_fade_in are passed as the transition, then the finish()
                        // override applies its own transition call.
                        SplashActivity.this.overridePendingTransition(0,R.anim.app_fade_in);
                        SplashActivity.this.finish();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            setContentView(R.layout.splash_layout);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        SplashActivity.this.startActivity(intent);
                        SplashActivity.this.overridePendingTransition(0, R.anim.app_fade_in);
                        SplashActivity.this.finish();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };
            // The delegate is given this activity, the handler it is posted on and
            // Lifecycle.Event.ON_DESTROY together with the Runnable, which ties the delayed start
            // to this activity's lifecycle.
            LifecycleRunnableDelegate delegate = new LifecycleRunnableDelegate(this, f.v.a.e_2.d().c, Lifecycle.Event.ON_DESTROY, runnable);
            // The 2000 ms delay is how long the splash layout stays before MainActivity starts.
            f.v.a.e_2.d().c.postDelayed(delegate, 2000l);
        }
    }
    @Override
    public void finish() {
        // The transition here is requested before super.finish, while RecomApplicationActivty
        // requests its transition after.
        overridePendingTransition(0, R.anim.app_fade_out);
        super.finish();

    }
}
