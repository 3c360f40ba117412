// Stand-in for java-youtube-downloader's YoutubeException (com.github.kiulian.downloader), minified as f.j.a.a.c.
package f.j.a.a;

public class c extends Exception {
    public c(String message) {
        super(message);
    }
}
