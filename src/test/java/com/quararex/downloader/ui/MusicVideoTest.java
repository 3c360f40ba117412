/*
 * Drives the music-video screen, MusicBassActivity, on Robolectric's shadow media player.
 * downloadedVideo writes a small file and registers it with ShadowMediaPlayer with a 60000 ms
 * duration and no preparation delay, so the player can prepare it and report a length.
 * startVideoScreen passes the song in the intent's "song" extra, and click presses a view; both
 * idle the main looper afterwards. The tests cover play, pause and seek, next and previous through
 * the player's queue, the error view for a stream that can't be resolved, and handing a video over
 * to background audio.
 */
package com.quararex.downloader.ui;

import static app.localmedia.LocalMusicTest.waitFor;
import static app.player.PlaybackTest.awaitPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lzx.starrysky.SongInfo;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.Preferences;
import app.player.MusicPlayer;
import app.player.PlaybackTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The music-video player (MusicBassActivity) on downloaded video files, on a stream it can't resolve, and turned into audio. */
@RunWith(RobolectricTestRunner.class)
public class MusicVideoTest {

    @Before
    public void newProcess() {
        AppStartTest.newProcess();
    }

    /** A downloaded music video: a file on the app's storage registered with the shadow media player. */
    static SongInfo downloadedVideo(String id, String title) throws Exception {
        // The id becomes the file name, for example v1.mp4 in the app's files folder, so each id
        // gets its own path.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), id + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        // Without this entry the shadow player has no media info for the path and couldn't prepare
        // it. 60000 is the duration in ms, and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SongInfo song = new SongInfo();
        song.a = id;
        song.b = file.getPath();
        song.c = title;
        song.d = "Artist";
        song.k = "msv_ysmic_musdic";
        song.l = true;
        return song;
    }

    public static MusicBassActivity startVideoScreen(SongInfo song) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicBassActivity.class).putExtra("song", song);
        // setup() runs the full create/start/resume sequence, and idling afterwards lets playback
        // begin before the caller asserts.
        MusicBassActivity activity = Robolectric.buildActivity(MusicBassActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(MusicBassActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsDownloadedVideoThenPausesResumesAndSeeks() throws Exception {
        MusicBassActivity activity = startVideoScreen(downloadedVideo("v1", "First clip"));
        // Playback starts on its own once the screen is set up, and the loading view is already
        // gone.
        assertTrue(activity.player.isPlaying());
        assertEquals("First clip", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_playing).getVisibility());

        click(activity, R.id.playPauseIv);
        assertFalse(activity.player.isPlaying());
        click(activity, R.id.playPauseIv);
        assertTrue(activity.player.isPlaying());

        SeekBar seek = activity.findViewById(R.id.progressSb);
        // With a 60000 ms duration, half the bar's maximum is about 30000 ms. The seek happens
        // only when tracking stops, so the listener is called directly.
        seek.setProgress(seek.getMax() / 2);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();
        // The 1000 ms tolerance absorbs rounding between the bar's scale and milliseconds.
        assertEquals(30000, activity.player.getCurrentPosition(), 1000);
    }

    @Test
    public void nextAndPreviousWalkTheQueuesVideosAndPlayModeTurnsOnLooping() throws Exception {
        SongInfo first = downloadedVideo("v1", "First clip");
        SongInfo second = downloadedVideo("v2", "Second clip");
        // Both videos go into the queue before the screen opens, so next and previous have
        // neighbours to walk to.
        MusicPlayer.getInstance().addToQueue(Arrays.asList(first, second));
        MusicBassActivity activity = startVideoScreen(first);
        TextView title = activity.findViewById(R.id.song_title);

        click(activity, R.id.nextPlayIv2);
        assertEquals("Second clip", title.getText().toString());
        assertTrue(activity.player.isPlaying());
        // Pressing next on the last video stays on it rather than wrapping round to the first.
        click(activity, R.id.nextPlayIv2);
        assertEquals("Second clip", title.getText().toString());
        click(activity, R.id.prevPlayIv2);
        assertEquals("First clip", title.getText().toString());

        // Changing the play mode saves 1 as the primary preference value and confirms with the
        // single-cycle toast.
        click(activity, R.id.playModeIv);
        assertEquals(1, Preferences.getPrimaryValue());
        assertEquals(activity.getString(R.string.single_cycle), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void streamThatCannotBeResolvedEndsOnTheErrorView() throws Exception {
        SongInfo song = new SongInfo();
        song.a = "online";
        song.c = "Online clip";
        song.j = "unresolvable-video";
        song.k = "msv_ysmic_musdic";
        MusicBassActivity activity = startVideoScreen(song);
        // The error view shows up some time after start, so it is polled for. The player must not
        // be playing afterwards.
        waitFor(() -> activity.videoController.errorComponent.getVisibility() == View.VISIBLE);
        assertFalse(activity.player.isPlaying());
    }

    @Test
    public void backgroundPlayTurnsTheMusicVideoIntoAudio() throws Exception {
        SongInfo song = PlaybackTest.song("mv", "Video song");
        MusicBassActivity activity = startVideoScreen(song);
        // Background play closes the video screen, shows a toast and starts the song as audio.
        click(activity, R.id.bg_play_iv);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.start_bg_play), ShadowToast.getTextOfLatestToast());
        awaitPlaying(song);
        // The playlist afterwards holds exactly this one song.
        assertEquals(List.of(song), MusicPlayer.getInstance().getPlayList());
    }
}
