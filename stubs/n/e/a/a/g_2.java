// Stand-in for NewPipe Extractor's ListInfo (org.schabi.newpipe.extractor), minified as n.e.a.a.g_2: items and the next page.
package n.e.a.a;

import java.util.ArrayList;
import java.util.List;

public class g_2<T> {
    public final List<T> items = new ArrayList<>();
    public j_2 nextPage;

    public j_2 e() {
        return nextPage;
    }

    public List<T> f() {
        return items;
    }
}
