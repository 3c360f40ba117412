/*
 * Opens the home screen through AppStartTest.startHome, after the per-test reset, and follows what
 * it leads to: each of the eight pager tabs, the search screen and back, the toolbar's share
 * chooser, and the mini player opening the full player screen. Interactions go through real view
 * clicks or the shadow's menu click. After each one the main looper is idled, so fragment
 * transactions and started activities are in place before the asserts.
 */
package com.quararex.downloader.ui;

import static app.localmedia.LocalMusicTest.findView;
import static app.localmedia.LocalMusicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quararex.downloader.ui.widget.MiniMusicView;
import com.tubemp3.music.musicdownload.downloader.R;

import app.player.MusicPlayer;
import app.player.PlaybackTest;
import app.search.ui.SearchFragment;
import app.search.ui.SearchScreenTest;
import app.ui.adapter.MainPagerAdapter;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the home screen opens: its eight tabs, search, share and the mini player. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Before
    public void newProcess() {
        // Without this reset, static state from an earlier test's screens and player would carry
        // into this one.
        AppStartTest.newProcess();
    }

    @Test
    public void eachOfTheEightTabsShowsItsPage() {
        MainActivity main = AppStartTest.startHome();
        SlidingTabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        assertEquals(8, adapter.getCount());
        // Clicks each tab view in turn and checks that the pager moves to that same index.
        for (int i = 0; i < 8; i++) {
            tabs.c.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // The page's class name is the assert message, so a failure names the page. A page
            // counts as shown only if it is added and its view sits directly in the pager.
            Fragment page = adapter.getItem(i);
            assertTrue(page.getClass().getSimpleName(), page.isAdded());
            assertNotNull(page.getClass().getSimpleName(), page.getView());
            assertSame(pager, page.getView().getParent());
        }
    }

    @Test
    public void toolbarSearchOpensSearchScreenAndBackReturnsHome() {
        MainActivity main = AppStartTest.startHome();
        SearchFragment search = SearchScreenTest.openSearch(main);
        assertSame(search, main.z());
        assertNotNull(search.getView().findViewById(R.id.search_toolbar));

        // Back pops the search screen. The activity then reports the home fragment again, and that
        // fragment must be visible, not just present.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(search.isAdded());
        assertTrue(main.z() instanceof app.ui.HomeFragment);
        assertTrue(((Fragment) main.z()).isVisible());
    }

    @Test
    public void shareFromToolbarOffersTheStoreLink() {
        MainActivity main = AppStartTest.startHome();
        // The shadow clicks the toolbar item directly, without opening the overflow menu.
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = AppStartTest.nextStarted(Intent.ACTION_CHOOSER);
        assertNotNull(chooser);
        // The chooser wraps the actual send intent, which must be plain text whose body is the
        // store details link ending in the app's package name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void miniPlayerOfAPlayingSongOpensThePlayerScreen() throws Exception {
        MainActivity main = AppStartTest.startHome();
        MiniMusicView mini = findView(main.getWindow().getDecorView(), MiniMusicView.class);
        // The mini player stays hidden until something is playing.
        assertEquals(View.GONE, mini.getVisibility());

        MusicPlayer.getInstance().play(List.of(PlaybackTest.song("local-1", "Local song")), 0);
        // Playback and the view's visibility both settle after the call returns, so they are
        // polled together.
        waitFor(() -> MusicPlayer.getInstance().isPlaying() && mini.getVisibility() == View.VISIBLE);
        assertEquals("Local song", mini.titleView.getText().toString());

        mini.performClick();
        // The no-argument nextStarted skips the storage permission request and returns the first
        // activity with a component.
        Intent next = AppStartTest.nextStarted();
        assertEquals(MusicPlayerActivity.class.getName(), next.getComponent().getClassName());
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = player.findViewById(R.id.view_pager);
        // The player screen opened from the mini player has two pages.
        assertEquals(2, pages.getAdapter().getCount());
    }
}
