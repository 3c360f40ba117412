package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lzx.starrysky.SongInfo;
import com.pelnotra.materialdialogs.RatingActivity;
import com.quararex.downloader.App;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.MainActivity;
import com.quararex.downloader.ui.MusicVideoTest;
import com.quararex.downloader.ui.RecomApplicationActivty;
import com.solvilor.ui.MusicEQDialogActivity;
import com.tubemp3.music.musicdownload.downloader.R;

import app.ads.recommend.RecommendAds;
import app.config.AppConfig;
import app.config.RecommendInfo;
import app.data.CoverRotator;
import app.data.remote.LyricFlags;
import app.model.AdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ad, analytics and promotion stand-ins as the app sets them up and falls back, and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndRatingTest {

    @Before
    public void newProcess() {
        AppStartTest.newProcess();
    }

    /**
     * Only this ad's title and package name are checked below; taps are expected to open that
     * package's store page.
     */
    static AdInfo promotedApp() {
        return new AdInfo("Promoted app", "Another app", "", "com.example.promoted", "", "", 300);
    }

    @Test
    public void appStartRunsEverySdkSetupToTheEnd() {
        Application app = RuntimeEnvironment.getApplication();
        // The static field must hold this very application object after start-up.
        assertSame(app, f.x.a.g_2.a);
        assertNotNull(RatingActivity.listener);
        // Start-up stores 4 here, the same count as the showRating calls that succeed in
        // fewerStarsCloseAndThePromptStopsAfterItsCount before the fifth is refused.
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(app).getInt("pop_total_count", 0));
        assertEquals(6, CoverRotator.coverUris.size());
        assertNotNull(App.preferences);
    }

    @Test
    public void adSlotWithNoAdFallsBackToTheBuiltInRecommendation() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With no ad loaded and no promoted app listed, both sources return null for a bare
        // Activity.
        assertNull(AdManager.getAdView(activity));
        assertNull(RecommendAds.getAdView(activity));

        // Giving RecommendAds a context and one promoted app is what lets the video screen's ad
        // slot fill with a single built-in row.
        RecommendAds.appContext = RuntimeEnvironment.getApplication();
        RecommendAds.adList.add(promotedApp());
        SongInfo song = new SongInfo();
        song.c = "Clip";
        FrameLayout slot = MusicVideoTest.startVideoScreen(song).findViewById(R.id.ad_frame);
        assertEquals(1, slot.getChildCount());
        View row = slot.getChildAt(0);
        assertEquals("Promoted app", ((TextView) row.findViewById(R.id.native_title)).getText().toString());
        row.findViewById(R.id.native_cta).performClick();
        assertEquals("market://details?id=com.example.promoted", AppStartTest.nextStarted(Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void fiveStarsOpenTheStorePageAndEndThePrompts() {
        Application app = RuntimeEnvironment.getApplication();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()))
                .setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registering the store app as a resolver for this intent lets a lookup of it find an
        // activity; without this, the package manager resolves nothing.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);

        assertTrue(RatingActivity.showRating(app, 22));
        // The activity is built from the intent showRating just started, so it sees the same
        // extras.
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, AppStartTest.nextStarted()).setup().get();
        rating.findViewById(com.afollestad.R.id.star_iv5).performClick();
        // A five-star tap both closes the prompt and starts the store page for this app's own
        // package.
        assertTrue(rating.isFinishing());
        Intent opened = shadowOf(rating).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(market.getDataString(), opened.getDataString());
        // Idling runs whatever the tap posted to the main thread before the prompt state is read
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        // After five stars the prompt is off for good: canShowPopup and showRating both refuse.
        assertFalse(RatingActivity.canShowPopup(app));
        assertFalse(RatingActivity.showRating(app, 22));
    }

    @Test
    public void fewerStarsCloseAndThePromptStopsAfterItsCount() {
        Application app = RuntimeEnvironment.getApplication();
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class).setup().get();
        rating.findViewById(com.afollestad.R.id.star_iv3).performClick();
        assertTrue(rating.isFinishing());
        // Three stars only close the prompt; no store page is started.
        assertNull(shadowOf(rating).getNextStartedActivity());

        // Four prompts are allowed, and the fifth is refused.
        for (int i = 0; i < 4; i++) {
            assertTrue(RatingActivity.showRating(app, 11));
        }
        assertFalse(RatingActivity.showRating(app, 11));
    }

    @Test
    public void promotedAppCardShowsOnHomeWhenTheFlagIsOn() {
        // The home screen's first start reads a String from the hidden key the card's refresh time (a long)
        // is written to, so the flag goes on after the first start, before the screen resumes again.
        AppStartTest.addDownloadedSong("Downloaded song");
        // setup() followed by pause() leaves the screen created and paused, so the flag and ad set
        // next are seen by the second resume.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup().pause();
        LyricFlags.offlineMode = true;
        RecommendAds.appContext = RuntimeEnvironment.getApplication();
        RecommendAds.adList.add(promotedApp());
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = home.get();
        View card = main.findViewById(R.id.small_recomon);
        assertNotNull(card);
        card.performClick();
        assertEquals("market://details?id=com.example.promoted", AppStartTest.nextStarted(Intent.ACTION_VIEW).getDataString());
        // After the tap the card is gone from the view tree.
        assertNull(main.findViewById(R.id.small_recomon));
    }

    @Test
    public void promotedAppDialogOpensTheStoreFromItsButton() {
        RecommendInfo promo = new RecommendInfo();
        promo.name = "Promoted app";
        promo.description = "Another app";
        promo.packageName = "com.example.promoted";
        promo.iconUrl = "";
        promo.frequency = 1;
        AppConfig.promo = promo;
        // launch() starts the dialog, and the test rebuilds it from that started intent to read
        // its name and press its button.
        RecomApplicationActivty.launch(RuntimeEnvironment.getApplication(), AppConfig.promo);
        RecomApplicationActivty dialog = Robolectric.buildActivity(RecomApplicationActivty.class, AppStartTest.nextStarted()).setup().get();
        assertEquals("Promoted app", ((TextView) dialog.findViewById(R.id.iv_app_name)).getText().toString());
        dialog.findViewById(R.id.recom_cta_tv).performClick();
        // The install button closes the dialog as it opens the store page.
        assertTrue(dialog.isFinishing());
        assertEquals("market://details?id=com.example.promoted", AppStartTest.nextStarted(Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void vungleLoadThatStartsNothingReportsFailureToItsListener() {
        final int[] failed = new int[1];
        VungleAds.AdLoadListener listener = new VungleAds.AdLoadListener() {
            public void onAdLoaded() {
            }

            public void onAdFailed() {
                failed[0]++;
            }
        };
        assertFalse(VungleAds.loadAd("placement", listener)); // the SDK is not initialized
        // Failure is reported through the listener as well as by the false return.
        assertEquals(1, failed[0]);
        try {
            VungleAds.init(RuntimeEnvironment.getApplication(), "app", "placement", "extra");
            // Even after init, loading the default placement fails and reaches the listener a
            // second time.
            assertFalse(VungleAds.loadDefaultAd(listener));
            assertEquals(2, failed[0]);
            assertFalse(VungleAds.playDefaultAd()); // no ad is ready, so none is shown
        } finally {
            // The ids are static, so they are cleared even on failure, which keeps later tests in
            // the same JVM from seeing them.
            VungleAds.defaultPlacementId = VungleAds.extraId = "";
        }
    }

    @Test
    public void equalizerAdDialogClosesWhenNoAdFills() {
        MusicEQDialogActivity dialog = Robolectric.buildActivity(MusicEQDialogActivity.class).setup().get();
        // With no ad filling, the dialog finishes during setup and leaves ad null.
        assertTrue(dialog.isFinishing());
        assertNull(dialog.ad);
    }
}
