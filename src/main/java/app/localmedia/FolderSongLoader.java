/*
 * Lists the entries of one folder that hold playable audio: each subfolder or audio file accepted
 * by AudioFileFilter is passed to AppUtils.loadFolderSongs, and only entries yielding at least one
 * song become FileItems carrying the songs and their count. The items are then sorted by
 * FileSortComparator, folders first and each group by name ignoring case.
 */
package app.localmedia;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;

import androidx.core.content.ContextCompat;

import app.data.BaseLoader;
import app.data.Keywords;
import app.bean.FileItem;
import app.util.AppUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderSongLoader extends BaseLoader {
    public File folder;

    public FolderSongLoader(Context context, File folder) {
        super(context);
        this.folder = folder;
    }

    @Override
    public Object loadInBackground() {
        List<FileItem> fileItems = new ArrayList<>();
        // Without read permission, or with no folder set, an empty list comes back; null is
        // returned only when listFiles fails.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            FilenameFilter mAudioFilenameFilter = new AudioFileFilter(Keywords.keywords);

            if (folder != null) {
                File[] files = folder.listFiles(mAudioFilenameFilter);
                if (files == null) {
                    return null;
                }

                List<SongInfo> songInfos;
                // Entries whose lookup returns null or no songs are dropped, so empty subfolders
                // never appear.
                for (File file : files) {
                    songInfos = AppUtils.loadFolderSongs(App.instance, file.getAbsolutePath());
                    if (songInfos != null && songInfos.size() > 0) {
                        file.getAbsolutePath();
                        songInfos.size();
                        FileItem fileItem = new FileItem();
                        fileItem.file = file;
                        fileItem.count = songInfos.size();
                        fileItem.songs = songInfos;
                        fileItems.add(fileItem);
                    }
                }
                Collections.sort(fileItems, new FileSortComparator(this));
            }
        }
        return fileItems;
    }

    /**
     * Accepts subfolders and files whose full path ends with one of the extensions in
     * Keywords.keywords, rejecting hidden, unreadable, dot-prefixed and .nomedia entries.
     */
    public class AudioFileFilter implements FilenameFilter {

        public String[] extensions;

        public AudioFileFilter(String[] extArray) {
            extensions = extArray;
        }

        @Override
        public boolean accept(File dir, String name) {
            File file = new File(dir, name);
            return !file.isHidden() && file.canRead() && !file.getName().equals(".nomedia") && !file.getName().startsWith(".") &&
                    (file.isDirectory() || (file.isFile() && file.exists() && extensionOk(file.getAbsolutePath())));

        }

        /**
         * The match is a plain case-sensitive suffix test, so "song.MP3" fails when the list holds
         * only ".mp3".
         */
        private boolean extensionOk(String filename) {
            for (String ext : extensions) {
                if (filename.endsWith(ext))
                    return true;
            }
            return false;
        }
    }
}
