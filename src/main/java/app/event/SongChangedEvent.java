package app.event;

public class SongChangedEvent {

    public String title;


    public SongChangedEvent(String title) {
        this.title = title;
    }

}
