/*
 * Robolectric tests that start the app on its home screen, open a screen over it and leave it
 * again with Back. One test opens settings from the toolbar; another opens an artist and then an
 * album from the artists tab. A third presses Back with nothing opened. The checks compare
 * main.z() with the expected fragment, look at which fragments are hidden, visible or removed, and
 * check whether the activity is finishing. The helpers home, pressBack and clickRow idle the main
 * looper after acting, so that anything the action posted has run before the next assertion.
 */
package com.quararex.downloader.ui;

import static app.localmedia.LocalMusicTest.addSong;
import static app.localmedia.LocalMusicTest.row;
import static app.localmedia.LocalMusicTest.setUpDevice;
import static app.localmedia.LocalMusicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quararex.downloader.App;
import com.flyco.tablayout.SlidingTabLayout;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.Preferences;
import app.ui.AlbumDetailFragment;
import app.ui.ArtistDetailFragment;
import app.ui.ArtistListFragment;
import app.ui.HomeFragment;
import app.ui.SettingsFragment;
import app.ui.adapter.MainPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens opened on top of the home screen and left again with Back. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void newProcess() {
        AppStartTest.newProcess();
    }

    /**
     * Looks the home fragment up under a tag equal to HomeFragment's class name. findFragmentByTag
     * gives null when nothing was added under that tag, so callers that call a method on the
     * result would then fail with a NullPointerException.
     */
    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    /**
     * The idle after onBackPressed runs whatever Back posted to the main thread, so the assertions
     * see the finished result.
     */
    static void pressBack(MainActivity main) {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toolbarHomeOpensSettingsAndBackReturnsHome() {
        MainActivity main = AppStartTest.startHome();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Finds the navigation button among the toolbar's touchables by matching its content
        // description to the toolbar's navigation description. If nothing matches, nothing is
        // clicked and the check on main.z() fails.
        for (View v : toolbar.getTouchables()) {
            if (v.getContentDescription() != null && v.getContentDescription().equals(toolbar.getNavigationContentDescription())) v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Settings is now what main.z() gives, while home stays added but hidden beneath it.
        assertTrue(main.z() instanceof SettingsFragment);
        SettingsFragment settings = (SettingsFragment) main.z();
        assertTrue(settings.isVisible());
        // play_order_group being found shows that the settings layout was inflated.
        assertNotNull(settings.getView().findViewById(R.id.play_order_group));
        assertTrue(home(main).isHidden());

        // Back removes only settings rather than finishing the activity, and the same home
        // instance is current and visible again.
        pressBack(main);
        assertFalse(settings.isAdded());
        assertSame(home(main), main.z());
        assertTrue(home(main).isVisible());
        assertFalse(main.isFinishing());
    }

    @Test
    public void artistThenAlbumThenBackTwiceReturnsToArtistsTab() throws Exception {
        // Seeds the device with one song whose artist is Adele and album is 25 before the app
        // starts, so the artists list and the artist's album list each load exactly one row.
        setUpDevice();
        addSong(1, "Music", "Hello", "Adele", 7, "25", 70, 1);
        MainActivity main = AppStartTest.startHome();
        ViewPager pager = main.findViewById(R.id.view_pager);
        ((SlidingTabLayout) main.findViewById(R.id.tab_layout)).c.getChildAt(5).performClick();
        // Idling after clicking the tab at index 5 lets the pager finish switching; page 5 is the
        // one cast to ArtistListFragment below.
        shadowOf(Looper.getMainLooper()).idle();
        // The tab just stored its number (an int) under the hidden key "", which the song lists
        // read as their minimum-length setting (a string); on a device these are two keys.
        App.preferences.edit().remove(Preferences.primaryKey).commit();
        // The wait below reads artists.artists from the instance getItem(5) returns, so it relies
        // on that being the page the pager shows.
        ArtistListFragment artists = (ArtistListFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(5);
        waitFor(() -> artists.artists.size() == 1);

        clickRow(artists.recyclerView, 0);
        // Tapping the first artist row puts its detail screen on top, titled with the artist's
        // name.
        ArtistDetailFragment artist = (ArtistDetailFragment) main.z();
        assertEquals("Adele", artist.toolbar.getTitle().toString());
        waitFor(() -> artist.albums.size() == 1);

        clickRow(artist.albumRecycler, 0);
        AlbumDetailFragment album = (AlbumDetailFragment) main.z();
        assertEquals("25", album.toolbar.getTitle().toString());
        // The artist screen is hidden rather than removed, which is what lets Back bring this same
        // instance back.
        assertTrue(artist.isHidden());

        // The first Back pops only the album, leaving the artist screen current and visible.
        pressBack(main);
        assertFalse(album.isAdded());
        assertSame(artist, main.z());
        assertTrue(artist.isVisible());

        pressBack(main);
        assertFalse(artist.isAdded());
        assertSame(home(main), main.z());
        assertTrue(home(main).isVisible());
        // The second Back returns to home, and the pager is still on page 5 rather than reset to
        // the first tab.
        assertEquals(5, pager.getCurrentItem());
    }

    @Test
    public void backOnTheBareHomeScreenClosesTheApp() {
        MainActivity main = AppStartTest.startHome();
        // With no screen opened over home, Back finishes the activity.
        pressBack(main);
        assertTrue(main.isFinishing());
    }
}
