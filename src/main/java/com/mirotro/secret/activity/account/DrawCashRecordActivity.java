/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. The page
 * field is shared: onRefresh resets it to 1, onLoadMoreRequested increments it, and
 * buildPageRequest reads it each time loadRecords builds a request. showRecords replaces or
 * appends the adapter data depending on whether the reply is the first page. Errors before any
 * successful load show a full-screen error with retry, and later errors roll the page number back.
 */
package com.mirotro.secret.activity.account;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.account.AccountCashDetailAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.account.ReqCashRecordParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.RespCashRecordModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;

import java.util.ArrayList;

@Route(path = "/app/account/FocusFansActivity")
public class DrawCashRecordActivity extends NetworkAwareActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public LoadingLayout loadingLayout;
    public AccountCashDetailAdapter adapter;
    /**
     * 1-based page number of the most recently requested page.
     */
    public int page = 1;

    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_drawcash_wdt);
        // The adapter and refresh layout must exist before initData, because the first reply is
        // written into them.
        initViews();
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request is built. onError decrements it again on failure, so the
        // next load-more asks for the same page.
        page++;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // With page 1 the reply is a first page, so showRecords replaces the whole list instead of
        // appending to it.
        page = 1;
        loadRecords();
    }

    public final void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.refreshRecycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DrawCashRecordActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AccountCashDetailAdapter();
        adapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.setAdapter(adapter);
    }

    public final void initViews() {
        immersionBarInit();
        ((SDTitleLayout) findViewById(R.id.titleLayout)).setTitle(getTitle().toString());

        loadingLayout = findViewById(R.id.loadingLayout);

        refreshLayout = findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);

        initRecyclerView();
    }

    public final void initData() {
        loadRecords();
    }

    /**
     * Requests 20 records per page in descending id order, filtered by a ReqCashRecordParams built
     * from a one-element field list.
     */
    public final ReqPageModel buildPageRequest() {
        ReqPageModel reqPageModel = new ReqPageModel();

        reqPageModel.setPage(page);
        reqPageModel.setSize(20);
        reqPageModel.setSort("id,desc");

        ArrayList<String> likes = new ArrayList<>();
        likes.add("UserProfitBalance");

        reqPageModel.setParams(
                new ReqCashRecordParams(likes)
        );

        return reqPageModel;
    }

    public final void loadRecords() {
        ApiHelper.post().queryCashRecord(buildPageRequest())
                .compose(SchedulerTransformer.<PageModel<RespCashRecordModel>>transformer(this))
                .subscribe(new RetrofitCallback<PageModel<RespCashRecordModel>>() {
                    @Override
                    public void onError(String message) {
                        // hasSuccessRequest is set only in showRecords. Until then a failure
                        // replaces the screen with an error view whose retry calls onRefresh,
                        // which restarts from page 1.
                        if (!hasSuccessRequest) {
                            loadingLayout.showErrorWithAction(message, new DebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    DrawCashRecordActivity.this.onRefresh();
                                }
                            });
                        } else {
                            // Only a failed later page is rolled back and marks load-more as
                            // failed; a failed page 1 refresh leaves the current list in place.
                            if (page > 1) {
                                page--;
                                adapter.loadMoreFail();
                            }
                            super.onError(message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The pull-to-refresh spinner is stopped once the request finishes.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(PageModel<RespCashRecordModel> model) {
                        super.onSuccess(model);
                        showRecords(model);
                    }
                });
    }

    public final void showRecords(PageModel<RespCashRecordModel> model) {
        // Later errors now take the rollback path instead of the full-screen error.
        hasSuccessRequest = true;

        loadingLayout.showContent();
        // Clears the loading footer before deciding below whether more pages remain.
        adapter.loadMoreComplete();

        if (EmptyUtils.isNotEmpty(model.getContent())) {
            // For example, page 1 replaces the list and page 3 is appended after the records from
            // pages 1 and 2.
            if (model.isFirst()) {
                adapter.setNewData(model.getContent());
            } else {
                adapter.addData(model.getContent());
            }
            // A last page that has content also stops further load-more requests.
            if (model.isLast()) {
                adapter.loadMoreEnd();
            }
        } else if (model.isFirst()) {
            // An empty first page shows the empty view.
            loadingLayout.showEmptyWithTitle("暂无数据");
        } else {
            // An empty later page keeps the list and stops further load-more requests.
            adapter.loadMoreEnd();
        }
    }
}
