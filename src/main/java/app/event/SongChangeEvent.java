package app.event;

import com.lzx.starrysky.SongInfo;

public class SongChangeEvent {
    public boolean active;
    public boolean shuffled;
    public SongInfo song;


    public SongChangeEvent(boolean active, boolean shuffled, SongInfo song) {
        this.active = active;
        this.song = song;

        this.shuffled = shuffled;

    }

}
