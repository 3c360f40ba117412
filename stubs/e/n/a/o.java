// Stand-in for AndroidX FragmentPagerAdapter (androidx.fragment.app.FragmentPagerAdapter), minified as e.n.a.o; carries getItem/getCount/getPageTitle to f/c/d.
package e.n.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class o extends FragmentPagerAdapter {
    public o(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public abstract Fragment f(int position);

    public abstract int c();

    public abstract CharSequence d(int position);

    @Override
    public Fragment getItem(int position) {
        return f(position);
    }

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return d(position);
    }
}
