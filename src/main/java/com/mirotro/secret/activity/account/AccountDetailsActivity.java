/*
 * Detail screen with two tabs: a SlidingTabLayout bound to a ViewPager whose pages are a
 * course-record bill fragment and a recharge bill fragment. onCreate sets the layout, builds the
 * title, tabs and fragments in initTabs, and then calls the empty afterInit.
 */
package com.mirotro.secret.activity.account;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.user.list.AccountCourseBillFragment;
import app.user.list.AccountRechargeBillFragment;

import java.util.ArrayList;

/**
 * 明细
 */
@Route(path = "/app/account/AccountDetailsActivity")
public class AccountDetailsActivity extends NetworkAwareActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_account_details);

        initTabs();
        afterInit();
    }

    /**
     * Empty hook, called last in onCreate.
     */
    public final void afterInit() {

    }

    /**
     * 初始天tab部分
     */
    public final void initTabs() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle("明细");

        SlidingTabLayout tab = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        String[] tabTitles = createTabTitles();
        // Titles and fragments pair up by index: 0 is 课程记录 with AccountCourseBillFragment and 1 is
        // 充值 with AccountRechargeBillFragment. Both lists must keep the same length and order.
        tab.setViewPager(viewPager, tabTitles, this, createFragments());
    }

    public final String[] createTabTitles() {
        return new String[]{"课程记录", "充值"};
    }

    public final ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new AccountCourseBillFragment());
        list.add(new AccountRechargeBillFragment());
        return list;
    }


}
