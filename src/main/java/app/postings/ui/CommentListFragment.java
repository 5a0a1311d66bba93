/*
 * Pages through the user's comment notices: initView wires the list, load-more and
 * pull-to-refresh, and lazyLoad, refresh and load-more all go through fetchCommentList, which
 * reads the shared page and pageSize fields. A success is laid out by handlePage and then reported
 * read and announced; a failed later page steps page back, while a failed first page replaces the
 * screen with a retry. page and pageSize are 0 until resetPaging runs in initView, so a fetch
 * needs initView first.
 */
package app.postings.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirotro.secret.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.postings.CommentAwesomeAdapter;
import com.mirotro.secret.commonlibs.dao.biz.PostingsBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.CommentModel;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论提醒：comments others wrote on my posts and replies to my comments, in pages of 20, newest
 * first (queryCommentList). After every successful load the comment notices are marked read and
 * ACTION_READ_COMMENT is posted, which clears the tab badge of CommentAwesomeActivity.
 */
public class CommentListFragment extends LazyFragment {

    private SwipeRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private CommentAwesomeAdapter adapter;
    /**
     * 1-based page of the last request; raised before a load-more and lowered again if that load
     * fails.
     */
    private int page;
    private int pageSize;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    public void initView() {
        refreshLayout = findView(R.id.refreshLayout);
        loadingLayout = findView(R.id.loadingLayout);
        RecyclerView recyclerView = findView(R.id.content_list_view);
        // Created once per fragment, so a recreated view reattaches the same adapter and its rows.
        if (adapter == null) {
            // true: the reply list ("回复@…" text, the reply button on each row).
            adapter = new CommentAwesomeAdapter(getActivity(), true);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);

        // Sets the paging fields before a refresh or load-more can fire.
        resetPaging();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                fetchCommentList();
            }
        });
    }

    @Override
    public void lazyLoad() {
        fetchCommentList();
    }

    private void resetPaging() {
        page = 1;
        pageSize = 20;
    }

    private void loadNextPage() {
        // Advanced before the request so handlePage appends.
        page++;
        fetchCommentList();
    }

    private void fetchCommentList() {
        // The callback reads page when the response arrives, not when the request was sent.
        PostingsBiz.queryCommentList(page, pageSize, new RetrofitCallback<PageModel<CommentModel>>() {
            @Override
            public void onSuccess(PageModel<CommentModel> pageModel) {
                handlePage(pageModel);
                //上报评论提醒已读
                markCommentNoticesRead();
                //发出已读事件
                postReadCommentEvent();
            }

            @Override
            public void onError(String errorMessage) {
                // Here a load-more failed; the list keeps its rows and the load-more footer is
                // released.
                if (page > 1) {
                    // Steps back so the next load-more asks for the failed page again.
                    page--;
                    adapter.loadMoreComplete();
                    return;
                }
                // page is still 1 here, so the retry asks for the first page again.
                loadingLayout.showErrorWithAction(errorMessage, new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        fetchCommentList();
                    }
                });
            }

            @Override
            public void onFinish() {
                // Clears the refresh indicator, which a pull turned on.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void markCommentNoticesRead() {
        // Reports the comment notices read under the same UserCommentNotify key
        // PostingsTabFragment uses to count them; the screen does not act on the result.
        PostingsBiz.uploadCommentThumbRecord("UserCommentNotify", new RetrofitCallback<List<Long>>() {
            @Override
            public void onSuccess(List<Long> ids) {

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * 通知评论提醒已读
     */
    private void postReadCommentEvent() {
        EventBus.getDefault().post(new MessageEvent("ACTION_READ_COMMENT"));
    }

    private void handlePage(PageModel<CommentModel> pageModel) {
        // A null content list counts as empty.
        boolean empty = pageModel.getContent() == null || pageModel.getContent().isEmpty();
        if (page == 1) {
            if (empty) {
                adapter.setNewData(null);
                loadingLayout.showEmptyWithTitle("你还没有收到评论哦~");
                return;
            }
            adapter.setNewData(pageModel.getContent());
        } else if (!empty) {
            adapter.addData(pageModel.getContent());
        }
        // A short page ends load-more: with pageSize 20, a page of 20 keeps it open, while a page
        // of 13 or an empty later page ends it.
        if (empty || pageModel.getContent().size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        loadingLayout.showContent();
    }
}
