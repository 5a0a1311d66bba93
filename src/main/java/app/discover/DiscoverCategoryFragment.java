/*
 * Shows a paged list of courses for one discover category. A refresh resets to page 1 and reaching
 * the list's end asks for the next page; both go through loadPage, and showPage replaces or
 * appends the adapter data depending on whether the page is the first. Until a page with content
 * has shown, a failed request gives a full-screen error with retry; after that, the callback's
 * default error handling runs and the loaded list stays. The fragment registers with EventBus in
 * initView and unregisters in onDestroy, reloading after login or logout.
 */
package app.discover;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.discover.DiscoverItemAdapter;
import com.mirotro.secret.commonlibs.dao.constant.Config;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.discover.ReqDiscoverListParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.discover.DiscoverCategoryModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class DiscoverCategoryFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private LoadingLayout loadingLayout;

    private SwipeRefreshLayout refreshLayout;
    private DiscoverItemAdapter itemAdapter;

    private DiscoverCategoryModel category;
    /**
     * Last requested page, counted from 1; refresh sets it to 1 and each load-more adds 1.
     */
    private int pageNumber;

    /**
     * The category travels in the arguments, not a field, so the fragment can be recreated. It is
     * read in lazyLoad, so category is null until the first lazy load.
     */
    public static DiscoverCategoryFragment newInstance(DiscoverCategoryModel category) {
        DiscoverCategoryFragment fragment = new DiscoverCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Config.INTENT_DATA, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_category;
    }

    @Override
    public void initView() {
        super.initView();
        loadingLayout = findView(R.id.loadingLayout);
        setupRecyclerView();
        setupItemClick();
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Must be read before onRefresh, since loadPage takes the request parameter from
        // category.getName().
        category = (DiscoverCategoryModel) getArguments().getSerializable(Config.INTENT_DATA);
        onRefresh();
    }

    private void setupRecyclerView() {
        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new DiscoverItemAdapter();
        // Binding the listener to the RecyclerView lets the adapter call onLoadMoreRequested when
        // the list is scrolled to its end.
        itemAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(itemAdapter);
    }

    private void setupItemClick() {
        itemAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CourseModel> data = adapter.getData();
                // Opens the tapped course by id and passes the source tag "FROM_PAGE_COURSE_MANE".
                AppRouter.openShotView2CourseWithFrom(data.get(position).getId(), "FROM_PAGE_COURSE_MANE");
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before loading; after page 1 has shown, the next load-more asks for page 2.
        pageNumber++;
        loadPage(pageNumber);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadPage(pageNumber);
    }

    /**
     * The parameter shadows the field. Each request asks for 10 courses sorted by seq ascending,
     * then creationTime descending, filtered by the category name rather than an id.
     */
    private void loadPage(int pageNumber) {
        ReqPageModel<ReqDiscoverListParams> req = new ReqPageModel<>();
        req.setSize(10);
        req.setPage(pageNumber);
        req.setSort("seq,asc");
        req.addSort("creationTime,desc");
        req.setParams(new ReqDiscoverListParams(category.getName()));
        ApiHelper.post().queryCourseListForColumn(req)
            .compose(SchedulerTransformer.transformer(this))
            .subscribe(new RetrofitCallback<PageModel<CourseModel>>() {
                @Override
                public void onError(String errorMsg) {
                    // lazyLoaded is still false until a page with content has shown, so the error
                    // replaces the screen and retry calls onRefresh; later errors keep the list
                    // visible.
                    if (!lazyLoaded) {
                        loadingLayout.showErrorWithAction(ResUtil.getString(com.mirotro.secret.commonlibs.R.string.text_friendly_server_error), new DebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                onRefresh();
                            }

                        });
                    } else {
                        super.onError(errorMsg);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Clears the pull-to-refresh spinner whenever the request finishes, for a
                    // refresh and a load-more alike.
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onSuccess(PageModel<CourseModel> result) {
                    super.onSuccess(result);
                    showPage(result);
                }

            });
    }

    private void showPage(PageModel<CourseModel> data) {
        // On non-empty content the first page replaces the data and later pages append; for
        // example page 1 sets 10 items and page 2 adds 10 more, giving 20.
        if (EmptyUtils.isNotEmpty(data.getContent())) {
            if (data.isFirst()) {
                itemAdapter.setNewData(data.getContent());
            } else {
                itemAdapter.addData(data.getContent());
            }
            // Ends this load-more round; loadMoreEnd on the last page stops further requests.
            itemAdapter.loadMoreComplete();
            if (data.isLast()) {
                itemAdapter.loadMoreEnd();
            }
            //延迟加载标记
            lazyLoaded = true;
            //界面切换
            loadingLayout.showContent();
        } else {
            // An empty page of any number swaps the whole layout to the empty view with the title
            // "暂无内容".
            loadingLayout.showEmptyWithTitle("暂无内容");
        }
    }

    /**
     * 接收事件，主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Login and logout share one branch. Refreshing waits until a page has loaded, because
        // before that category may still be null and lazyLoad will do the first load anyway.
        switch (event.getAction()) {
            //登录
            case "LOGIN_SUCCESS":
                //注销
            case "LOGOUT_SUCCESS":
                if (lazyLoaded) {
                    onRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so the bus drops this fragment once it is
        // destroyed.
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

}
