// Stand-in for NewPipe Extractor's ListInfo (org.schabi.newpipe.extractor), minified as n.e.a.a.g_2: no items and no next page.
package n.e.a.a;

import java.util.ArrayList;
import java.util.List;

public class g_2<T> {
    public j_2 e() {
        return null;
    }

    public List<T> f() {
        return new ArrayList<>();
    }
}
