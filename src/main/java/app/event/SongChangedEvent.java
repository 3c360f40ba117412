/*
 * Carries the id of a song as a single public, mutable string field.
 */
package app.event;

public class SongChangedEvent {

    public String songId;


    public SongChangedEvent(String songId) {
        this.songId = songId;
    }

}
