/*
 * Hosts a pager with one tab, titled "课程", holding a DiscoverFragment, plus a search icon that
 * opens the search screen.
 */
package app.discover;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.liteav.demo.play.R;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.viewer.FragmentListAdapter;

import java.util.ArrayList;

public class CourseTabFragment extends LazyFragment {

    /**
     * The adapter pairs this list with buildTitleList by index, so both must keep the same length
     * and order.
     */
    private ArrayList<Fragment> buildFragmentList() {
        ArrayList<Fragment> list = new ArrayList<>();

        list.add(new DiscoverFragment());

        return list;
    }

    private ArrayList<String> buildTitleList() {
        ArrayList<String> list = new ArrayList<>();

        list.add("课程");

        return list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_tab;
    }

    @Override
    public void initView() {
        super.initView();
        setupPager();
        initBackButton();
    }

    private void setupPager() {
        ViewPager viewPager = findView(R.id.view_pager);

        ArrayList<String> titleList = buildTitleList();
        viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), buildFragmentList(), titleList));
        // The limit equals the page count, here 1, so each page stays alive when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(titleList.size());

        SlidingTabLayout tabLayout = findView(R.id.tabLayout);
        tabLayout.setViewPager(viewPager);
    }

    private void initBackButton() {
        // The ivSearch view opens search; no back navigation is wired here.
        findView(R.id.ivSearch).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openSearch();
            }

        });
    }

}
