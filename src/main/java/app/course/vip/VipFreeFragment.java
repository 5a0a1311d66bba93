/*
 * Shows a paged, pull-to-refresh list of free VIP courses and opens a course when a row is tapped.
 * initView sets up the list and then calls onRefresh, which resets page to 1, while scrolling to
 * the end increments page. Both paths call requestPage, and its callback renders results, handles
 * errors and stops the refresh spinner. The page field decides whether a result replaces or
 * extends the list. The inherited lazyLoaded flag, set by the first rendered response, decides
 * whether an error takes over the screen or only fails the footer.
 */
package app.course.vip;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.course.CourseVipFreeAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;

public class VipFreeFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public SwipeRefreshLayout refreshLayout;
    public CourseVipFreeAdapter adapter;
    public LoadingLayout loadingLayout;
    /**
     * 1-based number of the page last asked for. It is incremented before a load-more request and
     * decremented when that request fails.
     */
    public int page = 1;

    public static VipFreeFragment newInstance() {
        return new VipFreeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_vip_free;
    }

    @Override
    public void initView() {
        super.initView();

        loadingLayout = findView(R.id.loadingLayout);

        initRecyclerView();

        // Fetches the first page right away, as if the user had pulled to refresh.
        autoRefresh();
    }

    public final void autoRefresh() {
        onRefresh();
    }

    public final void initRecyclerView() {
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CourseVipFreeAdapter();
        // Registers this fragment so the adapter can request the next page when the user scrolls
        // to the end of the RecyclerView.
        adapter.setOnLoadMoreListener(this, recyclerView);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the fragment's adapter field, because the parameter named adapter shadows
                // it, to find the tapped course id for the router.
                AppRouter.openShotView2CourseById(VipFreeFragment.this.adapter.getData().get(position).getId());
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        page ++;
        requestPage();
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestPage();
    }

    /**
     * 请求分页
     */
    public final void requestPage() {
        ReqPageModel pageModel = new ReqPageModel();
        pageModel.setPage(page);
        // Twenty courses per page, highest id first.
        pageModel.setSize(20);
        pageModel.setSort("id,desc");
        ApiHelper.post().queryVipFreeCourse(pageModel)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<PageModel<CourseModel>>() {

                    @Override
                    public void onError(String message) {
                        // Nothing has rendered yet, so a full-screen error with a retry action
                        // that restarts from page 1 is shown.
                        if (!lazyLoaded) {
                            loadingLayout.showErrorWithAction(message, new DebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    onRefresh();
                                }
                            });
                        }
                        else {
                            // Base error handling runs first, then a failed load-more is undone. A
                            // failure on page 4 sets page back to 3, so the next attempt requests
                            // 4 again.
                            super.onError(message);
                            if (page > 1) {
                                page --;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // Ends the pull-down refresh indicator when the request finishes.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(PageModel<CourseModel> pageModel) {
                        super.onSuccess(pageModel);

                        renderPage(pageModel);
                    }
                });
    }

    public final void renderPage(PageModel<CourseModel> pageModel) {
        // Set even when the first page is empty, so later errors take the footer path.
        lazyLoaded = true;

        if (EmptyUtils.isNotEmpty(pageModel.getContent())) {
            // A first page replaces the adapter data and a later page is appended to it.
            if (1 == page) {
                adapter.setNewData(pageModel.getContent());
            }
            else {
                adapter.addData(pageModel.getContent());
            }

            loadingLayout.showContent();

            adapter.loadMoreComplete();
        }
        else {
            // An empty page 1 shows the empty state. An empty later page ends load-more.
            if (1 == page) {
                loadingLayout.showEmptyWithTitle("暂无内容");
            }
            else {
                adapter.loadMoreEnd();
            }
        }
    }
}
