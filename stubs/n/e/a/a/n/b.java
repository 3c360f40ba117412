// Stand-in for NewPipe Extractor's downloader Request (org.schabi.newpipe.extractor.downloader), minified as n.e.a.a.n.b.
package n.e.a.a.n;

import java.util.List;
import java.util.Map;

public class b {
    public String a, b;
    public Map<String, List<String>> c;
    public byte[] d;
}
