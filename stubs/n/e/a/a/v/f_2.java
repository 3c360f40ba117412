// Stand-in for NewPipe Extractor's StreamInfo (org.schabi.newpipe.extractor.stream), minified as n.e.a.a.v.f_2: no stream can be extracted, so it has none.
package n.e.a.a.v;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public static f_2 j(n.e.a.a.l_2 service, String url) {
        return new f_2();
    }

    public List<a_2> h() {
        return new ArrayList<>();
    }

    public List<n_2> l() {
        return new ArrayList<>();
    }
}
