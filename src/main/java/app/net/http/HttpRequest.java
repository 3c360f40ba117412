/*
 * A builder collects the url, params, headers, tag and an optional client, and HttpRequest wraps
 * it. Each execute method runs the same call and differs only in whether the body text is returned
 * as a String, a JSONObject or a JSONArray. The builder is kept by reference and read at execute
 * time, so changing it later changes later calls.
 */
package app.net.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.SongUtils;

// A synchronous call over OkHttp (GET with query params, or form POST); the body is null when the call or its parsing fails.
public class HttpRequest<T> {
    private final HttpRequestBuilder<T> builder;

    public HttpRequest(HttpRequestBuilder<T> builder) {
        this.builder = builder;
    }

    public HttpResponse<String> executeString() {
        return run(0);
    }

    public HttpResponse<JSONObject> executeJson() {
        return run(1);
    }

    public HttpResponse<JSONArray> executeJsonArray() {
        return run(2);
    }

    /**
     * kind 0 gives text, 1 gives a JSONObject, and any other value gives a JSONArray. The
     * unchecked cast matches R only because each public method passes the kind for its own return
     * type.
     */
    @SuppressWarnings("unchecked")
    private <R> HttpResponse<R> run(int kind) {
        HttpResponse<R> response = new HttpResponse<>();
        HttpRequestBuilder<T> b = builder;
        try {
            Request.Builder request = new Request.Builder().tag(b.tag);
            // A form request POSTs the params as its body to the url unchanged. Otherwise the
            // params become query parameters, in insertion order because params is a
            // LinkedHashMap.
            if (b.form) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> p : b.params.entrySet()) form.add(p.getKey(), p.getValue());
                request.url(b.url).post(form.build());
            } else {
                HttpUrl.Builder url = HttpUrl.get(b.url).newBuilder();
                for (Map.Entry<String, String> p : b.params.entrySet()) url.addQueryParameter(p.getKey(), p.getValue());
                request.url(url.build());
            }
            // headers stores name and value side by side, so the loop steps by 2; a pair with an
            // empty name is skipped.
            for (int i = 0; i < b.headers.size(); i += 2) {
                if (!b.headers.get(i).isEmpty()) request.addHeader(b.headers.get(i), b.headers.get(i + 1));
            }
            // A client set on the builder is used first, otherwise the shared client from
            // SongUtils.
            OkHttpClient client = b.client != null ? b.client : SongUtils.getHttpClient();
            try (Response res = client.newCall(request.build()).execute()) {
                // A non-2xx status leaves body null, the same as a failure; try-with-resources
                // closes the response in every case.
                if (res.isSuccessful()) {
                    String body = res.body().string();
                    response.body = (R) (kind == 0 ? body : kind == 1 ? new JSONObject(body) : new JSONArray(body));
                }
            }
        } catch (Exception e) {
            // Any exception, including a malformed url or a JSON parse error, ends here and
            // returns the response with body still null.
            e.getMessage();
        }
        return response;
    }

    public static class HttpRequestBuilder<T> {
        public String url;
        public String tag;
        public OkHttpClient client;
        public final Map<String, String> params = new LinkedHashMap<>();
        final ArrayList<String> headers = new ArrayList<>();
        boolean form;

        public HttpRequestBuilder(String url) {
            this.url = url;
        }

        public HttpRequestBuilder<T> addParam(String name, String value) {
            params.put(name, value);
            return this;
        }

        public HttpRequestBuilder<T> header(String name, String value) {
            headers.add(name);
            headers.add(value);
            return this;
        }

        public HttpRequestBuilder<T> addHeader(String name, String value) {
            return header(name, value);
        }

        public HttpRequestBuilder<T> append(String part) {
            url += part;
            return this;
        }
    }

    public static class FormRequestBuilder<T> extends HttpRequestBuilder<T> {
        public FormRequestBuilder(String url) {
            super(url);
            form = true;
        }
    }
}
