// Stand-in for mopub-volley's CacheDispatcher (com.mopub.volley), its network queue public as b.
package com.mopub.volley;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CacheDispatcher {
    public final BlockingQueue<Request> b = new LinkedBlockingQueue<>();
}
