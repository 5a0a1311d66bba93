/*
 * Lists the user's used and expired coupons using the PagedListActivity base. onCreate sets up the
 * views, and initList hands the adapter to the base. queryPage supplies the request for each page
 * number, and showEmpty supplies the empty-state text and image. Unlike CouponActivity, it
 * registers for no events and has no right-hand title action.
 */
package com.mirotro.secret.activity.user;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.adapter.user.ExpiredCouponAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.PagedListActivity;

import io.reactivex.Observable;

/**
 * 已失效优惠券。The user's coupons that were used or have expired, a page at a time.
 */
@Route(path = "/app/activity/ExpiredCouponsActivity")
public class ExpiredCouponsActivity extends PagedListActivity<CouponModel> {

    public ExpiredCouponAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_expired_coupons);
        // The adapter is handed to the base through initList before the first page is requested.
        initViews();
        loadPage();
    }

    public final void initViews() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle("已失效");

        adapter = new ExpiredCouponAdapter();
        initList(adapter);
    }

    @Override
    public Observable<PageModel<CouponModel>> queryPage(int page) {
        // Besides the page number the request carries only an empty Object, so no other filter is
        // sent; the call shape matches CouponActivity but uses queryExCoupon.
        return ApiHelper.post().queryExCoupon(pageRequest(page, new Object()));
    }

    @Override
    public void showEmpty() {
        loadingLayout.showEmptyWithImage("暂无失效的优惠券", R.mipmap.icon_data_empty_base);
    }
}
