/*
 * Bundles a SongInfo with two flags, loading and songChanged, in public mutable fields that the
 * constructor sets.
 */
package app.event;

import com.lzx.starrysky.SongInfo;

public class SongChangeEvent {
    public boolean loading;
    public boolean songChanged;
    public SongInfo song;


    public SongChangeEvent(boolean loading, boolean songChanged, SongInfo song) {
        this.loading = loading;
        this.song = song;

        this.songChanged = songChanged;

    }

}
