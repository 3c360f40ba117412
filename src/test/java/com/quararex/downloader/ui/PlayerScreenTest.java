/*
 * Robolectric tests of the full player screen and its queue dialog. Before each test a new process
 * starts, three songs from PlaybackTest are queued, and the test waits until the first is playing.
 * Each test then builds MusicPlayerActivity and clicks or drags its views. The checks read back
 * the player from MusicPlayer.with(), the stored mode in Preferences, toasts and drawables, so
 * every action is followed by a looper idle or awaitPlaying before checking. redCover and isRed
 * are public helpers that write a red PNG cover and recognise it again in an ImageView.
 */
package com.quararex.downloader.ui;

import static app.localmedia.LocalMusicTest.chooseMenuItem;
import static app.localmedia.LocalMusicTest.layOut;
import static app.localmedia.LocalMusicTest.text;
import static app.localmedia.LocalMusicTest.waitFor;
import static app.player.PlaybackTest.awaitPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.Preferences;
import app.data.SwipeItemCallback;
import app.dialogs.PlaylistDialog;
import app.player.MusicPlayer;
import app.player.PlaybackTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The full player screen (MusicPlayerActivity, page PlayerFragment) driving the player, and its queue sheet. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {

    /**
     * The three songs queued in setUp, in queue order; the tests compare the playing song and the
     * queue contents with these.
     */
    List<SongInfo> songs;

    @Before
    public void setUp() throws Exception {
        AppStartTest.newProcess();
        songs = PlaybackTest.songs(3);
        MusicPlayer.with().playMusic(songs, 0);
        // Playback is already running on the first song before any screen opens.
        awaitPlaying(songs.get(0));
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the idle afterwards
     * runs anything those steps posted.
     */
    static MusicPlayerActivity openPlayer() {
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void controlsPauseResumeSkipAndSeek() throws Exception {
        MusicPlayerActivity player = openPlayer();
        // The play/pause button toggles: the first click pauses (checked once the looper idles)
        // and the second resumes the same song.
        player.findViewById(R.id.playPauseIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MusicPlayer.with().isPlaying());
        player.findViewById(R.id.playPauseIv).performClick();
        awaitPlaying(songs.get(0));

        // Next and then previous move one step through the queue and back to the first song.
        player.findViewById(R.id.nextPlayIv).performClick();
        awaitPlaying(songs.get(1));
        player.findViewById(R.id.prevPlayIv).performClick();
        awaitPlaying(songs.get(0));

        SeekBar bar = player.findViewById(R.id.progressSb);
        // Calls the seek bar's own listener the way a user drag would: start tracking, set the
        // progress, stop tracking.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // Setting the maximum first keeps 600 in range, since a SeekBar clamps progress to its
        // max; the check below uses >= because playback moves on after the seek.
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
        int[] icons = {R.drawable.ic_play_mode_single, R.drawable.ic_play_mode_shuffle, R.drawable.ic_play_mode_order};
        // Three clicks store 1, 2 and then 0 ((i + 1) % 3 for i = 0, 1, 2). Each click is paired
        // with the toast and icon for repeat one, shuffle and in order, in that order.
        for (int i = 0; i < 3; i++) {
            mode.performClick();
            assertEquals((i + 1) % 3, Preferences.getSecondaryValue());
            assertEquals(player.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            assertEquals(icons[i], shadowOf(mode.getDrawable()).getCreatedFromResId());
            if (i == 0) {
                // read back: a new player screen shows the stored mode
                ImageView restored = openPlayer().findViewById(R.id.playModeIv);
                // Checked only after the first click, while the stored value is 1 and the icon is
                // repeat one.
                assertEquals(icons[0], shadowOf(restored.getDrawable()).getCreatedFromResId());
            }
        }
    }

    /** A red PNG in the app's files, for a song's cover. */
    public static File redCover() throws Exception {
        // A 64 by 64 bitmap filled with pure red is written as a PNG, where the quality of 100 has
        // no effect because PNG is lossless. It goes to cover.png in the app's files directory,
        // replacing any earlier file of that name.
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File cover = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return cover;
    }

    /** Whether the image shows the red cover (nearly red: a cover may pass through a JPEG on its way). */
    public static boolean isRed(ImageView image) {
        Drawable drawable = image.getDrawable();
        // A drawable that is not a BitmapDrawable, including null before any image is set, counts
        // as not red, so waitFor keeps waiting.
        if (!(drawable instanceof BitmapDrawable)) return false;
        // Only the top-left pixel is sampled. Red above 200 with green below 50 accepts pure red
        // (255, 0, 0) even after JPEG compression shifts it slightly.
        int pixel = ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
        return Color.red(pixel) > 200 && Color.green(pixel) < 50;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coverFromTheSongsImageFileIsShown() throws Exception {
        SongInfo song = PlaybackTest.song("c1", "Covered song");
        song.k(redCover().getPath());
        MusicPlayer.with().playMusic(List.of(song), 0);
        awaitPlaying(song);
        // The screen is opened only once this song is playing, so it loads this song's cover.
        ImageView coverIv = openPlayer().findViewById(R.id.civ_cover);
        waitFor(() -> isRed(coverIv)); // through a JPEG on its way (SongUtils.scaleBitmap)
    }

    /**
     * Clicking the playlist icon shows PlaylistDialog, which is fetched as the latest dialog
     * Robolectric saw. Its list is then laid out so the tests can find child rows by index.
     */
    static PlaylistDialog openQueue(MusicPlayerActivity player) {
        player.findViewById(R.id.playlist_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PlaylistDialog queue = (PlaylistDialog) ShadowDialog.getLatestDialog();
        layOut(queue.recyclerView);
        return queue;
    }

    @Test
    public void queueJumpsToATappedSong() throws Exception {
        PlaylistDialog queue = openQueue(openPlayer());
        // All three queued songs have rows, and row 1 holds the second song.
        assertEquals(3, queue.recyclerView.getChildCount());
        assertEquals("Song 2", text(queue.recyclerView.getChildAt(1), R.id.title));
        // The tap goes to the row's item_view rather than the row itself, and the third song is
        // expected to start.
        queue.recyclerView.getChildAt(2).findViewById(R.id.item_view).performClick();
        awaitPlaying(songs.get(2));
    }

    @Test
    public void queueRemovesASongFromItsMenu() throws Exception {
        PlaylistDialog queue = openQueue(openPlayer());
        queue.recyclerView.getChildAt(1).findViewById(R.id.menu_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooseMenuItem(R.id.action_playlist_delete);
        // Removing from the row menu drops the second song from both the player's queue and the
        // dialog's adapter, while the first song keeps playing.
        assertEquals(List.of(songs.get(0), songs.get(2)), MusicPlayer.with().getPlayList());
        assertEquals(2, queue.adapter.getItemCount());
        assertTrue(MusicPlayer.with().isPlaying());
    }

    @Test
    public void queueDropsASongSwipedAway() throws Exception {
        PlaylistDialog queue = openQueue(openPlayer());
        // the callback PlaylistDialog attaches to its list with an ItemTouchHelper
        new SwipeItemCallback(queue.adapter, "0").onSwiped(queue.recyclerView.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        // Both the adapter's items and the player's queue are checked, so the swipe must change
        // the queue itself, not only the list on screen.
        assertEquals(List.of(songs.get(0), songs.get(2)), queue.adapter.items);
        assertEquals(List.of(songs.get(0), songs.get(2)), MusicPlayer.with().getPlayList());
    }
}
