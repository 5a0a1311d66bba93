/*
 * Shows one user's posts as a paged list with pull-to-refresh and scroll-to-load-more, fetching 20
 * per page from the post-list endpoint, newest first. newInstance puts the user id in the fragment
 * arguments, and initView reads it, so initView must run before any request. lazyLoad and a swipe
 * both go through onRefresh, which resets the shared page counter to 1, while load-more increments
 * it. Each response goes to renderPosts, which reads that counter when the response arrives to
 * choose between replacing and appending. onFinish clears the refresh spinner whatever the
 * outcome.
 */
package app.postings.ui;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.postings.PostingsAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseByUserIdParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class UserPostingsFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private LoadingLayout loadingLayout;
    private NestedScrollView scrollView;
    private SwipeRefreshLayout refreshLayout;
    private PostingsAdapter adapter;
    /**
     * One-based page counter shared by refresh, load-more, rendering and error handling; 1 means
     * the list is being rebuilt from scratch.
     */
    private int page = 1;
    private long userId;

    /**
     * putLong unboxes the id, so a null userId throws NullPointerException here.
     */
    public static UserPostingsFragment newInstance(Long userId) {
        UserPostingsFragment fragment = new UserPostingsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_postings;
    }

    @Override
    public void initView() {
        userId = getArguments().getLong("userId");

        loadingLayout = (LoadingLayout) findView(R.id.loadingLayout);
        scrollView = (NestedScrollView) findView(R.id.emptyLayout);

        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        initRecyclerView();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first visible load reuses the refresh path, so the counter starts at 1.
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter advances before the request. If the load fails, onError steps it back (2
        // fails, so it returns to 1), and the next scroll retries page 2.
        page++;
        requestPosts(page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestPosts(page);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data; items arrive only through renderPosts.
        adapter = new PostingsAdapter(getActivity(), null, false);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes the adapter's current data, so the tapped post's id opens its
                // detail screen.
                ResPostingsModel postingsModel = adapter.getData().get(position);
                AppRouter.openPostingsDetail(postingsModel.getId(), false);
            }
        });
    }

    private void renderPosts(PageModel<ResPostingsModel> page) {
        // A page with items is content. A null or empty list means nothing at all on the first
        // page, or the end of the list on later pages.
        if (page.getContent() != null && page.getContent().size() > 0) {
            // this.page is the shared counter, not the response parameter of the same name.
            if (this.page == 1) {
                adapter.setNewData(page.getContent());
            } else {
                adapter.addData(page.getContent());
            }
            adapter.loadMoreComplete();
            loadingLayout.showContent();
        } else {
            if (this.page == 1) {
                // An empty first page shows the empty state with its image and swaps the scroll
                // container in for the refresh layout.
                loadingLayout.showEmptyWithImage("还没有发布帖子~", R.mipmap.icon_data_empty_study);
                scrollView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                // An empty later page tells the adapter there is nothing more, so load-more stops
                // firing.
                adapter.loadMoreEnd();
            }
        }
    }

    //帖子
    private void requestPosts(final int page) {
        ReqPageModel<ReqCourseByUserIdParams> reqPageModel = new ReqPageModel<>();
        ReqCourseByUserIdParams params = new ReqCourseByUserIdParams(userId);

        // Each request asks for 20 items, sorted by creation time descending and limited to
        // userId.
        reqPageModel.setSize(20);
        reqPageModel.setPage(page);
        List<String> list = new ArrayList<String>();
        list.add("creationTime,desc");
        reqPageModel.setSort(list);
        reqPageModel.setParams(params);
        ApiHelper.post().reqPostListById(reqPageModel).
                compose(SchedulerTransformer.<PageModel<ResPostingsModel>>transformer())
                .subscribe(new RetrofitCallback<PageModel<ResPostingsModel>>() {
                    @Override
                    public void onSuccess(PageModel<ResPostingsModel> page) {
                        super.onSuccess(page);
                        renderPosts(page);
                    }

                    @Override
                    public void onError(String msg) {
                        // While lazyLoaded is false, the whole area shows the error with a retry
                        // that requests page 1 again.
                        if (!lazyLoaded) {
                            loadingLayout.showErrorWithAction(msg, new DebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    requestPosts(1);
                                }
                            });
                        } else {
                            // Here page is the number this request asked for, captured from the
                            // parameter. Only a failed load-more rolls the counter back and marks
                            // the adapter footer as failed.
                            if (page > 1) {
                                UserPostingsFragment.this.page--;
                                adapter.loadMoreFail();
                            }
                            super.onError(msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure, so the pull spinner always stops.
                        refreshLayout.setRefreshing(false);
                    }
                });
    }
}
