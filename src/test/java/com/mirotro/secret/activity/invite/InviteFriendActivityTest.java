/*
 * Exercises the invite-friend feature under Robolectric in three tests. The first opens the invite
 * screen through AppRouter and checks the reward line, the rules dialog and the share link. It
 * then shares through the share sheet, where WeChat friend fails with the install hint and
 * timeline opens the poster. The second checks the invite poster: one new file saved under
 * CommonConfig.DIR_IMG, then WeChat and QQ shares answered by install hints. The third calls the
 * two ApiHelper link builders directly. setUp logs a user in and loads the system config before
 * each test.
 */
package com.mirotro.secret.activity.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.constant.CommonConfig;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.base.AppRouter;
import app.common.dialog.ShareDialog;
import app.common.dialog.ShareImageDialog;

/** Inviting friends for VIP days, the invite poster, and the rule the share links are built by. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        app = RuntimeEnvironment.getApplication();
        TestSupport.login("13800000003");
        TestSupport.loadSystemConfig();
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @Test
    public void inviteShowsTheConfigsRewardsAndRulesAndSharesTheUsersLink() {
        AppRouter.openInviteFriend();
        // AppRouter only records a started intent; the test pulls it from the shadow application
        // and builds the activity from it.
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(TestSupport.text(invite.findViewById(R.id.titleLayout)).contains("邀请好友"));
        TextView reward = invite.findViewById(R.id.textView_reward);
        // The reward line fills in asynchronously; the pattern accepts any of three names and 7 or
        // 14 days, so any one entry from the config passes.
        TestSupport.waitFor(() -> reward.getText().toString().matches("(荷塘月色|藕断丝连|清水芙蓉).*获得了(7|14)天会员"));

        invite.findViewById(R.id.tvShareCode).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.text(rules.getWindow().getDecorView()).contains("客服微信：secret_official"));
        rules.findViewById(R.id.closeIV).performClick();
        // The close button must dismiss the rules dialog, not just hide its content.
        assertTrue(!rules.isShowing());

        invite.findViewById(R.id.textView_invite).performClick();
        // The cast depends on the invite button opening a ShareImageDialog as the newest dialog.
        ShareImageDialog sheet = (ShareImageDialog) ShadowDialog.getLatestDialog();
        // the link (passed as the dialog's third value) carries the inviting user and the vip channel
        assertEquals("https://www.invite.example/download/fx?courseId=0&shareUserId=1003&isShareAction=true&channel=vip", sheet.imageUrl);
        // courseId is 0 because no course is shared, and shareUserId 1003 is the logged-in user's
        // id.
        sheet.findViewById(R.id.share_weixin_friend).performClick();
        // the card's picture is loaded first, then WeChat is asked for: not on this phone
        TestSupport.waitFor(() -> TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你尚未安装微信客户端"));

        TestSupport.pause();
        invite.findViewById(R.id.textView_invite).performClick();
        // On this sheet, timeline does not share directly; it starts the poster activity, checked
        // through its intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_timeline).performClick();
        Intent poster = shadowOf(app).getNextStartedActivity();
        assertEquals(InviteFriendPosterActivity.class.getName(), poster.getComponent().getClassName());
        // 1 marks a poster opened from the invite sheet, unlike 0 from the course sheet.
        assertEquals(1, poster.getIntExtra("shareFrom", -1));
    }

    @Test
    public void posterIsSavedToPicturesAndShared() {
        AppRouter.openInviteFriendPoster(1);
        InviteFriendPosterActivity poster = Robolectric.buildActivity(InviteFriendPosterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("藕粉小白", ((TextView) poster.findViewById(R.id.tvNickName)).getText().toString());
        // The QR image loads asynchronously, so the test waits for a drawable before going on.
        TestSupport.waitFor(() -> ((ImageView) poster.findViewById(R.id.ivLogoQR)).getDrawable() != null);
        // Of the three share buttons, only WeChat is shown on this poster.
        assertEquals(View.VISIBLE, poster.findViewById(R.id.btnShareWechat).getVisibility());
        assertEquals(View.GONE, poster.findViewById(R.id.btnShareQQChat).getVisibility());
        assertEquals(View.GONE, poster.findViewById(R.id.btnShareFriends).getVisibility());

        // The file count is taken before the save, so the check asks for exactly one new file,
        // whatever earlier tests left there.
        int saved = count(new File(CommonConfig.DIR_IMG));
        poster.findViewById(R.id.tvDownloadToAlbum).performClick();
        TestSupport.waitFor(() -> "保存成功".equals(TestSupport.latestToast() == null ? null : TestSupport.latestToast().trim()));
        assertEquals(saved + 1, count(new File(CommonConfig.DIR_IMG)));

        poster.findViewById(R.id.btnShareWechat).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你尚未安装微信客户端"));

        // Despite its id, this button opens a ShareDialog, in which the report entry must be
        // hidden.
        poster.findViewById(R.id.btnShareCopyLink).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.share_report).getVisibility());
        sheet.findViewById(R.id.share_qq).performClick();
        assertTrue(TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你尚未安装QQ客户端"));
    }

    @Test
    public void shareLinksNameTheCourseOrTheInvitePage() {
        // The course link is built on the backend's base URL, with the course id, the logged-in
        // user 1003, isShareAction=true and channel activitycourse.
        assertEquals(TestSupport.backend().baseUrl() + "confucius-h5/share.html?courseId=2001&shareUserId=1003&isShareAction=true&channel=activitycourse",
                ApiHelper.getDownloadH5Url(2001, true, ApiHelper.CHANNEL_COURSE_ACTION));
        // The invite overload uses its own host and always courseId=0; the boolean becomes
        // isShareAction=false here, and the channel constant gives common.
        assertEquals("https://www.invite.example/download/fx?courseId=0&shareUserId=1003&isShareAction=false&channel=common",
                ApiHelper.getDownloadH5Url(false, ApiHelper.CHANNEL_INVITE_FRIEND_NORMAL));
    }

    /**
     * File.list returns null when the directory does not exist yet, which counts as 0 files.
     */
    private static int count(File dir) {
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }
}
