/*
 * Fetches one page of song search results over a plain HttpURLConnection and maps them into
 * SongInfo objects. The page number and keyword are joined directly onto apiBase to form the URL.
 * The body is read line by line, through GZIPInputStream when the content encoding equals a fixed
 * value, and then parsed as JSON. Returns null when anything throws.
 */
package app.data.remote;

import android.text.TextUtils;

import com.lzx.starrysky.SongInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.StringDecoder;

public class SongSearchApi {
    
    public static String searchPath = StringDecoder.decodeString("");
    public static String apiBase = StringDecoder.decodeString("");

    public static ArrayList<SongInfo> fetchSongList(String keyword, int pageNumber) {
        try {
            // The keyword is appended without URL encoding, so the caller must pass it in a form
            // that is already valid inside a URL.
            URL url = new URL(apiBase + pageNumber + StringDecoder.decodeString("") + keyword);

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty(StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""));
            urlConnection.setRequestProperty(StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""));
            urlConnection.setRequestProperty(StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""));
            urlConnection.connect();
            String encoding = urlConnection.getContentEncoding();


            StringBuffer sb = new StringBuffer();
            // equals is called on the fixed string, so a null content encoding just takes the
            // plain branch.
            if (StringDecoder.decodeString("").equals(encoding)) {
                GZIPInputStream gZIPInputStream = new GZIPInputStream(urlConnection.getInputStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(gZIPInputStream));
                String line;
                // Lines are joined with no separator; the line breaks are dropped before the JSON
                // is parsed.
                while ((line = reader.readLine()) != null) {
                    // Each line is turned into bytes with a named charset and then back into a
                    // String with the default charset.
                    String convert = new String(line.getBytes(StringDecoder.decodeString("")));
                    sb.append(convert);
                }
                reader.close();
            } else {
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    String convert = new String(line.getBytes(StringDecoder.decodeString("")));
                    sb.append(convert);
                }
                reader.close();
            }
            // The reader is closed before the connection is released.
            urlConnection.disconnect();

            JSONObject json = new JSONObject(sb.toString());
            JSONArray jsonArray = json.getJSONArray(StringDecoder.decodeString(""));
            json.getLong(StringDecoder.decodeString(""));

            ArrayList<SongInfo> result = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jItem = jsonArray.getJSONObject(i);
                SongInfo songInfo = new SongInfo();
                songInfo.o(StringDecoder.decodeString(""));
                songInfo.m(jItem.getString(StringDecoder.decodeString("")));
                songInfo.k(jItem.getString(StringDecoder.decodeString("")));
                songInfo.i(jItem.getString(StringDecoder.decodeString("")));
                songInfo.l(String.valueOf(jItem.getLong(StringDecoder.decodeString(""))));
                // An item is kept only when songInfo.a is non-empty after the setters have run.
                if(!TextUtils.isEmpty(songInfo.a)) {
                    result.add(songInfo);
                }
            }

            // An empty list means a valid page with no kept items, which callers can tell apart
            // from null for a failure.
            return result;
        } catch (Throwable exc) {
            exc.getMessage();
        }
        return null;
    }

}
