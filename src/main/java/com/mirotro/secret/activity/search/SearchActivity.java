/*
 * Builds the search start screen: a title bar with a search box, a history list and a two-column
 * grid of hot entries fetched from the server. onCreate must run initViews before bindListeners,
 * because the listeners are attached to the adapters and box that initViews creates, and only then
 * does it start the first load. A successful hot load fills hotModels and picks a random
 * hintModel. Searching with text opens the result screen with that hot list, and an empty box
 * opens the hint's course instead. The history section is rebuilt from SearchHistory after each
 * change and again whenever the result screen returns.
 */
package com.mirotro.secret.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.adapter.search.SearchHistoryAdapter;
import com.mirotro.secret.adapter.search.SearchHotAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.search.SearchHotModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.KeyboardUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.edittext.CleanableEditText;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.common.SearchHistory;
import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import app.listener.EnterKeyListener;
import app.listener.KeyboardDismissTouchListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/search/SearchActivity")
public class SearchActivity extends NetworkAwareActivity{

    public SDTitleLayout titleLayout;
    public CleanableEditText searchEdit;

    public SearchHotAdapter hotAdapter;
    public SearchHistoryAdapter historyAdapter;
    /**
     * Copy of the last non-empty hot list, forwarded to the result screen. It is null until the
     * first load succeeds and again after an empty load.
     */
    public ArrayList<SearchHotModel> hotModels;
    /**
     * Entry whose title is shown as the box hint, opened by an empty-keyword search; null whenever
     * hotModels is null.
     */
    public SearchHotModel hintModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_search);
        initViews();
        bindListeners();
        onRefresh();
    }

    public void onRefresh() {
        loadHotSearch();
    }

    /**
     * Asks for up to 100 hot entries ordered by "seq" ascending.
     */
    public final void loadHotSearch(){
        ReqPageModel reqPageModel = new ReqPageModel();
        reqPageModel.setSize(100);
        reqPageModel.setSort("seq,asc");
        ApiHelper.post().HostSearchViewQueryAll(reqPageModel).compose(SchedulerTransformer.transformer(this)).subscribe(new RetrofitCallback<PageModel<SearchHotModel>>() {
            @Override
            public void onSuccess(PageModel<SearchHotModel> model) {
                super.onSuccess(model);
                setHotModels(model.getContent());
            }
        });
        // Runs right after the request is sent, without waiting for the reply, so local history
        // shows before the hot grid arrives.
        updateHistoryView();
    }

    public final void initViews(){
        initTitleLayout();
        initRecyclerViews();
    }

    public final void initTitleLayout() {
        titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitleEdtHint("理财小常识,让你的财富多起来");
        titleLayout.setRightText("搜索");
        titleLayout.setRightTextClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                String keyword = searchEdit.getText().toString().trim();
                search(keyword);
            }
        });
        // Assigned after the click listener is registered, which is fine because the listener
        // reads searchEdit only when clicked.
        searchEdit = titleLayout.getEdtTitle();
    }

    public final void initRecyclerViews() {
        RecyclerView historyRecyclerView = findViewById(R.id.historyRecyclerView);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchHistoryAdapter();
        historyRecyclerView.setAdapter(historyAdapter);

        RecyclerView hotRecyclerView = findViewById(R.id.hotRecyclerView);
        hotRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        hotAdapter = new SearchHotAdapter();
        hotRecyclerView.setAdapter(hotAdapter);
    }

    public final void bindListeners() {
        historyAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The history adapter holds the keywords as plain strings, so the item is cast
                // straight to String and searched again.
                String keyword = (String) adapter.getItem(position);
                search(keyword);
            }
        });
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.deleteBtn:
                        // Removes only the tapped entry, then rebuilds the section, which can
                        // re-collapse it or hide it once history is empty.
                        SearchHistory.removeHistory((String) adapter.getItem(position));
                        updateHistoryView();
                        break;
                }
            }
        });
        hotAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyboardUtils.hideSoftInput(SearchActivity.this);
                SearchHotModel model = hotAdapter.getData().get(position);
                // A hot entry opens its course directly by course id rather than running a keyword
                // search.
                AppRouter.openShotView2CourseById(model.getCourseId());
            }
        });
        searchEdit.setOnKeyListener(new EnterKeyListener() {
            @Override
            public void onEnterPressed() {
                String keyword = searchEdit.getText().toString().trim();
                search(keyword);
            }
        });
        findViewById(R.id.arrowLayout).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Shows the full list; the arrow is swapped for the clear icon so the two are
                // never visible together.
                historyAdapter.setExpanded(true);
                findViewById(R.id.arrowLayout).setVisibility(View.GONE);
                findViewById(R.id.clearHistoryImage).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.clearHistoryImage).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                SearchHistory.clearHistory();
                updateHistoryView();
            }
        });

        // Shows the keyboard on the UI thread 200 ms after setup instead of immediately.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(searchEdit);
            }
        }, 200);
        // Touches on the content area go to a listener that is given this activity and the box,
        // for dismissing the keyboard.
        findViewById(R.id.contentView).setOnTouchListener(new KeyboardDismissTouchListener(this, searchEdit));
    }

    /**
     * Shared by the right text, the Enter key and history taps. A non-empty keyword goes to the
     * result screen, an empty one falls through to the hint course, and with neither present
     * nothing happens.
     */
    public final void search(String keyword) {
        if (EmptyUtils.isNotEmpty(keyword)) {
            KeyboardUtils.hideSoftInput(this);
            // hotModels may still be null here if the hot load has not succeeded or returned
            // nothing.
            AppRouter.openSearchResult(keyword, hotModels);
            return;
        }
        // An empty keyword opens the course shown as the hint
        if (hintModel != null) {
            AppRouter.openShotView2CourseById(hintModel.getCourseId());
        }
    }

    public final void setHotModels(List<SearchHotModel> hotModels) {
        // Marked true even when the returned list is empty.
        hasSuccessRequest = true;
        if (EmptyUtils.isNotEmpty(hotModels)) {
            this.hotModels = new ArrayList<>(hotModels);

            // Picks a uniform index in [0, size). For example, with 5 entries and Math.random()
            // giving 0.73, 0.73 * 5 = 3.65 truncates to index 3.
            int index = (int) (Math.random() * hotModels.size());
            hintModel = this.hotModels.get(index);
            titleLayout.setTitleEdtHint(hintModel.getTitle());

            // The adapter gets the list as passed in, while the field keeps its own copy.
            hotAdapter.setNewData(hotModels);
            findViewById(R.id.hotLayout).setVisibility(View.VISIBLE);
        } else {
            // The box hint is not reset here, so it keeps whatever text it last showed.
            this.hotModels = null;
            hintModel = null;
            findViewById(R.id.hotLayout).setVisibility(View.GONE);
        }
    }

    public final void updateHistoryView() {
        List<String> history = SearchHistory.getHistory();
        if (EmptyUtils.isNotEmpty(history)) {
            // More than two entries start collapsed with the expand arrow; for example, 3 entries
            // show the arrow and hide the clear icon, while 2 show everything plus the clear icon.
            if (history.size() > 2) {
                findViewById(R.id.arrowLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.clearHistoryImage).setVisibility(View.GONE);
                historyAdapter.setExpanded(false);
            } else {
                findViewById(R.id.arrowLayout).setVisibility(View.GONE);
                findViewById(R.id.clearHistoryImage).setVisibility(View.VISIBLE);
                historyAdapter.setExpanded(true);
            }
            historyAdapter.setNewData(history);
            findViewById(R.id.historyLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.historyLayout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SearchResultActivity sets RESULT_OK when its box is emptied, so coming back that way
        // also empties this box.
        if (requestCode == 4096) {
            if (resultCode == RESULT_OK) {
                searchEdit.setText("");
            }
        }
        // Reloaded on every return, whatever the result, because the result screen adds each new
        // keyword to history.
        updateHistoryView();
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);
        super.onBackPressed();
    }
}
