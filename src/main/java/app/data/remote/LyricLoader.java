/*
 * Finds lyrics for a song and puts them into views, keeping a local file cache under the app's
 * music directory. loadLyricInto runs on a background task: it tries the cached file, then a
 * LyricSearcher query, and sets plain text into a TextView on the UI thread. When both give
 * nothing, it falls back to searchAndLoadLyric. That method runs one cancellable AsyncLoader held
 * in loadTask, which checks the cache again, calls searchSongs and fetchLyricText against the HTTP
 * endpoints, saves hits with saveLyricFile and loads the result into an LrcView. File reads and
 * writes are skipped when the resolved path lies outside the lyric folder.
 */
package app.data.remote;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quararex.downloader.App;
import com.lzx.starrysky.SongInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

import me.wcy.lrcview.LrcView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.StringDecoder;
import app.network.LyricProvider;
import app.genius.LyricSearcher;
import app.net.http.HttpRequest;
import app.net.http.HttpResponse;
import app.task.exec.AsyncLoader;
import app.task.exec.TaskRunner;
import app.analytics.AnalyticsHelper;

public class LyricLoader {
    
    /**
     * Resolved lazily by getLyricDir and reused afterwards. Empty or null means it has not been
     * resolved yet.
     */
    public static String cacheDir;
    
    public static final String apiUrl = StringDecoder.decodeString("");
    
    public static final String logTag = StringDecoder.decodeString("");
    
    public static final String searchUrl = StringDecoder.decodeString("");
    
    /**
     * The single in-flight search task. Each searchAndLoadLyric call cancels the previous task
     * before replacing it.
     */
    public static AsyncLoader<String> loadTask;
    
