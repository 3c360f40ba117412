// Stand-in for Volley's RequestQueue (com.android.volley.RequestQueue), minified as f.c.c.o; it is the real queue.
package f.c.c;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

public class o extends RequestQueue {
    public o(Cache cache, Network network) {
        super(cache, network);
    }
}
