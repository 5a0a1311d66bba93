/*
 * Shows system-recommended posts, paged by page number alone with 15 items per page, with pull
 * refresh, load-more on scroll and a scroll-to-top helper. Each successful page goes through
 * handlePage, and then its post ids are reported as read. On page 1, recommended users are also
 * fetched and placed into the posts as one item-type-1 row. An EventBus subscription, registered
 * in initView and dropped in onDestroyView, updates or removes a single post by position.
 */
package app.postings.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.postings.PostingsAdapter;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.PostingsBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResRecommendUserInfoModel;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import feedback.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    private RecyclerView recyclerView;
    private PostingsAdapter adapter;
    /**
     * 1-based page index; handlePage reads it to choose between replacing and appending, and to
     * decide whether to fetch recommended users.
     */
    private int page;
    private int pageSize;
    private LoadingLayout loadingLayout;
    private SwipeRefreshLayout refreshLayout;


    private void resetPaging() {
        page = 1;
        pageSize = 15;
    }

    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            // The spinner is only shown when the list is already at the top at the moment the
            // smooth scroll starts.
            if (!recyclerView.canScrollVertically(-1) && refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_square_recommend;
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        initFragmentView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Requests whatever page holds; after resetPaging that is 1.
        loadPage(page);
    }


    /**
     * 页面初始化
     */
    private void initFragmentView() {
        recyclerView = (RecyclerView) findView(R.id.content_list_view);
        adapter = new PostingsAdapter(getActivity(), null, true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                AppRouter.openPostingsDetailAt(adapter.getData().get(position).getId(), false,position);

            }
        });

        loadingLayout = (LoadingLayout) findView(R.id.loadingLayout);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No cursor is kept, so resetting page alone restarts from the first page.
                page = 1;
                loadPage(page);
            }
        });

        resetPaging();
    }

    /**
     * The parameter page shadows the field; handlePage and the retries work on the field.
     */
    private void loadPage(final int page) {
        PostingsBiz.querySystemRecommended(page, pageSize, new RetrofitCallback<PageModel<ResPostingsModel>>() {

            @Override
            public void onSuccess(PageModel<ResPostingsModel> pageInfoModel) {
                // handlePage runs first, then the same content is reported as read; markAsRead
                // handles a null or empty list itself.
                handlePage(pageInfoModel);
                //上报已读列表
                markAsRead(pageInfoModel.getContent());
            }

            @Override
            public void onError(String errorMessage) {
                // Login state is read once when the error arrives; when logged out, the button
                // opens login instead of retrying.
                final boolean loggedIn = LoginBiz.isLogin();
                loadingLayout.showErrorContent(errorMessage, loggedIn ? "点击重试" : "点击登录", new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        if (!loggedIn) {
                            AppRouter.openLoginMobileDefault();
                        } else {
                            RecommendFragment.this.page = 1;
                            loadPage(RecommendFragment.this.page);
                        }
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


    private void handlePage(PageModel<ResPostingsModel> pageInfoModel) {
        // A short page does not end load-more here; only an empty later page does. Example: a page
        // of 9 still allows another request, and an empty answer to it ends load-more.
        if (pageInfoModel.getContent() != null && pageInfoModel.getContent().size() > 0) {
            if (page == 1) {
                adapter.setNewData(pageInfoModel.getContent());
            } else {
                adapter.addData(pageInfoModel.getContent());
            }
            adapter.loadMoreComplete();
            loadingLayout.showContent();

        } else {
            if (page == 1) {
                // An empty first page shows the empty view without clearing the adapter, so after
                // a refresh the earlier posts stay in its data.
                loadingLayout.showEmptyWithImage("暂无推荐~", R.mipmap.icon_data_empty_base);
            } else {
                adapter.loadMoreEnd();
            }
        }
        lazyLoaded = true;
        //第一页时加载推荐用户
        if (page == 1) {
            // Recommended users are fetched after every page-1 response, empty or not.
            loadRecommendUsers();

        }
    }

    private void markAsRead(List<ResPostingsModel> posts) {
        // Reporting is fire-and-forget: both callbacks are empty, so a failed upload is neither
        // retried nor shown. Example: posts with ids 7 and 9 send [7, 9].
        if (posts != null && posts.size() > 0) {
            List<Long> ids = new ArrayList<>();
            for (ResPostingsModel model : posts) {
                ids.add(model.getId());
            }
            PostingsBiz.uploadAlreadyReadPostings(ids, new RetrofitCallback<Long>() {
                @Override
                public void onSuccess(Long aLong) {

                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        }
    }

    private void loadRecommendUsers() {
        PostingsBiz.loadRecommendUser(new RetrofitCallback<List<ResRecommendUserInfoModel>>() {
            @Override
            public void onSuccess(List<ResRecommendUserInfoModel> resRecommendUserInfoModels) {
                insertRecommendUsers(resRecommendUserInfoModels);
            }

            @Override
            public void onError(String errorMessage) {
                // A failure here shows the error view over posts that did load; its retry reloads
                // page 1.
                loadingLayout.showErrorContent(errorMessage, "点击重试", new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        RecommendFragment.this.page = 1;
                        loadPage(RecommendFragment.this.page);
                    }
                });
            }
        });
    }

    private void insertRecommendUsers(List<ResRecommendUserInfoModel> users) {
        int size = adapter.getData().size();
        //只有包含内容的情况下才插入推荐用户
        if (size > 0 && users.size() > 0) {
            ResPostingsModel posts = new ResPostingsModel();
            posts.setItemType(1);
            posts.setUserInfoModels(users);
            int i = 0;
            boolean contain = false;
            int index = 0;
            // Only the first item-type-1 row is looked for; if found, its users are replaced in
            // place instead of a second row being added.
            for (i = 0; i < adapter.getData().size(); i++) {
                ResPostingsModel model = adapter.getData().get(i);
                if (model.getItemType() == 1) {
                    contain = true;
                    index = i;
                    break;
                }
            }
            if (contain) {
                adapter.getData().get(index).setUserInfoModels(users);
                adapter.notifyItemChanged(index);
            } else {
                // The new row goes at index 3: with 15 posts it follows the third post, while with
                // 2 posts it is appended at index 2.
                if (size < 3) {
                    adapter.addData(posts);
                } else {
                    adapter.addData(3, posts);
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page advances before the request, so a failed load-more stays on the new page until a
        // retry resets it to 1.
        page++;
        loadPage(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Runs on the main thread; the message is cast to a post and the event type carries its
        // position, with a null message meaning delete.
        switch (messageEvent.getAction()) {
            case "ACTION_AWESOME_POSTINGS":
                updatePosting((ResPostingsModel) messageEvent.getMessage(), messageEvent.getEventType());
                break;
            default:
                break;
        }
    }

    /**
     * 更新或删除指定位置的帖子
     */
    private void updatePosting(ResPostingsModel model, int position) {
        if (adapter != null) {
            //表示删除
            if (model == null) {
                // Example: with 10 items, position 10 or -1 is ignored.
                if (position >= 0 && adapter.getData().size() > position) {
                    adapter.getData().remove(position);
                    adapter.notifyItemRemoved(position);
                    ToastHelper.showSuccess("帖子已被删除!");
                }
            } else if (position >= 0 && adapter.getData().size() > position) {
                adapter.getData().set(position, model);
                adapter.notifyItemChanged(position);
            }
        }
    }
}
