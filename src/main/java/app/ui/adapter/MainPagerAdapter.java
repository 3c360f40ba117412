/*
 * Supplies the eight fragments of the main tab pager and their titles. The fragment list is built
 * once in the constructor, with LyricFlags choosing the first tab. Titles are looked up by the
 * same index, so both lists must keep one order.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;

import com.quararex.downloader.App;
import com.tubemp3.music.musicdownload.downloader.R;

import app.data.remote.LyricFlags;
import app.ui.AlbumListFragment;
import app.ui.ArtistListFragment;
import app.ui.FolderListFragment;
import app.ui.LocalSongsFragment;
import app.ui.MusicListFragment;
import app.ui.PlaylistListFragment;
import app.ui.SearchFragment;
import app.ui.SongListFragment;
import app.ui.TopChartFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import k.d.a.h_2;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<h_2> fragments = new ArrayList<>();

    /**
     * Read from App.instance when the class is first loaded, so App.instance must already be set
     * by then; the titles follow the fragment order built below.
     */
    public static final String[] tabTitles = new String[]{App.instance.getString(R.string.browse), App.instance.getString(R.string.action_search),
            App.instance.getString(R.string.tv_download), App.instance.getString(R.string.playlist),
            App.instance.getString(R.string.song), App.instance.getString(R.string.artists),
            App.instance.getString(R.string.folders), App.instance.getString(R.string.albums),
    };


    public MainPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);

        // The first tab holds TopChartFragment when LyricFlags.isLyricActive() is true and
        // MusicListFragment otherwise; either way it takes the first title.
        if (LyricFlags.isLyricActive()) {
            fragments.add(new TopChartFragment());
        } else {
            fragments.add(new MusicListFragment());
        }


        fragments.add(new SearchFragment());
        fragments.add(new LocalSongsFragment());
        fragments.add(new PlaylistListFragment());
        fragments.add(new SongListFragment());
        fragments.add(new ArtistListFragment());
        fragments.add(new FolderListFragment());
        fragments.add(new AlbumListFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
