/*
 * Lists every chapter of one course for selection and returns the chosen chapter's id and title to
 * the caller. courseId and courseName come from the launching Intent: courseName becomes the title
 * and courseId is the only request parameter. The list is requested in full on each onResume and
 * on pull to refresh. Tapping a chapter finishes the screen with RESULT_OK.
 */
package com.mirotro.secret.activity.postings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.postings.PostingsCourseChapterAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseListParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseChapterModel;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.listener.DebouncedItemClickListener;
import app.base.NetworkAwareActivity;

/**
 * 录播课程：获支持发布的课时列表信息
 */
@Route(path = "/app/postings/PostingsSubCourseActivity")
public class PostingsSubCourseActivity extends NetworkAwareActivity {
    /*课程id*/
    @Autowired
    public long courseId;
    /*课程名*/
    @Autowired
    public String courseName;
    /*刷新控件*/
    public SwipeRefreshLayout refreshLayout;
    /*加载*/
    public LoadingLayout loadingLayout;
    /*视图*/
    public RecyclerView recyclerView;
    /*适配器*/
    public PostingsCourseChapterAdapter chapterAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_course_for_postings_sub);

        // initListeners attaches to chapterAdapter and refreshLayout, which exist only after
        // initView, so this order is required.
        initView();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here instead of in onCreate means the list is fetched on first display and again
        // every time the screen returns to the foreground.
        loadCourseList();
    }

    public final void initListeners() {
        chapterAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into the adapter data to read the chapter's id
                // and title.
                onChapterSelected(
                        chapterAdapter.getData().get(position).getId(),
                        chapterAdapter.getData().get(position).getTitle()
                );
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCourseList();
            }
        });
    }

    public final void initView() {
        SDTitleLayout sdTitleLayout = findViewById(R.id.titleLayout);
        // courseName must already be set when initView runs, and it is null if the launching
        // Intent had no "courseName" extra.
        sdTitleLayout.setTitle(courseName);

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        recyclerView = findViewById(R.id.recyclerView);
        chapterAdapter = new PostingsCourseChapterAdapter();
        recyclerView.setAdapter(chapterAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public final void loadCourseList() {
        ReqPageModel<ReqCourseListParams> reqPageModel = new ReqPageModel<>();
        // setAll(true) is used instead of a page and size, asking for the whole chapter list in
        // one response.
        reqPageModel.setAll(true);
        reqPageModel.setParams(new ReqCourseListParams(courseId));
        ApiHelper.post()
                .queryCourseList(reqPageModel)
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<PageModel<CourseChapterModel>>() {
                    @Override
                    public void onError(String msg) {
                        // The error message is shown through the empty view, and unlike
                        // PostingsCourseActivity no retry action is attached.
                        loadingLayout.showEmptyWithTitle(msg);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish clears the pull-to-refresh indicator.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(PageModel<CourseChapterModel> response) {
                        showChapters(response);
                    }
                });
    }

    public final void showChapters(PageModel<CourseChapterModel> response) {
        // The whole list is replaced; an empty content list still switches the loading layout to
        // content.
        chapterAdapter.setNewData(response.getContent());
        loadingLayout.showContent();
    }

    //返回选择的课时
    public final void onChapterSelected(long id, String title) {
        Intent intent = new Intent();
        // These keys match the ones PostingsCourseActivity forwards when it receives request code
        // 2.
        intent.putExtra("courseItemID", id)
                .putExtra("title", title);
        setResult(RESULT_OK, intent);
        finish();
    }
}
