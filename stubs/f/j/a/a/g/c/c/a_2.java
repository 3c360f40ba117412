// Stand-in for java-youtube-downloader's AudioFormat (com.github.kiulian.downloader.model.videos.formats), minified as f.j.a.a.g.c.c.a_2.
package f.j.a.a.g.c.c;

public class a_2 extends b {
}
