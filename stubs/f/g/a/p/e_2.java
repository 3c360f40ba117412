// Stand-in for AndroidVideoCache's LruDiskUsage (com.danikula.videocache.file), minified as f.g.a.p.e_2: touching a cached file marks it as recently used.
package f.g.a.p;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class e_2 {
    public final ExecutorService a = Executors.newSingleThreadExecutor();

    public class a_2 implements Runnable {
        private final File file;

        public a_2(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            file.setLastModified(System.currentTimeMillis());
        }
    }
}
