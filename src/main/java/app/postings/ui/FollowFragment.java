/*
 * Shows posts from followed users, paged by page number plus a cursor, lastTimestamp, taken from
 * the last post of the latest page; pull refresh and each error retry clear the cursor and restart
 * at page 1. After each successful page, handlePage either fills the post list or, when the first
 * page is empty and nothing is listed, swaps the RecyclerView to a recommended-user list under a
 * header. It then fetches recommended users and either fills that list or puts them into the posts
 * as one item-type-1 row. An EventBus subscription, registered in initView and dropped in
 * onDestroyView, updates or removes single posts by position.
 */
package app.postings.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.postings.PostingsAdapter;
import com.mirotro.secret.adapter.postings.PostingsFocusUserAdapter;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFragment extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Its adapter alternates between adapter and focusUserAdapter; handlePage and
     * updateRecommendUsers compare against it to know which list is showing.
     */
    private RecyclerView recyclerView;

    private PostingsAdapter adapter;

    private int page;

    private int pageSize;

    private LoadingLayout loadingLayout;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Null until the first empty first page; once set, an empty header view has also been added to
     * it.
     */
    private PostingsFocusUserAdapter focusUserAdapter;
    /**
     * Inflated once and attached as the header of focusUserAdapter; hidden when posts arrive and
     * shown again when recommended users replace the posts.
     */
    private View emptyHeaderView;
    /**
     * Creation timestamp of the last post in the latest non-empty page, sent as a string (12345
     * becomes "12345"). Null means start from the newest. It is cleared by pull refresh and by the error retry.
     */
    private String lastTimestamp;


    private void resetPaging() {
        page = 1;
        pageSize = 15;
    }

    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
            // canScrollVertically(-1) is checked right after the smooth scroll starts, so the
            // spinner is only shown when the list was already at the top.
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
        // Pairs with the unregister in onDestroyView, so events reach the fragment only while its
        // view exists.
        EventBus.getDefault().register(this);
        initFragmentViews();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Uses the field page as it stands; after resetPaging that is 1 with lastTimestamp still
        // null, so the request starts from the newest.
        loadPage(page);
    }

    /**
     * 页面初始化
     */
    private void initFragmentViews() {
        recyclerView = (RecyclerView) findView(R.id.content_list_view);
        adapter = new PostingsAdapter(getActivity(), null, false);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                AppRouter.openPostingsDetailAt(adapter.getData().get(position).getId(), false, position);

            }
        });

        loadingLayout = (LoadingLayout) findView(R.id.loadingLayout);


        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Clearing the cursor together with page makes the refresh start from the newest
                // post instead of continuing after the last loaded one.
                lastTimestamp = null;
                loadPage(page);
            }
        });

        resetPaging();
    }

    private void loadPage(final int page) {
        // The parameter page shadows the field, but handlePage reads the field, so callers keep
        // the field and the argument equal.
        PostingsBiz.queryFollowUserPostings(page, pageSize, lastTimestamp, new RetrofitCallback<PageModel<ResPostingsModel>>() {

            @Override
            public void onSuccess(PageModel<ResPostingsModel> pageInfoModel) {
                handlePage(pageInfoModel);
            }

            @Override
            public void onError(String errorMessage) {
                // Login state is read once when the error arrives; the button label and its action
                // both use that snapshot, opening the login screen when logged out.
                final boolean loggedIn = LoginBiz.isLogin();
                loadingLayout.showErrorContent(errorMessage, loggedIn ? "点击重试" : "点击登录", new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        if (!loggedIn) {
                            AppRouter.openLoginMobileDefault();
                        } else {
                            // Like pull refresh, this restarts from the newest.
                            FollowFragment.this.page = 1;
                            lastTimestamp = null;
                            loadPage(FollowFragment.this.page);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Runs on the main thread, so the adapter is changed directly; the message is cast to a
        // post and the event type carries its position, with a null message meaning delete.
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
        // Position counts every adapter item, including the recommended-users row. A position
        // outside the list is ignored.
        if (adapter != null) {
            //表示删除
            if (model == null) {
                // Example: with 10 items a position of 10 or -1 is ignored, while 9 removes the
                // last item.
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


    @Override
    public void onLoadMoreRequested() {
        // The field page is incremented and the current lastTimestamp is sent along, so the next
        // request continues after the last post already loaded.
        page++;
        loadPage(page);
    }

    /**
     * Called before setNewData, so item 0 is still the old top of the list. Example: an old top
     * timestamp of 1000 and new timestamps 1200, 1100, 1000 and 900 give a count of 2. With
     * nothing listed yet, no toast is shown.
     */
    private void notifyNewPostingsCount(PageModel<ResPostingsModel> pageInfoModel) {
        //只在第一页提示
        if (page == 1) {
            if (adapter != null && adapter.getData().size() > 0) {
                int count = 0;
                long hitTime = 0;
                if (adapter.getData().get(0) != null) {
                    hitTime = adapter.getData().get(0).getvCreationTimeStamp();
                }
                for (ResPostingsModel model : pageInfoModel.getContent()) {
                    if (model.getvCreationTimeStamp() > hitTime) {
                        count++;
                    }
                }
                if (count == 0) {
                    ToastHelper.showSuccess("暂无更新,左滑看看推荐!");
                } else {
                    ToastHelper.showSuccess("更新了" + count + "条帖子!");
                }
            }
        }
    }

    private void handlePage(PageModel<ResPostingsModel> pageInfoModel) {
        boolean hasContent = pageInfoModel.getContent() != null && pageInfoModel.getContent().size() > 0;
        if (hasContent) {
            long timestamp = pageInfoModel.getContent().get(pageInfoModel.getContent().size() - 1).getvCreationTimeStamp();
            lastTimestamp = String.valueOf(timestamp);
            if (emptyHeaderView != null)
                emptyHeaderView.setVisibility(View.GONE);
            //从空页面切换到列表展示
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof PostingsFocusUserAdapter) {
                // Switching back clears the recommended-user list and restores the posts adapter
                // before the new posts are put in.
                focusUserAdapter.setNewData(null);
                recyclerView.setAdapter(adapter);
            }
            if (page == 1) {
                notifyNewPostingsCount(pageInfoModel);
                adapter.setNewData(pageInfoModel.getContent());
            } else {
                adapter.addData(pageInfoModel.getContent());
            }
            adapter.loadMoreComplete();
            // Example: 9 posts with pageSize 15 mean no further page, so load-more ends.
            if (pageInfoModel.getContent().size() < pageSize) {
                adapter.loadMoreEnd();
            }
        } else {
            //空页面时展示推荐关注用户
            if (page == 1) {
                // The swap happens only when no posts are listed, so a refresh that returns
                // nothing keeps the earlier posts on screen; an empty later page changes nothing
                // here.
                if (adapter.getItemCount() == 0) {
                    if (focusUserAdapter == null) {
                        focusUserAdapter = new PostingsFocusUserAdapter(getActivity());
                    }
                    if (emptyHeaderView == null) {
                        emptyHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_postings_recommend_empty, null, false);
                        focusUserAdapter.addHeaderView(emptyHeaderView);
                    }
                    recyclerView.setAdapter(focusUserAdapter);
                }
            }
        }
        //加载推荐用户
        lazyLoaded = true;
        loadingLayout.showContent();
        // True only when an empty first page swapped in the recommended users. Otherwise they are
        // inserted into the posts, after every page.
        loadRecommendUsers(page == 1 && !hasContent && recyclerView.getAdapter() == focusUserAdapter);
    }

    private void loadRecommendUsers(final boolean focusUsers) {
        // focusUsers is fixed when the request starts and decides later whether the users replace
        // the list or join the posts.
        PostingsBiz.loadRecommendUser(new RetrofitCallback<List<ResRecommendUserInfoModel>>() {
            @Override
            public void onSuccess(List<ResRecommendUserInfoModel> resRecommendUserInfoModels) {
                updateRecommendUsers(resRecommendUserInfoModels, focusUsers);
            }

            @Override
            public void onError(String errorMessage) {
                // A failure here shows the error view over the content even though the posts
                // themselves loaded.
                loadingLayout.showErrorContent(errorMessage, "点击重试", new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // Retry reloads page 1 of posts, from the newest.
                        page = 1;
                        lastTimestamp = null;
                        loadPage(page);
                    }
                });
            }
        });
    }

    /**
     * focusMeFlag为true时用推荐用户列表替换帖子列表,否则把推荐用户插入帖子列表.
     */
    private void updateRecommendUsers(List<ResRecommendUserInfoModel> users, boolean focusMeFlag) {
        if (focusMeFlag) {
            // If a later page switched the list back to posts before this response arrived, the
            // posts are cleared and the users list is shown again.
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() == adapter) {
                adapter.setNewData(null);
                recyclerView.setAdapter(focusUserAdapter);
            }
            // emptyHeaderView is set here, because the flag is only true after handlePage created
            // it along with focusUserAdapter.
            emptyHeaderView.setVisibility(View.VISIBLE);
            focusUserAdapter.setNewData(users);
        } else {
            if (adapter != null) {
                int size = adapter.getData().size();
                //只有包含内容的情况下才插入推荐用户
                if (size > 0) {
                    ResPostingsModel posts = new ResPostingsModel();
                    posts.setItemType(1);
                    posts.setUserInfoModels(users);
                    int i = 0;
                    boolean contain = false;
                    int index = 0;
                    // Only the first item-type-1 row is looked for; since this runs after every
                    // page, later calls refresh that row instead of adding another.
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
                        // The new row goes at index 3: with 15 items it follows the third post,
                        // while with 2 items it is appended at index 2.
                        if (size < 3) {
                            adapter.addData(posts);
                        } else {
                            adapter.addData(3, posts);
                        }
                    }
                }
            }
        }
    }
}
