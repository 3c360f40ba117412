// Stand-in for java-youtube-downloader's ParserImpl (com.github.kiulian.downloader.parser), minified as f.j.a.a.h.b: the site can't be reached, so parsing fails.
package f.j.a.a.h;

public class b {
    public f.j.a.a.g.c.b d(String videoId, Object callback) throws f.j.a.a.c {
        throw new f.j.a.a.c("video unavailable: " + videoId);
    }
}
