/*
 * Searches a remote catalog for songs and turns the JSON reply into SongInfo items; also holds
 * endpoint and parameter strings used elsewhere, such as LYRIC_URL for the lyric task. Every
 * string is decoded once when the class loads. searchSongs sends a request with a page number and
 * query, reads an array nested inside an object, strips two substrings from each name and cover
 * path, and keeps only items with a non-empty id. Any exception or non-success response yields
 * null, not an empty list.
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

public class NestedSongLoader {
    public static final String LYRIC_URL;
    public static final String ROUTE_DETAIL;
    public static final String PARAM_QUERY;
    public static final String PARAM_PAGE;
    public static final String PARAM_SIZE;
    /**
     * These field initializers run before the static block, in source order, so they are already
     * decoded when that block runs.
     */
    public static final String URL_PREFIX = StringDecoder.decodeString(""), PARAM_SIGN = StringDecoder.decodeString(""),
            SIGN_SALT = StringDecoder.decodeString(""), URL_SUFFIX = StringDecoder.decodeString("");

    static {
        // decoded but not kept
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        // LyricLoadTask appends a song id to LYRIC_URL to form its request address.
        LYRIC_URL = StringDecoder.decodeString("");
        ROUTE_DETAIL = StringDecoder.decodeString("");
        PARAM_QUERY = StringDecoder.decodeString("");
        PARAM_PAGE = StringDecoder.decodeString("");
        PARAM_SIZE = StringDecoder.decodeString("");
    }

    public static ArrayList<SongInfo> searchSongs(String query, int page) {
        try {
            String url = StringDecoder.decodeString("");
            HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder<>(url);
            // The request is tagged with this class's name; SearchSongLoader uses the same tag.
            builder.tag = NestedSongLoader.class.getName();
            builder.addParam(StringDecoder.decodeString(""), String.valueOf(page));
            builder.addParam(StringDecoder.decodeString(""), query);
            // The shared client from SongUtils is set here, while the lyric tasks leave the
            // builder's client unset.
            builder.client = SongUtils.getHttpClient();
            builder.header(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            builder.header(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            HttpRequest request = new HttpRequest<>(builder);
            HttpResponse response = request.executeJson();
            if (response.isSuccess()) {
                JSONObject result = (JSONObject) response.body;
                // Results sit two levels deep, an array inside an object; a missing key throws
                // JSONException, which the catch below turns into null.
                JSONObject data = result.getJSONObject(StringDecoder.decodeString(""));
                JSONArray values = data.getJSONArray(StringDecoder.decodeString(""));
                ArrayList<SongInfo> songs = new ArrayList<>();
                for (int i = 0; i < values.length(); i++) {
                    JSONObject jo = values.getJSONObject(i);
                    SongInfo song = new SongInfo();
                    song.o(StringDecoder.decodeString(""));
                    String name = jo.getString(StringDecoder.decodeString(""));
                    // replaceAll treats the decoded text as a regular expression, so any
                    // metacharacters in it change what gets removed.
                    if (name.contains(StringDecoder.decodeString(""))) {
                        name = name.replaceAll(StringDecoder.decodeString(""), "");
                    }
                    if (name.contains(StringDecoder.decodeString(""))) {
                        name = name.replaceAll(StringDecoder.decodeString(""), "");
                    }
                    song.m(name);
                    String songId = jo.getString(StringDecoder.decodeString(""));
                    // An absent id key throws and aborts the whole search, while an empty id only
                    // skips that item.
                    if (!TextUtils.isEmpty(songId)) {
                        song.l(songId);
                        song.e(jo.getString(StringDecoder.decodeString("")));
                        String coverPath = jo.getString(StringDecoder.decodeString(""));
                        if (coverPath.contains(StringDecoder.decodeString(""))) {
                            coverPath = coverPath.replaceAll(StringDecoder.decodeString(""), "");
                        }
                        if (coverPath.contains(StringDecoder.decodeString(""))) {
                            coverPath = coverPath.replaceAll(StringDecoder.decodeString(""), "");
                        }
                        song.i(coverPath);
                        // CoverRotator.next() is called once per kept item, so skipped items do
                        // not advance it.
                        song.k(CoverRotator.next());
                        songs.add(song);
                    }
                }
                return songs;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        // Null marks failure; an empty list instead means the search worked but returned no usable
        // items.
        return null;
    }
}
