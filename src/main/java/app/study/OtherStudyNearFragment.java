/*
 * Lists courses for a given user with pull-to-refresh and paged load-more, 20 per page, newest
 * first, through the queryOtherOwner endpoint. initView reads the user id, registers for EventBus
 * messages and builds the list; it must run before the first request, and onDestroy unregisters.
 * lazyLoad, a swipe, the error retry and login or logout messages all go through onRefresh, which
 * resets the one-based page counter, while load-more advances it. renderCourses chooses replace,
 * append, empty state or end-of-list from the counter and whether the page had items. It also
 * toggles the empty layout against the refresh layout.
 */
package app.study;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseByUserIdParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.OtherRecordCourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherStudyNearFragment extends LazyFragment
        implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private NestedScrollView emptyLayout;
    private LoadingLayout loadingLayout;
    private com.widget.refresh.SwipeRefreshLayout refreshLayout;
    private com.mirotro.secret.adapter.study.OtherStudyNearAdapter adapter;
    /**
     * One-based page counter shared by the request, render and error paths.
     */
    private int page = 1;
    private long userId;

    /**
     * putLong unboxes the id, so a null argument throws NullPointerException.
     */
    public static OtherStudyNearFragment newInstance(Long userId) {
        OtherStudyNearFragment fragment = new OtherStudyNearFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is incremented before the request, and onError rolls it back if the load
        // fails.
        page++;
        requestNearby(page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestNearby(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_other_study_near;
    }

    @Override
    public void initView() {
        super.initView();
        userId = getArguments().getLong("userId");
        // Unregistered in onDestroy. initView runs again when the pager re-creates this page's
        // view (the profile rebinds its tabs on login), and EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadingLayout = (LoadingLayout) findView(R.id.loadingLayout);
        emptyLayout = (NestedScrollView) findView(R.id.emptyLayout);
        initRecyclerView();
        initAdapterClick();
    }

    private void initAdapterClick() {
        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Items are cast to OtherRecordCourseModel, and the tapped item's course id opens
                // the course view.
                AppRouter.openShotView2CourseById(((OtherRecordCourseModel)baseQuickAdapter.getItem(i)).getCourseId());
            }
        });
    }

    private void initRecyclerView() {
        // The refresh layout is bound and given its listener here; renderCourses and onFinish use
        // it later.
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new com.mirotro.secret.adapter.study.OtherStudyNearAdapter();
        // Registers this fragment to be called for more data as the list nears its end.
        adapter.setOnLoadMoreListener(OtherStudyNearFragment.this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void requestNearby(final int page) {
        final ReqPageModel<ReqCourseByUserIdParams> reqPageModel = new ReqPageModel<>();
        ReqCourseByUserIdParams params = new ReqCourseByUserIdParams(userId);

        reqPageModel.setSize(20);
        // Each request sends the page number, 20 per page, creation time descending, filtered by
        // userId.
        reqPageModel.setPage(page);
        List<String> list = new ArrayList<String>();
        list.add("creationTime,desc");
        reqPageModel.setSort(list);
        reqPageModel.setParams(params);
        ApiHelper.post().queryOtherOwner(reqPageModel).
                compose(SchedulerTransformer.<PageModel<OtherRecordCourseModel>>transformer())
                .subscribe(new RetrofitCallback<PageModel<OtherRecordCourseModel>>() {
                    @Override
                    public void onSuccess(PageModel<OtherRecordCourseModel> page) {
                        super.onSuccess(page);
                        renderCourses(page);
                    }

                    @Override
                    public void onError(String msg) {
                        // Until lazyLoaded is set, a failure takes over the loading layout with a
                        // retry that reruns onRefresh from page 1.
                        if (!lazyLoaded) {
                            loadingLayout.showErrorWithAction(msg, new DebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    onRefresh();
                                }
                            });
                        } else {
                            // page is the requested number. Only a failed load-more (page above 1)
                            // steps the counter back, e.g. 3 fails and it returns to 2, and flags
                            // the adapter footer.
                            if (page > 1) {
                                OtherStudyNearFragment.this.page--;
                                adapter.loadMoreFail();
                            }
                            // The inherited error handling runs only for a logged-in user;
                            // otherwise the failure is silent apart from the rollback.
                            if (LoginBiz.isLogin()){
                                super.onError(msg);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void renderCourses(PageModel<OtherRecordCourseModel> page) {
        // When items are present, page 1 replaces the list and later pages append. The refresh
        // layout is then restored in case an earlier empty result hid it.
        if (EmptyUtils.isNotEmpty(page.getContent()) && page.getContent().size() > 0) {
                if (this.page == 1) {
                    adapter.setNewData(page.getContent());
                } else {
                    adapter.addData(page.getContent());
                }
                adapter.loadMoreComplete();
                loadingLayout.showContent();
                emptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
        } else {
            // No items on page 1 swaps in the empty layout; on later pages an empty result only
            // ends load-more.
            if (this.page == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; both login and logout reload the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getAction()) {
            case "LOGIN_SUCCESS":
            case "LOGOUT_SUCCESS":
                onRefresh();
                break;
        }
    }



}
