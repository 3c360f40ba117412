package app.data;

import java.io.File;
import java.util.Objects;

public class FileIndexLoader implements Runnable {
    public final FileCache.LruStore store;

    public FileIndexLoader(FileCache.LruStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        File dir = this.store.directory;
        if (dir != null) {
            File[] files = dir.listFiles();
            if (files != null) {
                int i = 0;
                int count = 0;
                for (File next : files) {
                    Objects.requireNonNull(this.store);
                    i = (int) (i + next.length());
                    count++;
                    this.store.timestamps.put(next, Long.valueOf(next.lastModified()));
                }
                this.store.totalSize.set(i);
                this.store.fileCount.set(count);
            }
        }
    }
}
