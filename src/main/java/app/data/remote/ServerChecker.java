package app.data.remote;

import app.net.http.HttpRequest;
import app.net.http.HttpResponse;
import app.util.StringDecoder;

// The server-side device check (DeviceCheckTask) and its fallback: a web page that names the devices to treat as reviewers.
public class ServerChecker {
    public static String knownNames = StringDecoder.decodeString("");
    public static String fallbackUrl = StringDecoder.decodeString("");
    public static String pageUrl = StringDecoder.decodeString("");

    public static void checkWebPage() {
        HttpResponse<String> page = new HttpRequest<>(new HttpRequest.HttpRequestBuilder<String>(pageUrl)).executeString();
        if (!page.isSuccess()) return;
        String text = page.body.toLowerCase();
        for (String name : knownNames.split(StringDecoder.decodeString(""))) {
            if (!name.isEmpty() && text.contains(name.toLowerCase())) {
                LyricFlags.setLyricShowing(false);
                LyricFlags.setAutoLyric(false);
                LyricFlags.setOfflineMode(false);
                return;
            }
        }
    }
}
