// Stand-in for the customised StarrySky build's per-state player callback, minified as f.o.b.a_2.
package f.o.b;

import com.lzx.starrysky.SongInfo;

public interface a_2 {
    void b(); // buffering

    void c(int code, String msg); // error

    void d(SongInfo song); // song completed

    void e(); // paused

    void f(); // playing

    void g(); // stopped
}
