/*
 * Drives the course share flow under Robolectric, from the share sheet to the poster screen, and
 * checks the poster's contents, saving and a failing WeChat timeline share. setUp logs a user in
 * and fetches course 2001's record from the test backend's store. shares() reads that record's
 * counter each time it is called. The counter is expected to go up by one for each action: opening
 * the poster, saving it, then sharing it. Each step waits for its increment before the next click,
 * so every count belongs to one action.
 */
package com.mirotro.secret.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.dialog.CourseShareDialog;
import app.common.dialog.ShareDialog;

/** The course poster, opened from the course share sheet; every share and save is counted on the course. */
@RunWith(RobolectricTestRunner.class)
public class InviteCoursePosterActivityTest {
    private Application app;
    /**
     * Read again on each call of shares(), so the waits below rely on the backend writing into
     * this same object after setUp.
     */
    private JsonObject course;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        app = RuntimeEnvironment.getApplication();
        TestSupport.login("13800000003");
        course = TestSupport.backend().store().course(2001);
    }

    /**
     * A course with no shareCount yet counts as 0, so with before = 0 the three waits expect 1, 2
     * and 3.
     */
    private long shares() {
        return course.has("shareCount") ? course.get("shareCount").getAsLong() : 0;
    }

    @Test
    public void coursePosterIsSavedAndSharedAndEachIsCounted() {
        // A plain host activity that supplies the dialog's context; nothing on it is checked.
        FragmentActivity detail = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Baseline taken before any click, so the checks hold whatever count the course already
        // had.
        long before = shares();
        new CourseShareDialog(detail, 1001).loadCourseAndShow("好课推荐", "职场沟通的十个技巧",
                ApiHelper.getDownloadH5Url(2001, true, ApiHelper.CHANNEL_COURSE_ACTION), "", 2001);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CourseShareDialog);
        // Opening the poster from the sheet is itself counted as a share, and it starts the poster
        // activity through an intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_poster).performClick();
        TestSupport.waitFor(() -> shares() == before + 1);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InviteCoursePosterActivity.class.getName(), intent.getComponent().getClassName());
        // 0 marks a poster opened from the course share sheet; the invite flow passes 1.
        assertEquals(0, intent.getIntExtra("shareFrom", -1));
        InviteCoursePosterActivity poster = Robolectric.buildActivity(InviteCoursePosterActivity.class, intent).setup().get();
        assertEquals("职场沟通的十个技巧", ((TextView) poster.findViewById(R.id.textView_course_title)).getText().toString());
        assertTrue(((TextView) poster.findViewById(R.id.textView_buy_count)).getText().toString().endsWith("人正在学习"));
        assertEquals("藕粉小白", ((TextView) poster.findViewById(R.id.textView_nickname)).getText().toString());
        // Only the "more" share entry shows on this poster; the direct WeChat button stays hidden.
        assertEquals(View.VISIBLE, poster.findViewById(R.id.iv_share_more).getVisibility());
        assertEquals(View.GONE, poster.findViewById(R.id.iv_share_wechat).getVisibility());

        poster.findViewById(R.id.iv_save).performClick();
        // No toast may exist before the save finishes, so a null toast is compared as null rather
        // than trimmed.
        TestSupport.waitFor(() -> "保存成功".equals(TestSupport.latestToast() == null ? null : TestSupport.latestToast().trim()));
        TestSupport.waitFor(() -> shares() == before + 2);

        poster.findViewById(R.id.layout_share_more).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_timeline).performClick();
        TestSupport.waitFor(() -> shares() == before + 3);
        // No WeChat app exists on the Robolectric device, so after the counted timeline share the
        // newest dialog is the install hint.
        Dialog noWeChat = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.text(noWeChat.getWindow().getDecorView()).contains("你尚未安装微信客户端"));
    }
}
