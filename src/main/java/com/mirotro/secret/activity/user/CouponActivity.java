package com.mirotro.secret.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.user.CouponAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的优惠券。The coupons in the user's backpack that can still be used, a page at a time; the
 * title's right text opens the used and expired ones.
 */
@Route(path = "/app/activity/CouponActivity")
public class CouponActivity extends NetworkAwareActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public LoadingLayout loadingLayout;
    public SwipeRefreshLayout refreshLayout;
    public CouponAdapter adapter;
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_coupon);
        EventBus.getDefault().register(this);
        initViews();
        loadCoupons();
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

        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter();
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

        ApiHelper.post().queryCoupon(reqPageModel)
                .compose(SchedulerTransformer.<PageModel<CouponModel>>transformer(this))
                .subscribe(new RetrofitCallback<PageModel<CouponModel>>() {
                    @Override
                    public void onError(String message) {
                        // Until a page has arrived the error replaces the screen, with a retry
                        // from page 1; later a failed page only shows the toast.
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
            // Page 1 replaces the list, later pages append.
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
            loadingLayout.showEmptyWithImage("暂无可用的优惠券", R.mipmap.icon_data_empty_base);
        } else {
            adapter.loadMoreEnd();
        }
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
