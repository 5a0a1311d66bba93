/*
 * Robolectric tests that run against TestSupport's backend with a test user logged in, reading the
 * share total from the shareCount field of course 2002 in the backend's store. The course test
 * opens the course share sheet four times, taps a different target each time, expects a
 * not-installed message dialog each time, and expects the count to rise by four. The profile test
 * shares through the other sheet constructor and expects the count unchanged. The last test hands
 * a result straight to the invite screen and expects a ShareOkDialog, which its OK button closes.
 */
package app.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.activity.invite.InviteFriendActivity;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The share sheet's targets (no WeChat or QQ on this phone), the share count, and the "shared" pop-up. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogsTest {
    private JsonObject course;
    private FragmentActivity screen;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        TestSupport.login("13800000003");
        course = TestSupport.backend().store().course(2002);
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private long shares() {
        // A course without the field counts as 0 shares.
        return course.has("shareCount") ? course.get("shareCount").getAsLong() : 0;
    }

    /** The course share sheet as the course page opens it, then one target tapped. */
    private String shareCourseTo(int target) {
        // The course form of the sheet shows the report target and hides the message target, as
        // checked below.
        UserShareDialog sheet = new UserShareDialog(1001, screen, 2002);
        sheet.showWithContent("每天十分钟冥想入门", "我在学这门课，推荐给你",
                ApiHelper.getDownloadH5Url(2002, false, ApiHelper.CHANNEL_COURSE_NORMAL), "");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.share_report).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.share_message).getVisibility());
        sheet.findViewById(target).performClick();
        assertFalse(sheet.isShowing());
        // Waits until a newer dialog replaces the sheet, then returns that dialog's visible text.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != sheet);
        return TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void eachTargetIsTriedAndCountedOnTheCourse() {
        long before = shares();
        assertTrue(shareCourseTo(R.id.share_weixin_friend).contains("你尚未安装微信客户端"));
        assertTrue(shareCourseTo(R.id.share_weixin_timeline).contains("你尚未安装微信客户端"));
        assertTrue(shareCourseTo(R.id.share_qq).contains("你尚未安装QQ客户端"));
        assertTrue(shareCourseTo(R.id.share_qzone).contains("你尚未安装QQ客户端"));
        // Polls until the count is exactly four more, allowing updates that arrive after the taps;
        // each tap must be counted once.
        TestSupport.waitFor(() -> shares() == before + 4);
    }

    @Test
    public void aProfileShareIsNotCounted() {
        long before = shares();
        // The profile form of the sheet shows the message target, in contrast to the course form.
        UserShareDialog sheet = new UserShareDialog(screen, 1001, 1L);
        sheet.showWithContent("小荷老师", "最近在学：职场沟通的十个技巧", ApiHelper.getDownloadH5Url(false, ApiHelper.CHANNEL_INVITE_FRIEND_NORMAL), "");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.share_message).getVisibility());
        sheet.findViewById(R.id.share_qq).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(before, shares());
    }

    @Test
    public void comingBackFromQqShowsTheSharedPopUp() {
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // The result goes straight to the activity; nothing is launched first.
        invite.onActivityResult(10103, Activity.RESULT_OK, null);
        // Advances the main looper by 300 ms so delayed work posted by the result handling runs
        // before the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog shared = ShadowDialog.getLatestDialog();
        assertTrue(shared instanceof ShareOkDialog);
        assertTrue(TestSupport.text(shared.getWindow().getDecorView()).contains("分享成功"));
        // Tapping OK must close the pop-up.
        shared.findViewById(R.id.ok_tv).performClick();
        assertFalse(shared.isShowing());
    }
}
