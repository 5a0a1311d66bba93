package com.mirotro.secret.activity.user;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.adapter.user.CouponAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.AppRouter;
import app.base.PagedListActivity;
import app.listener.DebouncedClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

/**
 * 我的优惠券。The coupons in the user's backpack that can still be used, a page at a time; the
 * title's right text opens the used and expired ones.
 */
@Route(path = "/app/activity/CouponActivity")
public class CouponActivity extends PagedListActivity<CouponModel> {

    public CouponAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_coupon);
        EventBus.getDefault().register(this);
        initViews();
        loadPage();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void initViews() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle("优惠券");
        titleLayout.setRightText("已失效");
        titleLayout.setRightTextClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openExpiredCoupons();
            }
        });

        adapter = new CouponAdapter();
        initList(adapter);
    }

    @Override
    public Observable<PageModel<CouponModel>> queryPage(int page) {
        return ApiHelper.post().queryCoupon(pageRequest(page, new Object()));
    }

    @Override
    public void showEmpty() {
        loadingLayout.showEmptyWithImage("暂无可用的优惠券", R.mipmap.icon_data_empty_base);
    }

    /**
     * "立即使用" on a coupon that is not tied to one course posts "finish": the list closes so the
     * user goes back to choose a course.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("finish".equals(event.getAction())) {
            finish();
        }
    }
}
