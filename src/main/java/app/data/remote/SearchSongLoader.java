/*
 * Runs a song search against searchPath and maps each JSON result straight into a SongInfo,
 * without the name and cover cleanup that NestedSongLoader applies. The results array sits at the
 * top level of the reply. Failure or a non-success response returns null, and items with an empty
 * id are skipped.
 */
package app.data.remote;

import android.text.TextUtils;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.StringDecoder;
import app.data.SongUtils;
import app.data.CoverRotator;
import app.net.http.HttpRequest;
import app.net.http.HttpResponse;

public class SearchSongLoader {
    /**
     * Both paths are public and not final, so other code can point them elsewhere at run time.
     */
    public static String searchPath = StringDecoder.decodeString("");
    public static String detailPath = StringDecoder.decodeString("");

    public static ArrayList<SongInfo> searchSongs(String query, int page) {
        try {
            HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder<>(searchPath);
            // Reusing NestedSongLoader's class name gives both searches one shared request tag.
            builder.tag = NestedSongLoader.class.getName();
            builder.addParam(StringDecoder.decodeString(""), String.valueOf(page));
            builder.addParam(StringDecoder.decodeString(""), query);
            builder.client = SongUtils.getHttpClient();
            builder.header(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            builder.header(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            HttpRequest request = new HttpRequest<>(builder);
            HttpResponse response = request.executeJson();
            if (response.isSuccess()) {
                JSONObject result = (JSONObject) response.body;
                // A missing array key or a missing field in any item throws, and the catch below
                // turns the whole search into null.
                JSONArray value = result.getJSONArray(StringDecoder.decodeString(""));
                ArrayList<SongInfo> songs = new ArrayList<>();
                for (int i = 0; i < value.length(); i++) {
                    JSONObject jo = value.getJSONObject(i);
                    SongInfo song = new SongInfo();
                    String songId = jo.getString(StringDecoder.decodeString(""));
                    song.l(songId);
                    if (!TextUtils.isEmpty(song.a)) {
                        song.m(jo.getString(StringDecoder.decodeString("")));
                        song.o(StringDecoder.decodeString(""));
                        song.i(jo.getString(StringDecoder.decodeString("")));
                        song.e(jo.getString(StringDecoder.decodeString("")));
                        // The rotator advances only for items that are kept.
                        song.k(CoverRotator.next());
                        songs.add(song);
                    }
                }
                return songs;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        // Null, not an empty list, signals a failed request or parse.
        return null;
    }
}
