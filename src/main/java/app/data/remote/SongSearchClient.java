package app.data.remote;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

// The fallback song search when a list or engine gives nothing.
public class SongSearchClient {
    public static ArrayList<SongInfo> searchSongs(String keyword) {
        return SongSearchApi2.searchSongs(keyword);
    }
}
