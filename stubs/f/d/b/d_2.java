// Stand-in for Fast Android Networking's ANRequest (com.androidnetworking.common), minified as f.d.b.d_2: a synchronous GET or form POST over OkHttp.
package f.d.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class d_2<T> {
    private final String url;
    private final ArrayList<String> headers, query;
    private final Map<String, String> form;
    private final OkHttpClient client;
    private final Object tag;

    public d_2(d_3<T> builder) {
        url = builder.url; headers = builder.headers; query = builder.query; form = null; client = null; tag = builder.b_3;
    }

    public d_2(e_2<T> builder) {
        url = builder.url; headers = builder.headers; query = new ArrayList<>(); form = builder.d; client = builder.h; tag = null;
    }

    public f.d.b.e_2<T> g() {
        return run(false);
    }

    public f.d.b.e_2<T> f() {
        return run(true);
    }

    @SuppressWarnings("unchecked")
    private f.d.b.e_2<T> run(boolean json) {
        try {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (int i = 0; i < query.size(); i += 2) urlBuilder.addQueryParameter(query.get(i), query.get(i + 1));
            Request.Builder request = new Request.Builder().url(urlBuilder.build()).tag(tag);
            for (int i = 0; i < headers.size(); i += 2) {
                if (!headers.get(i).isEmpty()) request.addHeader(headers.get(i), headers.get(i + 1));
            }
            if (form != null) {
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> field : form.entrySet()) body.add(field.getKey(), field.getValue());
                request.post(body.build());
            }
            OkHttpClient httpClient = client;
            if (httpClient == null) httpClient = f.d.g.e_2.a != null ? f.d.g.e_2.a : (f.d.g.e_2.a = new OkHttpClient());
            try (Response res = httpClient.newCall(request.build()).execute()) {
                // A non-2xx status gives a null result with no status or body kept; the library's
                // response carries an ANError with both.
                if (!res.isSuccessful()) return new f.d.b.e_2<>(null);
                String text = res.body().string();
                return new f.d.b.e_2<>((T) (json ? new JSONObject(text) : text));
            }
        } catch (Exception e) {
            // Every failure, including a bad URL or a JSON parse error, collapses to a null
            // result, where the library reports an ANError.
            return new f.d.b.e_2<>(null);
        }
    }

    public static class d_3<T> {
        final String url;
        final ArrayList<String> headers = new ArrayList<>(), query = new ArrayList<>();
        public Object b_3;

        public d_3(String url) {
            this.url = url;
        }

        public d_3<T> b(String name, String value) {
            headers.add(name); headers.add(value);
            return this;
        }

        public d_3<T> c(String name, String value) {
            query.add(name); query.add(value);
            return this;
        }
    }

    public static class e_2<T> {
        final String url;
        final ArrayList<String> headers = new ArrayList<>();
        public final HashMap<String, String> d = new HashMap<>();
        public OkHttpClient h;

        public e_2(String url) {
            this.url = url;
        }

        public e_2<T> a(String name, String value) {
            headers.add(name); headers.add(value);
            return this;
        }
    }
}
