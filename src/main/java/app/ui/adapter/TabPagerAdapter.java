/*
 * Supplies the player's two pager tabs, PlayerFragment then LyricFragment, created once in the
 * constructor and returned by index; titles are read from tabTitles at the same index.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;

import com.quararex.downloader.App;
import com.tubemp3.music.musicdownload.downloader.R;

import app.ui.LyricFragment;
import app.ui.PlayerFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;
    /**
     * Resolved through App.instance when the class loads, so App.instance must be set first; the
     * order must match the fragment list.
     */
    public static final String[] tabTitles = new String[]{App.instance.getString(R.string.song), App.instance.getString(R.string.lyric_text)};


    public TabPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);

        fragments = new ArrayList<>();
        fragments.add(new PlayerFragment());
        fragments.add(new LyricFragment());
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
