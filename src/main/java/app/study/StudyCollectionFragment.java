/*
 * Shows the current user's collected courses with pull-to-refresh and load-more, fetching 10 at a
 * time by item offset rather than page number, newest first. initView registers for EventBus
 * messages and builds the list before lazyLoad triggers the first onRefresh; onDestroy
 * unregisters. The page field holds the offset: 0 on refresh, and the count of items already shown
 * on load-more. renderCollections uses that offset to replace or append, and it sets lazyLoaded
 * once items arrive, which changes how later errors are shown. A login message reloads the list,
 * and a logout message clears it and shows the empty state.
 */
package app.study;

import android.view.View;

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
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.study.StudyCollectionModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import app.listener.DebouncedItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StudyCollectionFragment extends LazyFragment
        implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private LoadingLayout loadingLayout;
    private com.widget.refresh.SwipeRefreshLayout refreshLayout;
    private com.mirotro.secret.adapter.study.StudyCollectionAdapter adapter;
    /**
     * Offset of the next request, not a page number; 0 means rebuild the list.
     */
    private int page = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_collection;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The next offset is the number of collections shown so far, not a counter.
        page = adapter.getData().size();
        requestCollections(page);
    }

    @Override
    public void onRefresh() {
        // Offset 0 makes renderCollections replace the list rather than append.
        page = 0;
        requestCollections(page);
    }

    @Override
    public void initView() {
        super.initView();

        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        loadingLayout = (LoadingLayout) findView(R.id.loadingLayout);
        initRecyclerView();
        initAdapterClick();
    }

    private void initAdapterClick() {
        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                AppRouter.openShotView2CourseById(((StudyCollectionModel)baseQuickAdapter.getItem(i)).getCourseId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecyclerView() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new com.mirotro.secret.adapter.study.StudyCollectionAdapter();
        adapter.setOnLoadMoreListener(StudyCollectionFragment.this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void renderCollections(PageModel<StudyCollectionModel> page) {
        if (EmptyUtils.isNotEmpty(page.getContent()) && page.getContent().size() > 0) {
                // this.page == 0 marks a refresh. For example, after 10 items load-more sets
                // offset 10, and that response is appended.
                if (this.page == 0) {
                    adapter.setNewData(page.getContent());
                } else {
                    adapter.addData(page.getContent());
                }
                adapter.loadMoreComplete();
                // Set only once items arrive, so any error before the first non-empty result shows
                // the empty state instead of an error.
                lazyLoaded = true;
                loadingLayout.showContent();
        } else {
            if (this.page == 0) {
                // Offset 0 with no items means nothing is collected, so the empty state shows; at
                // a later offset an empty result just ends load-more.
                loadingLayout.showEmptyWithImage("收藏你感兴趣的课程", R.mipmap.icon_data_empty_collection);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    private void requestCollections(final int page) {
        ReqPageModel reqPageModel = new ReqPageModel<>();
        // Each request asks for 10 items from the item offset, sorted by creation time descending;
        // params is a bare Object with no fields.
        reqPageModel.setSize(10);
        reqPageModel.setOffset(page);
        reqPageModel.setSort("creationTime,desc");
        reqPageModel.setParams(new Object());

        ApiHelper.post().UserCollectionViewQueryMyAll(reqPageModel).
                compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<PageModel<StudyCollectionModel>>() {
                    @Override
                    public void onSuccess(PageModel<StudyCollectionModel> page) {
                        super.onSuccess(page);
                        renderCollections(page);
                    }

                    @Override
                    public void onError(String msg) {
                        // Before content has loaded, a failure shows the empty state rather than
                        // an error.
                        if (!lazyLoaded) {
                            loadingLayout.showEmptyWithImage("收藏你感兴趣的课程", R.mipmap.icon_data_empty_collection);
                        } else {
                            // After content has loaded, the inherited error handling runs only
                            // while the user is logged in.
                            if (LoginBiz.isLogin()){
                                super.onError(msg);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clears the pull spinner after both success and failure.
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Login reloads from offset 0. Logout drops the list and shows the empty state without
        // making a request.
        switch (event.getAction()) {
            case "LOGIN_SUCCESS":
                onRefresh();
                break;
            case "LOGOUT_SUCCESS":
                adapter.setNewData(null);
                loadingLayout.showEmptyWithImage("收藏你感兴趣的课程", R.mipmap.icon_data_empty_collection);
                break;
        }
    }


}
