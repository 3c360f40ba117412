/*
 * Builds a MediaStore in an in-memory SQLite database and fills it with song rows whose files are
 * written to external storage. Each test then starts the home activity and drives the songs,
 * artists, albums or folders tab through its fragment. The app's loaders run on real threads, so
 * every check of a fragment's list waits in waitFor, which idles the main looper between polls.
 * Rows of a RecyclerView exist only after layOut measures the list, so row, rowTitled and titles
 * all lay it out first. setUp resets the app and registers the provider before each test, so the
 * store holds only what that test adds.
 */
package app.localmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lzx.starrysky.SongInfo;
import com.quararex.downloader.ui.AppStartTest;
import com.quararex.downloader.ui.MainActivity;
import com.tubemp3.music.musicdownload.downloader.R;

import app.ui.AlbumDetailFragment;
import app.ui.AlbumListFragment;
import app.ui.ArtistDetailFragment;
import app.ui.ArtistListFragment;
import app.ui.FolderListFragment;
import app.ui.FolderSongListFragment;
import app.ui.SongListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device's music tabs (songs, artists, albums, folders) over a MediaStore filled by the test. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {

    /** MediaStore's audio tables in SQLite: media rows, with artists and albums as views over them. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Created in onCreate and used by every query and write; artists and albums are views, so
         * only the media table ever stores rows.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so the data lives only as long as this
            // provider instance.
            db = SQLiteDatabase.create(null);
            // Besides the columns addSong fills, this holds the other columns the app may project,
            // so SQLite does not reject a query that names them; columns addSong leaves out stay
            // null.
            db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, album_id INTEGER,"
                    + " artist_id INTEGER, track INTEGER, _data TEXT, duration INTEGER, year TEXT, composer TEXT,"
                    + " date_modified INTEGER, album_key TEXT, is_ringtone INTEGER, mime_type TEXT)");
            // One artist row per artist_id, with that id as _id. The albums and tracks are counted
            // from media, so two Bob songs on albums 200 and 300 give number_of_albums 2 and
            // number_of_tracks 2.
            db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS number_of_albums,"
                    + " COUNT(*) AS number_of_tracks FROM media GROUP BY artist_id");
            // One album row per album_id. album_key repeats the album name, artist is taken from
            // one row of the group, and numsongs counts the group's rows, so two songs with
            // album_id 200 give numsongs 2.
            db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, album AS album_key,"
                    + " COUNT(*) AS numsongs FROM media GROUP BY album_id");
            return true;
        }

        /**
         * Only the segment names count. A segment named artists picks that view, then albums, and
         * any other URI, including one with an appended id, reads the media table.
         */
        static String table(Uri uri) {
            List<String> segments = uri.getPathSegments();
            return segments.contains("artists") ? "artists" : segments.contains("albums") ? "albums" : "media";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // groupBy and having are passed as null. Projection, selection, arguments and sort
            // order go straight to SQLite, so any column the app asks for must exist in the chosen
            // table or view.
            return db.query(table(uri), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes to media whatever the URI says. insertOrThrow raises an exception on a
            // duplicate _id instead of returning -1, and the returned URI is the given one with
            // the new row id appended.
            return ContentUris.withAppendedId(uri, db.insertOrThrow("media", null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Always changes media, even through an artists or albums URI; the views reflect the
            // change on their next query.
            return db.update("media", values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes from media only. The returned count is the number of rows removed, 0 when
            // the selection matches none.
            return db.delete("media", selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Read once, when the class is first loaded. The static helpers use it for the content
     * resolver and for permission grants, including when other test classes call them.
     */
    static final Application app = RuntimeEnvironment.getApplication();

    /** The MediaStore provider and storage permissions. */
    public static void setUpDevice() {
        // Registers the provider under the MediaStore authority, so every MediaStore URI the app
        // resolves reaches FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // Grants both storage permissions, so permission checks for reading and writing external
        // storage succeed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A file on the device's storage and its MediaStore row. */
    public static File addSong(long id, String folder, String title, String artist, long artistId, String album, long albumId,
            int track) throws Exception {
        // The folder sits directly under external storage, so songs added with the same folder
        // name end up in the same directory, as Music and Podcasts do in the folders test.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, title + ".mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A few bytes give a real, non-empty file; the songs test relies on a row whose file
            // is gone being left out.
            out.write(new byte[]{1, 2, 3});
        }
        ContentValues values = new ContentValues();
        // The caller picks _id, and with it the order that column() and the _id sort follow;
        // reusing an id makes the insert throw.
        values.put(MediaStore.Audio.Media._ID, id);
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ARTIST_ID, artistId);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        values.put(MediaStore.Audio.Media.TRACK, track);
        // DATA holds the full path of the file just written, which ties the row to that file.
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        values.put(MediaStore.Audio.Media.DURATION, 180000);
        // DATE_MODIFIED reuses the id, so a song with a higher id counts as more recently
        // modified.
        values.put(MediaStore.Audio.Media.DATE_MODIFIED, id);
        // Goes through the resolver to FakeMediaStore.insert, so setUpDevice must have run first.
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Runs the main looper until the condition holds (background loaders run on real threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 250 times with 20 ms sleeps, about five seconds in all. Idling the main
        // looper each round delivers results that loader threads posted to it.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle and check after the loop; if the condition never held, the assertion fails
        // the test here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first over the added fragments and each one's child fragments, returning the first
     * instance of the type. Returns null when none is added.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Robolectric lays out nothing by itself: measure and lay out a list so its rows exist. */
    public static void layOut(RecyclerView list) {
        // An exact 1080 by 4000 pixel box, tall enough that the few rows these tests add are all
        // bound and attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The row view at a position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        layOut(list);
        // If the position is not laid out, the view holder is null and this line throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The laid-out row whose R.id.title shows this text, or null. */
    public static View rowTitled(RecyclerView list, String title) {
        layOut(list);
        // Only attached children are searched, so a row that falls outside the laid-out box is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(R.id.title);
            // contentEquals compares the shown CharSequence without converting it; a row with no
            // R.id.title view is skipped.
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static String text(View row, int id) {
        // Fails with a ClassCastException or NullPointerException if the row has no TextView under
        // that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static List<String> titles(RecyclerView list, int id) {
        List<String> titles = new ArrayList<>();
        // Lays the list out again for each position and reads the same view id from each row,
        // giving values in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(row(list, i), id));
        }
        return titles;
    }

    /** Picks an item of the popup menu last shown, as a tap on it would. */
    public static void chooseMenuItem(int itemId) {
        ListView list = null;
        try {
            // The popup list is in its own window, not in the activity's view tree, so the
            // framework's private list of window root views is read by reflection.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = (List<View>) views.get(global);
            // Walks from the newest root backwards and stops at the first ListView whose first
            // item is a MenuItem, so the most recently added popup wins.
            for (int i = roots.size() - 1; i >= 0 && list == null; i--) {
                ListView found = findView(roots.get(i), ListView.class);
                if (found != null && found.getAdapter().getCount() > 0 && found.getAdapter().getItem(0) instanceof MenuItem) {
                    list = found;
                }
            }
        } catch (ReflectiveOperationException e) {
            // A failed reflective lookup fails the test instead of going unnoticed.
            throw new AssertionError(e);
        }
        assertNotNull(list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MenuItem) adapter.getItem(i)).getItemId() == itemId) {
                // performItemClick accepts a null view and calls the list's item click listener.
                // The looper is idled afterwards, so work the listener posts runs before the
                // caller asserts.
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("menu item not shown: " + itemId);
    }

    /** An item of a menu resource, for a menu listener the app attaches to a popup. */
    public static MenuItem menuItem(Activity activity, int menuRes, int itemId) {
        // The popup is never shown; it only inflates the menu, so findItem gives a real MenuItem,
        // or null when the id is not in the resource.
        PopupMenu popup = new PopupMenu(activity, activity.getWindow().getDecorView());
        popup.inflate(menuRes);
        return popup.getMenu().findItem(itemId);
    }

    /** The first view of a type in a view tree. */
    public static <T extends View> T findView(View view, Class<T> type) {
        // Pre-order: the view itself is checked before any of its children.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text field of an input dialog. */
    public static EditText input(Dialog dialog) {
        // Works only when the dialog is an AlertDialog whose custom view is the EditText itself;
        // otherwise the cast fails.
        return (EditText) shadowOf((AlertDialog) dialog).getView();
    }

    /** One column of the rows of a content URI, in insertion order. */
    public static List<String> column(Uri uri, String column, String selection, String... args) {
        List<String> values = new ArrayList<>();
        // Sorting by _id gives insertion order as long as ids rise as songs are added. A null
        // selection returns every row.
        try (Cursor cursor = app.getContentResolver().query(uri, null, selection, args, "_id")) {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow fails on a column the URI's table lacks, and getString
                // returns numbers as text.
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }

    public static List<String> songTitles(List<SongInfo> songs) {
        List<String> titles = new ArrayList<>();
        for (SongInfo song : songs) {
            titles.add(song.c);
        }
        return titles;
    }

    public static List<String> queueTitles() {
        return songTitles(f.o.b.e_2.d().m());
    }

    @Before
    public void setUp() {
        // Resets the app first; the store then stays empty until a test adds songs.
        AppStartTest.newProcess();
        setUpDevice();
    }

    @Test
    public void songsTabListsSongsWhoseFilesExistAndPlaysTheTappedOne() throws Exception {
        addSong(1, "Music", "Alpha", "Ann", 10, "First", 100, 1);
        addSong(2, "Music", "Beta", "Bob", 20, "Second", 200, 1);
        // Gone keeps its row, but its file is deleted, so the tab must show two songs, not three.
        assertTrue(addSong(3, "Music", "Gone", "Bob", 20, "Second", 200, 2).delete());

        MainActivity main = AppStartTest.startHome();
        SongListFragment songs = find(main, SongListFragment.class);
        waitFor(() -> songs.songs.size() == 2);
        assertEquals(List.of("Alpha", "Beta"), titles(songs.songListView, R.id.tv_title));
        // Row 1 is Beta, so its artist line must show Bob.
        assertEquals("Bob", text(row(songs.songListView, 1), R.id.tv_artist));

        row(songs.songListView, 1).performClick();
        assertEquals(List.of("Alpha", "Beta"), queueTitles());
        // Compares by reference with the object the fragment holds at index 1, not by title.
        waitFor(() -> f.o.b.e_2.d().o() == songs.songs.get(1));
    }

    @Test
    public void pullToRefreshDropsASongWhoseFileWasDeleted() throws Exception {
        addSong(1, "Music", "Alpha", "Ann", 10, "First", 100, 1);
        File beta = addSong(2, "Music", "Beta", "Bob", 20, "Second", 200, 1);
        MainActivity main = AppStartTest.startHome();
        SongListFragment songs = find(main, SongListFragment.class);
        waitFor(() -> songs.songs.size() == 2);

        assertTrue(beta.delete());
        // SwipeRefreshLayout keeps its refresh listener private, so it is read by reflection and
        // called in place of a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(songs.refreshLayout)).onRefresh();
        // Only Alpha's file still exists, so the reload must leave one song.
        waitFor(() -> songs.songs.size() == 1);
        assertEquals(List.of("Alpha"), titles(songs.songListView, R.id.tv_title));
    }

    @Test
    public void artistsTabOpensAnArtistWithItsSongsAndAlbums() throws Exception {
        addSong(1, "Music", "Alpha", "Ann", 10, "First", 100, 1);
        addSong(2, "Music", "Beta", "Bob", 20, "Second", 200, 1);
        // Bob now has two songs on two albums, Second and Third.
        addSong(3, "Music", "Gamma", "Bob", 20, "Third", 300, 1);
        MainActivity main = AppStartTest.startHome();
        ArtistListFragment artists = find(main, ArtistListFragment.class);
        waitFor(() -> artists.artists.size() == 2);
        List<String> names = titles(artists.recyclerView, R.id.tv_title);
        // The test does not fix the order of the artist list, so Bob's row is looked up by name.
        int bob = names.indexOf("Bob");
        assertTrue(names.contains("Ann") && bob >= 0);

        row(artists.recyclerView, bob).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArtistDetailFragment detail = find(main, ArtistDetailFragment.class);
        assertNotNull(detail);
        // The detail screen loads songs and albums separately; both must reach two before the
        // lists are read.
        waitFor(() -> detail.songs.size() == 2 && detail.albums.size() == 2);
        assertEquals("Bob", ((Toolbar) detail.getView().findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(List.of("Beta", "Gamma"), titles(detail.songRecyclerView, R.id.tv_title));
        assertEquals(List.of("Second", "Third"), titles(detail.albumRecycler, R.id.album_name));
    }

    @Test
    public void artistsFastScrollLabelsAnArtistWithoutAName() throws Exception {
        // An empty artist name, so the fast-scroll label for Alpha's artist has no first letter to
        // take.
        addSong(1, "Music", "Alpha", "", 10, "First", 100, 1);
        addSong(2, "Music", "Beta", "Bob", 20, "Second", 200, 1);
        MainActivity main = AppStartTest.startHome();
        ArtistListFragment artists = find(main, ArtistListFragment.class);
        waitFor(() -> artists.artists.size() == 2);
        // the label the fast-scroll thumb asks the list's adapter for, row by row
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < artists.artists.size(); i++) {
            labels.add(artists.adapter.getSectionName(i));
        }
        // The empty name gives an empty label and Bob gives B; only membership is asserted, not
        // order.
        assertTrue(labels.contains("") && labels.contains("B"));
    }

    @Test
    public void albumsTabOpensAnAlbumWithItsSongsInTrackOrder() throws Exception {
        addSong(1, "Music", "Alpha", "Ann", 10, "First", 100, 1);
        // Beta is track 2 and Gamma track 1 of album 200, so inside Second they must appear as
        // Gamma, then Beta.
        addSong(2, "Music", "Beta", "Bob", 20, "Second", 200, 2);
        addSong(3, "Music", "Gamma", "Bob", 20, "Second", 200, 1);
        MainActivity main = AppStartTest.startHome();
        AlbumListFragment albums = find(main, AlbumListFragment.class);
        waitFor(() -> albums.albums.size() == 2);
        List<String> names = titles(albums.recyclerView, R.id.tv_title);
        int second = names.indexOf("Second");
        assertTrue(names.contains("First") && second >= 0);
        // The album row's second line starts with the song count, which is 2 for Second.
        assertTrue(text(row(albums.recyclerView, second), R.id.tv_artist).startsWith("2 "));

        row(albums.recyclerView, second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlbumDetailFragment detail = find(main, AlbumDetailFragment.class);
        assertNotNull(detail);
        waitFor(() -> detail.songs.size() == 2);
        assertEquals("Second", detail.toolbar.getTitle().toString());
        assertEquals(List.of("Gamma", "Beta"), titles(detail.songList, R.id.title));
        // The first row, Gamma, is numbered 1. with a trailing dot.
        assertEquals("1.", text(row(detail.songList, 0), R.id.number));
    }

    @Test
    public void foldersTabOpensAFolderAndPlaysShufflesAndQueuesIt() throws Exception {
        addSong(1, "Music", "Alpha", "Ann", 10, "First", 100, 1);
        addSong(2, "Music", "Beta", "Bob", 20, "Second", 200, 1);
        // A different folder, so the tab must list two folders: Music with two songs and Podcasts
        // with one.
        addSong(3, "Podcasts", "Talk", "Tim", 30, "Show", 300, 1);
        MainActivity main = AppStartTest.startHome();
        FolderListFragment folders = find(main, FolderListFragment.class);
        waitFor(() -> folders.folders.size() == 2);
        assertEquals(List.of("Music", "Podcasts"), titles(folders.folderList, R.id.title));
        assertTrue(text(row(folders.folderList, 0), R.id.artist).startsWith("2 "));

        // Opens the Music row's popup and picks play, which must leave exactly that folder's two
        // songs in the queue.
        row(folders.folderList, 0).findViewById(R.id.menu_btn).performClick();
        chooseMenuItem(R.id.action_play);
        assertEquals(List.of("Alpha", "Beta"), queueTitles());
        row(folders.folderList, 1).findViewById(R.id.menu_btn).performClick();
        // Adding Podcasts to the queue appends Talk after the songs already queued.
        chooseMenuItem(R.id.action_add_to_queue);
        assertEquals(List.of("Alpha", "Beta", "Talk"), queueTitles());
        row(folders.folderList, 0).findViewById(R.id.menu_btn).performClick();
        // Shuffling Music replaces the queue with its two songs in any order, so only the size and
        // the members are checked.
        chooseMenuItem(R.id.action_shuffle);
        assertEquals(2, queueTitles().size());
        assertTrue(queueTitles().containsAll(List.of("Alpha", "Beta")));

        // A tap on the folder row opens the folder's song list, titled with the folder name.
        row(folders.folderList, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FolderSongListFragment folder = find(main, FolderSongListFragment.class);
        assertNotNull(folder);
        assertEquals("Music", ((Toolbar) folder.getView().findViewById(R.id.folders_toolbar)).getTitle().toString());
        assertEquals(List.of("Alpha", "Beta"), titles(folder.songRecyclerView, R.id.tv_title));
        row(folder.songRecyclerView, 1).performClick();
        // Playback is compared by reference with the folder fragment's own song object at index 1.
        waitFor(() -> f.o.b.e_2.d().o() == folder.songs.get(1));
    }
}
