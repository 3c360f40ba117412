// Stand-in for java-youtube-downloader's YoutubeDownloader (com.github.kiulian.downloader), minified as f.j.a.a.b.
package f.j.a.a;

public class b {
    public final f.j.a.a.h.b b = new f.j.a.a.h.b();
}
