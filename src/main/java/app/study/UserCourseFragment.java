/*
 * Lists one user's courses ranked by virtualHeatValue descending, 20 per page, with
 * pull-to-refresh and load-more. newInstance stores the user id in the arguments. initView reads
 * it, binds the views and wires the adapter, all before lazyLoad starts the first onRefresh. A
 * one-based page counter is shared: onRefresh sets it to 1, load-more increments it and a failed
 * load-more rolls it back. renderCourses reads the counter when the response arrives to replace or
 * append, switches between the empty layout and the refresh layout, and sets lazyLoaded after the
 * first page with items.
 */
package app.study;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.course.CourseReqByIdAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseByUserIdParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class UserCourseFragment extends LazyFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private FrameLayout emptyLayout;
    private LoadingLayout loadingLayout;
    private RecyclerView recyclerView;
    private CourseReqByIdAdapter adapter;
    /**
     * One-based page counter shared by refresh, load-more, rendering and error handling.
     */
    private int page = 1;
    private long userId;

    /**
     * Unboxing in putLong throws NullPointerException for a null id.
     */
    public static UserCourseFragment newInstance(Long userId) {
        UserCourseFragment fragment = new UserCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_course;
    }

    @Override
    public void initView() {
        super.initView();

        userId = getArguments().getLong("userId");

        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        emptyLayout = (FrameLayout) findView(R.id.emptyLayout);
        refreshLayout.setOnRefreshListener(this);

        loadingLayout = (LoadingLayout) findView(R.id.loadingLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CourseReqByIdAdapter();
        adapter.setOnLoadMoreListener(UserCourseFragment.this, recyclerView);
        recyclerView.setAdapter(adapter);

        // A plain, non-debounced listener: each tap opens the course, passing -1 as the first
        // argument along with the tapped item's course id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast reads from the adapter's raw data list, so every item must be a
                // CourseModel.
                CourseModel postingsModel = (CourseModel) adapter.getData().get(position);
                AppRouter.openShotView2Course(-1, postingsModel.getCourseId(), false);
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter steps forward before the request, and onError steps it back if this load
        // fails.
        page++;
        requestCourses(page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestCourses(page);
    }

    //查看该用户所有视频
    private void requestCourses(final int page) {
        final ReqPageModel<ReqCourseByUserIdParams> reqPageModel = new ReqPageModel<>();
        ReqCourseByUserIdParams params = new ReqCourseByUserIdParams(userId);

        // Sorted by virtualHeatValue descending, unlike the other lists, which sort by creation
        // time.
        reqPageModel.setPage(page);
        reqPageModel.setSize(20);
        List<String> list = new ArrayList<>();
        list.add("virtualHeatValue,desc");
        reqPageModel.setSort(list);
        reqPageModel.setParams(params);
        ApiHelper.post().reqCourseByUserId(reqPageModel).
                compose(SchedulerTransformer.<PageModel<CourseModel>>transformer())
                .subscribe(new RetrofitCallback<PageModel<CourseModel>>() {
                    @Override
                    public void onSuccess(PageModel<CourseModel> page) {
                        super.onSuccess(page);
                        renderCourses(page);
                    }

                    @Override
                    public void onError(String msg) {
                        // Before the first non-empty page sets lazyLoaded, a failure fills the
                        // loading layout with the error and a retry through onRefresh.
                        if (!lazyLoaded) {
                            loadingLayout.showErrorWithAction(msg, new DebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    onRefresh();
                                }
                            });
                        } else {
                            // page is the requested number. For example, if page 2 fails, the
                            // counter returns to 1 and the footer shows the failure, so the next
                            // scroll asks for page 2 again.
                            if (page > 1) {
                                UserCourseFragment.this.page--;
                                adapter.loadMoreFail();
                            }
                            super.onError(msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The spinner is cleared whatever the outcome.
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void renderCourses(PageModel<CourseModel> page) {
        if (EmptyUtils.isNotEmpty(page.getContent()) && page.getContent().size() > 0) {
                // Page 1 replaces the list and later pages append. Visibility is reset in case an
                // earlier empty first page swapped in the empty layout.
                if (this.page == 1) {
                    adapter.setNewData(page.getContent());
                } else {
                    adapter.addData(page.getContent());
                }
                adapter.loadMoreComplete();
                lazyLoaded = true;
                loadingLayout.showContent();
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty first page shows the empty layout; an empty later page ends load-more.
            if (this.page == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else{
                adapter.loadMoreEnd();
            }
        }
    }

}
