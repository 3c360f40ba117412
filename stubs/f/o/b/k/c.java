// Stand-in for StarrySky's InterceptorCallback (com.lzx.starrysky.intercept), minified as f.o.b.k.c.
package f.o.b.k;

import com.lzx.starrysky.SongInfo;

public interface c {
    void a(SongInfo song); // continue

    void b(Throwable error); // interrupt

    boolean c(); // the request was replaced or stopped
}
