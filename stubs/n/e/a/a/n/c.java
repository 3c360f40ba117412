// Stand-in for NewPipe Extractor's downloader Response (org.schabi.newpipe.extractor.downloader), minified as n.e.a.a.n.c.
package n.e.a.a.n;

import java.util.List;
import java.util.Map;

public class c {
    public c(int code, String message, Map<String, List<String>> headers, String body, String latestUrl) {
    }
}
