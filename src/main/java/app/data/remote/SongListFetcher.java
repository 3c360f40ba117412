package app.data.remote;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringDecoder;

// The remote song-list API: MusicListFragment builds the browse request, fetchSongs the same one for a keyword.
public class SongListFetcher {
    public static String url = StringDecoder.decodeString("");
    public static String queryValue = StringDecoder.decodeString("");

    public static ArrayList<SongInfo> parseSongs(JSONObject json) throws JSONException {
        JSONArray items = json.getJSONArray(StringDecoder.decodeString(""));
        ArrayList<SongInfo> songs = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            SongInfo song = new SongInfo();
            song.o(StringDecoder.decodeString(""));
            song.l(item.getString(StringDecoder.decodeString("")));
            song.j(song.a);
            song.m(item.optString(StringDecoder.decodeString("")));
            song.i(item.optString(StringDecoder.decodeString("")));
            song.e(item.optString(StringDecoder.decodeString("")));
            songs.add(song);
        }
        return songs;
    }

    public static List<SongInfo> fetchSongs(String keyword, int offset) throws JSONException {
        f.d.b.d_2.d_3<JSONObject> request = new f.d.b.d_2.d_3<>(url);
        request.b_3 = SongListFetcher.class.getName();
        request.c(StringDecoder.decodeString(""), keyword);
        request.c(StringDecoder.decodeString(""), queryValue);
        request.c(StringDecoder.decodeString(""), String.valueOf(offset));
        request.c(StringDecoder.decodeString(""), String.valueOf(50));
        f.d.b.e_2<JSONObject> response = new f.d.b.d_2<>(request).f();
        return response.a() ? parseSongs(response.a) : null;
    }
}
