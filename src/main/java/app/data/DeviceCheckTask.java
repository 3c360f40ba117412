package app.data;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import app.analytics.AnalyticsHelper;
import app.data.remote.LyricFlags;
import app.data.remote.ServerChecker;
import app.net.http.HttpRequest;
import app.net.http.HttpResponse;
import app.util.StringDecoder;

/**
 * Sends a request to ServerChecker.fallbackUrl with one header whose value embeds Build.MODEL,
 * then reads one string field from the JSON body and compares it, ignoring case, with each entry
 * obtained by splitting ServerChecker.knownNames. On the first match it turns off the
 * lyric-showing, auto-lyric and offline-mode flags in LyricFlags, logs the matched pair and stops.
 * A non-success response or any thrown error falls back to ServerChecker.checkWebPage, while a
 * success with no match does nothing more.
 */
public final class DeviceCheckTask implements Runnable {
    /**
     * Single shared instance; the task holds no fields, so the same object can be run again.
     */
    public static final DeviceCheckTask instance = new DeviceCheckTask();

    @Override
    public final void run() {
        String knownNames = ServerChecker.knownNames;
        try {
            String fallbackUrl = ServerChecker.fallbackUrl;

            HttpRequest.HttpRequestBuilder httpRequestBuilder = new HttpRequest.HttpRequestBuilder(fallbackUrl);

            String hdr = StringDecoder.decodeString("");

            String ua = StringDecoder.decodeString("")
                    + Build.MODEL
                    + StringDecoder.decodeString("");

            httpRequestBuilder.header(hdr, ua);

            HttpResponse<String> executed = new HttpRequest<String>(httpRequestBuilder).executeString();

            if (executed.isSuccess()) {
                String string = new JSONObject(executed.body).getString(StringDecoder.decodeString(""));
                for (String s2 : ServerChecker.knownNames.split(StringDecoder.decodeString(""))) {
                    // An empty field never counts as a match, even if the split yields an empty
                    // entry.
                    if (!TextUtils.isEmpty(string) && string.toLowerCase().equals(s2.toLowerCase())) {
                        LyricFlags.setLyricShowing(false);
                        LyricFlags.setAutoLyric(false);
                        LyricFlags.setOfflineMode(false);
                        AnalyticsHelper.logMatch(string, s2);
                        // Returning here skips the remaining names, so only the first match is
                        // logged.
                        return;
                    }
                }
            } else {
                ServerChecker.checkWebPage();
            }
        } catch (Throwable th) {
            // A missing JSON field makes getString throw, so it ends up here and is handled like a
            // non-success response.
            th.printStackTrace();
            ServerChecker.checkWebPage();
        }
    }
}
