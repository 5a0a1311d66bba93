/*
 * Lets the user pick one of their own courses to share into a conversation. Courses load 20 per
 * page, newest creation time first. Pull-to-refresh restarts at page 1, and scrolling to the end
 * requests the next page. The page field is shared by the loaders and showCourses, which uses it
 * to choose between replacing and appending data. Tapping a course returns it under the "params"
 * extra with RESULT_OK and closes the screen.
 */
package com.mirotro.secret.im.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享课程到会话
 */
@Route(path = "/app/im/ShareCourseActivity")
public class ShareCourseActivity extends NetworkAwareActivity {

    public LoadingLayout loadingLayout;
    public BaseQuickAdapter<CourseModel, BaseViewHolder> adapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Current page, counted from 1; refresh resets it and each load-more raises it before
     * requesting.
     */
    public int page = 1;
    /**
     * Initial, empty data list handed to the adapter when it is built.
     */
    public List<CourseModel> courses = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_course);
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, replaces the exit transition with anim_stay and
        // anim_slide_down.
        overridePendingTransition(R.anim.anim_stay, R.anim.anim_slide_down);
    }

    public final void initViews() {
        immersionBarInit();
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle(getTitle().toString());
        loadingLayout = findViewById(R.id.loadingLayout);
        setupRecyclerView();
        // Reset before the first load so that showCourses treats the result as fresh data.
        page = 1;
        loadCourses(page);
    }

    public final void setupRecyclerView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadCourses(page);
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new BaseQuickAdapter<CourseModel, BaseViewHolder>(
                R.layout.item_share_course, courses) {
            @Override
            public void convert(BaseViewHolder helper, CourseModel item) {
                helper.setText(R.id.courseTitleTextView, item.getTitle());
                helper.setText(R.id.countsTextView, getString(R.string.course_item_count,
                        item.getResourceCount()));
            }
        };
        // The field is pre-incremented, so both the request and the later showCourses see the new
        // page; after page 1, for example, the next request asks for page 2.
        adapter.setOnLoadMoreListener(() -> loadCourses(++page), recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Returns the tapped course to the caller in the result intent and closes this screen.
            CourseModel item = (CourseModel) adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("params", item);
            setResult(RESULT_OK, intent);
            finish();
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载课程
     */
    public final void loadCourses(int page) {
        ReqPageModel reqModel = new ReqPageModel();
        reqModel.setSize(20);
        reqModel.setPage(page);
        reqModel.setSort("creationTime,desc");
        reqModel.setParams(new Object());
        ApiHelper.post().queryMyCourse(reqModel)
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<PageModel<CourseModel>>() {

                    @Override
                    public void onFinish() {
                        // Clears the pull-to-refresh spinner when the callback reports that the
                        // request has finished.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(PageModel<CourseModel> pageModel) {
                        super.onSuccess(pageModel);
                        showCourses(pageModel);
                    }
                });
    }

    /**
     * 显示当前请求到的数据
     */
    public final void showCourses(PageModel<CourseModel> pageModel) {
        // Records that at least one request has succeeded.
        hasSuccessRequest = true;
        // Page 1 replaces the data and later pages append, so a refresh drops the earlier pages.
        // An empty page 1 shows the empty-state image. An empty later page, such as page 3 after
        // pages 1 and 2 had data, calls loadMoreEnd so that no further pages are requested.
        if (EmptyUtils.isNotEmpty(pageModel.getContent())) {
            if (page == 1) {
                adapter.setNewData(pageModel.getContent());
            } else {
                adapter.addData(pageModel.getContent());
            }
            adapter.loadMoreComplete();
            loadingLayout.showContent();
        } else {
            if (page == 1) {
                String emptyTitle = getString(R.string.no_data_now);
                loadingLayout.showEmptyWithImage(emptyTitle, R.mipmap.icon_data_empty_base);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

}
