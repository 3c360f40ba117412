// Stand-in for StarrySky's StarrySkyInterceptor (com.lzx.starrysky.intercept), minified as f.o.b.k.e_2.
package f.o.b.k;

import com.lzx.starrysky.SongInfo;

public interface e_2 {
    void a(SongInfo song, f.o.a.e_2 mainLooper, c callback);
}
