/*
 * A Runnable that passes one request to dispatcher.b through put. If put throws
 * InterruptedException, the request is dropped and the interrupt flag is set again, so the running
 * thread can still see it.
 */
package app.cache.worker;

import com.mopub.volley.CacheDispatcher;
import com.mopub.volley.Request;

public class CacheWriteTask implements Runnable {
    public final CacheDispatcher dispatcher;
    public final Request request;

    public CacheWriteTask(CacheDispatcher dispatcher, Request request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            dispatcher.b.put(request);
        } catch (InterruptedException e) {
            // Restore the interrupted status.
            Thread.currentThread().interrupt();
        }
    }
}
