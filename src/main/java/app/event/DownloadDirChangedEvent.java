/*
 * Event carrying one immutable path string, the new download directory.
 */
package app.event;

public class DownloadDirChangedEvent {
    public final String path;

    public DownloadDirChangedEvent(String path) {
        this.path = path;
    }
}
