/*
 * Shows paged course results for a keyword. The keyword and the hot list arrive in the annotated
 * fields keyWord and hotModels. onCreate builds the views, then binds listeners that need the
 * adapter and the title box, then calls onRefresh. onRefresh and onLoadMoreRequested both set
 * pageNo and call requestPage, whose reply goes to bindPage, while onError rolls pageNo back after
 * a failed load-more. Emptying the box sends RESULT_OK back and closes the screen.
 */
package com.mirotro.secret.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.search.SearchHotAdapter;
import com.mirotro.secret.adapter.search.SearchResultAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.search.ReqSearchKeywordParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.search.SearchHotModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.KeyboardUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.common.SearchHistory;
import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import app.listener.EnterKeyListener;
import app.listener.SimpleTextWatcher;

import java.util.ArrayList;

@Route(path = "/app/search/SearchResultActivity")
public class SearchResultActivity extends NetworkAwareActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Autowired public String keyWord;
    @Autowired public ArrayList<SearchHotModel> hotModels;

    public LoadingLayout loadingLayout;
    public EditText edtTitle;

    public SearchResultAdapter resultAdapter;
    /**
     * Current 1-based page: reset to 1 by onRefresh, raised by load-more and lowered again when a
     * load-more fails.
     */
    public int pageNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_search_result);
        initViews();
        bindListeners();
        initData();
    }

    public final void initViews() {
        loadingLayout = findViewById(R.id.loadingLayout);
        initTitleLayout();
        initRecyclerViews();
    }

    public final void initData() {
        onRefresh();
    }

    public final void bindListeners() {
        resultAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseModel model = (CourseModel) adapter.getItem(position);
                if (model != null) {
                    AppRouter.openShotView2CourseById(model.getId());
                }
            }
        });
        edtTitle.setOnKeyListener(new EnterKeyListener() {
            @Override
            public void onEnterPressed() {
                KeyboardUtils.hideSoftInput(SearchResultActivity.this);
                // The keyword is replaced by the trimmed box text and the search restarts at page
                // 1.
                keyWord = edtTitle.getText().toString().trim();
                onRefresh();
            }
        });
        edtTitle.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Fires on any edit that leaves the box empty. The initial setText in
                // initTitleLayout runs before this watcher is attached, so it does not trigger it.
                if (s.length() == 0) {
                    setResult(RESULT_OK);
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);
        goBackAlpha();
        super.onBackPressed();
    }

    public final void initTitleLayout() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitleEdtHint("理财小常识,让你的财富多起来");
        titleLayout.setRightText("搜索");
        titleLayout.setRightTextClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                KeyboardUtils.hideSoftInput(SearchResultActivity.this);
                keyWord = edtTitle.getText().toString().trim();
                onRefresh();
            }
        });
        edtTitle = titleLayout.getEdtTitle();

        // Fills the box only for a non-empty keyword; keyWord is read here, so it must already be
        // set before initViews runs.
        if (EmptyUtils.isNotEmpty(keyWord)) {
            edtTitle.setText(keyWord);
        }
    }

    public final void initRecyclerViews() {
        RecyclerView productionRecyclerView = findViewById(R.id.recyclerView);
        productionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SearchResultAdapter();
        // The adapter calls onLoadMoreRequested when this list scrolls to its end.
        resultAdapter.setOnLoadMoreListener(this, productionRecyclerView);
        productionRecyclerView.setAdapter(resultAdapter);

        RecyclerView hotRecyclerView = findViewById(R.id.hotRecyclerView);
        // Nested scrolling is turned off for the hot grid.
        hotRecyclerView.setNestedScrollingEnabled(false);
        hotRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        BaseQuickAdapter<SearchHotModel, BaseViewHolder> hotAdapter = new SearchHotAdapter();
        hotRecyclerView.setAdapter(hotAdapter);
        // Filled once from the passed-in list, which may be null if the start screen had no hot
        // data.
        hotAdapter.setNewData(hotModels);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so that a failure can step back to the last good page.
        pageNo ++;
        requestPage(pageNo);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        requestPage(pageNo);
    }

    /**
     * The parameter shadows the field, so the error handler knows which page failed. For example,
     * if page 3 fails, the field becomes 2 and the next load-more asks for page 3 again.
     */
    public final void requestPage(final int pageNo){
        if (pageNo == 1) {//首次搜索时添加历史记录
            // Runs on every page-1 request, including the retry button and repeated searches, so
            // the same keyword can be added more than once; SearchHistory decides what happens to
            // duplicates.
            SearchHistory.addHistory(keyWord);
        }

        ReqPageModel<ReqSearchKeywordParams> reqPageModel = new ReqPageModel<>();
        // Twelve courses per page.
        reqPageModel.setSize(12);
        reqPageModel.setPage(pageNo);
        reqPageModel.setParams(new ReqSearchKeywordParams(keyWord));
        ApiHelper.post().searchCourseQuery(reqPageModel).compose(SchedulerTransformer.transformer(this)).subscribe(new RetrofitCallback<PageModel<CourseModel>>() {
            @Override
            public void onSuccess(PageModel<CourseModel> model) {
                super.onSuccess(model);
                bindPage(model);
            }

            @Override
            public void onError(String msg) {
                // Before any non-empty page has arrived, this shows the hot grid and a full error
                // view with retry. After that, a failed load-more steps pageNo back and marks the
                // footer failed; the default handling then shows the toast.
                if (!hasSuccessRequest) {
                    findViewById(R.id.hotLayout).setVisibility(View.VISIBLE);
                    loadingLayout.showErrorWithAction(msg, new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            onRefresh();
                        }
                    });
                } else {
                    // A failed page-1 refresh after an earlier success leaves the current list and
                    // pageNo as they are.
                    if (pageNo > 1) {
                        SearchResultActivity.this.pageNo = pageNo - 1;
                        resultAdapter.loadMoreFail();
                    }
                    super.onError(msg);
                }
            }
        });
    }

    public final void bindPage(PageModel<CourseModel> pageModel){
        if (EmptyUtils.isNotEmpty(pageModel.getContent())) {
            // A first page replaces the list and passes the keyword to the adapter; later pages
            // are appended.
            if (pageModel.isFirst()) {
                resultAdapter.setKeyword(keyWord);
                resultAdapter.setNewData(pageModel.getContent());
            } else {
                resultAdapter.addData(pageModel.getContent());
            }
            resultAdapter.loadMoreComplete();
            // The footer is completed first and then switched to its end state when the server
            // marks this page as the last.
            if (pageModel.isLast()) {
                resultAdapter.loadMoreEnd();
            }

            // Only a non-empty page counts as success, and only that changes how onError reports
            // later failures.
            hasSuccessRequest = true;
            findViewById(R.id.hotLayout).setVisibility(View.GONE);
            loadingLayout.showContent();
        } else {
            // An empty page, even one after page 1, shows the hot grid and the empty view, and
            // leaves hasSuccessRequest unchanged.
            findViewById(R.id.hotLayout).setVisibility(View.VISIBLE);
            loadingLayout.showEmptyWithImage("暂时没有搜索到相关内容", R.mipmap.icon_data_empty_search);
        }
    }
}
