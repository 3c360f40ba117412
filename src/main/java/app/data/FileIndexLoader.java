package app.data;

import java.io.File;
import java.util.Objects;

/**
 * Scans the store's directory once, adding up file lengths, counting files and recording each
 * file's last-modified time as its last-use time, then writes both totals into the store.
 * LruStore's constructor runs it on a new thread.
 */
public class FileIndexLoader implements Runnable {
    public final FileCache.LruStore store;

    public FileIndexLoader(FileCache.LruStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        File dir = this.store.directory;
        if (dir != null) {
            // listFiles returns null when the path is not a readable directory, and then the
            // totals stay at zero.
            File[] files = dir.listFiles();
            if (files != null) {
                int size = 0;
                int count = 0;
                for (File file : files) {
                    Objects.requireNonNull(this.store);
                    size = (int) (size + file.length());
                    count++;
                    this.store.timestamps.put(file, Long.valueOf(file.lastModified()));
                }
                this.store.totalSize.set(size);
                this.store.fileCount.set(count);
            }
        }
    }
}
