/*
 * Sets up the app's shared services when it starts and passes player state to the UI over
 * EventBus. onCreate stores the instance and context, then setup returns early unless the current
 * process name matches the package name; otherwise it goes on to configure HTTP, the player, ad
 * SDKs, preferences and analytics in a fixed order. The player configuration carries
 * PlayUrlInterceptor and GlideImageLoader, and playerListener is registered once the player
 * service connects. The interceptor and the listener both use a sticky SongChangeEvent as a
 * loading flag that they post and later remove. Memory callbacks are passed on to Glide.
 */
package com.quararex.downloader

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.IBinder
import android.preference.PreferenceManager
import android.text.TextUtils
import android.webkit.WebView
import com.quararex.downloader.ui.MainActivity
import com.quararex.downloader.ui.MusicBassActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory
import com.dueeeke.videoplayer.player.VideoViewConfig
import com.dueeeke.videoplayer.player.VideoViewManager
import com.facebook.ads.AudienceNetworkAds
import com.lzx.starrysky.SongInfo
import com.pelnotra.materialdialogs.RatingActivity
import com.tencent.bugly.crashreport.CrashReport
import com.tubemp3.music.musicdownload.downloader.R
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.unity3d.ads.UnityAds
import androidx.multidex.MultiDexApplication
import app.util.StringDecoder
import app.data.remote.LyricFlags
import app.data.remote.SearchConstants
import app.event.SongChangeEvent
import app.event.SongChangedEvent
import app.data.DeviceCheckTask
import app.data.HttpFetcher
import app.data.Preferences
import app.data.SongUrlResolver
import app.data.SongUtils
import app.data.CoverRotator
import app.util.AppHelper
import app.util.ContextHelper
import f.n.a.p
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.InterruptedIOException
import okhttp3.OkHttpClient

