/*
 * Robolectric tests cover the IM group features: the group list, sharing a post into a group,
 * creating a group, applying and accepting, inviting a fan, muting, reporting, quitting, removing
 * a member, and renaming or editing the notice, together with the rules that differ for owner and
 * member. Each test reaches the group through the activities the app opens. It checks the result
 * on screen and in ImCloudStore's group record, and for an invitation also in the backend Store.
 * restoreSeedGroup runs before and after every test, so added members, groups or settings do not
 * leak. The login and view helpers come from ImChatTest; the ones here handle dialogs, action
 * sheets, rows and the edit screen.
 */
package com.mirotro.secret.im;

import static com.mirotro.secret.im.ImChatTest.VIP;
import static com.mirotro.secret.im.ImChatTest.TEACHER;
import static com.mirotro.secret.im.ImChatTest.assertShows;
import static com.mirotro.secret.im.ImChatTest.click;
import static com.mirotro.secret.im.ImChatTest.im;
import static com.mirotro.secret.im.ImChatTest.next;
import static com.mirotro.secret.im.ImChatTest.open;
import static com.mirotro.secret.im.ImChatTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;
import com.mirotro.secret.im.activity.ChatActivity;
import com.mirotro.secret.im.activity.P2PConversationActivity;
import com.mirotro.secret.im.activity.contact.GroupListActivity;
import com.mirotro.secret.im.activity.contact.InviteMemberListActivity;
import com.mirotro.secret.im.activity.group.ApplyJoinGroupActivity;
import com.mirotro.secret.im.activity.group.CreateGroupActivity;
import com.mirotro.secret.im.activity.group.GroupMembersActivity;
import com.mirotro.secret.im.activity.group.GroupNoticeActivity;
import com.mirotro.secret.im.activity.group.GroupNoticeDetailsActivity;
import com.mirotro.secret.im.activity.setting.GroupSettingActivity;
import com.mirotro.secret.im.activity.setting.ModifyGroupInputActivity;
import com.tencent.imsdk.ImCloudStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import backend.Store;

