// Stand-in for NewPipe Extractor's ListExtractor (org.schabi.newpipe.extractor), minified as n.e.a.a.f_2: every page is empty and the last.
package n.e.a.a;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public a_2<c> m(j_2 page) {
        return new a_2<>();
    }

    public static class a_2<T> {
        public final List<T> a = new ArrayList<>();
        public j_2 b;
    }
}
