/*
 * A single shared instance forwards each playback call to f.o.b.e_2.d(), which it fetches fresh on
 * every call. getInstance and with return the same instance, and playMusic is simply play.
 */
package app.player;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

/** The app's facade over the StarrySky player (f.o.b.e_2.d()). */
public final class MusicPlayer {
    private static final MusicPlayer INSTANCE = new MusicPlayer();

    public static MusicPlayer getInstance() {
        return INSTANCE;
    }

    public static MusicPlayer with() {
        return INSTANCE;
    }

    public void play(List<SongInfo> songs, int index) {
        f.o.b.e_2.d().e(songs, index);
    }

    public void playMusic(List<SongInfo> songs, int index) {
        play(songs, index);
    }

    public void playSong(SongInfo song) {
        f.o.b.e_2.d().c(song);
    }

    public void addToQueue(List<SongInfo> songs) {
        // The current list is copied before appending. The whole extended list, old songs first,
        // is then passed back in one call, and the list that getPlayList returned is not modified.
        List<SongInfo> queue = new ArrayList<>(getPlayList());
        queue.addAll(songs);
        f.o.b.e_2.d().f(queue);
    }

    public List<SongInfo> getPlayList() {
        return f.o.b.e_2.d().m();
    }

    public boolean isPlaying() {
        return f.o.b.e_2.d().isPlaying();
    }

    public void pause() {
        f.o.b.e_2.d().p();
    }

    public void seekTo(long ms) {
        f.o.b.e_2.d().seekTo(ms);
    }

    public SongInfo getCurrentSong() {
        return f.o.b.e_2.d().o();
    }

    public long getCurrentPosition() {
        return f.o.b.e_2.d().w();
    }

    public long getDuration() {
        return f.o.b.e_2.d().getDuration();
    }
}
