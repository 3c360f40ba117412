/*
 * Checks that the lyric and offline flags saved through LyricFlags come back on a later start. The
 * test saves one flag, clears its in-memory copy, runs App.onCreate again and reads the flags
 * back.
 */
package com.quararex.downloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quararex.downloader.ui.AppStartTest;

import app.data.Preferences;
import app.data.remote.LyricFlags;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's saved flags: written to its preferences, read back by App.onCreate on the next start. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Before
    public void newProcess() {
        AppStartTest.newProcess();
    }

    @Test
    public void savedLyricAndOfflineFlagsAreReadBackOnTheNextStart() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertFalse(LyricFlags.isLyricActive());
        assertFalse(LyricFlags.isOfflineMode());

        LyricFlags.setOfflineMode(true);
        // Only the static field is cleared, so a true value afterwards can come only from what
        // onCreate reads out of the preferences.
        LyricFlags.offlineMode = false;
        app.onCreate();

        assertTrue(LyricFlags.isOfflineMode());
        assertTrue(LyricFlags.isLyricActive());
        assertTrue(App.preferences.getBoolean(Preferences.secondaryKey, false));
    }
}
