package com.mirotro.secret.activity.user;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.user.list.FansFragment;
import app.user.list.FocusFragment;

import java.util.ArrayList;

/**
 * 关注 / 粉丝列表。The user's follows and fans as two tabs; the route's "type" picks the tab shown
 * first and "id" is the user whose lists they are (0 or the logged-in user's id: one's own lists).
 */
@Route(path = "/app/user/FocusFansActivity")
public class FocusFansActivity extends NetworkAwareActivity {

    /**
     * The follow list: its tab index, and the mode FocusAdapter binds a followed user with.
     */
    public static final int TYPE_FOCUS = 0;
    /**
     * The fan list: its tab index, and the mode FocusAdapter binds a fan with.
     */
    public static final int TYPE_FANS = 1;

    /**
     * The nickname of the user whose lists these are, shown as the title.
     */
    @Autowired
    public String title;
    @Autowired
    public long id;
    @Autowired
    public int type = TYPE_FOCUS;

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_focus_fans);
        initViews();
    }

    public final void initViews() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle(title == null ? "" : title);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Titles and fragments are paired by index, which is also the TYPE_ value of each list.
        tabLayout.setViewPager(viewPager, new String[]{"关注", "粉丝"}, this, createFragments());
        tabLayout.setCurrentTab(type == TYPE_FANS ? TYPE_FANS : TYPE_FOCUS);
    }

    public final ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(FocusFragment.newInstance(id));
        fragments.add(FansFragment.newInstance(id));
        return fragments;
    }
}
