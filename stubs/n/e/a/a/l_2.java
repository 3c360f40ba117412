// Stand-in for NewPipe Extractor's StreamingService (org.schabi.newpipe.extractor), minified as n.e.a.a.l_2: no site is reachable, so its extractors find nothing.
package n.e.a.a;

import java.util.List;

public class l_2 {
    public static class Handler {
        public Handler n(String query, List<String> contentFilter, String sortFilter) {
            return this;
        }

        public Handler c(String url) {
            return this;
        }
    }

    public Handler f() {
        return new Handler();
    }

    public Handler d() {
        return new Handler();
    }

    public f_2 e(Handler query) {
        return new f_2();
    }

    public f_2 c(Handler playlist) {
        return new f_2();
    }
}
