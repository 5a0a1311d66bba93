/*
 * Shows a bottom sheet for sharing a course: it fetches the course detail, stores the share text
 * and link, then offers poster and link shares plus a report entry. loadCourseAndShow posts a
 * course-detail request and, on a non-empty response, hands off to showWithCourse, which stores
 * the title, content, image, link and course model before calling show. The base dialog then runs
 * setUiBeforShow to wire the buttons. Three buttons open the course poster screen with index 0, 1
 * or 2, and two pass the stored text to ShareHelper with platform codes 2 and 0. Each of these
 * five posts a share-count request for the course id and then dismisses.
 */
package app.common.dialog;

import android.content.Context;
import android.view.View;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseDetailModel;
import com.mirotro.secret.commonlibs.dao.model.req.study.ReqBuyCourseById;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import app.base.AppRouter;
import app.share.ShareHelper;
import app.listener.DebouncedClickListener;
import com.flyco.dialog.widget.base.BottomBaseDialog;

public class CourseShareDialog extends BottomBaseDialog<CourseShareDialog> {

    /**
     * Every share handler dereferences this, so the dialog must be opened through showWithCourse
     * or loadCourseAndShow; a plain show() leaves it null.
     */
    public CourseModel course;
    /**
     * Used only to decide whether the report entry is hidden. The courseId parameter of
     * loadCourseAndShow is separate and is not stored here.
     */
    public long courseId;

    public String title;
    public String content;
    public String imageUrl;
    public String link;

    public CourseReportListener listener;

    public CourseShareDialog(Context context, long courseId) {
        super(context);
        this.courseId = courseId;
    }

    @Override
    public View onCreateView() {
        return View.inflate(mContext, R.layout.dialog_share_poster, null);
    }

    @Override
    public void setUiBeforShow() {
        // getUserModel() is dereferenced without a check, so a user model must be present when the
        // dialog opens.
        if (courseId == UserInfoBiz.getInstance().getUserModel().getId()) {
            findViewById(R.id.share_report).setVisibility(View.GONE);
        }

        findViewById(R.id.cancelBtn).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.share_poster).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openCourseInvitePoster(course, 0);
                // The count uses the loaded course's own id, not the constructor's courseId field.
                reportShareCount(course.getCourseId());
                dismiss();
            }
        });

        findViewById(R.id.share_weixin_friend).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ShareHelper.getInstance().shareByPlatform(2,
                        title, content, imageUrl, link);
                reportShareCount(course.getCourseId());
                dismiss();
            }
        });

        findViewById(R.id.share_weixin_timeline).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openCourseInvitePoster(course, 1);
                reportShareCount(course.getCourseId());
                dismiss();
            }
        });

        findViewById(R.id.share_qq).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ShareHelper.getInstance().shareByPlatform(0,
                        title, content, imageUrl, link);
                reportShareCount(course.getCourseId());
                dismiss();
            }
        });

        findViewById(R.id.share_qzone).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openCourseInvitePoster(course, 2);
                reportShareCount(course.getCourseId());
                dismiss();
            }
        });

        findViewById(R.id.share_report).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The dialog stays open after reporting, and with no listener set the tap does
                // nothing.
                if (listener != null) {
                    listener.onReport();
                }
            }
        });
    }

    /**
     * The dialog appears only after a successful response. A failed request or an empty model
     * leaves it hidden, and onError is not overridden here.
     */
    public void loadCourseAndShow(String title, String content, String imageUrl, String link, long courseId) {
        ApiHelper.post().queryCourseDetail(new ReqCourseDetailModel(courseId))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<CourseModel>() {

                    @Override
                    public void onSuccess(CourseModel courseModel) {
                        super.onSuccess(courseModel);
                        // Guards against an empty body so that showWithCourse never stores an
                        // empty course, which the share handlers would dereference.
                        if (EmptyUtils.isNotEmpty(courseModel)) {
                            showWithCourse(title, content, imageUrl, link, courseModel);
                        }
                    }
                });
    }

    /**
     * Lets a caller that already has the course model skip the network request. Values stored here
     * are read at tap time by the share handlers.
     */
    public void showWithCourse(String title, String content, String imageUrl, String link, CourseModel courseModel) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.link = link;
        this.course = courseModel;
        show();
    }

    /**
     * 分享次数记录
     */
    public final void reportShareCount(long courseId){
        // Ids of zero or below return before any request, e.g. a course whose getCourseId()
        // returns 0 sends nothing.
        if (courseId <= 0) {
            return;
        }
        ApiHelper.post().reqShareCount(new ReqBuyCourseById(courseId))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {

                    @Override
                    public void onSuccess(String realmResults) {
                        super.onSuccess(realmResults);
                    }

                    // Errors are swallowed, so a failed count never reaches the user. The share
                    // itself was already started and the dialog dismissed.
                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }
    public void setListener(CourseReportListener listener) {
        this.listener = listener;
    }

    /**
     * Set through setListener before the sheet is shown. It is the only way the report button does
     * anything.
     */
    public interface CourseReportListener {
        void onReport();


    }
}
