package com.quararex.downloader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.ui.widget.MiniMusicView;
import com.tubemp3.music.musicdownload.downloader.R;

import app.localmedia.LocalMusicTest;
import app.player.MusicPlayer;
import app.search.ui.SearchFragment;
import app.ui.adapter.MainPagerAdapter;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the home screen opens: its eight tabs, search, share and the mini player. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    static MiniMusicView findMini(View view) {
        if (view instanceof MiniMusicView) return (MiniMusicView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MiniMusicView found = findMini(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Before
    public void newProcess() {
        AppStartTest.newProcess();
    }

    @Test
    public void eachOfTheEightTabsShowsItsPage() {
        MainActivity main = AppStartTest.startHome();
        SlidingTabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        MainPagerAdapter adapter = (MainPagerAdapter) pager.getAdapter();
        assertEquals(8, adapter.c());
        for (int i = 0; i < 8; i++) {
            tabs.c.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment page = adapter.f(i);
            assertTrue(page.getClass().getSimpleName(), page.isAdded());
            assertNotNull(page.getClass().getSimpleName(), page.getView());
            assertSame(pager, page.getView().getParent());
        }
    }

    @Test
    public void toolbarSearchOpensSearchScreenAndBackReturnsHome() {
        MainActivity main = AppStartTest.startHome();
        shadowOf(main).clickMenuItem(R.id.action_search);
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment search = main.searchFragment;
        assertSame(search, main.z());
        assertTrue(search.isVisible());
        assertNotNull(search.getView().findViewById(R.id.search_toolbar));

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(search.isAdded());
        assertTrue(main.z() instanceof app.ui.HomeFragment);
        assertTrue(((Fragment) main.z()).isVisible());
    }

    @Test
    public void shareFromToolbarOffersTheStoreLink() {
        MainActivity main = AppStartTest.startHome();
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser;
        do {
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void miniPlayerOfAPlayingSongOpensThePlayerScreen() throws Exception {
        MainActivity main = AppStartTest.startHome();
        MiniMusicView mini = findMini(main.getWindow().getDecorView());
        assertEquals(View.GONE, mini.getVisibility());

        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "local.mp3");
        assertTrue(file.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(180000, 0));
        SongInfo song = new SongInfo();
        song.l("local-1");
        song.m("Local song");
        song.i("Some artist");
        song.n(file.getPath());
        MusicPlayer.getInstance().play(List.of(song), 0);
        LocalMusicTest.waitFor(() -> MusicPlayer.getInstance().isPlaying() && mini.getVisibility() == View.VISIBLE);
        assertEquals("Local song", mini.titleView.getText().toString());

        mini.performClick();
        Intent next = AppStartTest.nextStarted();
        assertEquals(MusicPlayerActivity.class.getName(), next.getComponent().getClassName());
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = player.findViewById(R.id.view_pager);
        assertEquals(2, pages.getAdapter().getCount());
    }
}
