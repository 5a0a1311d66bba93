/*
 * Shows the member rights page as a three-tab pager with a pay bar that only non-members see. The
 * tab chosen at start comes from the "position" extra. tv_unVip_buy opens the VIP purchase page,
 * and a successful ACTION_PAY_RESULT event closes this page. The EventBus registration made in
 * initViews is released in onDestroy.
 */
package com.mirotro.secret.activity.account;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.common.result.ApiResult;
import app.listener.DebouncedClickListener;
import app.course.vip.CourseVipDetailFragment;
import app.course.vip.CourseVipInfoFragment;
import app.course.vip.CourseVipRuleFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 我的-会员专区-权益详情
 */
@Route(path = "/app/account/AccountVipRightActivity")
public class AccountVipRightActivity extends NetworkAwareActivity {
    /**
     * Index of the starting tab: 0, 1 or 2, in the order of getTabTitles.
     */
    @Autowired
    public int position;//表示Viewpager默认位置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_account_vip_right);
        initViews();
        bindCloseButton();
    }

    /**
     * Despite its name, this handler opens the VIP purchase page through AppRouter rather than
     * closing anything.
     */
    public final void bindCloseButton() {
        findViewById(R.id.tv_unVip_buy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                AppRouter.openVipBuy();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only ACTION_PAY_RESULT is acted on, with its message cast to ApiResult. A successful payment
     * finishes this page, so the user goes back to the previous screen.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        String action = event.getAction();
        switch (action) {
            case "ACTION_PAY_RESULT":
                //支付结果
                ApiResult apiResult = (ApiResult) event.getMessage();
                if (apiResult.isSuccess()) {
                    finish();
                }
                break;
        }
    }

    public final void initViews() {
        // Registers here, paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        SDTitleLayout title = findViewById(R.id.titleLayout);
        title.setTitle("权益详情");
        // The pay bar is hidden for members and shown for non-members, based on the cached user
        // model at creation time; it is not updated later.
        findViewById(R.id.ll_pay).setVisibility(UserInfoBiz.getInstance().getUserModel().isVip() ? View.GONE:View.VISIBLE);
        ViewPager viewPager = findViewById(R.id.viewPager);
        SlidingTabLayout mTabLayout = findViewById(R.id.tabLayout);
        String[] titles = getTabTitles();
        mTabLayout.setViewPager(viewPager, titles, this, createFragments());
        // A limit of titles.length (3) keeps all three fragments in memory.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setCurrentItem(position);
    }

    /**
     * Fragment order has to match getTabTitles index by index: info, detail and rule fragments sit
     * under the three titles in turn.
     */
    public final ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(CourseVipInfoFragment.newInstance());
        fragments.add(CourseVipDetailFragment.newInstance());
        fragments.add(CourseVipRuleFragment.newInstance());
        return fragments;
    }

    public final String[] getTabTitles() {
        return new String[]{"课程优惠", "免费好课", "尊贵标识"};
    }

}
