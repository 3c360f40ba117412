// Stand-in for java-youtube-downloader's completed-result Future (com.github.kiulian.downloader.downloader.response), minified as f.j.a.a.e.e.b.
package f.j.a.a.e.e;

import java.util.concurrent.CompletableFuture;

public class b<T> extends CompletableFuture<T> {
    public b(T value) {
        complete(value);
    }
}