/**
 * My groups and sharing a post, create, apply, the invitation card, join requests, settings, members, inviting
 * fans, name and notice; the owner-only and join type rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ImGroupTest {
    static final String GROUP = "group_1001_1";
    static final String ORDINARY = "13800000003"; // user_1003 藕粉小白, a fan of 小荷老师

    @Before
    public void setUp() {
        TestSupport.currentApp();
        restoreSeedGroup();
    }

    @After
    public void tearDown() {
        // Runs again after each test, so that the next test class also finds the seed group, not
        // only the next test here.
        restoreSeedGroup();
    }

    @Test
    public void myGroupsListsTheGroupAndOpensItsChat() {
        im(VIP);
        open(P2PConversationActivity.class, IMRouterHelper::P2PConversationActivity);
        GroupListActivity groups = open(GroupListActivity.class, () -> IMRouterHelper.GroupListActivity("TYPE_GROUP_CONTACT"));
        View root = groups.getWindow().getDecorView();
        assertShows(root, "小荷老师的读书会");
        click(root, "小荷老师的读书会");
        // With the contact type, the group row starts the group chat. Its ChatInfo carries the
        // group id and the Group type.
        ChatInfo info = (ChatInfo) next().getSerializableExtra("chat_info");
        assertEquals(GROUP, info.getId());
        assertEquals(TIMConversationType.Group, info.getType());
    }

    @Test
    public void aPostSharedIntoAGroupArrivesAsACardThatOpensThePost() {
        im(TEACHER);
        im(VIP);
        // A post with an id, text, no images and the author's snapshot, parsed from JSON.
        ResPostingsModel post = new Gson().fromJson("{\"id\":8002,\"content\":\"冥想第七天打卡，睡眠好了很多。\","
                + "\"imgs\":[],\"userSnapshot\":{\"id\":1002,\"avatarUrl\":\"https://img.app.example/avatar/1002.png\"}}",
                ResPostingsModel.class);
        open(P2PConversationActivity.class, IMRouterHelper::P2PConversationActivity);
        // With the share type, clicking a group sends the post into it and finishes the list.
        GroupListActivity groups = open(GroupListActivity.class, () -> IMRouterHelper.GroupListActivity(post, "TYPE_GROUP_SHARE_POST"));
        View root = groups.getWindow().getDecorView();
        assertShows(root, "小荷老师的读书会");
        click(root, "小荷老师的读书会");
        TestSupport.waitFor(groups::isFinishing);
        // The card is the first element of the group's last message: a custom element whose UTF-8
        // JSON data has a type of 2.
        TIMCustomElem card = (TIMCustomElem) ImCloudStore.group(GROUP).lastMsg.getElement(0);
        assertTrue(new String(card.getData(), StandardCharsets.UTF_8).contains("\"type\":2"));

        // As the other member, the card shows the post text and opens the post detail activity.
        im(TEACHER);
        View chat = openGroupChat().getWindow().getDecorView();
        assertShows(chat, "冥想第七天打卡，睡眠好了很多。");
        click(chat, "冥想第七天打卡，睡眠好了很多。");
        Intent detail = next();
        assertEquals("com.mirotro.secret.activity.postings.PostingsDetailActivity", detail.getComponent().getClassName());
    }

    @Test
    public void aUserCreatesAGroupWithItsJoinTypeAndNotice() {
        im(ORDINARY);
        CreateGroupActivity create = open(CreateGroupActivity.class, IMRouterHelper::CreateGroupActivity);
        View root = create.getWindow().getDecorView();
        ((EditText) create.findViewById(R.id.et_group_name)).setText("一起学做饭");
        ((EditText) create.findViewById(R.id.et_notice)).setText("每周日分享一道菜");
        // The counter reflects the notice typed above, which is 8 characters long.
        assertShows(root, "8/600");
        click(root, "加群方式");
        // The join type is chosen by item text from the action sheet that the row opened.
        pick(ShadowDialog.getLatestDialog(), "需要群主验证");
        assertShows(root, "需要群主验证");
        click(root, "创建");
        TestSupport.waitFor(create::isFinishing);
        // The new group is taken as the last one in ImCloudStore's list, after the seed group.
        ImCloudStore.Group group = ImCloudStore.groups().get(ImCloudStore.groups().size() - 1);
        assertEquals("一起学做饭", group.name);
        assertEquals("每周日分享一道菜", group.notification);
        assertEquals("user_1003", group.owner);
        assertEquals(TIMGroupAddOpt.TIM_GROUP_ADD_AUTH, group.addOpt);
    }

    @Test
    public void anApplicationReachesTheOwnerThroughTheGroupAssistantAndIsAccepted() {
        // The owner logs in once before user 1003, who then becomes current and applies.
        im(TEACHER);
        im(ORDINARY);
        ApplyJoinGroupActivity apply = open(ApplyJoinGroupActivity.class, () -> IMRouterHelper.ApplyJoinGroupActivity(GROUP));
        View form = apply.getWindow().getDecorView();
        assertShows(form, "小荷老师的读书会");
        ((EditText) apply.findViewById(R.id.et_reason)).setText("想一起读书");
        click(form, "发送");
        TestSupport.waitFor(apply::isFinishing);
        assertEquals("申请已发送", TestSupport.latestToast().trim());
        // The seed group needs permission to join, so sending an application does not add the
        // member yet.
        assertFalse(ImCloudStore.group(GROUP).members.containsKey("user_1003"));

        im(TEACHER);
        View list = open(P2PConversationActivity.class, IMRouterHelper::P2PConversationActivity).getWindow().getDecorView();
        // The owner's conversation list shows the application, with its reason, under the group
        // assistant row with one unread.
        TestSupport.waitFor(() -> row(list, "群助手").contains("藕粉小白 申请加入群聊「小荷老师的读书会」：想一起读书"));
        assertTrue(row(list, "群助手").endsWith("\n1\n"));
        click(list, "群助手");
        GroupNoticeActivity notices = Robolectric.buildActivity(GroupNoticeActivity.class, next()).setup().get();
        View requests = notices.getWindow().getDecorView();
        assertShows(requests, "藕粉小白");
        // Opening the notice list clears the unread line on the conversation list built earlier.
        TestSupport.waitFor(() -> !row(list, "群助手").endsWith("\n1\n"));
        click(requests, "想一起读书");
        GroupNoticeDetailsActivity details = Robolectric.buildActivity(GroupNoticeDetailsActivity.class, next()).setup().get();
        assertShows(details.getWindow().getDecorView(), "想一起读书");
        click(details.getWindow().getDecorView(), "同意");
        TestSupport.waitFor(details::isFinishing);
        assertTrue(ImCloudStore.group(GROUP).members.containsKey("user_1003"));
        // After the request is accepted, the applicant is a member and the request row reads
        // "已同意".
        assertTrue(row(requests, "藕粉小白").contains("已同意"));
    }

    @Test
    public void theOwnerInvitesAFanWhoJoinsThroughTheInvitationCard() {
        // Makes user 1003 follow the teacher, so that user appears among the fans that can be
        // invited.
        TestSupport.backend().store().follow(1003, 1001);
        im(ORDINARY);
        im(TEACHER);
        GroupSettingActivity settings = settings(openGroupChat());
        View root = settings.getWindow().getDecorView();
        assertShows(root, "添加成员");
        click(root, "添加成员");
        InviteMemberListActivity invite = Robolectric.buildActivity(InviteMemberListActivity.class, next()).setup().get();
        View fans = invite.getWindow().getDecorView();
        // A fan outside the group shows an invite button, and the existing member already shows as
        // invited.
        TestSupport.waitFor(() -> row(fans, "藕粉小白").equals("藕粉小白\n邀请\n"));
        assertEquals("莲子同学\n已邀请\n", row(fans, "莲子同学"));
        // The click is limited to that fan's row, so only that fan's invite button is found.
        click(rowView(fans, "藕粉小白"), "邀请");
        TestSupport.waitFor(() -> row(fans, "藕粉小白").equals("藕粉小白\n已邀请\n"));

        im(ORDINARY);
        View list = open(P2PConversationActivity.class, IMRouterHelper::P2PConversationActivity).getWindow().getDecorView();
        // The invitation reaches user 1003 as a one-to-one message from the owner, with one
        // unread.
        TestSupport.waitFor(() -> row(list, "小荷老师").endsWith("\n1\n"));
        click(list, "小荷老师");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next()).setup().get();
        View messages = chat.chatFragment.chatLayout.getMessageLayout();
        assertShows(messages, "邀请你加入群聊「小荷老师的读书会」");
        click(messages, "加入");
        // Joining must update the IM group first, and then the card's labels.
        TestSupport.waitFor(() -> ImCloudStore.group(GROUP).members.containsKey("user_1003"));
        assertShows(messages, "已加入");
        assertShows(messages, "已接受邀请");
        Store store = TestSupport.backend().store();
        // The backend group's members list must now hold 1003 as well, and it is read under the
        // store's lock.
        synchronized (store) {
            assertTrue(store.group(GROUP).get("members").toString().contains("1003"));
        }
    }

    @Test
    public void aMemberMutesReportsAndQuitsTheGroup() {
        im(TEACHER);
        im(VIP);
        ChatActivity chat = openGroupChat();
        GroupSettingActivity settings = settings(chat);
        View root = settings.getWindow().getDecorView();
        assertShows(root, "每周五晚八点共读");
        ((Switch) settings.findViewById(R.id.mute_switch)).performClick();
        TestSupport.waitFor(() -> ImCloudStore.group(GROUP).members.get("user_1002").recvOpt
                == TIMGroupReceiveMessageOpt.ReceiveNotNotify);

        // A member's settings title bar has a "more" button, found as its first visible clickable
        // image.
        moreButton(settings).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        ReportParamModel report = (ReportParamModel) next().getSerializableExtra("reportInfo");
        // A report about the group is labelled ImGroup and carries the group name as the target's
        // nickname.
        assertEquals("ImGroup", report.getReportSource());
        assertEquals("小荷老师的读书会", report.getTargetUserModel().getNickname());

        TestSupport.pause();
        moreButton(settings).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出群聊");
        TestSupport.waitFor(settings::isFinishing);
        assertFalse(ImCloudStore.group(GROUP).members.containsKey("user_1002"));
        // Quitting also finishes the chat that opened the settings.
        assertTrue(chat.isFinishing());
    }

    @Test
    public void theOwnerRemovesAMember() {
        im(VIP);
        im(TEACHER);
        GroupSettingActivity settings = settings(openGroupChat());
        // The member count label opens the member list. The seed group has two members.
        assertShows(settings.getWindow().getDecorView(), "2人");
        click(settings.getWindow().getDecorView(), "2人");
        GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class, next()).setup().get();
        View list = members.getWindow().getDecorView();
        assertShows(list, "莲子同学");
        // The owner's row cannot swipe, while another member's row can, which reveals its delete
        // button.
        assertFalse(((SwipeMenuLayout) rowView(list, "小荷老师")).isSwipeEnable());
        assertTrue(((SwipeMenuLayout) rowView(list, "莲子同学")).isSwipeEnable());
        rowView(list, "莲子同学").findViewById(R.id.deleteTV).performClick();
        TestSupport.waitFor(() -> !ImCloudStore.group(GROUP).members.containsKey("user_1002"));
        TestSupport.waitFor(() -> !TestSupport.text(list).contains("莲子同学"));
        // The member list sets RESULT_OK after the removal.
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
    }

    @Test
    public void theOwnerRenamesTheGroupAndEditsItsNotice() {
        im(TEACHER);
        GroupSettingActivity settings = settings(openGroupChat());
        View root = settings.getWindow().getDecorView();
        assertShows(root, "小荷老师的读书会");
        // Clicking the name opens the input screen for a result, and edit fills it in and answers
        // it.
        click(root, "小荷老师的读书会");
        edit(settings, "小荷读书会");
        TestSupport.waitFor(() -> "小荷读书会".equals(ImCloudStore.group(GROUP).name));
        assertShows(root, "小荷读书会");

        // The notice row goes through the same input screen and the same edit flow.
        click(root, "群公告");
        edit(settings, "本周五改到周六");
        TestSupport.waitFor(() -> "本周五改到周六".equals(ImCloudStore.group(GROUP).notification));
        assertShows(root, "本周五改到周六");
    }

    @Test
    public void onlyTheOwnerManagesTheGroup() {
        im(TEACHER);
        im(VIP);
        GroupSettingActivity settings = settings(openGroupChat());
        View root = settings.getWindow().getDecorView();
        assertShows(root, "莲子同学");
        assertFalse(TestSupport.text(root).contains("添加成员"));
        assertFalse(TestSupport.text(root).contains("加群方式"));
        // For a member, the name view is disabled, and the owner-only rows are absent.
        assertFalse(settings.findViewById(R.id.group_name).isEnabled());
        click(root, "群公告");
        ModifyGroupInputActivity notice = Robolectric.buildActivity(ModifyGroupInputActivity.class, next()).setup().get();
        EditText text = notice.findViewById(R.id.contentEditText);
        assertEquals("每周五晚八点共读", text.getText().toString());
        // For a member the notice opens read-only: not focusable, and with no "完成" button.
        assertFalse(text.isFocusable());
        assertFalse(TestSupport.text(notice.getWindow().getDecorView()).contains("完成"));

        im(TEACHER);
        GroupSettingActivity owner = settings(openGroupChat());
        assertShows(owner.getWindow().getDecorView(), "添加成员");
        assertTrue(owner.findViewById(R.id.group_name).isEnabled());
        assertShows(owner.getWindow().getDecorView(), "加群方式");
    }

    @Test
    public void theJoinTypeDecidesWhetherAnApplicantJoinsAtOnce() {
        im(ORDINARY);
        im(TEACHER);
        GroupSettingActivity settings = settings(openGroupChat());
        View root = settings.getWindow().getDecorView();
        // The label of the current join type is the button that opens the choice. Picking
        // "允许任何人加入" switches addOpt to TIM_GROUP_ADD_ANY.
        assertShows(root, "需要群主验证");
        click(root, "需要群主验证");
        pick(ShadowDialog.getLatestDialog(), "允许任何人加入");
        TestSupport.waitFor(() -> ImCloudStore.group(GROUP).addOpt == TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
        assertShows(root, "允许任何人加入");

        im(ORDINARY);
        ApplyJoinGroupActivity apply = open(ApplyJoinGroupActivity.class, () -> IMRouterHelper.ApplyJoinGroupActivity(GROUP));
        assertShows(apply.getWindow().getDecorView(), "小荷老师的读书会");
        // With TIM_GROUP_ADD_ANY, sending an application without a reason makes the user a member
        // at once.
        click(apply.getWindow().getDecorView(), "发送");
        TestSupport.waitFor(apply::isFinishing);
        assertTrue(ImCloudStore.group(GROUP).members.containsKey("user_1003"));
    }

    // ------------------------------------------------------------------ helpers

    /** The seed group as seed.json has it, in the backend and (after the next sync) in IM; no groups of the tests. */
    static void restoreSeedGroup() {
        Store s = TestSupport.backend().store();
        synchronized (s) {
            // Deletes every group except the seed group, for example a group that the create test
            // added.
            s.groups.removeIf(g -> !GROUP.equals(g.get("groupId").getAsString()));
            JsonObject g = s.group(GROUP);
            g.addProperty("name", "小荷老师的读书会");
            g.addProperty("notification", "每周五晚八点共读");
            g.addProperty("applyJoinOption", "NeedPermission");
            // Members are reset to user ids 1001 and 1002, the owner first.
            JsonArray members = new JsonArray();
            members.add(1001);
            members.add(1002);
            g.add("members", members);
        }
        // Runs after the lock is released, once the backend group is back in its seed state.
        ImCloudStore.reset();
    }

    /** The group chat, opened as a group entry opens it. */
    static ChatActivity openGroupChat() {
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.Group);
        info.setId(GROUP);
        info.setChatName("小荷老师的读书会");
        ChatActivity.start(RuntimeEnvironment.getApplication(), info);
        return Robolectric.buildActivity(ChatActivity.class, next()).setup().get();
    }

    /** The group settings, opened from the group chat's title bar. */
    static GroupSettingActivity settings(ChatActivity chat) {
        // The right-hand title button of the group chat starts the settings activity.
        chat.findViewById(R.id.sd_iv_right).performClick();
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class, next()).setup().get();
        // Waits for any text containing "人", as in the member count label "2人", so the settings
        // have loaded before they are used.
        assertShows(settings.getWindow().getDecorView(), "人");
        return settings;
    }

    /** Types the text into ModifyGroupInputActivity (opened for a result), saves it and hands the result back. */
    static void edit(GroupSettingActivity settings, String text) {
        // The intent is kept so that the result can be returned against it below.
        Intent intent = next();
        ModifyGroupInputActivity input = Robolectric.buildActivity(ModifyGroupInputActivity.class, intent).setup().get();
        ((EditText) input.findViewById(R.id.contentEditText)).setText(text);
        click(input.getWindow().getDecorView(), "完成");
        TestSupport.waitFor(input::isFinishing);
        // The toast is trimmed before it is compared.
        assertEquals("修改成功", TestSupport.latestToast().trim());
        // Only the result code is passed back, with null data.
        shadowOf(settings).receiveResult(intent, shadowOf(input).getResultCode(), null);
    }

    /** The non-owner's "more" button in the settings title bar. */
    static View moreButton(GroupSettingActivity settings) {
        // titleLayout is read straight from the activity.
        return findClickableImage(settings.titleLayout);
    }

    static View findClickableImage(View v) {
        // Depth-first, and the first match wins. Visibility is checked only on the image itself,
        // not on its parents.
        if (v instanceof ImageView && v.getVisibility() == View.VISIBLE && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findClickableImage(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses the item of an action sheet dialog. */
    static void pick(Dialog dialog, String item) {
        // Each item's view is built with getView to read its text, so a match needs an item view
        // that is itself a TextView.
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (v instanceof TextView && item.contentEquals(((TextView) v).getText())) {
                // Clicks with the built view, its position and the adapter's id for that position.
                list.performItemClick(v, i, list.getAdapter().getItemId(i));
                TestSupport.waitFor(() -> true);
                return;
            }
        }
        // Fails when no item has exactly this text.
        throw new AssertionError("no item " + item);
    }

    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView child) that shows this text. */
    static View rowView(View root, String text) {
        // Works like row but returns the row view itself, or null when the text is not shown. Each
        // parent is cast to View.
        View v = ImChatTest.find(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
