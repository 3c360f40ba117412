/*
 * Looks up a playable URL for a song name through up to three HTTP stages, each tried only when
 * the earlier ones produced nothing. The first stage requests altBaseUrl, reads a follow-up URL
 * from the JSON and polls it through requestField. The second queries baseUrl and scans a JSON
 * array for a matching entry. The third sends songName as a field to searchUrl and takes the first
 * flagged entry. Each stage prints and swallows its errors, so the method returns "" when all
 * three fail.
 */
package app.data.remote;

import android.text.TextUtils;

import app.util.StringDecoder;
import com.quararex.downloader.App;
import com.umeng.analytics.MobclickAgent;

import f.d.b.d_2;
import f.d.b.e_2;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongUrlLookup {
    /**
     * songName is appended directly to baseUrl and altBaseUrl without encoding.
     */
    public static final String baseUrl = StringDecoder.decodeString("");
    public static final String altBaseUrl = StringDecoder.decodeString("");
    public static final String searchUrl = StringDecoder.decodeString("");

    public static final String TAG = SongUrlLookup.class.getSimpleName();

    /**
     * Sends a request with two fixed key/value pairs and returns one string field of the JSON
     * body, or "" when response.a() is false. A missing field or invalid JSON throws to the
     * caller.
     */
    public static String requestField(String urlStr) throws Throwable {
        d_2.d_3 builder = new d_2.d_3<>(urlStr);
        builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        d_2 httpRequest = new d_2<>(builder);
        e_2 response = httpRequest.g();
        if (response.a()) {
            return new JSONObject((String) response.a).getString(StringDecoder.decodeString(""));
        }
        return "";
    }

    /**
     * Blocks the calling thread: besides network calls, the polling loop can sleep for up to five
     * seconds, so callers must stay off the UI thread.
     */
    public static String fetchSongUrl(String songName) {
        String url = "";
        try {
            String urlStr = altBaseUrl + songName;
            d_2.d_3 builder = new d_2.d_3<>(urlStr);
            builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            d_2 httpRequest = new d_2<>(builder);
            e_2 response = httpRequest.g();
            if (response.a()) {
                JSONObject jsonObject = new JSONObject((String) response.a);
                jsonObject = jsonObject.getJSONObject(StringDecoder.decodeString(""));
                // A missing array or object here throws, and the catch below turns that into a
                // fall-through to the second stage.
                jsonObject = jsonObject.optJSONArray(StringDecoder.decodeString(""))
                        .getJSONObject(0);
                String nextUrl = requestField(jsonObject.getString(StringDecoder.decodeString("")));
                // poll up to five more times, one second apart
                for (int i = 0; i <= 4; i++) {
                    // An empty result means not ready yet, so the loop retries. A JSON error
                    // instead aborts polling and jumps to the catch.
                    String result = requestField(nextUrl);
                    if (!TextUtils.isEmpty(result)) {
                        StringDecoder.decodeString("");
                        return result;
                    }
                    StringDecoder.decodeString("");
                    Thread.sleep(1000);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            StringDecoder.decodeString("");
            String urlStr = baseUrl + songName;
            d_2.d_3 builder = new d_2.d_3<>(urlStr);
            // One value wraps songName between two constants, and the next takes a host picked at
            // random by SongUrlApi.pickRandomHost.
            builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString("") + songName + StringDecoder.decodeString(""));
            builder.b(StringDecoder.decodeString(""), SongUrlApi.pickRandomHost());
            builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            builder.b(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            d_2 httpRequest = new d_2<>(builder);
            e_2 response = httpRequest.g();
            if (response.a()) {
                JSONObject jsonObject = new JSONObject((String) response.a);
                jsonObject = jsonObject.optJSONObject(StringDecoder.decodeString(""));
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decodeString(""));
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // The first entry whose field equals the constant wins. For example, with
                        // three entries where the second matches, url is the first string of its
                        // nested array and the loop stops.
                        for (int i =  0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (StringDecoder.decodeString("").equals(jsonObject.getString(StringDecoder.decodeString("")))) {
                                jsonArray = jsonObject.getJSONArray(StringDecoder.decodeString(""));
                                jsonObject = jsonArray.getJSONObject(0);
                                url = jsonObject.getJSONArray(StringDecoder.decodeString("")).getString(0);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The third stage runs only when both earlier stages left url empty.
        if (TextUtils.isEmpty(url)) {
            StringDecoder.decodeString("");
            try {
                d_2.e_2 builder = new d_2.e_2<>(searchUrl);
                builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                builder.a(StringDecoder.decodeString(""), SongUrlApi.pickRandomHost());
                builder.d.put(StringDecoder.decodeString(""), songName);
                builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                builder.a(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                d_2 httpRequest = new d_2<>(builder);
                e_2 response = httpRequest.g();
                if (response.a()) {
                    JSONObject jsonObject = new JSONObject((String) response.a);
                    JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decodeString(""));
                    // Takes the first entry whose boolean flag is true; a missing flag counts as
                    // false.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.optBoolean(StringDecoder.decodeString(""))) {
                            url = jsonObject.getString(StringDecoder.decodeString(""));
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The third stage logs its own event, separate from the event logged when the second
            // stage succeeds.
            if (!TextUtils.isEmpty(url)) {
                MobclickAgent.onEvent(App.instance, StringDecoder.decodeString(""));
            }
        } else {
            MobclickAgent.onEvent(App.instance, StringDecoder.decodeString(""));
        }
        return url;
    }
}
