/*
 * Resolves a song id to an address string through up to three form requests that share one
 * randomly picked host header. The first request, sent to apiUrl, returns an id and a data object
 * holding a file id and, optionally, a second id. The second request sends the file id and the id
 * to fallbackUrl. If its reply lacks the wanted field and a second id exists, a third request
 * repeats it with that id and logs an analytics event on success. Every failure ends in "" rather
 * than null.
 */
package app.data.remote;

import android.text.TextUtils;

import com.quararex.downloader.App;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

import org.json.JSONObject;

import app.util.StringDecoder;
import app.data.SongUtils;
import app.net.http.HttpRequest;
import app.net.http.HttpResponse;

public class SongUrlApi {

    public static final String TAG = SongUrlApi.class.getSimpleName();
    public static final Random random;

    static {
        // the decoded value is not used
        StringDecoder.decodeString("");
        // hosts is assigned here, before its declaration at the end of the class. Java allows this
        // because the field is only written here. Reading apiUrl, apiKeyPrefix or fallbackUrl in
        // this block would not give their values, since their initializers run after this block in
        // textual order.
        hosts = new String[]{StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),};
        random = new Random();
    }

    public static String getSongUrl(String songId) {
        try {

            // Picked once per call, so all requests for one song send the same host.
            String host = pickRandomHost();

            HttpRequest.FormRequestBuilder request = new HttpRequest.FormRequestBuilder<>(apiUrl);
            request.client = SongUtils.getHttpClient();
            // The song id is sent with apiKeyPrefix put in front of it.
            request.params.put(StringDecoder.decodeString(""), apiKeyPrefix + songId);
            request.params.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            request.addHeader(StringDecoder.decodeString(""), host);
            request.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            request.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            request.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

            HttpResponse musicsIdResponse = new HttpRequest<>(request).executeString();
            if (musicsIdResponse.isSuccess()) {
                JSONObject jObjSongId = new JSONObject((String) musicsIdResponse.body);
                String id = jObjSongId.getString(StringDecoder.decodeString(""));
                JSONObject jObjData = jObjSongId.getJSONObject(StringDecoder.decodeString(""));

                JSONObject jObjFiles = jObjData.getJSONObject(StringDecoder.decodeString(""));
                // Takes whichever entry names() reports first. An empty files object makes names()
                // return null, which throws and ends the call with "".
                JSONObject jObjSongFile = jObjFiles.getJSONObject(jObjFiles.names().getString(0));

                String fileId = jObjSongFile.getString(StringDecoder.decodeString(""));

                // Starts as "", so the third request only happens when the nested lookup below
                // finds a value.
                String mp3id = "";
                // A failure in this optional lookup only clears mp3id; the method carries on with
                // fileId.
                try {
                    JSONObject jObjMp3 = jObjData.optJSONObject(StringDecoder.decodeString(""));
                    if (jObjMp3 != null) {
                        JSONObject jsonObjectMp3 = jObjMp3.optJSONObject(StringDecoder.decodeString(""));
                        if (jsonObjectMp3 != null) {
                            mp3id = jsonObjectMp3.getString(StringDecoder.decodeString(""));
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    mp3id = "";
                }

                // Sends fileId and id from the first reply, and the same host header as the first
                // request.
                HttpRequest.FormRequestBuilder httpGetUrl = new HttpRequest.FormRequestBuilder<>(fallbackUrl);
                httpGetUrl.client = SongUtils.getHttpClient();
                httpGetUrl.params.put(StringDecoder.decodeString(""), fileId);
                httpGetUrl.params.put(StringDecoder.decodeString(""), id);
                httpGetUrl.addHeader(StringDecoder.decodeString(""), host);
                httpGetUrl.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                httpGetUrl.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                httpGetUrl.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

                HttpResponse musicsUrlResponse = new HttpRequest<>(httpGetUrl).executeString();
                if (musicsUrlResponse.isSuccess()) {
                    JSONObject jObjSongUrl = new JSONObject((String) musicsUrlResponse.body);
                    if (jObjSongUrl.has(StringDecoder.decodeString(""))) {
                        return jObjSongUrl.getString(StringDecoder.decodeString(""));
                    }

                    // The same request as the second, with mp3id in place of fileId. It is reached
                    // only when the second reply succeeded but lacked the field.
                    if (!TextUtils.isEmpty(mp3id)) {
                        HttpRequest.FormRequestBuilder withSecondId = new HttpRequest.FormRequestBuilder<>(fallbackUrl);
                        withSecondId.client = SongUtils.getHttpClient();
                        withSecondId.params.put(StringDecoder.decodeString(""), mp3id);
                        withSecondId.params.put(StringDecoder.decodeString(""), id);
                        withSecondId.addHeader(StringDecoder.decodeString(""), host);
                        withSecondId.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        withSecondId.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        withSecondId.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        HttpResponse responseWithSecond = new HttpRequest<>(withSecondId).executeString();
                        if (responseWithSecond.isSuccess()) {
                            JSONObject secondAttempt = new JSONObject((String) responseWithSecond.body);
                            if (secondAttempt.has(StringDecoder.decodeString(""))) {
                                // The event is sent only when this retry finds the field, so it
                                // counts resolutions through the second id.
                                MobclickAgent.onEvent(App.instance, StringDecoder.decodeString(""));
                                return secondAttempt.getString(StringDecoder.decodeString(""));
                            }
                        }
                    }

                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Reached by every failed response, missing field or caught exception, so callers must
        // test for "" rather than null.
        return "";
    }

    /**
     * nextInt(hosts.length) gives a uniform index from 0 to length minus 1, which is 0 to 7 for
     * the eight entries set in the static block.
     */
    public static String pickRandomHost() {
        try {
            return hosts[random.nextInt(hosts.length)];
        } catch (Throwable t) {
            t.printStackTrace();
            return hosts[0];
        }
    }

    public static final String apiUrl = StringDecoder.decodeString("");
    public static final String apiKeyPrefix = StringDecoder.decodeString("");
    public static final String fallbackUrl = StringDecoder.decodeString("");
    public static final String[] hosts;
}
