/*
 * Lets the user pick a lesson from two sources: locally stored record courses in a list header,
 * and the user's purchased courses in the main list below it. Loading runs as a chain.
 * loadRecordCourses queries all records through CourseRecordBiz, showRecordCourses fills the
 * header, then loadPurchasedCourses requests purchased courses and showPurchasedCourses sets the
 * header sections from both results. Tapping a header chapter returns its id and title at once.
 * Tapping a purchased course opens the sub-course screen, and an OK result from that screen is
 * passed straight back. Pull to refresh and the error retry both restart the whole chain from the
 * record query.
 */
package com.mirotro.secret.activity.postings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.postings.PostingsCourseAdapter;
import com.mirotro.secret.adapter.postings.PostingsSubCourseAdapter;
import com.mirotro.secret.commonlibs.dao.biz.CourseRecordBiz;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseChapterModel;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.study.StudyOwnerModel;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import app.listener.ResultCallback;
import app.base.AppRouter;
import app.base.NetworkAwareActivity;

import java.util.List;

/**
 * 录播课程：获支持发布的课时列表信息
 */
@Route(path = "/app/postings/PostingsCourseActivity")
public class PostingsCourseActivity extends NetworkAwareActivity {
    /*内容刷新控件*/
    public SwipeRefreshLayout refreshLayout;
    /*加载布局*/
    public LoadingLayout loadingLayout;
    /*内容视图*/
    public RecyclerView recyclerView;
    /*课时视图*/
    public RecyclerView subRecyclerView;
    /*课时加载*/
    public LoadingLayout subLoadingLayout;
    /*子课程适配器*/
    public PostingsSubCourseAdapter subCourseAdapter;
    /*内容适配器*/
    public PostingsCourseAdapter courseAdapter;
    /*头部视图*/
    public View headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_course_for_postings);

        // initView must run first because every loading callback writes to headerView, the
        // adapters and the loading layouts it creates, which would still be null otherwise.
        initView();
        initData();
    }

    public final void initData() {
        loadRecordCourses();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The value 2 matches the first argument given to AppRouter.openPostingsSubCourse on item
        // click. The Intent received here carries courseItemID and title, and it becomes this
        // screen's result so the original caller receives it directly.
        if (2 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public final void initView() {
        SDTitleLayout sdTitleLayout = findViewById(R.id.titleLayout);
        sdTitleLayout.setTitle("关联课程");

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        recyclerView = findViewById(R.id.recyclerView);
        courseAdapter = new PostingsCourseAdapter();
        recyclerView.setAdapter(courseAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The header is inflated with no parent and holds the record course list, its own loading
        // layout, and the hint and purchased views that the show methods toggle later.
        headerView = View.inflate(this, R.layout.layout_header_for_course_postings, null);
        subRecyclerView = headerView.findViewById(R.id.rvSubCourse);
        subLoadingLayout = headerView.findViewById(R.id.recordLoadLayout);
        subRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        subCourseAdapter = new PostingsSubCourseAdapter();
        subRecyclerView.setAdapter(subCourseAdapter);

        courseAdapter.addHeaderView(headerView);

        courseAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into getData(), so it must be
                // relative to the data list and not count the header row.
                StudyOwnerModel model = courseAdapter.getData().get(position);
                long id = model.getCourseSnapshot().getCourseId();
                String name = model.getCourseSnapshot().getTitle();
                AppRouter.openPostingsSubCourse(2, id, name);
            }
        });

        // The refresh indicator is cleared only in the purchased request's onFinish, so it stays
        // visible through both steps of the chain.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecordCourses();
            }
        });

        // Selecting a chapter in the header ends this screen immediately without opening any other
        // page.
        subCourseAdapter.setOnCourseClickListener(new PostingsSubCourseAdapter.OnCourseClickListener() {
            @Override
            public void onCourseClick(RecordCourseChapterModel courseModel) {
                returnChapterResult(courseModel);
            }
        });
    }

    //向原页面回传选择的课时id
    public final void returnChapterResult(RecordCourseChapterModel courseModel) {
        // The extra keys are the same as in PostingsSubCourseActivity.onChapterSelected, so the
        // caller reads one format whichever screen produced the choice.
        Intent intent = new Intent();
        intent.putExtra("courseItemID", courseModel.getId())
                .putExtra("title", courseModel.getTitle());
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void loadRecordCourses() {
        // The query result arrives through the callback, and only then does the chain continue
        // into showRecordCourses.
        CourseRecordBiz.getInstance().queryAll(new ResultCallback<List<RecordCourseModel>>() {
            @Override
            public void onResult(List<RecordCourseModel> result) {
                showRecordCourses(result);
            }
        });
    }

    public final void showRecordCourses(List<RecordCourseModel> result) {
        // An empty result only hides the hint; the header adapter and its loading layout are left
        // as they were.
        if (result.size() == 0) {
            headerView.findViewById(R.id.hint).setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.hint).setVisibility(View.VISIBLE);
            subCourseAdapter.setNewData(result);
            subLoadingLayout.showContent();
        }
        // The outer loading layout switches to content before the network request starts, so the
        // header is already visible while purchased courses load.
        loadingLayout.showContent();
        //再加载用户购买的课程数据
        loadPurchasedCourses();
    }

    //加载用户购买的课程数据
    public final void loadPurchasedCourses() {
        // The request asks only for page 1 with size 10, sorted newest first by creationTime, so
        // at most 10 purchased courses are ever listed.
        ReqPageModel<Object> reqPageModel = new ReqPageModel<>();
        reqPageModel.setSize(10);
        reqPageModel.setPage(1);
        reqPageModel.setSort("creationTime,desc");
        reqPageModel.setParams(new Object());
        ApiHelper.post()
                .UserPurchasedCoursesViewQueryAll(reqPageModel)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<PageModel<StudyOwnerModel>>() {
                    @Override
                    public void onError(String msg) {
                        // A failure replaces the whole page with an error view. Its retry action
                        // restarts from the record query, not just this request.
                        loadingLayout.showErrorContent(msg, "点击重试", new DebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View view) {
                                loadRecordCourses();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(PageModel<StudyOwnerModel> response) {
                        showPurchasedCourses(response);
                    }
                });
    }

    //子课时列表是否为空
    public final boolean isCourseListEmpty() {
        // The result reflects whatever data showRecordCourses last set on the header adapter.
        return subCourseAdapter.getData().size() == 0;
    }

    //显示用户购买的课程数据
    public final void showPurchasedCourses(PageModel<StudyOwnerModel> response) {
        //有子课时则显示hint
        boolean isEmpty = isCourseListEmpty();
        // The hint is recomputed here from the adapter contents, overriding the visibility set in
        // showRecordCourses.
        headerView.findViewById(R.id.hint).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // There are four cases. No purchases and no records shows the empty title. No purchases
        // hides the purchased section. Purchases with no records hides the header loading layout.
        // Any purchases replace the main list.
        if (response.getContent().size() == 0) {
            //没有购买的课程，则隐藏购买课程布局
            if (isEmpty) {
                subLoadingLayout.showEmptyWithTitle("最近没有学习课时!");
            }
            headerView.findViewById(R.id.purchased).setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.purchased).setVisibility(View.VISIBLE);
            if (isEmpty) {
                subLoadingLayout.setVisibility(View.GONE);
            }
            courseAdapter.setNewData(response.getContent());
        }
    }
}
