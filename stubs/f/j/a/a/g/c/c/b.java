// Stand-in for java-youtube-downloader's Format (com.github.kiulian.downloader.model.videos.formats), minified as f.j.a.a.g.c.c.b.
package f.j.a.a.g.c.c;

public class b {
    public String b_3;
}
