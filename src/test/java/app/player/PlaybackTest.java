/*
 * Plays songs through the app's player under Robolectric. song() writes an empty file and gives
 * ShadowMediaPlayer a duration for its path, so the shadow player can prepare it. Tests start
 * playback through a list click listener, MusicPlayer calls or media-button broadcasts, and the
 * start is asynchronous, so awaitPlaying polls through waitFor until the right song plays. Other
 * tests check the notification, the mini player's title and loading spinner, the mini player's
 * teardown in another host, and the toasts for a song with no URL.
 */
package app.player;

import static app.localmedia.LocalMusicTest.findView;
import static app.localmedia.LocalMusicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lzx.MyMediaButtonReceiver;
import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.App;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.MainActivity;
import com.quararex.downloader.ui.widget.MiniMusicView;
import com.quararex.downloader.ui.widget.MusicLoadedProgress;
import com.tubemp3.music.musicdownload.downloader.R;

import app.ui.adapter.SongGridAdapter;
import app.ui.adapter.SongClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Playing songs through the app's player: from a list, in the mini player, by media button, and without a URL. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * Length in milliseconds given to every song's media info.
     */
    public static final int DURATION = 1000;

    /** A song file on the device, known to the media player with the given length. */
    public static SongInfo song(String id, String title) throws Exception {
        // The file is named by the id, so two songs with the same id share one file and one
        // media-info entry.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), id + ".mp3");
        file.createNewFile();
        // The path registered here must be the same one set on the song below; ShadowMediaPlayer
        // looks up media info by data source. The 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        SongInfo song = new SongInfo();
        song.l(id);
        song.m(title);
        song.i("Artist " + id);
        song.n(file.getPath());
        return song;
    }

    public static List<SongInfo> songs(int n) throws Exception {
        List<SongInfo> list = new ArrayList<>();
        // Ids run s1 to sn and titles Song 1 to Song n, so list.get(0) is Song 1.
        for (int i = 1; i <= n; i++) list.add(song("s" + i, "Song " + i));
        return list;
    }

    public static void awaitPlaying(SongInfo song) throws InterruptedException {
        // Both checks are needed: isPlaying alone would pass while a previous song is still
        // current, and the song is compared with equals.
        waitFor(() -> MusicPlayer.with().isPlaying() && song.equals(MusicPlayer.with().getCurrentSong()));
    }

    @Before
    public void setUp() {
        // No MediaStore provider is set up; the songs here are built directly and not read from
        // the device.
        AppStartTest.newProcess();
    }

    @Test
    public void tappingASongInAListPlaysItWithTheListAsQueue() throws Exception {
        List<SongInfo> list = songs(3);
        SongGridAdapter adapter = new SongGridAdapter(RuntimeEnvironment.getApplication(), list);
        // The listener is built for the second song and called with a null view, as the list would
        // call it on a tap.
        new SongClickListener(adapter, list.get(1)).onClick(null);
        awaitPlaying(list.get(1));
        // The whole list becomes the play list, not only the tapped song.
        assertEquals(list, MusicPlayer.with().getPlayList());
    }

    @Test
    public void playingSongShowsANotificationThatOpensHomeUntilTheMiniPlayerCloses() throws Exception {
        MainActivity main = AppStartTest.startHome();
        List<SongInfo> list = songs(2);
        new SongClickListener(new SongGridAdapter(main, list), list.get(0)).onClick(null);
        awaitPlaying(list.get(0));
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                main.getSystemService(Context.NOTIFICATION_SERVICE));
        // Playing the song must post exactly one notification, whose title is the song's title.
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Song 1", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The saved intent of the notification's content intent must open MainActivity.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // The close button of the mini player must clear the notification once the looper has run.
        findView(main.getWindow().getDecorView(), MiniMusicView.class).findViewById(R.id.close_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());
    }

    @Test
    public void miniPlayerShowsTheSongNowPlaying() throws Exception {
        MainActivity main = AppStartTest.startHome();
        List<SongInfo> list = songs(2);
        MusicPlayer.with().playMusic(list, 0);
        awaitPlaying(list.get(0));
        TextView title = findView(main.getWindow().getDecorView(), MiniMusicView.class).titleView;
        assertEquals("Song 1", title.getText().toString());
        // After this call the second song must be playing, and the same title view must follow it.
        f.o.b.e_2.d().j();
        awaitPlaying(list.get(1));
        assertEquals("Song 2", title.getText().toString());
    }

    @Test
    public void repeatedLoadingReportsKeepOneSpinnerTurning() throws Exception {
        MainActivity main = AppStartTest.startHome();
        MusicLoadedProgress spinner = findView(main.getWindow().getDecorView(), MiniMusicView.class).loadingProgress;
        // the app's report that the player is loading, sent on the main thread once per buffering; read
        // before the looper runs, which under Robolectric ends even an endless animator
        ((App) App.instance).getLoadingRunnable().run();
        // Kept so the test can check that this animator stops once the next loading report
        // arrives.
        ObjectAnimator first = spinner.rotationAnimator;
        ((App) App.instance).getLoadingRunnable().run();
        // A second report must stop the first animator and start a new one, so exactly one spinner
        // turns at a time.
        assertFalse(first.isStarted());
        assertTrue(spinner.rotationAnimator.isStarted());
    }

    @Test
    public void miniPlayerWhoseSetupFailedLeavesItsWindowWithoutACrash() throws Exception {
        // a host that is not the app's fragment activity: the mini player's setup stops at its first line
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The layout holds a MiniMusicView, so it is inflated into a host of a different activity
        // class.
        host.get().setContentView(R.layout.activity_main);
        MiniMusicView mini = findView(host.get().getWindow().getDecorView(), MiniMusicView.class);
        // A null timerTaskManager shows that the setup ended before creating it.
        assertNull(mini.timerTaskManager);
        // Pausing, stopping and destroying the host must not throw, and the mini player must be
        // detached afterwards.
        host.pause().stop().destroy();
        assertFalse(mini.isAttachedToWindow());
    }

    @Test
    public void mediaButtonsPauseAndSkip() throws Exception {
        List<SongInfo> list = songs(2);
        MusicPlayer.with().playMusic(list, 0);
        awaitPlaying(list.get(0));
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(mediaButton(KeyEvent.KEYCODE_MEDIA_PAUSE));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MusicPlayer.with().isPlaying());
        // The pause key stops playback while the player object stays in the state this call
        // reports.
        assertTrue(f.o.b.e_2.d().t());
        app.sendBroadcast(mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT));
        awaitPlaying(list.get(1));
    }

    static Intent mediaButton(int keyCode) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // An explicit component sends the broadcast straight to the media-button receiver.
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MyMediaButtonReceiver.class));
        // Only a key-down event is sent, carried in the standard key-event extra.
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return intent;
    }

    @Test
    public void aSongWithoutUrlEndsOnTheUrlFailedToast() throws Exception {
        SongInfo song = new SongInfo();
        song.l("no-url");
        song.m("Online song");
        // The song has an id and a title but no URL or path, so it cannot be prepared.
        MusicPlayer.with().playSong(song);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.song_url_faild);
        // Waits until the url-failed toast has been shown and f.o.b.e_2.d().s() holds.
        waitFor(() -> ShadowToast.showedToast(failed) && f.o.b.e_2.d().s());
        assertFalse(MusicPlayer.with().isPlaying());
        // The latest toast is the playdsd_errsor string, shown after the url-failed one.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.playdsd_errsor), ShadowToast.getTextOfLatestToast());
    }
}
