/*
 * Plain mutable holder of one download's counters, status flags and song text fields.
 */
package app.model;

public class DownloadItem {
    public long complete, total;
    public int id, speed, status, isMv;
    public String image, artistName, albumName, musicType, path, title, ymusicUrl, downloadUrl;
}
