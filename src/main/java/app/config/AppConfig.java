package app.config;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import org.json.JSONObject;

import app.util.ContextHelper;
import app.util.StringDecoder;

/** Remote app configuration: ad switches and the cross-promoted app, fetched over Volley. */
public class AppConfig {
    public static final AppConfig instance = new AppConfig();
    public static final String requestTag = "AppConfig";
    public static boolean adsEnabled = true;
    public static boolean interstitialEnabled = true;
    public static RecommendInfo promo;
    public static final Flags flags = new Flags();

    public final RequestQueue requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));

    public interface ConfigCallback {
        RecommendInfo parse(JSONObject json);
    }

    /** Counts how often each promoted app was shown; it may show while the count is under its frequency. */
    public static class Flags {
        public boolean isSet(String key) {
            return ContextHelper.preferences.getInt(key, 0) < promo.frequency;
        }

        public void update(String key) {
            ContextHelper.preferences.edit().putInt(key, ContextHelper.preferences.getInt(key, 0) + 1).apply();
        }
    }

    public AppConfig() {
        requestQueue.start();
    }

    public void load(float version, RecommendTask task) {
        JsonObjectRequest request = new JsonObjectRequest(StringDecoder.decodeString("") + version, null, task, task);
        request.setTag(requestTag);
        requestQueue.add(request);
    }
}
