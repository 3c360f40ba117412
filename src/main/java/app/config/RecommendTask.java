package app.config;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/** Handles the remote config answer: the promoted app it names becomes AppConfig.promo. */
public class RecommendTask implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final AppConfig.ConfigCallback parser;

    public RecommendTask(AppConfig config, AppConfig.ConfigCallback parser) {
        this.parser = parser;
    }

    @Override
    public void onResponse(JSONObject response) {
        AppConfig.promo = parser.parse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