class App : MultiDexApplication() {

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()

    }
    @Suppress("DEPRECATION")
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // TRIM_MEMORY_UI_HIDDEN means the UI is no longer visible, so Glide's whole memory cache
        // is dropped then; every level, this one included, is also passed to Glide's trimMemory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }


    override fun onCreate() {


        super.onCreate()
        // This must be set before setup runs, because setup, playerListener and PlayUrlInterceptor
        // all read App.instance, and reading a lateinit property before assignment throws.
        instance = this

        CrashReport.initCrashReport(this)
        p.c
        ContextHelper.context = instance.applicationContext
        setup();



    }


    companion object {

        /**
         * Holds the App itself, typed as Context; it is assigned in onCreate.
         */
        lateinit var instance: Context

        /**
         * Assigned in setup to the private "music_g" file; playerListener reads volume from it.
         */
        lateinit var preferences :SharedPreferences
    }

    /**
     * The order of steps matters: the HTTP client goes in before the player, and preferences are
     * loaded before the lyric flags and ContextHelper read them.
     */
    private fun setup() {
        if (!TextUtils.isEmpty(packageName)) {
            val myPid = android.os.Process.myPid()
            val runningAppProcesses = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
            // This starts empty, so when the process list is null or has no entry for this pid,
            // the comparison fails and setup returns. It does not return when packageName is
            // empty.
            var processName = ""
            if (runningAppProcesses != null) {
                for (info in runningAppProcesses) {
                    if (info.pid == myPid) {
                        processName = info.processName
                        break
                    }
                }
            }
            // everything below only runs in the app's own process
            if (packageName != processName) {
                return
            }
        }

        // A null client skips the cache step and is stored as null below.
        var client: OkHttpClient? = SongUtils.getHttpClient()
        if (null != client) {
            val cache = client.cache()
            // give the shared client a disk cache when it has none
            if (null == cache) {
                val builder = client.newBuilder()
                // The cache holds 10L * 1024 * 1024 = 10,485,760 bytes under cacheDir/cache_an.
                // The rebuilt client replaces only the local variable, which is then published to
                // f.d.g.e_2.a.
                builder.cache(okhttp3.Cache(File(getApplicationContext().cacheDir, "cache_an"), 10L * 1024 * 1024))
                client = builder.build()
            }
        }
        f.d.g.e_2.a = client
        f.d.g.c.b()
        // Double-checked locking: the second check inside the lock stops two racing threads from
        // each creating an instance.
        if (f.d.g.a_2.c == null) {
            synchronized(f.d.g.a_2::class.java) {
                if (f.d.g.a_2.c == null) {
                    f.d.g.a_2.c = f.d.g.a_2(f.d.a.a_2(f.d.g.a_2.b))
                }
            }
        }

        // From Android P, WebView data directories can't be shared between processes. Outside the
        // package's own process a suffix named after the process is set, and that has to happen
        // before any WebView is created there. processName!! throws if no entry matched this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            var processName: String? = null
            for (info in (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName
                    break
                }
            }
            if (instance.packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }


        val playerConfigBuilder = f.o.b.f_2.a_2(f.o.b.f_2(f.o.b.f_2.a_2()))
        playerConfigBuilder.d = true
        // Greater than LOLLIPOP_MR1 means API 23 and up; on API 22 and below, flag a is false and
        // no notification builder is attached.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            playerConfigBuilder.a = true
            val notificationBuilder = f.o.b.l.b.a_2()
            notificationBuilder.a = MainActivity::class.java.name
            playerConfigBuilder.b = f.o.b.l.b(notificationBuilder)

        } else {
            playerConfigBuilder.a = false
        }
        // The interceptor is added to the config's list g, and the image loader goes into h,
        // before the builder is turned into the final config.
        playerConfigBuilder.g.add(PlayUrlInterceptor(App.instance))


        playerConfigBuilder.h = GlideImageLoader()
        val playerConfig = f.o.b.f_2(playerConfigBuilder)


        // Once the service connects, playerListener is registered under the tag "App".
        // Disconnection does nothing, so the listener stays registered.
        val connection = object : ServiceConnection {
            override fun onServiceConnected(
                name: ComponentName,
                service: IBinder
            ) {
                f.o.b.e_2.d().n(playerListener, "App")
            }

            override fun onServiceDisconnected(name: ComponentName) {

            }
        }

        val player = f.o.b.e_2.a
        val processes = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        // This defaults to false, so a null process list leaves the player unconfigured.
        var isMainProcess = false
        if (processes != null) {
            for (info in processes) {
                if (info.pid == android.os.Process.myPid()) {
                    isMainProcess = packageName == info.processName
                    break
                }
            }
        }
        // the player is only set up in the main process
        if (isMainProcess) {
            // The config, context and connection are stored before player.b() is called. f.o.a.c.b
            // is only filled if nothing has set it already.
            f.o.b.e_2.c = playerConfig
            f.o.b.e_2.d = this
            f.o.b.e_2.e = connection
            val globalContext = f.o.b.e_2.d
            if (f.o.a.c.b == null) {
                f.o.a.c.b = globalContext
            }
            // b() is called only while the flag f.o.b.e_2.b is false; if it throws, the flag is
            // set back to false and startup goes on.
            try {
                if (!f.o.b.e_2.b) {
                    player.b()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                f.o.b.e_2.b = false
            }
        }

        // The builder gets an anonymous subclass with no overrides and flag a set to false, then
        // is built into the shared k.d.a.b.d.
        val fragmentationBuilder = k.d.a.b.a_2()
        fragmentationBuilder.b = object : k.d.a.t.a_2() {

        }
        fragmentationBuilder.a = false
        k.d.a.b.d = k.d.a.b(fragmentationBuilder)


        // All ad-network setup sits inside one try, so any Throwable skips the remaining ad steps,
        // is printed, and startup continues with VideoViewManager.
        try {
            f.r.a.a_2.a
            synchronized(f.r.a.a_2::class.java) {
                f.r.a.a_2.h = ""
                f.r.a.a_2.i = ""
                f.r.a.a_2.j = ""
                f.r.a.a_2.k = ""
            }
            synchronized(f.r.a.a_2::class.java) {
                f.r.a.a_2.c = this
                f.r.a.a_2.l.clear()
                f.r.a.a_2.m.clear()
                // An AudienceNetworkAds failure is caught inside the lock, so the fields cleared
                // just above stay cleared and the later ad steps still run.
                try {
                    AudienceNetworkAds.initialize(this)
                } catch (e: Throwable) {
                    e.message
                }
            }
            f.r.a.b.c(this, "", "", false)
            f.r.a.g_2.a(this, "", "YOUR_VUNGLE_DEFAULT_PLACEMENT_ID", "YOUR_VUNGLE_MREC_PLACEMENT_ID")
            val adContext = App.instance
            // The Unity placement ids are stored on AppHelper before UnityAds.initialize is called
            // with test mode off.
            AppHelper.interstitialPlacementId = "Interstitial_Android"
            AppHelper.rewardedPlacementId = "Rewarded_Android"
            AppHelper.bannerPlacementId = "Banner_Android"
            UnityAds.initialize(adContext, "YOUR_UNITY_GAME_ID",false)

        } catch (e: Throwable) {
            e.printStackTrace()
        }



        // The video view player is configured with the ExoPlayer-based factory.
        VideoViewManager.setConfig(
            VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build()
        )
        preferences=getSharedPreferences("music_g", Context.MODE_PRIVATE)


        SearchConstants.DEFAULT_OFFSET
        // One HttpFetcher, built from a fresh OkHttpClient.Builder, is published both as
        // HttpFetcher.instance and as j.a.h0.c_3.
        val fetcher = HttpFetcher(OkHttpClient.Builder())
        HttpFetcher.instance = fetcher
        j.a.h0.c_3 = fetcher
        j.a.h0.d = n.e.a.a.r.c.a
        j.a.h0.e = n.e.a.a.r.a_2.a

        LyricFlags.lyricShowing
        // The lyric flags are loaded from preferences under a lock on LyricFlags, and each
        // defaults to false when its key is missing. The read inside the nested lock discards its
        // result.
        synchronized(LyricFlags::class.java) {
            Preferences.primaryKey
            LyricFlags.lyricShowing = preferences.getBoolean(Preferences.secondaryKey, false)
            synchronized(Preferences::class.java) {
                preferences.getBoolean(StringDecoder.decodeString(""), true)
            }
            LyricFlags.autoLyric = preferences.getBoolean(Preferences.tertiaryKey, false)
            LyricFlags.offlineMode = preferences.getBoolean(StringDecoder.decodeString(""), false)
        }
        f.v.a.e_2.c(DeviceCheckTask.instance)


        f.x.a.g_2.a = this
        getSharedPreferences(StringDecoder.decodeString(""), 0)


        RatingActivity.listener
        val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
        // pop_total_count is overwritten with 4 in the default preferences on every start.
        editor.putInt("pop_total_count", 4)
        editor.apply()
        RatingActivity.listener = object : RatingActivity.RatingListener {

        }

        f.r.a.h.a_2.d(this);
        // The list is cleared first, so it holds exactly six entries after each setup. Each entry
        // is built from decoded pieces around the package name plus one of six consecutive numeric
        // suffixes.
        val entries = CoverRotator.coverUris
        entries.clear()
        entries.add(StringDecoder.decodeString("") + instance.packageName + StringDecoder.decodeString("") + "2131231160")
        entries.add(StringDecoder.decodeString("") + instance.packageName + StringDecoder.decodeString("") + "2131231161")
        entries.add(StringDecoder.decodeString("") + instance.packageName + StringDecoder.decodeString("") + "2131231162")
        entries.add(StringDecoder.decodeString("") + instance.packageName + StringDecoder.decodeString("") + "2131231163")
        entries.add(StringDecoder.decodeString("") + instance.packageName + StringDecoder.decodeString("") + "2131231164")
        entries.add(StringDecoder.decodeString("") + instance.packageName + StringDecoder.decodeString("") + "2131231165")
        ContextHelper.preferences = getSharedPreferences(StringDecoder.decodeString(""), 0)


        // Umeng starts with the "google_play" channel as a phone device, and page views are
        // collected automatically.
        UMConfigure.init(instance,""
            ,"google_play",UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);






    }


    /**
     * BUFFERING schedules this 120 ms ahead, and PLAYING, ERROR, PAUSE and STOP cancel it, so
     * buffering that ends within 120 ms posts no loading event.
     */
    val loadingRunnable = object : Runnable {
        override fun run() {
            EventBus.getDefault().postSticky(SongChangeEvent(true, false, null))
        }
    }



    /**
     * Loads the url as a Bitmap through Glide and passes the bitmap or the error drawable to the
     * callback. Exceptions thrown by the callback are printed so they don't reach Glide.
     * onLoadCleared does nothing because the bitmap has already been handed on.
     */
    class GlideImageLoader: f.o.b.j.d_2{
        override fun a(ctx: Context, url: String, callback: f.o.b.j.c) {

            val request = Glide.with(ctx).asBitmap().load(url)
            request.into(object : CustomTarget<Bitmap>(){
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    try {
                        callback.a(resource)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    try {
                        callback.b(errorDrawable)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

            })
        }
    }

    /**
     * Maps the player's state string c to EventBus events and handler work; any state not listed
     * is ignored.
     */
    val playerListener = object : f.o.b.c {
        override fun a(playerStateMessage: f.o.b.m.m_2)  {



            when (playerStateMessage.c) {
                "PLAYING" -> {

                    val song = playerStateMessage.a
                    // A null song is reported with an empty id, the same value PAUSE and STOP
                    // send.
                    EventBus.getDefault().post(SongChangedEvent(if (song == null) "" else song.a))
                    f.v.a.e_2.d().c.removeCallbacks(loadingRunnable)
                    val player = f.o.b.e_2.d()
                    // The volume comes from preferences and defaults to 1.0f, then is applied
                    // through player.b(false, volume).
                    val volume = preferences.getFloat(StringDecoder.decodeString(""), 1.0f)
                    player.b(false, volume)
                    val info = f.o.b.e_2.d().o()
                    if (info != null) {
                        val bus = EventBus.getDefault()
                        // a pending loading event is replaced by one for the current song
                        val stickyEvent = bus.getStickyEvent(SongChangeEvent::class.java)
                        if (stickyEvent != null) {
                            EventBus.getDefault().postSticky(SongChangeEvent(false, false, info))
                            EventBus.getDefault().removeStickyEvent(SongChangeEvent::class.java)
                        }
                    }

                }
                "BUFFERING" -> {
                    // Example: if PLAYING arrives 80 ms after BUFFERING, removeCallbacks cancels
                    // the runnable before it fires.
                    f.v.a.e_2.d().c.postDelayed(loadingRunnable, 120)
                }
                "ERROR" -> {

                    f.v.a.e_2.d().c.removeCallbacks(loadingRunnable)
                    // Posting and then removing the sticky event lets current subscribers see the
                    // cleared state once, while later subscribers see no sticky event.
                    EventBus.getDefault().postSticky(SongChangeEvent(false, false, null))
                    EventBus.getDefault().removeStickyEvent(SongChangeEvent::class.java)
                    SongUtils.showLongToastRes(R.string.playdsd_errsor)
                    val song = playerStateMessage.a
                    // song.n("") is called only when the song's k field is non-empty.
                    if (song != null && "" != song.k) {
                        song.n("")
                    }
                }
                "PAUSE" -> {
                    f.v.a.e_2.d().c.removeCallbacks(loadingRunnable)
                    EventBus.getDefault().post(SongChangedEvent(""))
                }
                "STOP" -> {
                    f.v.a.e_2.d().c.removeCallbacks(loadingRunnable)
                    EventBus.getDefault().post(SongChangedEvent(""))
                }
                else -> {
                }
            }
        }
    }




    /**
     * Decides, before playback, whether to pass the song on with callback.a or reject it with
     * callback.b. It resolves a play URL first when data.b is empty. A null song returns without
     * calling the callback.
     */
    class PlayUrlInterceptor           (context: Context) :f.o.b.k.e_2
         {
        override fun a(
            data: SongInfo?,
            player: f.o.a.e_2,
            callback: f.o.b.k.c
        ) {
            if (null == data) {
                return
            }
            // Any leftover loading event from an earlier song is cleared before the new one is
            // handled.
            EventBus.getDefault().removeStickyEvent(SongChangeEvent::class.java)
            // When the requested id differs from the one q() returns, e_2.d().d() is posted to the
            // handler, and errors from it are dropped.
            if (data.a != f.o.b.e_2.d().q()) {
                f.v.a.e_2.d().c.post {
                    try {
                        f.o.b.e_2.d().d()
                    } catch (e: Throwable) {
                        e.message
                    }
                }
            }
            if (TextUtils.isEmpty(data.b)) {
                // A sticky (true, true, data) event marks loading while resolveSongUrl runs on
                // this thread.
                EventBus.getDefault().postSticky(SongChangeEvent(true, true, data))
                var success = false
                try {
                    success = SongUrlResolver.resolveSongUrl(
                        instance,
                        data,
                        false
                    )
                } catch (e: InterruptedIOException) {
                    e.printStackTrace()
                    callback.b(f.o.b.i.a_2(f.o.b.i.a_2::class.java.simpleName))
                    EventBus.getDefault().postSticky(SongChangeEvent(false, false, data))
                    EventBus.getDefault().removeStickyEvent(SongChangeEvent::class.java)
                    return
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    callback.b(f.o.b.i.a_2(f.o.b.i.a_2::class.java.simpleName))
                    EventBus.getDefault().postSticky(SongChangeEvent(false, false, data))
                    EventBus.getDefault().removeStickyEvent(SongChangeEvent::class.java)
                    return
                } catch (e: Throwable) {
                    e.printStackTrace()
                    SongUtils.showShortToastRes(R.string.song_url_faild)
                }

                if (!success) {
                    callback.b(
                        RuntimeException(
                            " play url get is failed "
                        )
                    )
                    EventBus.getDefault().postSticky(SongChangeEvent(false, false, data))
                } else if (MusicBassActivity.isForeground || callback.c()) {
                    callback.b(f.o.b.i.a_2(f.o.b.i.a_2::class.java.simpleName))
                    EventBus.getDefault().postSticky(SongChangeEvent(false, false, data))
                } else {
                    // The early return skips the removal below, so the loading event stays in
                    // place until playerListener handles PLAYING or ERROR.
                    callback.a(data)
                    return
                }
                // This clears the sticky event on both rejection paths above.
                EventBus.getDefault().removeStickyEvent(SongChangeEvent::class.java)
            } else if (data.a != f.o.b.e_2.d().q()) {
                // The URL is already known but the song changed, so a (false, true, data) sticky
                // event is posted before the same foreground check.
                EventBus.getDefault().postSticky(SongChangeEvent(false, true, data))
                if (MusicBassActivity.isForeground || callback.c()) {
                    callback.b(f.o.b.i.a_2(f.o.b.i.a_2::class.java.simpleName))
                    EventBus.getDefault().postSticky(SongChangeEvent(false, false, data))
                    EventBus.getDefault().removeStickyEvent(SongChangeEvent::class.java)
                } else {
                    callback.a(data)
                }
            } else if (MusicBassActivity.isForeground || callback.c()) {
                callback.b(f.o.b.i.a_2(f.o.b.i.a_2::class.java.simpleName))
                EventBus.getDefault().postSticky(SongChangeEvent(false, false, data))
                EventBus.getDefault().removeStickyEvent(SongChangeEvent::class.java)
            } else {
                callback.a(data)
            }
        }



    }

}
