/*
 * Shows a course in a bottom dialog with two actions: close, or share the course. The constructor
 * stores the course and shows the dialog at once. Share opens a CourseShareDialog keyed by the
 * course author's id, passes it a title, a download link, the cover and the course, then closes
 * this dialog. It also registers a report callback that opens the report page for the course.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;

import app.base.AppRouter;
import app.common.dialog.CourseShareDialog;
import app.listener.DebouncedClickListener;

import com.flyco.dialog.widget.base.BottomBaseDialog;

/**
 * 课程弹窗：关闭或分享课程
 */
public class CourseDetailDialog extends BottomBaseDialog<CourseDetailDialog> {

  /**
   * Read only inside the share click handler, so by then it must be non-null and have a user
   * snapshot.
   */
  public CourseModel course;


  public CourseDetailDialog(Context historyId, CourseModel course) {
    super(historyId);
    this.course = course;
    // The course is assigned before show(), so it is already set when the dialog builds its view
    // and click handlers.
    show();
  }

  @Override
  public View onCreateView() {
    return View.inflate(mContext, R.layout.dialog_guide_page, null);
  }

  @Override
  public void setUiBeforShow() {
    findViewById(R.id.close_layout).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        dismiss();
      }
    });
    findViewById(R.id.share_bt).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        CourseShareDialog shareDialog = new CourseShareDialog(mContext, course.getUserSnapshot().getId());
        // The share link comes from ApiHelper, built from the course id, the flag true and the
        // "activitycourse" tag.
        shareDialog.showWithCourse(mContext.getResources().getString(R.string.share_course_title), course.getTitle(),
                ApiHelper.getDownloadH5Url(course.getCourseId(), true, "activitycourse"), course.getInfoCoverUrl(), course);
        dismiss();
        shareDialog.setListener(new CourseShareDialog.CourseReportListener() {
          @Override
          public void onReport() {
            // The report carries the course author, title and id, with type "Course" and the
            // course-detail page label as source.
            AppRouter.openReport(new ReportParamModel(course.getUserSnapshot(), course.getTitle(), Long.valueOf(course.getId()), "Course", "课程详情页"));
          }
        });
      }
    });
  }

}
