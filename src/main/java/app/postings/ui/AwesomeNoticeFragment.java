/*
 * Shows a paged list of thumb-up notices (CommentModel items) with pull refresh and load-more on
 * scroll, all fetched through PostingsBiz.queryAwesomeList. initView sets paging to page 1 of 20
 * and lazyLoad runs the first fetch. Load-more bumps page before fetching, and pull refresh sets
 * page back to 1. Each successful response goes through handlePage, which replaces or appends the
 * list, and is then followed by a thumb-record upload and an ACTION_READ_AWESOME event on
 * EventBus.
 */
package app.postings.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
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

public class AwesomeNoticeFragment extends LazyFragment {


    private SwipeRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private CommentAwesomeAdapter adapter;
    /**
     * 1-based page index sent to queryAwesomeList; handlePage reads it to choose between replacing
     * the list (page 1) and appending.
     */
    private int page;
    /**
     * Requested page size, 20 after resetPaging; a first page shorter than this ends load-more at
     * once.
     */
    private int pageSize;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_awesome_notice;
    }

    @Override
    public void initView() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refreshLayout);
        loadingLayout = (LoadingLayout) findView(R.id.loadingLayout);
        RecyclerView recyclerView = findView(R.id.content_list_view);
        // The adapter, its layout manager and the load-more hook are created only while adapter is
        // still null.
        if (adapter == null) {
            adapter = new CommentAwesomeAdapter(getActivity(), false);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadNextPage();
                }
            }, recyclerView);
        }

        // page must be 1 before the first fetch, because handlePage treats page 1 as a full
        // replace and as the only case that can show the empty view.
        resetPaging();
        setRefreshListener();
    }

    private void uploadThumbRecord() {
        // Sends the fixed key "UserThumbUpNotify" and ignores the returned ids; it runs after
        // every successful page, later pages included.
        PostingsBiz.uploadCommentThumbRecord("UserThumbUpNotify", new RetrofitCallback<List<Long>>() {
            @Override
            public void onSuccess(List<Long> longs) {

            }
        });
    }

    @Override
    public void lazyLoad() {
        fetchAwesomeList();
    }

    private void loadNextPage() {
        // page is incremented before the request, so the error retry repeats this new page rather
        // than the previous one.
        page++;
        fetchAwesomeList();
    }

    private void resetPaging() {
        page = 1;
        pageSize = 20;
    }

    private void setRefreshListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                fetchAwesomeList();
            }
        });
    }

    private void fetchAwesomeList() {
        PostingsBiz.queryAwesomeList(page, pageSize, new RetrofitCallback<PageModel<CommentModel>>() {
            @Override
            public void onSuccess(PageModel<CommentModel> commonModelPageModel) {
                handlePage(commonModelPageModel);
                //上报点赞记录
                uploadThumbRecord();
                //发出已读事件
                postReadAwesomeEvent();
            }

            @Override
            public void onError(String errorMessage) {
                loadingLayout.showErrorWithAction(errorMessage, new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        fetchAwesomeList();
                    }
                });
            }

            @Override
            public void onFinish() {
                // The spinner is stopped here as well, since an error never reaches handlePage.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 通知点赞提醒已读
     */
    private void postReadAwesomeEvent() {
        // The event is sent with post, not postSticky, so only subscribers registered at this
        // moment receive it.
        MessageEvent stickyEvent = new MessageEvent();
        stickyEvent.setAction("ACTION_READ_AWESOME");
        EventBus.getDefault().post(stickyEvent);
    }

    private void handlePage(PageModel<CommentModel> commonModelPageModel) {
        boolean empty = commonModelPageModel.getContent() == null || commonModelPageModel.getContent().size() == 0;
        if (page == 1) {
            if (empty) {
                // The early return skips showContent and the setRefreshing(false) below.
                loadingLayout.showEmptyWithTitle("你还没有收到提醒哦~");
                return;
            } else {
                adapter.setNewData(commonModelPageModel.getContent());
                // Example: 12 items with pageSize 20 mean there is no second page, so load-more is
                // ended right away.
                if (commonModelPageModel.getContent().size() < pageSize) {
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                }
            }
        } else {
            // A later page ends load-more only when it comes back empty; a short later page, such
            // as 5 of 20, still allows one more request.
            if (commonModelPageModel.getContent() != null)
                adapter.addData(commonModelPageModel.getContent());
            adapter.loadMoreComplete();
            if (empty) {
                adapter.loadMoreEnd();
            }
        }
        refreshLayout.setRefreshing(false);
        loadingLayout.showContent();
    }
}