    /**
     * Sends the keyword and page number as query parameters, then walks three nested JSON objects
     * down to an array and maps each item into a SongInfo through its setters. Returns null on an
     * unsuccessful response or any exception, and an empty list when the array has no items. A
     * getString on a missing field throws, which discards the whole page rather than one item.
     */
    public static ArrayList<SongInfo> searchSongs(String keyword, int pageNumber) {
        try {
            HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder<>(searchUrl);
            builder.tag = LyricLoader.class.getName();
            builder.addParam(StringDecoder.decodeString(""), keyword);
            builder.addParam(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            builder.addParam(StringDecoder.decodeString(""), String.valueOf(pageNumber));
            builder.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            builder.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            HttpResponse response = new HttpRequest<>(builder).executeJson();
            if (response.isSuccess()) {
                JSONObject jsonObj = (JSONObject) response.body;
                JSONObject resultObj = jsonObj.getJSONObject(StringDecoder.decodeString(""));
                JSONObject pageInfoObj = resultObj.getJSONObject(StringDecoder.decodeString(""));
                JSONArray songItems = pageInfoObj.getJSONArray(StringDecoder.decodeString(""));
                ArrayList<SongInfo> songInfoList = new ArrayList<>();
                
                for (int i = 0; i < songItems.length(); ++i) {
                    JSONObject item = songItems.getJSONObject(i);
                    SongInfo songInfo = new SongInfo();
                    songInfo.m(item.getString(StringDecoder.decodeString("")));
                    songInfo.l(item.getString(StringDecoder.decodeString("")));
                    // The field value is wrapped between two fixed strings before being set.
                    songInfo.k(StringDecoder.decodeString("") 
                            + item.getString(StringDecoder.decodeString("")) 
                            + StringDecoder.decodeString(""));
                    
                    // The key may be present with a non-array value, in which case optJSONArray
                    // returns null and the item simply gets no artist string.
                    if (item.has(StringDecoder.decodeString("")) 
                            && item.optJSONArray(StringDecoder.decodeString("")) != null) {
                        JSONArray artists = item.getJSONArray(StringDecoder.decodeString(""));
                        StringBuilder artistNames = new StringBuilder();
                        for (int j = 0; j < artists.length(); ++j) {
                            JSONObject artist = artists.getJSONObject(j);
                            // Puts a separator between names but none after the last; artists A, B
                            // and C give A, separator, B, separator, C.
                            if (j == artists.length() - 1) {
                                artistNames.append(artist.getString(StringDecoder.decodeString("")));
                            } else {
                                artistNames.append(artist.getString(StringDecoder.decodeString("")))
                                          .append(StringDecoder.decodeString(""));
                            }
                        }
                        songInfo.i(artistNames.toString());
                    }
                    
                    songInfo.e(item.getString(StringDecoder.decodeString("")));
                    songInfo.o(StringDecoder.decodeString(""));
                    songInfoList.add(songInfo);
                }
                return songInfoList;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }
    
    /**
     * Creates the lyric subfolder on demand and writes the text, replacing any earlier file of the
     * same name. The file name is lyricSourceString plus a fixed suffix, and nothing is written if
     * its canonical path falls outside the folder. IOExceptions are printed, not rethrown, so
     * callers cannot tell whether the save happened.
     */
    public static void saveLyricFile(String lyricText, String lyricSourceString) {
        File lyricFolder = new File(getLyricDir() + File.separator + StringDecoder.decodeString(""));
        if (!lyricFolder.exists()) {
            lyricFolder.mkdirs();
        }
        File lyricFile = new File(lyricFolder, 
                lyricSourceString + StringDecoder.decodeString(""));
        try {
            if (!isInsideFolder(lyricFolder, lyricFile)) {
                return;
            }
            // FileWriter encodes the text with the default charset.
            FileWriter fstream = new FileWriter(lyricFile);
            try {
                fstream.write(lyricText);
            } finally {
                fstream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Requests one song's lyric by id and returns a single string field from the JSON body.
     * Returns an empty string, not null, on an unsuccessful response, a missing field or any
     * exception, so callers test the result with TextUtils.isEmpty.
     */
    public static String fetchLyricText(String songId) {
        try {
            HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder<>(apiUrl);
            builder.tag = LyricLoader.class.getName();
            builder.addParam(StringDecoder.decodeString(""), songId);
            builder.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            HttpResponse response = new HttpRequest<>(builder).executeJson();
            if (response.isSuccess()) {
                JSONObject jsonObj = (JSONObject) response.body;
                return jsonObj.getString(StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return "";
    }
    
    /**
     * Reads a cached lyric by name, adding a newline after every line, so a two-line file comes
     * back as two lines that each end in a newline. Returns null when the file is missing or
     * outside the lyric folder, or when an IOException occurs.
     */
    public static String readLyricFile(String fileName) {
        try {
            File lyricFolder = new File(getLyricDir() + File.separator + StringDecoder.decodeString(""));
            // Built from the same getLyricDir path as lyricFolder, so the containment check
            // compares paths with the same base.
            File lyricFile = new File(getLyricDir() + File.separator + StringDecoder.decodeString("") 
                    + File.separator + fileName + StringDecoder.decodeString(""));
            if (isInsideFolder(lyricFolder, lyricFile) && lyricFile.exists()) {
                FileReader fstream = new FileReader(lyricFile);
                BufferedReader in = new BufferedReader(fstream);
                StringBuilder sb = new StringBuilder();
                String strLine;
                
                try {
                    while ((strLine = in.readLine()) != null) {
                        sb.append(strLine);
                        sb.append("\n");
                    }
                } finally {
                    fstream.close();
                }
                // Logs the whole lyric text at debug level.
                Log.d(logTag, StringDecoder.decodeString("") + sb.toString());
                return sb.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Prefers the app-specific external music directory. When getExternalFilesDir returns null, it
     * falls back to a folder named after the app-name string resource under the shared external
     * storage root. The result is kept in cacheDir, so later changes in storage state are not
     * picked up.
     */
    public static String getLyricDir() {
        if (TextUtils.isEmpty(cacheDir)) {
            if (App.instance.getExternalFilesDir(Environment.DIRECTORY_MUSIC) != null) {
                cacheDir = App.instance.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath();
            } else {
                cacheDir = Environment.getExternalStorageDirectory().getPath()
                        + File.separator +
                        App.instance.getString(com.tencent.bugly.crashreport.R.string.app_name);
            }
        }
        return cacheDir;
    }

    /**
     * Compares canonical paths, which resolve dot segments and symbolic links. The trailing
     * separator stops a sibling such as lyrics2 from counting as inside lyrics. Throws IOException
     * when a path cannot be made canonical, and every caller catches it.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Returns at once and does all the work on a TaskRunner background thread. Views are held
     * weakly, and every UI step re-checks get() for null. Non-empty overrides replace title and
     * artist only in the search query; the cache file name always uses the original title and
     * artist.
     */
    public static void loadLyricInto(final String title, final String artist,
                                     final WeakReference<LrcView> lrcView,
                                     final WeakReference<View> searchTips,
                                     final WeakReference<View> label,
                                     final WeakReference<TextView> textView,
                                     final String titleOverride,
                                     final String artistOverride) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String actualTitle =
                            TextUtils.isEmpty(titleOverride) ? title : titleOverride;
                    final String actualArtist =
                            TextUtils.isEmpty(artistOverride) ? artist : artistOverride;

                    // A cache hit skips all network work.
                    String lyricText = readLyricFile(title + StringDecoder.decodeString("") + artist
                            + StringDecoder.decodeString(""));
                    if (!TextUtils.isEmpty(lyricText)) {
                        final String savedLyric = lyricText;
                        // View updates are posted to the UI thread because this runnable runs off
                        // it.
                        TaskRunner.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows plain text in the TextView and hides the LrcView, the
                                // search tips and the label.
                                if (textView.get() != null) {
                                    textView.get().setText(savedLyric);
                                }
                                LrcView thisLyricView = lrcView.get();
                                if (thisLyricView != null) {
                                    thisLyricView.setVisibility(View.GONE);
                                }
                                View tips = searchTips.get();
                                if (tips != null) {
                                    tips.setVisibility(View.GONE);
                                }
                                if (label.get() != null) {
                                    label.get().setVisibility(View.GONE);
                                }
                            }
                        });
                        return;
                    }
                    // Second source: only the first search result is tried, and its lyric is
                    // fetched on this background thread.
                    LyricProvider lp = new LyricProvider();
                    String searchCriteria = actualTitle + " " + actualArtist;
                    LyricSearcher searchManager = new LyricSearcher(lp, searchCriteria);
                    final LinkedList<LyricSearcher.Song> results = searchManager.songs;
                    if (results.size() > 0) {
                        lyricText = results.get(0).fetchLyrics();
                        if (!TextUtils.isEmpty(lyricText)) {
                            final String lyric = lyricText;
                            TaskRunner.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (textView.get() != null) {
                                        textView.get().setText(lyric);
                                    }

                                    // Unlike the cache branch, a fetched lyric is recorded in
                                    // analytics as shown.
                                    AnalyticsHelper.recordLyricShown();

                                    LrcView thisLyricView = lrcView.get();
                                    if (thisLyricView != null) {
                                        thisLyricView.setVisibility(View.GONE);
                                    }
                                    View tips = searchTips.get();
                                    if (tips != null) {
                                        tips.setVisibility(View.GONE);
                                    }
                                    if (label.get() != null) {
                                        label.get().setVisibility(View.GONE);
                                    }
                                }
                            });
                            // The save runs after the UI update is posted, so the display does not
                            // wait for the disk write.
                            saveLyricFile(lyricText, title + StringDecoder.decodeString("") 
                                    + artist + StringDecoder.decodeString(""));
                            return;
                        }
                    }
                    // Reached when neither the cache nor the search gave text. The TextView is not
                    // passed on, so this path only updates the LrcView, the tips and the label.
                    searchAndLoadLyric(title, artist, lrcView, searchTips, label, 
                            titleOverride, artistOverride);
                } catch (Throwable exc) {
                    // Any failure is printed and the views stay as they were.
                    exc.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces any running lookup: the previous loadTask is cancelled before a new one is created
     * and started. The background step returns the lyric string or null, and onPostExecute loads
     * it into the LrcView or shows the label as the no-result state. Unlike loadLyricInto, an
     * empty artist override does not fall back to the artist argument, so the match then uses the
     * title alone.
     */
    public static void searchAndLoadLyric(final String title, final String artist,
                                          final WeakReference<LrcView> lrcView,
                                          final WeakReference<View> searchTips,
                                          final WeakReference<View> label,
                                          final String titleOverride,
                                          final String artistOverride) {
        if (loadTask != null) {
            TaskRunner.cancel(loadTask);
        }

        loadTask = new AsyncLoader() {

            @Override
            public Object doInBackground() throws InterruptedException {
                try {
                    // The cache is checked first, and a hit skips the network.
                    String lyricText = readLyricFile(title + StringDecoder.decodeString("") + artist);

                    if (!TextUtils.isEmpty(lyricText)) {
                        return lyricText;
                    }
                    String searchParamTitle = TextUtils.isEmpty(titleOverride) ? title : titleOverride;
                    String searchParamArtist = TextUtils.isEmpty(artistOverride) ? "" : artistOverride;

                    // the normalized values are searched
                    searchParamTitle = searchParamTitle.replaceAll(StringDecoder.decodeString(""), "");
                    searchParamArtist = searchParamArtist.replaceAll(StringDecoder.decodeString(""), "");

                    // Only the first page of results is requested.
                    ArrayList<SongInfo> songSearchResult =
                            searchSongs(searchParamTitle, 1);
                    if (null != songSearchResult) {
                        // The first song that matches wins, not the best one. With an artist, both
                        // the normalised title and the normalised artist must be contained,
                        // ignoring case, in the song's fields c and d. Without an artist, the
                        // title alone decides. Containment rather than equality is tested, so a
                        // result whose title merely contains the searched title also matches.
                        for (SongInfo song : songSearchResult) {
                            if (!TextUtils.isEmpty(searchParamArtist)) {
                                if (song.c.replaceAll(StringDecoder.decodeString(""), "").toLowerCase()
                                        .contains(searchParamTitle.replaceAll(
                                                StringDecoder.decodeString(""), "")
                                                .toLowerCase())
                                        && song.d.replaceAll(StringDecoder.decodeString(""), "")
                                        .toLowerCase()
                                        .contains(searchParamArtist.replaceAll(
                                                StringDecoder.decodeString(""), "")
                                                .toLowerCase())) {
                                    lyricText = fetchLyricText(song.a);

                                    if (!TextUtils.isEmpty(lyricText)) {
                                        saveLyricFile(lyricText, title + StringDecoder.decodeString("") + artist);
                                    }
                                    // Returns even when the fetched lyric is empty, so a matching
                                    // song with no lyric ends the scan instead of trying later
                                    // results.
                                    return lyricText;
                                }
                            } else {
                                if (song.c.replaceAll(StringDecoder.decodeString(""), "").toLowerCase()
                                        .contains(searchParamTitle.replaceAll(
                                                StringDecoder.decodeString(""), "")
                                                .toLowerCase())) {
                                    lyricText = fetchLyricText(song.a);

                                    if (!TextUtils.isEmpty(lyricText)) {
                                        saveLyricFile(lyricText, title + StringDecoder.decodeString("") + artist);
                                    }
                                    return lyricText;
                                }
                            }

                        }
                        // null means no result matched; onPostExecute treats it the same as an
                        // empty lyric.
                        return null;
                    }
                } catch (Throwable exc) {
                    exc.printStackTrace();
                }
                return null;
            }

            @Override
            public void onStart() {
                if (lrcView.get() != null) {
                    lrcView.get().setLabel("");
                }
            }

            @Override
            public void onPostExecute(Object result) {
                String lyric = (String) result;
                if (searchTips.get() != null) {
                    searchTips.get().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(lyric) && lrcView.get() != null) {

                    try {
                        LrcView view = lrcView.get();
                        // hands the lyric text to the view to load
                        view.h(new k.c.a.b(view, lyric, null));
                        AnalyticsHelper.recordLyricShown();
                    } catch (Throwable thrown) {
                        thrown.getMessage();
                    }
                    if (label.get() != null) {
                        label.get().setVisibility(View.GONE);
                    }
                } else if (lrcView.get() != null) {
                    lrcView.get().setLabel("");
                    if (label.get() != null) {
                        label.get().setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable thrown) {
                if (lrcView.get() != null) {
                    lrcView.get().setLabel("");
                }
            }
        };

        // Errors starting the task are printed, and loadTask still refers to the task that failed
        // to start.
        try {
            TaskRunner.execute(loadTask);
        } catch (Throwable thrown) {
            thrown.printStackTrace();
        }
    }
}
