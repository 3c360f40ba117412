// Stand-in for StarrySky's ICache (com.lzx.starrysky.cache), minified as f.o.b.g.b.
package f.o.b.g;

public interface b {
    boolean b(String url); // is the url known good
}
