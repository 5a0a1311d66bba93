/*
 * Shows a course's chapters in a list, flags the chapter last played according to the locally
 * stored course record, and decides on a tap whether that chapter may open in the player. initView
 * reads the chapter list, the course model and the initial play flag from the arguments, then
 * fills the list through showChapters. A tap passes a login check, then a server purchase query in
 * purchaseChapter, then a local record lookup in loadChapterAccess that sets lastPlaySeconds and
 * purchased before it routes to the player or shows a toast. canPlay is state shared by these
 * steps, and no step sets it back to false.
 */
package app.course.detail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.adapter.study.CourseListAdapter;
import com.mirotro.secret.commonlibs.dao.biz.CourseRecordBiz;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseListParams;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseChapterModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import app.listener.DebouncedItemClickListener;
import app.listener.ResultCallback;
import feedback.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends LazyFragment {

    private CourseListAdapter adapter;

    /**
     * Holds the same chapter objects the adapter shows, so flags set on them by showChapters and
     * markLastPlayed change what the list displays.
     */
    private ArrayList<CourseChapterModel> chapterList;

    private CourseModel courseDetail;

    /**
     * Starts from the "isCanPlay" argument and can later be raised by a "Yes" purchase reply or a
     * zero price; once true it stays true.
     */
    private boolean canPlay;

    /**
     * True only when the tapped chapter's id appears in the local record's item list; reset on
     * every lookup.
     */
    private boolean purchased;

    /**
     * Resume position passed to the player, taken from the matching local record item, or 0 when
     * none matches.
     */
    private long lastPlaySeconds = 0;

    /**
     * Chapter id that markLastPlayed compares each chapter against.
     */
    private long currentChapterId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_list;
    }

    @Override
    public void initView() {
        super.initView();
        // The arguments must carry all three keys; courseDetail has to be read before
        // showChapters, which uses its course id.
        Bundle bundle = getArguments();
        chapterList = (ArrayList<CourseChapterModel>) bundle.getSerializable("courseList");
        courseDetail = (CourseModel) bundle.getSerializable("detailModel");
        canPlay = bundle.getBoolean("isCanPlay");

        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CourseListAdapter("CourseListFragment");
        recyclerView.setAdapter(adapter);
        showChapters(chapterList);
        // Logged-out users are sent to login instead of starting the purchase query.
        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (LoginBiz.isLogin()) {
                    List<CourseChapterModel> data = adapter.getData();
                    // position indexes the adapter's data, which is the list handed to setNewData
                    // in showChapters.
                    purchaseChapter(data.get(position));
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
    }

    /**
     * Sets lastPlay on every chapter in place, true only where the id equals currentChapterId; for
     * ids 5, 6, 7 and a current id of 6 the flags become false, true, false.
     */
    private List<CourseChapterModel> markLastPlayed() {
        for (int i = 0; i < chapterList.size(); i++) {
            if (currentChapterId == chapterList.get(i).getId()) {
                chapterList.get(i).setLastPlay(true);
            } else {
                chapterList.get(i).setLastPlay(false);
            }
        }
        return chapterList;
    }

    /**
     * Checks login again because it is public; callers reaching it while logged out get no request
     * and no feedback.
     */
    public void purchaseChapter(CourseChapterModel item) {
        if (LoginBiz.isLogin()) {
            ReqPageModel<ReqCourseListParams> req = new ReqPageModel<>();
            // The purchase query uses the course id of the first chapter in the list, not of the
            // tapped item.
            req.setParams(new ReqCourseListParams(chapterList.get(0).getCourseId()));
            ApiHelper.post().queryCoursePurchased(req)
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // Only the exact reply "Yes" grants play; any other reply keeps canPlay as
                        // it was. loadChapterAccess runs in both cases, but not on a failed
                        // request, so then no chapter opens.
                        if ("Yes".equals(result)) {
                            canPlay = true;
                        }
                        loadChapterAccess(item);
                    }

                });
        }
    }

    /**
     * Both branches hand the list to the adapter, so it shows even without history; the chapter
     * whose id equals the record's last played item id is flagged with setHasHostory, and others
     * are cleared.
     */
    private void showChapters(ArrayList<CourseChapterModel> courseList) {
        CourseRecordBiz.getInstance().queryByCourseId(courseDetail.getCourseId(), new ResultCallback<RecordCourseModel>() {
            @Override
            public void onResult(RecordCourseModel data) {
                if (EmptyUtils.isNotEmpty(data.getDetail().getCourseItemList()) && data.getDetail().getCourseItemList().size() > 0) {
                    long lastId = data.getDetail().getLastPlayCourseItemId();
                    for (int i = 0; i < courseList.size(); i++) {
                        if (lastId == courseList.get(i).getId()) {
                            courseList.get(i).setHasHostory(true);
                        } else {
                            courseList.get(i).setHasHostory(false);
                        }
                    }
                    adapter.setNewData(courseList);
                } else {
                    adapter.setNewData(courseList);
                }

            }
        });
    }

    private void loadChapterAccess(CourseChapterModel item) {
        CourseRecordBiz.getInstance().queryByCourseId(item.getCourseId(), new ResultCallback<RecordCourseModel>() {
            @Override
            public void onResult(RecordCourseModel data) {
                // Reset before the scan so values from an earlier tap do not carry over to this
                // chapter.
                lastPlaySeconds = 0;
                purchased = false;
                if (EmptyUtils.isNotEmpty(data.getDetail().getCourseItemList()) && data.getDetail().getCourseItemList().size() > 0) {
                    for (int i = 0; i < data.getDetail().getCourseItemList().size(); i++) {
                        // If the item list holds the id more than once, the last match sets
                        // lastPlaySeconds.
                        if (item.getId() == data.getDetail().getCourseItemList().get(i).getId()) {
                            lastPlaySeconds = data.getDetail().getCourseItemList().get(i).getLastPlaySeconds();
                            purchased = true;
                        }
                    }
                }
                // Price zero opens playback for free: a VIP needs a VIP price of 0, and anyone
                // gets access with a current price of 0, whatever the VIP price.
                if (UserInfoBiz.getInstance().isVip() && courseDetail.getVipPrice() == 0) {
                    canPlay = true;
                } else if (courseDetail.getCurrentPrice() == 0) {
                    canPlay = true;
                }
                // A chapter with drainage status "Yes" opens even when canPlay is false;
                // otherwise, without canPlay, a toast asks the user to buy first.
                if (!"Yes".equals(item.getDrainageStatus()) && !canPlay) {
                    ToastHelper.showPlain("请购买后再学习");
                } else {
                    AppRouter.openCoursePlay(item.getCourseId(), item.getId(), lastPlaySeconds, purchased);
                }

            }

        });

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Sets the flags in place on the list the adapter already holds.
        markLastPlayed();
    }

    public static interface ItemClickListener {
    }

    public void setOnItemClickListener(final ItemClickListener listener) {
    }

}
