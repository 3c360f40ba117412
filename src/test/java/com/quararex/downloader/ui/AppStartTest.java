package com.quararex.downloader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quararex.downloader.App;
import com.sun.net.httpserver.HttpServer;
import com.tubemp3.music.musicdownload.downloader.R;

import app.ads.recommend.RecommendAds;
import app.config.AppConfig;
import app.data.remote.ChartSong;
import app.data.remote.LyricLoader;
import app.data.remote.ServerChecker;
import app.provider.BaseMediaProvider;
import app.provider.MediaUris;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app opened from its launcher: SplashActivity under the real App, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        newProcess();
    }

    /**
     * Every hidden preference key reads as "", so the downloads tab's first-run flag (a boolean) and its
     * sort order (an int) share one key: a downloaded song on the device keeps the first-run branch from
     * writing it, as on a device that has used the app.
     */
    public static void addDownloadedSong(String title) {
        addDownloadedSong(title, new File(RuntimeEnvironment.getApplication().getFilesDir(), title + ".mp3"));
    }

    /** A song in the app's downloaded-songs records, under its title as id. */
    public static void addDownloadedSong(String title, File file) {
        ContentValues values = new ContentValues();
        values.put("id", title);
        values.put("title", title);
        values.put("path", file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaUris.CONTENT_URI, values);
    }

    /** The home screen as the launcher reaches it on a later start. */
    public static MainActivity startHome() {
        addDownloadedSong("Downloaded song");
        return startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * What a new process starts from, called before each test. Robolectric makes a new App per test, but
     * the JVM keeps static state: App.onCreate starts the player only while its started flag is unset
     * (once per JVM); the bus keeps sticky events, the subscribers of earlier tests' screens (never
     * destroyed), and its main-thread poster stalls for good when a background thread of an earlier test
     * posted just before Robolectric cleared the main looper; static caches and flags keep their values.
     */
    public static void newProcess() {
        f.o.a.c.b = RuntimeEnvironment.getApplication();
        f.o.b.e_2.a.b(); // the player start-up: a new player, with this App's listener
        shadowOf(Looper.getMainLooper()).idle();
        try { // last resort: neither EventBus nor FileProvider can be reset through their API
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null); // a new default bus
            Field roots = FileProvider.class.getDeclaredField("sCache"); // each test has its own storage folder
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the app's provider as this App's: a background thread of an earlier test that reached the provider
        // after Robolectric cleared its providers, but before this App was set, made it with that test's
        // App and so its database
        Robolectric.setupContentProvider(BaseMediaProvider.class, BaseMediaProvider.AUTHORITY);
        MusicBassActivity.isForeground = false;
        AppConfig.promo = null;
        RecommendAds.adList.clear();
        ChartSong.cachedCharts.clear();
        LyricLoader.cacheDir = null; // found again in this test's storage folder
    }

    static MainActivity startMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The next activity the app started with this action (a chooser, a store page...), or null. */
    public static Intent nextStarted(String action) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !action.equals(next.getAction()));
        return next;
    }

    /** The next activity the app started, past the storage permission request. */
    public static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    static List<String> tabTitles(MainActivity main) {
        SlidingTabLayout tabs = main.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.c.getChildCount(); i++) {
            titles.add(((TextView) tabs.c.getChildAt(i).findViewById(R.id.tv_tab_title)).getText().toString());
        }
        return titles;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void firstStartPressesStartAndShowsHomeWithEightTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        addDownloadedSong("Downloaded song");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        splash.get().findViewById(R.id.download_start_btn).performClick();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = startMain(next);
        List<String> titles = tabTitles(main);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        ViewPager pager = main.findViewById(R.id.view_pager);
        System.out.println("Toolbar: " + toolbar.getTitle() + ", menu items: " + toolbar.getMenu().size());
        System.out.println("Tabs: " + titles + ", showing: " + titles.get(pager.getCurrentItem()));
        assertEquals(8, titles.size());

        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshot.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    @Test
    public void startUpAsksForTheDeviceCheck() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.countDown();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String fallback = ServerChecker.fallbackUrl;
        ServerChecker.fallbackUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/check";
        try {
            RuntimeEnvironment.getApplication().onCreate(); // the start-up again, now with the check pointed here
            assertTrue(asked.await(10, TimeUnit.SECONDS));
        } finally {
            ServerChecker.fallbackUrl = fallback;
            server.stop(0);
        }
    }

    @Test
    public void laterStartWaitsTwoSecondsThenShowsHome() {
        addDownloadedSong("Downloaded song");
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        first.destroy();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(splash.get());
        assertEquals(null, nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, tabTitles(startMain(next)).size());
    }
}
