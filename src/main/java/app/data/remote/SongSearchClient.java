/*
 * Searches songs by a word and maps each element of a JSON array in the response to a SongInfo.
 * searchSongs sends the fixed searchQuery and the word as two parameters to searchUrl through the
 * client from SongUtils. Two fields per song are read only when present, and a third value is
 * built from searchQuery and the song's own data. The result is null on a failed response or any
 * exception, and an empty list when the array is empty.
 */
package app.data.remote;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.StringDecoder;
import app.data.SongUtils;
import app.net.http.HttpRequest;
import app.net.http.HttpResponse;

public class SongSearchClient {

    /**
     * These are public and not final, so a reassignment changes every later search.
     */
    public static String searchUrl = StringDecoder.decodeString("");
    public static String searchPath = StringDecoder.decodeString("");
    public static String searchQuery = StringDecoder.decodeString("");

    static {
        // the decoded value is not used
        StringDecoder.decodeString("");
    }

    public static final String TAG = SongSearchClient.class.getSimpleName();

    public static ArrayList<SongInfo> searchSongs(String word) {
        try {
            HttpRequest.HttpRequestBuilder httpRequest = new HttpRequest.HttpRequestBuilder<>(searchUrl);
            httpRequest.tag = SongSearchClient.class.getName();
            httpRequest.client = SongUtils.getHttpClient();
            httpRequest.addParam(StringDecoder.decodeString(""), searchQuery);
            httpRequest.addParam(StringDecoder.decodeString(""), word);

            HttpResponse songResponse = new HttpRequest<>(httpRequest).executeJson();
            if (songResponse.isSuccess()) {
                ArrayList<SongInfo> list = new ArrayList<>();
                JSONArray jsonArray = ((JSONObject) songResponse.body).getJSONArray(StringDecoder.decodeString(""));
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jObj = jsonArray.getJSONObject(j);
                    SongInfo info = new SongInfo();
                    info.l(String.valueOf(jObj.getLong(StringDecoder.decodeString(""))));
                    info.m(jObj.getString(StringDecoder.decodeString("")));
                    info.o(StringDecoder.decodeString(""));

                    // Both tests must pass, so a song without this key keeps its default instead
                    // of throwing.
                    if (jObj.has(StringDecoder.decodeString("")) && jObj.opt(StringDecoder.decodeString("")) != null) {
                        info.k(jObj.getString(StringDecoder.decodeString("")));
                    }

                    // optJSONObject gives null when the value is not an object, so a value of
                    // another type is skipped rather than throwing.
                    if (jObj.has(StringDecoder.decodeString("")) && jObj.optJSONObject(StringDecoder.decodeString("")) != null) {
                        JSONObject jObjAlbum = jObj.getJSONObject(StringDecoder.decodeString(""));
                        info.i(jObjAlbum.getString(StringDecoder.decodeString("")));
                    }

                    // Built from two decoded pieces, searchQuery and info.a, so reassigning
                    // searchQuery changes this value for later results.
                    info.j(StringDecoder.decodeString("") + searchQuery + StringDecoder.decodeString("") + info.a);
                    list.add(info);
                }
                return list;
            }
        } catch (Throwable t) {
            // One bad element aborts the loop, and the whole search then returns null.
            t.getMessage();
        }
        return null;
    }
}
