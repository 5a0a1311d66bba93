package app.viewer;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 描述：FragmentListAdapter
 * Pages are removed (not detached) when the adapter lets go of them, so a screen that sets a new adapter
 * with new fragments (the course detail on each refresh) gets the new ones, not the old ones re-attached.
 */
public class FragmentListAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    /** 各页的标题，供 TabLayout 显示；可为空 */
    public List<String> titles;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        this(fm, fragments);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
