package app.data;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

/**
 * Plain holder grouping a list of songs under a title and subtitle.
 */
public class SongCategory {
    public String title;
    public String subtitle;
    public ArrayList<SongInfo> songs;
}
