/*
 * Builds a study screen with two parts: a header of locally recorded recent courses and, beneath
 * it, a paged pull-to-refresh list of recommended courses, each row opening its course. Refresh,
 * the first lazy load and login or logout events all reset the page to 1 and call loadPage, which
 * reloads the recent-course header for page 1 and then fetches 12 recommendations per page.
 * renderRecommendPage fills the main adapter, while renderRecentCourses fills the header's own
 * adapter and decides whether it starts collapsed. The header's buttons expand that list or, after
 * a confirmation dialog, clear the history on the server and then locally.
 */
package app.study;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.study.StudyNearAdapter;
import com.mirotro.secret.adapter.study.StudyNearRecommendAdapter;
import com.mirotro.secret.commonlibs.dao.biz.CourseRecordBiz;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import app.listener.ResultCallback;
import app.base.AppRouter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

public class StudyRecommendFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadingLayout loadingLayout;

    /**
     * Adapter of the outer list; it holds the recommendations and carries headerView as its header
     * row.
     */
    private StudyNearRecommendAdapter recommendAdapter;
    /**
     * Header row inflated once in initRecyclerViews; the recent-course list, its loading layout,
     * the tvAll and tvClear buttons and the llHint row are all looked up through it.
     */
    private View headerView;

    private LoadingLayout headerLoadingLayout;
    private StudyNearAdapter nearAdapter;

    /**
     * Requested page of recommendations; it is 0 until onRefresh first sets it to 1.
     */
    private int page;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_recommend;
    }

    @Override
    public void initView() {
        super.initView();

        // Registered before any data loads and unregistered in onDestroy; the subscriber's thread
        // mode delivers events on the main thread.
        EventBus.getDefault().register(this);

        loadingLayout = findView(R.id.loadingLayout);
        initRecyclerViews();

        // Must follow initRecyclerViews, which creates both adapters and the header these
        // listeners attach to.
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        onRefresh();
    }

    private void bindListeners() {
        nearAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recent-course items come from the local record store as RecordCourseModel, so
                // the item is cast directly.
                AppRouter.openShotView2CourseById(((RecordCourseModel) adapter.getItem(position)).getCourseId());
            }
        });
        recommendAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The instanceof test skips any item that is not a course, a null one included.
                if (adapter.getItem(position) instanceof CourseModel) {
                    CourseModel model = (CourseModel) adapter.getItem(position);
                    if (model != null) {
                        AppRouter.openShotView2CourseById(model.getCourseId());
                    }
                }
            }
        });

        headerView.findViewById(R.id.tvAll).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Expanding shows every recent course, and the button row swaps from tvAll to
                // tvClear so the clear action replaces the expand action.
                nearAdapter.setExpanded(true);
                headerView.findViewById(R.id.tvAll).setVisibility(View.GONE);
                headerView.findViewById(R.id.tvClear).setVisibility(View.VISIBLE);
            }
        });
        headerView.findViewById(R.id.tvClear).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The dialog's first button only closes it; the second, confirming button also
                // clears the history.
                final NormalDialog dialog = new NormalDialog(ActivityUtils.getTopActivity());
                dialog.content("清除前请收藏感兴趣的课程\n是否清除最近学习？").btnText("去收藏", "确认清除").show();
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        clearHistory();
                    }
                });
            }
        });
    }

    private void initRecyclerViews() {
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findView(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recommendAdapter = new StudyNearRecommendAdapter();
        recommendAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(recommendAdapter);

        // Inflated with the list as parent but not attached, so it takes the list's layout params
        // and is then added as the adapter header.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_study_recommend, recyclerView, false);
        headerLoadingLayout = headerView.findViewById(R.id.recentLoadingLayout);
        recommendAdapter.addHeaderView(headerView);

        RecyclerView nearRecycler = headerView.findViewById(R.id.recyclerView);
        nearRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the inner recent list moves with the outer list rather than
        // scrolling on its own.
        nearRecycler.setNestedScrollingEnabled(false);
        nearAdapter = new StudyNearAdapter();
        nearRecycler.setAdapter(nearAdapter);

        headerView.findViewById(R.id.llHint).setFocusable(true);
        headerView.findViewById(R.id.llHint).setFocusableInTouchMode(true);
    }

    private void clearHistory() {
        // The server is asked to hide the study history first; local records are deleted only in
        // the success callback, so a failed request leaves them in place.
        ApiHelper.post().UserStudyHistoryTransactorBatchHidden()
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        super.onSuccess(integer);

                        CourseRecordBiz.getInstance().db_deleteAll();
                        // Passing null makes the header show its empty state, and scrolling to
                        // position 0 brings that header into view.
                        renderRecentCourses(null);
                        recyclerView.scrollToPosition(0);
                    }
                });
    }

    private void renderRecentCourses(List<RecordCourseModel> localRecommendList) {
        if (EmptyUtils.isNotEmpty(localRecommendList)) {
            // More than two courses start collapsed behind the "all" button
            if (localRecommendList.size() > 2) {
                headerView.findViewById(R.id.tvAll).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.tvClear).setVisibility(View.GONE);
                // For example three records show tvAll and a collapsed list, while one or two show
                // tvClear and the full list.
                nearAdapter.setExpanded(false);
            } else {
                headerView.findViewById(R.id.tvAll).setVisibility(View.GONE);
                headerView.findViewById(R.id.tvClear).setVisibility(View.VISIBLE);
                nearAdapter.setExpanded(true);
            }
            nearAdapter.setNewData(localRecommendList);
            headerLoadingLayout.showContent();
        } else {
            // Null or empty data only switches the header to its empty state; tvAll and tvClear
            // keep whatever visibility they had.
            headerLoadingLayout.showEmptyWithImage("你最近还没有学习哦", R.mipmap.icon_data_empty_study);
        }
    }

    private void loadPage(final int page) {
        // The first page also reloads the locally recorded recent courses
        if (page == 1) {
            if (!LoginBiz.isLogin()) {
                // A logged-out user gets the empty recent header without reading the local store.
                headerLoadingLayout.showEmptyWithImage("你最近还没有学习哦", R.mipmap.icon_data_empty_study);
            } else {
                // The header is filled from this callback, separately from the recommendation
                // request below.
                CourseRecordBiz.getInstance().queryAll(new ResultCallback<List<RecordCourseModel>>() {
                    @Override
                    public void onResult(List<RecordCourseModel> localRecommendList) {
                        renderRecentCourses(localRecommendList);
                    }
                });
            }
        }
        ReqPageModel<Object> pageModel = new ReqPageModel<>();
        // Twelve recommendations per page; no sort is set and the params object carries no fields.
        pageModel.setSize(12);
        pageModel.setPage(page);
        pageModel.setParams(new Object());
        ApiHelper.post().CourseVideoRecommendViewQueryAll(pageModel)
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<PageModel<CourseModel>>() {
                    @Override
                    public void onSuccess(PageModel<CourseModel> pageModel) {
                        super.onSuccess(pageModel);
                        renderRecommendPage(pageModel);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the pull-to-refresh spinner once the request finishes.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String message) {
                        if (page > 1) {
                            // Rolls the field back only if it still points at the failed page; for
                            // example page 3 failing while the field is 3 sets it to 2, but if a
                            // refresh has meanwhile reset it to 1 it stays 1.
                            if (StudyRecommendFragment.this.page == page) {
                                StudyRecommendFragment.this.page = page - 1;
                            }
                            recommendAdapter.loadMoreFail();
                        }
                        // Before any recommendations have rendered, the whole screen shows the
                        // error with a retry that reruns onRefresh; afterwards the default error
                        // handling runs only while the user is logged in.
                        if (!lazyLoaded) {
                            loadingLayout.showErrorWithAction(message, new DebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    onRefresh();
                                }
                            });
                        } else {
                            if (LoginBiz.isLogin()) {
                                super.onError(message);
                            }
                        }
                    }
                });
    }

    private void renderRecommendPage(PageModel<CourseModel> pageModel) {
        boolean showHint = false;
        if (EmptyUtils.isNotEmpty(pageModel.getContent())) {
            showHint = true;
            // First-page detection uses the response's isFirst flag rather than the page field, so
            // a first page replaces the list and any other page appends.
            if (pageModel.isFirst()) {
                recommendAdapter.setNewData(pageModel.getContent());
            } else {
                recommendAdapter.addData(pageModel.getContent());
            }
            // loadMoreComplete ends the footer's loading state, then loadMoreEnd on the last page
            // stops further onLoadMoreRequested calls.
            recommendAdapter.loadMoreComplete();
            if (pageModel.isLast()) {
                recommendAdapter.loadMoreEnd();
            }
            lazyLoaded = true;
            loadingLayout.showContent();
        } else {
            // An empty response clears the recommendations while the screen stays in its content
            // state.
            loadingLayout.showContent();
            recommendAdapter.setNewData(null);
        }

        // The llHint row appears only when the latest response had recommendations.
        headerView.findViewById(R.id.llHint).setVisibility(showHint ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // Page 1 also makes loadPage reload the recent-course header.
        page = 1;
        loadPage(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; onError undoes it if this page fails.
        page++;
        loadPage(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getAction()) {
            // Login and logout both refresh; after logout loadPage finds no login and shows the
            // empty recent header.
            case "LOGIN_SUCCESS":
            case "LOGOUT_SUCCESS":
                onRefresh();
                break;
            default:
                break;
        }
    }
}
