package com.quararex.downloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.data.Preferences;
import app.data.remote.LyricFlags;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's saved flags: written to its preferences, read back by App.onCreate on the next start. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @After
    public void clearFlags() {
        LyricFlags.lyricShowing = false;
        LyricFlags.autoLyric = false;
        LyricFlags.offlineMode = false;
    }

    @Test
    public void savedLyricAndOfflineFlagsAreReadBackOnTheNextStart() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertFalse(LyricFlags.isLyricActive());
        assertFalse(LyricFlags.isOfflineMode());

        LyricFlags.setOfflineMode(true);
        LyricFlags.offlineMode = false;
        app.onCreate();

        assertTrue(LyricFlags.isOfflineMode());
        assertTrue(LyricFlags.isLyricActive());
        assertTrue(App.preferences.getBoolean(Preferences.secondaryKey, false));
    }
}
