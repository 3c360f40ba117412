/*
 * Fetches one page of a playlist's tracks over HTTP and turns each JSON track into a SongInfo.
 * getPlaylistSongs builds the address from the page number and playlist id, sends it with three
 * headers through the client from SongUtils, then reads a count and a track array from one nested
 * object of the response. The static totalCount is reset on each call and set from the response,
 * so a caller reads it after the call returns; all callers share it.
 */
package app.data.remote;

import android.text.TextUtils;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.StringDecoder;
import app.data.SongUtils;
import app.net.http.HttpRequest;
import app.net.http.HttpResponse;

public class PlaylistSongsApi {

    public static final String playlistUrl = StringDecoder.decodeString(""),
            playlistKey = StringDecoder.decodeString("");
    /**
     * Stays 0 when the request fails or throws before the count is parsed, because each call
     * resets it first.
     */
    public static long totalCount = 0;

    public static ArrayList<SongInfo> getPlaylistSongs(int page, String playlistId) {
        try {
            totalCount = 0;
            // The address is playlistUrl, then the page number, then a decoded piece, then the id,
            // so page 2 and id "abc" give playlistUrl + "2" + piece + "abc".
            String url = playlistUrl + page + StringDecoder.decodeString("") + playlistId;
            HttpRequest.HttpRequestBuilder request = new HttpRequest.HttpRequestBuilder<>(url);
            request.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            request.addHeader(StringDecoder.decodeString(""), playlistKey);
            request.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            request.client = SongUtils.getHttpClient();

            HttpResponse songsResponse = new HttpRequest<>(request).executeJson();
            if (songsResponse.isSuccess()) {
                JSONObject jObj = ((JSONObject) songsResponse.body).getJSONObject(StringDecoder.decodeString(""));
                // The count is stored before any track is parsed, so a later parse error leaves
                // totalCount set while the method returns null.
                totalCount = jObj.getLong(StringDecoder.decodeString(""));

                JSONArray tracks = jObj.getJSONArray(StringDecoder.decodeString(""));
                ArrayList<SongInfo> tempList = new ArrayList<>();
                for (int i = 0; i < tracks.length(); i++) {
                    SongInfo info = new SongInfo();
                    JSONObject trackObj = tracks.getJSONObject(i);
                    info.m(trackObj.getString(StringDecoder.decodeString("")));

                    info.l(String.valueOf(trackObj.getLong(StringDecoder.decodeString(""))));
                    // A missing key makes getString or getLong throw, which ends the whole call
                    // with null rather than skipping just that track.
                    if (TextUtils.isEmpty(info.a)) {
                        continue;
                    }
                    info.e(trackObj.getString(StringDecoder.decodeString("")));
                    info.k(trackObj.getString(StringDecoder.decodeString("")));
                    info.i(trackObj.getString(StringDecoder.decodeString("")));
                    info.n(trackObj.getString(StringDecoder.decodeString("")));

                    info.j(trackObj.getString(StringDecoder.decodeString("")));
                    info.o = trackObj.getString(StringDecoder.decodeString(""));
                    info.o(StringDecoder.decodeString(""));
                    // Checked only after every field is read, so an entry dropped here has still
                    // had all its lookups run.
                    if (TextUtils.isEmpty(info.b)) {
                        continue;
                    }
                    tempList.add(info);
                }
                return tempList;
            }
        } catch (Throwable t) {
            // Null means failure; a successful response whose tracks are all dropped gives an
            // empty list instead.
            t.getMessage();
        }
        return null;
    }
}
