package app.data;

import android.content.Context;
import android.os.Environment;

import com.quararex.downloader.App;

import java.util.Collections;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.analytics.AnalyticsHelper;
import app.crypto.Md5Util;
import app.util.StringDecoder;

/**
 * Keeps text values in files under the app cache directory, bounded by total bytes and file count,
 * with one instance per directory and process id held in a static map. Each key maps to a file
 * named by the key's hashCode. Reads and writes go through LruStore, which records a last-use time
 * per file and deletes the least recently used files when a new write would exceed the limits.
 * writeTimed puts a timestamp and lifetime in front of the value, and readText deletes entries
 * AnalyticsHelper reports as expired and strips that header from live ones.
 */
public class FileCache {
    /**
     * Keys are the directory path plus processKey(), so each process gets its own instance for the
     * same directory.
     */
    public static Map<String, FileCache> instances = new HashMap();
    public LruStore store;

    public static FileCache getInstance(Context context) {
        String cacheDirName = StringDecoder.decodeString("");
        File file = new File(context.getCacheDir(), cacheDirName);
        // getAbsoluteFile() concatenates as its path string, so this key matches the one stored
        // below.
        FileCache fileCache = instances.get(file.getAbsoluteFile() + processKey());
        if (fileCache != null) {
            return fileCache;
        }
        // Limits: 50,000,000 bytes in total and, in effect, no limit on the file count.
        FileCache created = new FileCache(file, 50000000, Integer.MAX_VALUE);
        instances.put(file.getAbsolutePath() + processKey(), created);
        return created;
    }

