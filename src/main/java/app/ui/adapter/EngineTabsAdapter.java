/*
 * Builds one search fragment per engine class at construction and serves them by position. ENGINES
 * and TITLES are parallel: position i shows ENGINES[i] with the title TITLES[i], so both arrays
 * must keep the same length and order. getCount comes from fragments, which holds one entry per
 * ENGINES class.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quararex.downloader.App;
import com.tubemp3.music.musicdownload.downloader.R;

import java.util.ArrayList;
import java.util.List;

import app.search.ui.BaseSearchFragment;
import app.search.ui.CloudPlaylistFragment;
import app.search.ui.LocalSongListFragment;
import app.search.ui.WebPageSearchFragment;
import app.search.ui.PagedSongListFragment;
import app.search.ui.SearchOffsetFragment;
import app.search.ui.SearchPagedFragment;
import app.search.ui.SearchShuffledFragment;

// One search tab per engine, in a fixed order.
public class EngineTabsAdapter extends FragmentPagerAdapter {
    /**
     * Reordering this array reorders the tabs, and each matching title must move the same way in
     * TITLES.
     */
    static final Class[] ENGINES = {SearchShuffledFragment.class, LocalSongListFragment.class, WebPageSearchFragment.class,
            CloudPlaylistFragment.class, SearchOffsetFragment.class, PagedSongListFragment.class, SearchPagedFragment.class};
    static final int[] TITLES = {R.string.s1, R.string.s2, R.string.s3, R.string.s4, R.string.s5, R.string.s6, R.string.s7};
    public List<BaseSearchFragment> fragments = new ArrayList<>();

    public EngineTabsAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        for (Class engine : ENGINES) {
            fragments.add(BaseSearchFragment.createFragment(engine));
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The same instances created in the constructor are returned on every call.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An index past the end of TITLES throws ArrayIndexOutOfBoundsException, for example an
        // eighth engine paired with seven titles.
        return App.instance.getString(TITLES[position]);
    }
}
