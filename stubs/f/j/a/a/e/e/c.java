// Stand-in for java-youtube-downloader's ResponseImpl (com.github.kiulian.downloader.downloader.response), minified as f.j.a.a.e.e.c.
package f.j.a.a.e.e;

import java.util.concurrent.Future;

public class c<T> {
    private final Future<T> data;

    /**
     * The error argument is ignored in this stub; the library's response keeps it for its error
     * accessor.
     */
    public c(Future<T> data, f.j.a.a.c error) {
        this.data = data;
    }

    public static <T> c<T> c(Future<T> data) {
        return new c<>(data, null);
    }

    public T a() {
        try {
            return data == null ? null : data.get();
        } catch (Exception e) {
            return null;
        }
    }
}