    public static String processKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        // The pid is what separates instances created in different processes.
        sb.append(android.os.Process.myPid());
        return sb.toString();
    }

    public FileCache(File file, long maxSize, int maxCount) {
        // If the cache directory can't be created, the app's external Music files directory is
        // tried; that call returns null when external storage is unavailable, which leads to a
        // directory under the external storage root.
        if (!file.exists() && !file.mkdirs()) {
            file = App.instance.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        }
        if (file == null) {
            file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + StringDecoder.decodeString(""));
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        this.store = new LruStore(file, maxSize, maxCount);
    }

    public String readText(String key) {
        try {
            // touch both resolves the key's file and marks it most recently used, even when the
            // file turns out not to exist.
            File file = this.store.touch(key);
            if (!file.exists()) {
                return null;
            }
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                StringBuilder sb = new StringBuilder();
                sb.append("");
                // Reads one char at a time until read() returns -1, so an empty file gives an
                // empty string.
                for (int read = bufferedReader.read(); read != -1; read = bufferedReader.read()) {
                    sb.append((char) read);
                }
                String text = sb.toString();
                // An expired entry is closed, its file deleted and the key reported as missing
                // with null.
                if (AnalyticsHelper.isExpired(text)) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    this.store.touch(key).delete();
                    return null;
                }
                // strip the timestamp prefix written by writeTimed
                if (text != null && AnalyticsHelper.hasTimestampPrefix(text.getBytes())) {
                    // The header ends at the first space, which writeTimed places right after the
                    // lifetime; everything after it is the stored value.
                    int headerEnd = text.indexOf(' ');
                    text = text.substring(headerEnd + 1, text.length());
                }
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return text;
            } catch (IOException e) {
                e.printStackTrace();
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                return null;
            } catch (Throwable th) {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Non-IO errors are rethrown after closing and reach the outer catch.
                throw th;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            // A missing, expired or IO-failing entry gives null, but any other error gives an
            // empty string, so callers see two different "no value" results.
            return "";
        }
    }

    public void writeText(String key, String value) {
        try {
            // fileFor doesn't update recency; register does that once the write is done.
            File file = this.store.fileFor(key);
            BufferedWriter bufferedWriter = null;
            try {
                bufferedWriter = new BufferedWriter(new FileWriter(file), 1024);
                bufferedWriter.write(value);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.flush();
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Because this runs in finally, the file is counted and timestamped even if the
                // write threw.
                LruStore.register(this.store, file);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The header holds the current time and the lifetime in seconds, followed by a space and then
     * the value.
     */
    public void writeTimed(String key, String value, int seconds) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(System.currentTimeMillis());
        String timestamp = sb.toString();
        // Current epoch-millisecond values already have 13 digits, so this loop's body normally
        // doesn't run.
        while (timestamp.length() < 13) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("");
            sb2.append(timestamp);
            timestamp = sb2.toString();
        }
        StringBuilder text = Md5Util.timestampBuilder(timestamp);
        text.append(StringDecoder.decodeString(""));
        text.append(seconds);
        // This space ends the header; readText cuts up to the first space.
        text.append(' ');
        text.append(value);
        writeText(key, text.toString());
    }

    /**
     * touch marks the key as used just before deleting it; returns false if no file was deleted.
     */
    public boolean remove(String key) {
        return this.store.touch(key).delete();
    }

    /**
     * Tracks file count, total bytes and a last-use time per file for one directory. The counters
     * are atomics and the map is synchronized, because register, touch and the loader thread all
     * update them.
     */
    public static class LruStore {
        public final AtomicInteger fileCount;
        public final AtomicLong totalSize;
        public final long maxSize;
        public final int maxCount;
        public final Map<File, Long> timestamps = Collections.synchronizedMap(new HashMap());
        public File directory;

        public LruStore(File file, long maxSize, int maxCount) {
            this.directory = file;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            // The loader runs on a new thread, so the totals and timestamps start empty and are
            // filled from disk asynchronously.
            new Thread(new FileIndexLoader(this)).start();
        }

        /**
         * First evicts until one more file fits under maxCount, then evicts until the new file's
         * length fits under maxSize, and finally records the file as just used. Example: with
         * maxSize 100, totalSize 90 and a 30-byte file, oldest files go until the total is at most
         * 70, then 30 is added.
         */
        public static void register(LruStore store, File file) {
            while (true) {
                int count = store.fileCount.get();
                if (count + 1 <= store.maxCount) {
                    break;
                }
                store.totalSize.addAndGet(-store.evictOldest());
                store.fileCount.addAndGet(-1);
            }
            store.fileCount.addAndGet(1);
            long length = file.length();
            long size = store.totalSize.get();
            while (size + length > store.maxSize) {
                size = store.totalSize.addAndGet(-store.evictOldest());
            }
            store.totalSize.addAndGet(length);
            Long now = Long.valueOf(System.currentTimeMillis());
            // The file's modified time and its map entry get the same instant.
            file.setLastModified(now.longValue());
            store.timestamps.put(file, now);
        }

        // Deletes the least recently used file and returns its size.
        public final long evictOldest() {
            if (this.timestamps.isEmpty()) {
                return 0;
            }
            File file = null;
            Set<Map.Entry<File, Long>> entrySet = this.timestamps.entrySet();
            // Iterating a view of a synchronized map has to hold the map's own lock so no other
            // thread changes it during the scan.
            synchronized (this.timestamps) {
                Long oldest = null;
                for (Map.Entry<File, Long> entry : entrySet) {
                    if (file == null) {
                        file = entry.getKey();
                        oldest = entry.getValue();
                    } else {
                        Long l = entry.getValue();
                        if (l < oldest) {
                            file = entry.getKey();
                            oldest = l;
                        }
                    }
                }
            }
            long length = file.length();
            // The entry is dropped once the file is gone, whether it was deleted now or already
            // missing; length() is 0 for a missing file.
            if (file.delete() || !file.exists()) {
                this.timestamps.remove(file);
            }
            return length;
        }

        public final File touch(String key) {
            File file = fileFor(key);
            Long now = Long.valueOf(System.currentTimeMillis());
            file.setLastModified(now.longValue());
            this.timestamps.put(file, now);
            return file;
        }

        public final File fileFor(String key) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            // Keys with equal hashCode values share one file.
            sb.append(key.hashCode());
            return new File(this.directory, sb.toString());
        }
    }
}
