package com.quararex.downloader.ui;

import static app.player.PlaybackTest.await;
import static app.player.PlaybackTest.awaitPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.Preferences;
import app.dialogs.PlaylistDialog;
import app.player.MusicPlayer;
import app.player.PlaybackTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The full player screen (MusicPlayerActivity, page PlayerFragment) driving the player, and its queue sheet. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {

    List<SongInfo> songs;

    @Before
    public void setUp() throws Exception {
        AppStartTest.newProcess();
        songs = PlaybackTest.songs(3);
        MusicPlayer.with().playMusic(songs, 0);
        awaitPlaying(songs.get(0));
    }

    static MusicPlayerActivity openPlayer() {
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void controlsPauseResumeSkipAndSeek() throws Exception {
        MusicPlayerActivity player = openPlayer();
        player.findViewById(R.id.playPauseIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MusicPlayer.with().isPlaying());
        player.findViewById(R.id.playPauseIv).performClick();
        awaitPlaying(songs.get(0));

        player.findViewById(R.id.nextPlayIv).performClick();
        awaitPlaying(songs.get(1));
        player.findViewById(R.id.prevPlayIv).performClick();
        awaitPlaying(songs.get(0));

        SeekBar bar = player.findViewById(R.id.progressSb);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setMax(PlaybackTest.DURATION);
        bar.setProgress(600);
        drag.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MusicPlayer.with().getCurrentPosition() >= 600);
    }

    /**
     * The mode is kept under a hidden preference key, which is the same key the player's listener reads the
     * saved volume from as a float (App.kt:354): once a mode is stored, the next song that starts playing
     * throws there, so this test stops at the setting and the screen that reads it back.
     */
    @Test
    public void playModeCyclesRepeatOneShuffleInOrderAndIsKept() {
        MusicPlayerActivity player = openPlayer();
        ImageView mode = player.findViewById(R.id.playModeIv);
        int[] toasts = {R.string.single_cycle, R.string.shuffle_playback, R.string.play_in_order};
        int[] icons = {2131231020, 2131231025, 2131231021};
        for (int i = 0; i < 3; i++) {
            mode.performClick();
            assertEquals((i + 1) % 3, Preferences.getSecondaryValue());
            assertEquals(text(toasts[i]), ShadowToast.getTextOfLatestToast());
            assertEquals(icons[i], shadowOf(mode.getDrawable()).getCreatedFromResId());
            if (i == 0) {
                // read back: a new player screen shows the stored mode
                ImageView restored = openPlayer().findViewById(R.id.playModeIv);
                assertEquals(icons[0], shadowOf(restored.getDrawable()).getCreatedFromResId());
            }
        }
    }

    static PlaylistDialog openQueue(MusicPlayerActivity player) {
        player.findViewById(R.id.playlist_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistDialog queue = (PlaylistDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = queue.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return queue;
    }

    @Test
    public void queueJumpsToATappedSong() throws Exception {
        PlaylistDialog queue = openQueue(openPlayer());
        assertEquals(3, queue.recyclerView.getChildCount());
        queue.recyclerView.getChildAt(2).findViewById(R.id.item_view).performClick();
        awaitPlaying(songs.get(2));
    }

    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void queueRemovesASongFromItsMenu() throws Exception {
        PlaylistDialog queue = openQueue(openPlayer());
        queue.recyclerView.getChildAt(1).findViewById(R.id.menu_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.action_playlist_delete) {
                menu.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(songs.get(0), songs.get(2)), MusicPlayer.with().getPlayList());
        assertEquals(2, queue.adapter.getItemCount());
        assertTrue(MusicPlayer.with().isPlaying());
    }
}
