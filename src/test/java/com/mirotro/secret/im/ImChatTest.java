/*
 * Robolectric tests cover the one-to-one chat, the conversation list, contacts, the course card
 * and a group coupon, all through the UI of activities built from the intents the app starts. The
 * im helper switches the current user by logging into the app and into IM. A test plays both sides
 * of a chat by calling it for one user and then for the other, and the assertions rely on the IM
 * data outliving each switch. Static helpers find views by exact text, climb to a clickable parent
 * or a list row, and poll with TestSupport.waitFor; ImGroupTest reuses them. setUp restores the
 * seed group first.
 */
package com.mirotro.secret.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.im.activity.ChatActivity;
import com.mirotro.secret.im.activity.P2PConversationActivity;
import com.mirotro.secret.im.activity.ShareCourseActivity;
import com.mirotro.secret.im.activity.contact.FriendsContactActivity;
import com.mirotro.secret.im.activity.contact.GroupListActivity;
import com.tencent.imsdk.ImCloudStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.group.helper.ImManager;
import backend.Store;

/** The conversation list, one-to-one chat, contacts, the course card; the unread rule. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    static final String TEACHER = "13800000001"; // user_1001 小荷老师, owner of group_1001_1
    static final String VIP = "13800000002";     // user_1002 莲子同学, member of group_1001_1

    @Before
    public void setUp() {
        TestSupport.currentApp();
        // Puts the seed group back, so that a group test that ran earlier cannot leave changed
        // members or settings behind.
        ImGroupTest.restoreSeedGroup();
    }

    @Test
    public void twoUsersChatAndTheReceiverSeesTheUnreadRow() {
        // The last im call decides who is current. Here the VIP has logged in once, and the
        // teacher then sends to them.
        im(VIP);
        im(TEACHER);
        ChatActivity chat = openChat("user_1002", "莲子同学");
        ChatLayout layout = chatLayout(chat);
        layout.getInputLayout().getInputText().setText("周五读书会见");
        click(layout.getInputLayout(), "发送");
        TestSupport.waitFor(() -> TestSupport.text(layout.getMessageLayout()).contains("周五读书会见"));

        // Switches back to the receiver. A built conversation list row reads as its texts, each
        // followed by a newline.
        im(VIP);
        P2PConversationActivity list = open(P2PConversationActivity.class, IMRouterHelper::P2PConversationActivity);
        View root = list.getWindow().getDecorView();
        TestSupport.waitFor(() -> row(root, "小荷老师").startsWith("小荷老师\n周五读书会见\n"));
        // One unread message makes the row end with the count line "\n1\n".
        assertTrue(row(root, "小荷老师").endsWith("\n1\n"));
        click(root, "小荷老师");
        // Clicking the row starts the chat. next() waits for that intent and consumes it.
        ChatActivity reply = Robolectric.buildActivity(ChatActivity.class, next()).setup().get();
        ChatLayout replyLayout = chatLayout(reply);
        TestSupport.waitFor(() -> TestSupport.text(replyLayout.getMessageLayout()).contains("周五读书会见"));
        replyLayout.getInputLayout().getInputText().setText("好的，不见不散");
        click(replyLayout.getInputLayout(), "发送");
        TestSupport.waitFor(() -> TestSupport.text(replyLayout.getMessageLayout()).contains("好的，不见不散"));
        // The list activity built earlier is still attached, so its row updates with the reply.
        // Once the receiver has opened the chat, the unread line no longer ends the row.
        TestSupport.waitFor(() -> row(root, "小荷老师").contains("好的，不见不散"));
        assertTrue(!row(root, "小荷老师").endsWith("\n1\n"));
    }

    @Test
    public void aCourseChosenInShareCourseIsSentAsACardThatOpensTheCourse() {
        im(VIP);
        im(TEACHER);
        ChatActivity chat = openChat("user_1002", "莲子同学");
        ChatLayout layout = chatLayout(chat);
        // "+" opens the input's extra panel, where the "课程" entry is clicked.
        click(layout.getInputLayout(), "+");
        click(layout.getInputLayout(), "课程");
        Intent pick = next();
        ShareCourseActivity share = Robolectric.buildActivity(ShareCourseActivity.class, pick).setup().get();
        View courses = share.getWindow().getDecorView();
        assertShows(courses, "职场沟通的十个技巧\n共3节");
        click(courses, "职场沟通的十个技巧");
        assertTrue(share.isFinishing());
        // The share screen finished with a result that Robolectric does not deliver. The test
        // hands the result intent back to the chat as the answer to the same pick intent.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(share).getResultIntent());
        assertShows(layout.getMessageLayout(), "职场沟通的十个技巧\n");
        // (?s) lets the pattern span lines: the card shows the course title, then a line of
        // digits.
        assertTrue(TestSupport.text(layout.getMessageLayout()).matches("(?s).*职场沟通的十个技巧\n\\d+\n.*"));

        im(VIP);
        ChatLayout peer = chatLayout(openChat("user_1001", "小荷老师"));
        assertShows(peer.getMessageLayout(), "职场沟通的十个技巧");
        click(peer.getMessageLayout(), "职场沟通的十个技巧");
        Intent course = next();
        // The card opens the course activity by class name and passes the course id as a long
        // extra. 0 is only the fallback when the extra is missing.
        assertEquals("com.mirotro.secret.activity.txvideo.ShotView2CourseActivity", course.getComponent().getClassName());
        assertEquals(2001L, course.getLongExtra("id", 0));
    }

    @Test
    public void blockingThePeerRefusesTheirMessagesAndUnfollowsAndReportOpensTheReport() {
        // Sets the 1002-to-1001 follow, so that the block can be seen removing it. The last line
        // of the test sets it again.
        TestSupport.backend().store().follow(1002, 1001);
        im(TEACHER);
        im(VIP);
        ChatActivity chat = openChat("user_1001", "小荷老师");
        View title = chat.findViewById(R.id.sd_iv_right);
        title.performClick();
        // The first dialog offers the blacklist entry. It leads to a second dialog, now the
        // latest, whose button confirms.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加入黑名单");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉黑");
        TestSupport.waitFor(() -> String.valueOf(TestSupport.latestToast()).contains("已拉黑"));
        List<String> blocked = new ArrayList<>();
        // Reads the IM blacklist through the SDK callback into a list that the wait polls. onError
        // leaves the list empty, so the wait then fails on time.
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMFriend> friends) {
                friends.forEach(f -> blocked.add(f.getIdentifier()));
            }
        });
        TestSupport.waitFor(() -> blocked.contains("user_1001"));
        TestSupport.waitFor(() -> !TestSupport.backend().store().isFollowing(1002, 1001));
        TIMMessage msg = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("在吗");
        msg.addElement(text);
        // Sends as the blocked user 1001 to the blocker 1002 directly through the store, bypassing
        // the UI. The first argument is the sender, and the send must be refused with the
        // peer-blacklist error.
        assertEquals(ImCloudStore.ERR_SVR_MSG_IN_PEER_BLACKLIST,
                ImCloudStore.sendMessage("user_1001", TIMConversationType.C2C, "user_1002", msg));

        TestSupport.pause();
        title.performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        ReportParamModel report = (ReportParamModel) next().getSerializableExtra("reportInfo");
        assertEquals("User", report.getReportSource());
        assertEquals(1001L, report.getTargetId());
        // Restores the follow that the block removed, so later tests start with it again.
        TestSupport.backend().store().follow(1002, 1001);
    }

    @Test
    public void aGroupMemberReceivesAGroupCouponInTheChat() {
        Store store = TestSupport.backend().store();
        // The store is changed under its own lock, as everywhere in these tests. Removing all
        // claims of coupon 3004 means the wait below can only pass on a claim made by this test.
        synchronized (store) {
            store.userCoupons.removeIf(uc -> uc.get("couponId").getAsLong() == 3004);
        }
        im(VIP);
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.Group);
        info.setId("group_1001_1");
        info.setChatName("小荷老师的读书会");
        ChatActivity.start(RuntimeEnvironment.getApplication(), info);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next()).setup().get();
        View root = chat.getWindow().getDecorView();
        assertShows(root, "亲密关系心理学");
        click(root, "点击领取");
        TestSupport.waitFor(() -> TestSupport.backend().store().userCoupons.stream()
                .anyMatch(uc -> uc.get("userId").getAsLong() == 1002 && uc.get("couponId").getAsLong() == 3004));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null); // the app's answer comes after the store's
        assertShows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "领取成功");
        assertShows(root, "已领取");
    }

    @Test
    public void contactsListMutualFollowsAndOpenAChat() {
        Store store = TestSupport.backend().store();
        store.follow(1002, 1001);
        // One more mutual follow than a page of 20 holds; the last comes on the second page.
        synchronized (store) {
            for (int i = 0; i < 20; i++) {
                // Store.L takes the id of each new user. Every new friend then follows and is
                // followed by user 1001.
                long friend = Store.L(store.newUser("Z好友" + i), "id");
                store.follow(friend, 1001);
                store.follow(1001, friend);
            }
        }
        im(TEACHER);
        // The group list route is run with the conversation list already built. The contacts
        // screen is reached from the group list.
        open(P2PConversationActivity.class, IMRouterHelper::P2PConversationActivity);
        GroupListActivity groups = open(GroupListActivity.class, () -> IMRouterHelper.GroupListActivity("TYPE_GROUP_CONTACT"));
        click(groups.getWindow().getDecorView(), "联系人");
        FriendsContactActivity contacts = Robolectric.buildActivity(FriendsContactActivity.class, next()).setup().get();
        View root = contacts.getWindow().getDecorView();
        assertShows(root, "莲子同学");
        // User 1003 is not a mutual follow of the teacher in this test, so that user must not be
        // listed.
        assertTrue(!TestSupport.text(root).contains("藕粉小白"));
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        // Scrolling to the last position brings up the final row, where the last of the 20 new
        // friends must appear.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertShows(root, "Z好友19");
        // The index bar takes the height of a new list of labels.
        int height = contacts.indexBar.getHeight();
        contacts.indexBar.setIndexBars(List.of("A", "B", "C", "D"));
        TestSupport.waitFor(() -> contacts.indexBar.getHeight() > height);
        // Scrolls back to the top so that the first contact's row is laid out again before it is
        // clicked.
        list.scrollToPosition(0);
        click(root, "莲子同学");
        // The contact row starts a chat whose ChatInfo, under "chat_info", holds the peer's IM id
        // and the C2C type.
        ChatInfo info = (ChatInfo) next().getSerializableExtra("chat_info");
        assertEquals("user_1002", info.getId());
        assertEquals(TIMConversationType.C2C, info.getType());
    }

    @Test
    public void unreadCountsTheOthersUnreadMessagesUntilTheChatIsOpened() {
        im(VIP);
        im(TEACHER);
        P2PConversationActivity list = open(P2PConversationActivity.class, IMRouterHelper::P2PConversationActivity);
        View root = list.getWindow().getDecorView();
        // Each message is sent by user 1002 to the teacher straight through the store. After the
        // i-th message arrives, the row must end with the count i: "\n1\n", then "\n2\n", then
        // "\n3\n".
        for (int i = 1; i <= 3; i++) {
            TIMMessage msg = new TIMMessage();
            TIMTextElem text = new TIMTextElem();
            text.setText("第" + i + "条");
            msg.addElement(text);
            ImCloudStore.sendMessage("user_1002", TIMConversationType.C2C, "user_1001", msg);
            // A final copy of the text is needed for the lambda, because i changes.
            String last = "第" + i + "条";
            TestSupport.waitFor(() -> row(root, "莲子同学").contains(last));
            assertTrue(row(root, "莲子同学").endsWith("\n" + i + "\n"));
        }
        ChatLayout chat = chatLayout(openChat("user_1002", "莲子同学"));
        assertShows(chat.getMessageLayout(), "第3条");
        chat.getInputLayout().getInputText().setText("收到");
        click(chat.getInputLayout(), "发送");
        TestSupport.waitFor(() -> row(root, "莲子同学").contains("收到"));
        // After the teacher opens the chat and replies, the row holds only the name, the reply and
        // an HH:mm time, with no count line.
        assertTrue(row(root, "莲子同学").matches("莲子同学\n收到\n\\d\\d:\\d\\d\n"));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Logs the app in as this user, loads the system settings and logs into IM the way the app's start does
     * (UserSig from the backend, TUIKit login).
     */
    static void im(String mobile) {
        // A first login that runs past the wait throws AssertionError. It is retried exactly once,
        // and a second failure propagates.
        try {
            TestSupport.login(mobile);
        } catch (AssertionError slowFirstCall) {
            TestSupport.login(mobile);
        }
        TestSupport.loadSystemConfig();
        // TUIKit is set up again on each switch of user, before the IM login.
        TUIKit.init(RuntimeEnvironment.getApplication(), 0, null);
        // A one-element array lets the anonymous callback set a flag that the wait can read. Only
        // onSuccess is overridden, so a failed login leaves the flag false and the wait times out.
        final boolean[] done = new boolean[1];
        ImManager.login(new RetrofitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                done[0] = true;
            }
        });
        TestSupport.waitFor(() -> done[0]);
    }

    static ChatActivity openChat(String peer, String name) {
        // No type is set on the ChatInfo, unlike in openGroupChat, which sets Group.
        ChatInfo info = new ChatInfo();
        info.setId(peer);
        info.setChatName(name);
        ChatActivity.start(RuntimeEnvironment.getApplication(), info);
        return Robolectric.buildActivity(ChatActivity.class, next()).setup().get();
    }

    static ChatLayout chatLayout(ChatActivity chat) {
        // The layout is reached through fields of the activity and its fragment that the tests
        // read directly.
        return chat.chatFragment.chatLayout;
    }

    /** Runs the opener (a route) and builds the activity it started. */
    static <T extends Activity> T open(Class<T> type, Runnable opener) {
        opener.run();
        return Robolectric.buildActivity(type, next()).setup().get();
    }

    /**
     * Waits until any activity has been started, then takes that intent off the queue. peek leaves
     * the intent in place, while get removes it, so each call consumes exactly one start.
     */
    static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Clicks the first shown view whose text is this text (or its nearest clickable parent). */
    static void click(View root, String text) {
        // Waits for the text first, because views are often filled in after setup.
        assertShows(root, text);
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + TestSupport.text(root));
        }
        // Climbs until a view has a click listener, for example from a TextView to its row layout.
        // If none has one, the climb stops at the top View and clicks that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // A wait on a condition that is already met follows each click, as it does after each pick
        // in ImGroupTest.
        TestSupport.waitFor(() -> true);
    }

    /** The texts of the list row that shows this text. */
    static String row(View root, String text) {
        View v = find(root, text);
        // Climbs to the direct child of a RecyclerView. If the text is not shown, or is not inside
        // a RecyclerView, the result is "", so contains and endsWith checks fail instead of
        // throwing.
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? "" : TestSupport.text(v);
    }

    static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree. The search is depth-first in child
        // order, and the first match wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, so a label that only contains the text is not found.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void assertShows(View root, String text) {
        // Wraps the wait so that a timeout reports the full text that was shown.
        try {
            TestSupport.waitFor(() -> TestSupport.text(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown in:\n" + TestSupport.text(root));
        }
    }
}
