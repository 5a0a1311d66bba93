package app.home.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.mirotro.secret.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.main.HomeVideoAdapter;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.MessageBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.video.VideoShowModel;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import app.listener.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：导播短视频列表。Two-column grid of prelude videos in pages of 10, with pull-to-refresh and
 * load-more. A tap opens the prelude video in front of its course. Reselecting the tab (REFRESH)
 * scrolls to the top and reloads. The header's 消息 opens the message centre, with its unread total as a badge.
 */
public class HomeVideoFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerView;
    private HomeVideoAdapter adapter;
    private LoadingLayout loadingLayout;
    private SwipeRefreshLayout refreshLayout;
    private MsgView messageMsgView;
    /**
     * 1-based page counter; handlePage replaces the list on page 1 and appends otherwise.
     */
    private int page = 1;
    private final int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_video;
    }

    @Override
    public void initView() {
        super.initView();
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);

        loadingLayout = findView(R.id.loadingLayout);
        refreshLayout = findView(R.id.refreshLayout);
        recyclerView = findView(R.id.recyclerView);
        messageMsgView = findView(R.id.mvMessage);
        findView(R.id.tvMessage).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                    return;
                }
                AppRouter.openMessage();
            }
        });

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new HomeVideoAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                VideoShowModel model = adapter.getItem(position);
                if (model != null) {
                    // The prelude plays first, its course detail is the next page.
                    AppRouter.openShotView2Course(model.getId(), model.getCourseId(), true);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every return, e.g. after messages were read in the message centre.
        MessageBiz.queryMsgData(new ResultCallback<Long>() {
            @Override
            public void onResult(Long count) {
                if (count > 0) {
                    UnreadMsgUtils.show(messageMsgView, count.intValue());
                } else {
                    messageMsgView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request so handlePage appends.
        page++;
        loadPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("REFRESH".equals(event.getAction())) {
            scrollToTopAndRefresh();
        }
    }

    public void scrollToTopAndRefresh() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        // Starts the refresh indicator, which calls the refresh listener.
        refreshLayout.setRefreshing(true);
    }

    private void loadPage() {
        ReqPageModel<Object> reqPageModel = new ReqPageModel<>();
        reqPageModel.setPage(page);
        reqPageModel.setSize(pageSize);
        reqPageModel.setParams(new Object());
        ApiHelper.post().PreludeViewQueryAll(reqPageModel)
                .compose(SchedulerTransformer.<PageModel<VideoShowModel>>transformer(this))
                .subscribe(new RetrofitCallback<PageModel<VideoShowModel>>() {
                    @Override
                    public void onSuccess(PageModel<VideoShowModel> pageModel) {
                        handlePage(pageModel);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (page > 1) {
                            // A failed later page steps back, so the next load-more asks for it again.
                            page--;
                            adapter.loadMoreComplete();
                            return;
                        }
                        loadingLayout.showErrorContent(errorMessage, "点击重试", new DebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                loadingLayout.showLoading();
                                page = 1;
                                loadPage();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * A non-empty page replaces (page 1) or extends the list; the last page ends load-more. An empty
     * first page shows the empty view.
     */
    private void handlePage(PageModel<VideoShowModel> pageModel) {
        boolean empty = pageModel.getContent() == null || pageModel.getContent().isEmpty();
        if (page == 1) {
            if (empty) {
                adapter.setNewData(null);
                loadingLayout.showEmptyWithTitle("暂无视频~");
                return;
            }
            adapter.setNewData(pageModel.getContent());
            // Loaded once: later resumes keep the list instead of reloading it.
            lazyLoaded = true;
        } else if (!empty) {
            adapter.addData(pageModel.getContent());
        }
        if (empty || pageModel.isLast()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        loadingLayout.showContent();
    }
}
