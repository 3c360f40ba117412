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

    public d_2(d_3<T> b) {
        url = b.url; headers = b.hd; query = b.qs; form = null; client = null; tag = b.b_3;
    }

    public d_2(e_2<T> b) {
        url = b.url; headers = b.hd; query = new ArrayList<>(); form = b.d; client = b.h; tag = null;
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
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (int i = 0; i < query.size(); i += 2) u.addQueryParameter(query.get(i), query.get(i + 1));
            Request.Builder r = new Request.Builder().url(u.build()).tag(tag);
            for (int i = 0; i < headers.size(); i += 2) {
                if (!headers.get(i).isEmpty()) r.addHeader(headers.get(i), headers.get(i + 1));
            }
            if (form != null) {
                FormBody.Builder fb = new FormBody.Builder();
                for (Map.Entry<String, String> p : form.entrySet()) fb.add(p.getKey(), p.getValue());
                r.post(fb.build());
            }
            OkHttpClient c = client;
            if (c == null) c = f.d.g.e_2.a != null ? f.d.g.e_2.a : (f.d.g.e_2.a = new OkHttpClient());
            try (Response res = c.newCall(r.build()).execute()) {
                if (!res.isSuccessful()) return new f.d.b.e_2<>(null);
                String s = res.body().string();
                return new f.d.b.e_2<>((T) (json ? new JSONObject(s) : s));
            }
        } catch (Exception e) {
            return new f.d.b.e_2<>(null);
        }
    }

    public static class d_3<T> {
        final String url;
        final ArrayList<String> hd = new ArrayList<>(), qs = new ArrayList<>();
        public Object b_3;

        public d_3(String url) {
            this.url = url;
        }

        public d_3<T> b(String name, String value) {
            hd.add(name); hd.add(value);
            return this;
        }

        public d_3<T> c(String name, String value) {
            qs.add(name); qs.add(value);
            return this;
        }
    }

    public static class e_2<T> {
        final String url;
        final ArrayList<String> hd = new ArrayList<>();
        public final HashMap<String, String> d = new HashMap<>();
        public OkHttpClient h;

        public e_2(String url) {
            this.url = url;
        }

        public e_2<T> a(String name, String value) {
            hd.add(name); hd.add(value);
            return this;
        }
    }
}
