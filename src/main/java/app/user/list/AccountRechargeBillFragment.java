/*
 * Shows a paged list of account bill entries of the single "BuyDiamond" business type, ordered by
 * descending id, 20 per request. lazyLoad and pull-to-refresh set page to 1, and the adapter's
 * load-more raises it by one. Both then call loadData, whose callback passes results to
 * setPageData and stops the spinner. The inherited lazyLoaded flag picks how a failure is shown.
 * Before the first success, the error fills the screen with a retry button. After it, only a
 * failed load-more is undone.
 */
package app.user.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.account.AccountReChargeAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.account.ReqAccountBillParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountBillModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;

import java.util.ArrayList;

/**
 * 资金流向 - 充值
 */
public class AccountRechargeBillFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public LoadingLayout loadingLayout;

    public SwipeRefreshLayout refreshLayout;

    public AccountReChargeAdapter adapter;
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_recharge;
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AccountReChargeAdapter();
        // Binds load-more to this RecyclerView, so reaching the list end triggers
        // onLoadMoreRequested below.
        adapter.setOnLoadMoreListener(AccountRechargeBillFragment.this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        super.initView();
        // Assigned before any request can run, because every callback path uses it to change what
        // the screen shows.
        loadingLayout = (LoadingLayout) findView(R.id.loading_layout);
        initViews();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from the first page, and setPageData then replaces the adapter data
        // instead of appending.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before loadData reads it, so the request asks for the next unseen page.
        page++;
        loadData();
    }

    /**
     * 请求数据
     */
    public final void loadData() {
        ReqPageModel<ReqAccountBillParams> pageModel = new ReqPageModel<>();
        pageModel.setPage(page);
        pageModel.setSize(20);
        pageModel.setSort("id,desc");

        ReqAccountBillParams params = new ReqAccountBillParams();
        ArrayList<String> list = new ArrayList<>();
        // The filter holds one business type; the request model and this list are built fresh each
        // time.
        list.add("BuyDiamond");//充值
        params.setAssociatedBizTypes(list);
        pageModel.setParams(params);

        ApiHelper.post().queryAccountBill(pageModel).compose(SchedulerTransformer.transformer()).subscribe(new RetrofitCallback<PageModel<AccountBillModel>>() {
            @Override
            public void onError(String message) {
                // Before any page has loaded, the error covers the screen and its retry runs
                // onRefresh, not a load-more.
                if (!lazyLoaded) {
                    loadingLayout.showErrorWithAction(message, new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            onRefresh();
                        }
                    });
                } else {
                    // Only a load-more failure rolls back. For example, page 2 failing returns
                    // page to 1 and shows the adapter's retry footer, and a refresh failure leaves
                    // page at 1.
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
                // Placed in onFinish so the spinner stops whether the request succeeded or failed.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(PageModel<AccountBillModel> model) {
                super.onSuccess(model);
                AccountRechargeBillFragment.this.setPageData(model);
            }
        });
    }

    /**
     * 设置数据
     */
    public final void setPageData(PageModel<AccountBillModel> model) {
        // From now on onError no longer replaces the whole screen.
        lazyLoaded = true;
        if (EmptyUtils.isNotEmpty(model.getContent())) {
            // A page-1 result overwrites the list, and any later page is added to the end.
            if (1 == page) {
                adapter.setNewData(model.getContent());
            } else {
                adapter.addData(model.getContent());
            }

            loadingLayout.showContent();
            adapter.loadMoreComplete();
        } else {
            // No rows on page 1 means the list is empty. No rows on a later page means the list is
            // finished, so the adapter stops asking for more.
            if (1 == page) {
                loadingLayout.showEmptyWithTitle("暂无内容");
            } else {
                adapter.loadMoreEnd();
            }
        }
    }
}
