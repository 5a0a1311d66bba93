/*
 * Shows the user's purchased courses as a pull-to-refresh list fetched in pages of 10, opening a
 * course when a row is tapped. A refresh or the first lazy load resets the page counter to 1 and a
 * scroll to the end advances it; both call loadPage, whose success path hands the response to
 * renderPage and whose error path rolls the counter back. The page field, the inherited lazyLoaded
 * flag and the adapter are shared by these paths. Login and logout events from EventBus reload or
 * clear the list, and initView registers for them after building the views they touch.
 */
package app.study;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.study.StudyOwnerAdapter;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.study.StudyOwnerModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.fragment.LazyFragment;
import app.listener.DebouncedItemClickListener;
import app.base.AppRouter;

public class StudyOwnerFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private StudyOwnerAdapter adapter;
    /**
     * Page the next request asks for; it starts at 1, is reset by onRefresh, advanced by
     * onLoadMoreRequested and moved back one when a later page fails.
     */
    private int page = 1;

    private LoadingLayout loadingLayout;
    private NestedScrollView emptyScrollView;


    public static StudyOwnerFragment newInstance() {
        return new StudyOwnerFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_owner;
    }

    @Override
    public void initView() {
        super.initView();

        // Registered here and unregistered in onDestroy, so login and logout events reach
        // onMessageEvent once the views below exist.
        EventBus.getDefault().register(this);

        loadingLayout = findView(R.id.loadingLayout);
        emptyScrollView = findView(R.id.emptyScrollView);

        // Must run before bindItemClick, which attaches its listener to the adapter created here.
        initRecyclerView();

        bindItemClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first visible load is a refresh, so it fetches page 1 and replaces any list
        // contents.
        onRefresh();
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // renderPage fills this adapter with StudyOwnerModel pages, so the item is cast to
                // that type; a null item is ignored.
                StudyOwnerModel model = (StudyOwnerModel) adapter.getItem(position);
                if (model != null) {
                    AppRouter.openShotView2CourseById(model.getCourseId());
                }
            }
        });
    }

    private void initRecyclerView() {
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = findView(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StudyOwnerAdapter();
        // Binding the load-more listener to the RecyclerView makes the adapter call
        // onLoadMoreRequested when the user scrolls to the end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadPage(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request; if the request fails, onError steps it back so the next
        // scroll asks for the same page.
        page++;
        loadPage(page);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getAction()) {
            case "LOGIN_SUCCESS":
                onRefresh();
                break;
            case "LOGOUT_SUCCESS":
                // Clearing to null empties the list, and the empty-state image and message are
                // shown without a network request.
                adapter.setNewData(null);
                loadingLayout.showEmptyWithImage("购买的课程会显示在这里哦", R.mipmap.icon_data_empty_study);
                break;
            default:
                break;
        }
    }

    private void loadPage(int page) {
        ReqPageModel<Object> pageModel = new ReqPageModel<>();
        pageModel.setSize(10);
        pageModel.setPage(page);
        // Ten courses per page, newest creation time first; the params object carries no fields.
        pageModel.setSort("creationTime,desc");
        pageModel.setParams(new Object());
        ApiHelper.post().UserPurchasedCoursesViewQueryAll(pageModel)
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<PageModel<StudyOwnerModel>>() {
                    @Override
                    public void onSuccess(PageModel<StudyOwnerModel> pageModel) {
                        super.onSuccess(pageModel);
                        renderPage(pageModel);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the pull-to-refresh spinner once the request finishes.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String message) {
                        // Here page is this call's argument, not the field; for example a failed
                        // page 3 sets the field back to 2, so the next load-more asks for 3 again,
                        // and the footer is marked as failed.
                        if (page > 1) {
                            StudyOwnerFragment.this.page--;
                            adapter.loadMoreFail();
                        }
                        // lazyLoaded stays false until a non-empty page renders, so a failure
                        // before that shows the empty state instead of a message; afterwards the
                        // default error handling runs only while the user is logged in.
                        if (!lazyLoaded) {
                            loadingLayout.showEmptyWithImage("购买的课程会显示在这里哦", R.mipmap.icon_data_empty_study);
                        } else {
                            if (LoginBiz.isLogin()) {
                                super.onError(message);
                            }
                        }
                    }
                });
    }

    private void renderPage(PageModel<StudyOwnerModel> pageModel) {
        // The branch on page 1 reads the field, not the page this response was requested for.
        if (EmptyUtils.isNotEmpty(pageModel.getContent()) && pageModel.getContent().size() > 0) {
            if (page == 1) {
                emptyScrollView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                adapter.setNewData(pageModel.getContent());
            } else {
                adapter.addData(pageModel.getContent());
            }
            // Ends the footer's loading state after each non-empty page so another load-more can
            // start.
            adapter.loadMoreComplete();
            // Marks that content has been shown, which changes how onError reports later failures.
            lazyLoaded = true;
            loadingLayout.showContent();
        } else {
            // An empty first page swaps the list for the empty view; later pages end loading
            if (page == 1) {
                emptyScrollView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }
}
