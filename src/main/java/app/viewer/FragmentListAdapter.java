package app.viewer;

import androidx.fragment.app.Fragment;

import c.k.a.h_2;
import c.k.a.k_2;

import java.util.List;

/**
 * 描述：FragmentListAdapter
 */
public class FragmentListAdapter extends k_2 {
    public List<Fragment> fragments;

    public FragmentListAdapter(h_2 fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
