/*
 * Shows the member privilege page as a two-tab pager of discount and free course fragments. The
 * initial tab comes from position, which is filled from the route's "position" extra.
 */
package com.mirotro.secret.activity.account;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.course.vip.VipConcessionFragment;
import app.course.vip.VipFreeFragment;

import java.util.ArrayList;

/**
 * 会员特权
 */
@Route(path = "/app/account/AccountVipPrivilegeActivity")
public class AccountVipPrivilegeActivity extends NetworkAwareActivity {

    /**
     * Index of the tab to open: 0 for discount courses, 1 for free courses.
     */
    @Autowired
    public int position;//表示Viewpager默认位置


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_account_vip_privilege);
        initViews();
    }

    public final void initViews() {
        SDTitleLayout title = findViewById(R.id.titleLayout);
        title.setTitle("会员特权");
        ViewPager viewPager = findViewById(R.id.viewPager);
        SlidingTabLayout mTabLayout = findViewById(R.id.tabLayout);
        String[] titles = getTabTitles();
        // A limit equal to the tab count (2) keeps both fragments alive instead of recreating them
        // when tabs switch.
        viewPager.setOffscreenPageLimit(titles.length);
        mTabLayout.setViewPager(viewPager, titles, this, createFragments());
        //设置默认的位置
        viewPager.setCurrentItem(position);
    }

    /**
     * Fragment order must match getTabTitles, because SlidingTabLayout pairs titles and fragments
     * by index.
     */
    public final ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(VipConcessionFragment.newInstance());
        fragments.add(VipFreeFragment.newInstance());
        return fragments;
    }

    public final String[] getTabTitles() {
        return new String[]{"课程优惠", "免费好课"};
    }

}
