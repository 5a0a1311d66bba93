package com.mirotro.secret.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.user.ExpiredCouponAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;

/**
 * 已失效优惠券。The user's coupons that were used or have expired, a page at a time.
 */
@Route(path = "/app/activity/ExpiredCouponsActivity")
public class ExpiredCouponsActivity extends NetworkAwareActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public LoadingLayout loadingLayout;
    public SwipeRefreshLayout refreshLayout;
    public ExpiredCouponAdapter adapter;
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_expired_coupons);
        initViews();
        loadCoupons();
    }

    public final void initViews() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle("已失效");

        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExpiredCouponAdapter();
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadCoupons();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadCoupons();
    }

    public final void loadCoupons() {
        ReqPageModel<Object> reqPageModel = new ReqPageModel<>();
        reqPageModel.setPage(page);
        reqPageModel.setSize(20);
        reqPageModel.setParams(new Object());

        ApiHelper.post().queryExCoupon(reqPageModel)
                .compose(SchedulerTransformer.<PageModel<CouponModel>>transformer(this))
                .subscribe(new RetrofitCallback<PageModel<CouponModel>>() {
                    @Override
                    public void onError(String message) {
                        if (!hasSuccessRequest) {
                            loadingLayout.showErrorWithAction(message, new DebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    loadingLayout.showLoading();
                                    onRefresh();
                                }
                            });
                        } else {
                            super.onError(message);
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(PageModel<CouponModel> model) {
                        super.onSuccess(model);
                        showCoupons(model);
                    }
                });
    }

    public final void showCoupons(PageModel<CouponModel> model) {
        hasSuccessRequest = true;
        adapter.loadMoreComplete();
        if (EmptyUtils.isNotEmpty(model.getContent())) {
            loadingLayout.showError();
            if (page == 1) {
                adapter.setNewData(model.getContent());
            } else {
                adapter.addData(model.getContent());
            }
            if (model.isLast()) {
                adapter.loadMoreEnd();
            }
        } else if (page == 1) {
            adapter.setNewData(null);
            loadingLayout.showEmptyWithImage("暂无失效的优惠券", R.mipmap.icon_data_empty_base);
        } else {
            adapter.loadMoreEnd();
        }
    }
}
