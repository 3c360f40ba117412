// Stand-in for NewPipe Extractor's Downloader (org.schabi.newpipe.extractor.downloader), minified as n.e.a.a.n.a_2.
package n.e.a.a.n;

import java.io.IOException;

public abstract class a_2 {
    public abstract c a(b request) throws IOException, n.e.a.a.o.k_2;
}
