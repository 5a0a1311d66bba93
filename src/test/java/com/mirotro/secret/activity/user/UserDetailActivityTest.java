/*
 * Drives another user's profile screen under Robolectric against the test backend. Each test logs
 * in, opens the profile through the router from a host activity, and waits until the title shows
 * the nickname. It then taps views and checks the screen, the backend store or the intents that
 * get started. The follow test changes follow state through the store and the unfollow
 * confirmation dialog. The share-sheet test logs in to IM first, then messages, blocks and reports
 * the user from the sheet. The controller is kept in a field so tearDown can destroy whichever
 * profile was opened.
 */
package com.mirotro.secret.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.base.AppRouter;
import app.group.helper.ImManager;
import backend.Store;

/** Another user's profile: follow state, unfollow / follow, the group, message, block and report. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
    private Application app;
    private Store store;
    /**
     * Set by openProfile; stays null when a test fails before opening, which tearDown checks.
     */
    private ActivityController<UserDetailActivity> controller;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        // The backend's data; tests set and read follow state here directly, not only through the
        // screen.
        store = TestSupport.backend().store();
        app = RuntimeEnvironment.getApplication();
    }

    /** Late answers of the profile's pages must not lay out its views in the next test. */
    @After
    public void tearDown() {
        // Runs the remaining lifecycle steps in order so the activity is destroyed before the next
        // test starts.
        if (controller != null) controller.pause().stop().destroy();
    }

    private UserDetailActivity openProfile(long userId, String nickname) {
        // an avatar tap on some screen: the profile is opened from the activity on top
        Robolectric.buildActivity(FragmentActivity.class).setup();
        AppRouter.openUserDetailById(userId);
        controller = Robolectric.buildActivity(UserDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        UserDetailActivity activity = controller.get();
        // The profile loads its data asynchronously, so the title matching the nickname shows the
        // user has arrived before any view is read.
        TestSupport.waitFor(() -> nickname.contentEquals(((TextView) activity.findViewById(R.id.tvTitle)).getText()));
        return activity;
    }

    @Test
    public void followStateFollowsTheStoreAndTheGroupAsksToJoin() {
        TestSupport.login("13800000003");
        // Fixes the starting state: user 1003 follows 1001 whatever an earlier test left in the
        // shared store, so the followed view must be the one shown.
        if (!store.isFollowing(1003, 1001)) store.follow(1003, 1001);
        UserDetailActivity profile = openProfile(1001, "小荷老师");
        View followed = profile.findViewById(R.id.tvFollowed);
        View follow = profile.findViewById(R.id.tvFollowPlus);
        assertEquals(View.VISIBLE, followed.getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.followedTip).getVisibility());
        // The edit entry stays hidden on someone else's profile; the editor tests see it only on
        // the logged-in user's own profile.
        assertEquals(View.GONE, profile.findViewById(R.id.layoutAltertUserInfor).getVisibility());
        TextView group = profile.findViewById(R.id.tvGroupCreateNumber);
        // The group count is filled in by a later answer, so it is awaited rather than asserted at
        // once.
        TestSupport.waitFor(() -> group.getText().toString().equals("2人在Ta的群讨论"));

        // Unfollowing asks for confirmation: only after 确定 does the store change and the follow
        // button replace the followed one.
        followed.performClick();
        clickDialogButton("确定");
        TestSupport.waitFor(() -> follow.getVisibility() == View.VISIBLE);
        assertFalse(store.isFollowing(1003, 1001));
        assertEquals(View.GONE, followed.getVisibility());

        // Following again takes effect with no dialog.
        follow.performClick();
        TestSupport.waitFor(() -> followed.getVisibility() == View.VISIBLE);
        assertTrue(store.isFollowing(1003, 1001));

        profile.findViewById(R.id.clGroup).performClick();
        Intent join = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mirotro.secret.im.activity.group.ApplyJoinGroupActivity", join.getComponent().getClassName());
        // The join screen receives the group id as a string extra.
        assertEquals("group_1001_1", join.getStringExtra("groupId"));
    }

    @Test
    public void shareSheetMessagesBlocksAndReportsTheUser() {
        TestSupport.login("13800000003");
        // The message and block actions go through the IM SDK, so its login must finish first.
        imLogin();
        UserDetailActivity profile = openProfile(1002, "莲子同学");

        shareSheetAction(profile, R.id.share_message);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mirotro.secret.im.activity.ChatActivity", chat.getComponent().getClassName());
        // The chat is keyed by "user_" plus the numeric user id, here 1002.
        assertEquals("user_1002", ((ChatInfo) chat.getSerializableExtra("chat_info")).getId());

        shareSheetAction(profile, R.id.share_black_list);
        clickDialogButton("确定");
        // The toast is matched exactly, including its trailing newline.
        TestSupport.waitFor(() -> "已加入黑名单\n".equals(TestSupport.latestToast()));
        List<String> blocked = new ArrayList<>();
        // The block is checked on the IM side. The black list arrives asynchronously and its
        // identifiers are collected; onError adds nothing, so the wait below never succeeds in
        // that case.
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMFriend> friends) {
                for (TIMFriend f : friends) blocked.add(f.getIdentifier());
            }
        });
        TestSupport.waitFor(() -> blocked.contains("user_1002"));

        shareSheetAction(profile, R.id.share_report);
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mirotro.secret.activity.setting.ReportActivity", report.getComponent().getClassName());
        ReportParamModel params = (ReportParamModel) report.getSerializableExtra("reportInfo");
        assertEquals("User", params.getReportSource());
        // targetId is read through Number so the check holds whatever numeric type the model
        // stores in it.
        assertEquals(1002L, ((Number) params.targetId).longValue());
    }

    private void shareSheetAction(UserDetailActivity profile, int action) {
        // Each action taps ivShare again, and the pause keeps the second and later taps from being
        // dropped as too close together.
        UserEditDataActivityTest.pauseForDebounce();
        profile.findViewById(R.id.ivShare).performClick();
        // An always-true condition is used only to run queued work, so the sheet dialog exists
        // before it is read.
        TestSupport.waitFor(() -> true);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View view = sheet.findViewById(action);
        // Checking visibility first makes a hidden action fail here instead of being clicked
        // silently.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        TestSupport.waitFor(() -> true);
    }

    private static void clickDialogButton(String text) {
        TestSupport.waitFor(() -> true);
        // Finds the button by its visible text anywhere in the latest dialog's view tree.
        View button = TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        button.performClick();
        TestSupport.waitFor(() -> true);
    }

    private void imLogin() {
        // The kit is initialised before ImManager.login. The one-element array lets the callback,
        // which can only capture effectively final variables, signal that login is done.
        TUIKit.init(app, 0, TUIKit.getConfigs());
        boolean[] done = new boolean[1];
        ImManager.login(new RetrofitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                done[0] = true;
            }
        });
        TestSupport.waitFor(() -> done[0]);
    }
}
