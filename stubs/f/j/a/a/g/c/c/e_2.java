// Stand-in for java-youtube-downloader's VideoWithAudioFormat (com.github.kiulian.downloader.model.videos.formats), minified as f.j.a.a.g.c.c.e_2.
package f.j.a.a.g.c.c;

public class e_2 extends b {
}
