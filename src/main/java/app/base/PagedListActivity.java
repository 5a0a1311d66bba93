package app.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.widget.refresh.SwipeRefreshLayout;

import app.listener.DebouncedClickListener;

import io.reactivex.Observable;

/**
 * A screen of one list loaded a page at a time: pulling to refresh starts again from page 1, the end of the
 * list loads the next page, and an empty first page shows the empty view. Until a page has arrived an error
 * replaces the screen, with a retry from page 1; later a failed page only shows the toast. Its layout holds
 * loadingLayout, refreshLayout and recyclerView.
 */
public abstract class PagedListActivity<T> extends NetworkAwareActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final int PAGE_SIZE = 20;

    public LoadingLayout loadingLayout;
    public SwipeRefreshLayout refreshLayout;
    public int page = 1;
    private BaseQuickAdapter<T, ?> listAdapter;

    /** The request for this page (1-based) of PAGE_SIZE items. */
    public abstract Observable<PageModel<T>> queryPage(int page);

    /** The request for this page (1-based) of PAGE_SIZE items, with these parameters. */
    public static <P> ReqPageModel<P> pageRequest(int page, P params) {
        ReqPageModel<P> reqPageModel = new ReqPageModel<>();
        reqPageModel.setPage(page);
        reqPageModel.setSize(PAGE_SIZE);
        reqPageModel.setParams(params);
        return reqPageModel;
    }

    /** Shows the empty view, for an empty first page. */
    public abstract void showEmpty();

    /** Called after each page that arrived, once it is on screen. */
    public void onPageShown() {
    }

    /** Finds the list's views and attaches the adapter, which must be attached before any data is set. */
    public final void initList(BaseQuickAdapter<T, ?> adapter) {
        listAdapter = adapter;
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadPage();
    }

    public final void loadPage() {
        queryPage(page)
                .compose(SchedulerTransformer.<PageModel<T>>transformer(this))
                .subscribe(new RetrofitCallback<PageModel<T>>() {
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
                            if (page > 1) {
                                page--;
                            }
                            listAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(PageModel<T> model) {
                        super.onSuccess(model);
                        showPage(model);
                    }
                });
    }

    public final void showPage(PageModel<T> model) {
        hasSuccessRequest = true;
        listAdapter.loadMoreComplete();
        if (EmptyUtils.isNotEmpty(model.getContent())) {
            loadingLayout.showContent();
            // Page 1 replaces the list, later pages append.
            if (page == 1) {
                listAdapter.setNewData(model.getContent());
            } else {
                listAdapter.addData(model.getContent());
            }
            if (model.isLast()) {
                listAdapter.loadMoreEnd();
            }
        } else if (page == 1) {
            listAdapter.setNewData(null);
            showEmpty();
        } else {
            listAdapter.loadMoreEnd();
        }
        onPageShown();
    }
}
