// Stand-in for StarrySky's OnPlayerEventListener (com.lzx.starrysky), minified as f.o.b.c.
package f.o.b;

public interface c {
    void a(f.o.b.m.m_2 stage);
}
