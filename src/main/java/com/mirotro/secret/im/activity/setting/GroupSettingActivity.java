/*
 * Group settings screen for the group whose id is injected as "group_id". onCreate binds views,
 * sets up a horizontal member row, wires listeners and then calls initData, which starts two
 * independent requests: group info through GroupInfoProvider, kept in groupInfo and drawn by
 * renderGroupInfo, and the user's own receive option, shown on the mute switch. The owner gets the
 * disband and member-management rows and can edit the name and join type. Other members get a
 * "more" menu for report and quit instead. Name and introduction edits happen on another screen,
 * and a RESULT_OK return reloads everything. Join-type and mute changes go straight to the server;
 * mute changes and quitting are also posted on EventBus.
 */
package com.mirotro.secret.im.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;
import com.mirotro.secret.im.adapter.GroupSettingMembersAdapter;

import java.util.List;

import app.dialog.BottomActionDialog;
import app.group.helper.ActionMenus;
import app.group.helper.GroupHelper;
import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import feedback.ProgressHud;
import feedback.ToastHelper;

/**
 * 群设置
 */
@Route(path = "/app/setting/GroupSettingActivity")
public class GroupSettingActivity extends NetworkAwareActivity {
    public static final String TAG = GroupSettingActivity.class.getSimpleName();

    /**
     * Injected by ARouter under the key "group_id"; every server call on this screen is made for
     * this id.
     */
    @Autowired(name = "group_id")
    public String groupId;

    public SDTitleLayout titleLayout;

    public TextView memberCountView;
    public TextView groupNameView;
    public TextView introView;
    public TextView noticeView;
    public TextView joinTypeView;
    public Switch muteSwitch;

    /**
     * Created in bindViews. modifyGroupInfo and quitGroup are called with no group id, so they go
     * through the same instance that loadGroupInfo used.
     */
    public GroupInfoProvider infoProvider;
    /**
     * Created in initRecyclerView; renderGroupInfo fills it, so initRecyclerView must run before
     * group data can arrive.
     */
    public GroupSettingMembersAdapter membersAdapter;
    /**
     * Stays null until loadGroup succeeds; the member-count handler checks for that, while the
     * name and introduction handlers and the report action pass it on or read it as it is.
     */
    public GroupInfo groupInfo;
    /**
     * Created on first use and then reused each time the menu opens.
     */
    public BottomActionDialog moreDialog;
    // 2: anyone may join, 1: the owner accepts a request (the TUIKit join types)
    public int joinType = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reloads both group info and the mute state; a cancelled
        // edit does not fetch again.
        if (resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_group_setting);

        // Order matters: bindViews creates infoProvider and finds the views that setListeners
        // uses, and initRecyclerView creates membersAdapter, which renderGroupInfo fills once
        // initData's request returns.
        bindViews();
        initRecyclerView();
        setListeners();
        initData();
    }

    public final void bindViews() {
        titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle(getString(R.string.chat_group_setting));

        memberCountView = findViewById(R.id.group_all_member);
        groupNameView = findViewById(R.id.group_name);
        introView = findViewById(R.id.introduce);
        noticeView = findViewById(R.id.notice);
        joinTypeView = findViewById(R.id.join_type);
        muteSwitch = findViewById(R.id.mute_switch);

        infoProvider = new GroupInfoProvider();
    }

    public final void setListeners() {
        memberCountView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (groupInfo == null) {
                    ToastHelper.showResource(R.string.exception_please_retry);
                } else {
                    IMRouterHelper.GroupMembersActivity(groupInfo);
                }
            }
        });

        // 1: modify group name
        groupNameView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                IMRouterHelper.ModifyGroupInputActivity(groupId, 1, groupInfo);
            }
        });

        // 2: modify group introduction
        introView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                IMRouterHelper.ModifyGroupInputActivity(groupId, 2, groupInfo);
            }
        });

        joinTypeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showJoinTypeDialog();
            }
        });

        // A plain click listener is used here. The Switch has already flipped its checked state
        // when the click fires, so updateMuteOption reads the new value.
        muteSwitch.setOnClickListener(v -> updateMuteOption());
    }

    public final void initRecyclerView() {
        RecyclerView rv = findViewById(R.id.rv_members);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        membersAdapter = new GroupSettingMembersAdapter();
        rv.setAdapter(membersAdapter);
        membersAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data. An entry marked isInviteJoinGroup
                // opens the invite screen for the whole group; any other entry opens that member's
                // profile by account.
                GroupMemberInfo memberInfo = membersAdapter.getData().get(position);
                if (memberInfo.isInviteJoinGroup()) {
                    IMRouterHelper.InviteMemberListActivity(groupInfo);
                } else {
                    AppRouter.openUserDetailByImId(memberInfo.getAccount());
                }
            }
        });
    }

    public final void initData() {
        // The two loads run in parallel with no order between them; each callback updates only its
        // own views.
        loadGroup();
        loadSelfInfo();
    }

    public final void loadGroup() {
        // The progress HUD is dismissed in both callbacks, so a failed load does not leave it
        // showing.
        ProgressHud.showLoading();
        infoProvider.loadGroupInfo(groupId, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                ProgressHud.dismissProgress();
                ToastHelper.showPlain(errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                ProgressHud.dismissProgress();
                // Cached so that later clicks, the invite screen and the report action can use the
                // loaded group.
                GroupSettingActivity.this.groupInfo = (GroupInfo) data;
                renderGroupInfo(GroupSettingActivity.this.groupInfo);
            }
        });
    }

    public final void renderGroupInfo(GroupInfo groupInfo) {
        // Owner status decides which rows are shown and which fields are editable. Only non-owners
        // get the right-hand "more" icon, and each render sets its click listener again.
        if (groupInfo.isOwner()) {
            findViewById(R.id.ll_group_disband).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_group_member_manage).setVisibility(View.VISIBLE);
            groupNameView.setEnabled(true);
            joinTypeView.setEnabled(true);
        } else {
            findViewById(R.id.ll_group_disband).setVisibility(View.GONE);
            findViewById(R.id.ll_group_member_manage).setVisibility(View.GONE);
            groupNameView.setEnabled(false);
            joinTypeView.setEnabled(false);

            titleLayout.setRightImage(R.drawable.icon_more);
            titleLayout.setRightImageClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMoreDialog();
                }
            });

        }

        // Fills the member-count string resource with the group's member count.
        memberCountView.setText(ResUtil.getString(R.string.group_person_count, groupInfo.getMemberCount()));
        groupNameView.setText(groupInfo.getGroupName());

        // An empty notice shows the group_no_notice placeholder instead of a blank field.
        if (EmptyUtils.isEmpty(groupInfo.getNotice())) {
            noticeView.setText(R.string.group_no_notice);
        } else {
            noticeView.setText(groupInfo.getNotice());
        }

        // GroupHelper.getRoleName turns the join-type code into the label; the field also keeps
        // the server value.
        joinTypeView.setText(GroupHelper.getRoleName(groupInfo.getJoinType()));

        joinType = groupInfo.getJoinType();
        // The adapter is given GroupHelper's derived list built from the group and its member
        // details, not getMemberDetails() as it is.
        List<GroupMemberInfo> displayMembers = GroupHelper.getDisplayMembers(groupInfo, groupInfo.getMemberDetails());
        membersAdapter.setNewData(displayMembers);
    }

    public final void loadSelfInfo() {
        TIMGroupManager.getInstance().getSelfInfo(groupId, new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onSuccess(TIMGroupSelfInfo info) {
                // The switch is checked, meaning muted, whenever the receive option is anything
                // other than ReceiveAndNotify; for example ReceiveNotNotify gives checked and
                // ReceiveAndNotify gives unchecked. The two options are compared by their int
                // values.
                muteSwitch.setChecked(TIMGroupReceiveMessageOpt.ReceiveAndNotify.getValue() != info.getRecvOpt().getValue());
            }

            @Override
            public void onError(int i, String s) {
                SimLogUtils.e(TAG, "getSelfInfo failed, code:" + i + "|msg: " + s);
            }
        });
    }

    public final void updateMuteOption() {
        // The change targets the logged-in user's own membership in this group.
        TIMGroupManager.ModifyMemberInfoParam param = new TIMGroupManager.ModifyMemberInfoParam(groupId, TIMManager.getInstance().getLoginUser());
        // Kept as a final local so onError can put the switch back to the opposite of what the
        // user chose.
        final boolean muted = muteSwitch.isChecked();
        if (muted) {
            // Checked means the user still receives group messages but without notification.
            param.setReceiveMessageOpt(TIMGroupReceiveMessageOpt.ReceiveNotNotify);
        } else {
            param.setReceiveMessageOpt(TIMGroupReceiveMessageOpt.ReceiveAndNotify);
        }

        TIMGroupManager.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                SimLogUtils.e(TAG, "modifyMemberInfo failed, code:" + i + "|msg: " + s);
                // Returns the switch to its state before the tap, since the server did not accept
                // the change.
                muteSwitch.setChecked(!muted);
                ToastHelper.showResource(R.string.modify_error);
            }

            @Override
            public void onSuccess() {
                SimLogUtils.i(TAG, "modifyMemberInfo succ");

                // Also marks the local conversation as muted or unmuted and posts the group id, so
                // other screens can follow the new mute state.
                ConversationManagerKit.getInstance().setConversationMute(groupId, muteSwitch.isChecked());
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("EVENT_GROUP_MUTE_OPERATE", groupId));
            }
        });
    }

    public final void showJoinTypeDialog() {
        // Item order fixes the mapping below: position 0 is join type 2 (free) and position 1 is
        // join type 1 (apply), as in CreateGroupActivity and GroupHelper.getRoleName.
        String[] items = new String[2];
        items[0] = ResUtil.getString(R.string.group_join_not_auth);
        items[1] = ResUtil.getString(R.string.group_join_auth_apply);
        final com.flyco.dialog.widget.ActionSheetDialog actionDialog = new com.flyco.dialog.widget.ActionSheetDialog(this, items, null);
        actionDialog.isTitleShow(false);
        actionDialog.show();
        // Position 0 gives join type 2 and position 1 gives join type 1. The field is written
        // before the server replies, and modifyJoinType is then called with the new value.
        actionDialog.setOnOperItemClickL((parent, v, position, id) -> {
            switch (position) {
                case 0:
                    joinType = 2;
                    break;
                case 1:
                    joinType = 1;
                    break;
            }
            modifyJoinType(joinType);

            // The sheet is dismissed right away, without waiting for the server's reply.
            actionDialog.dismiss();
        });
    }

    /**
     * The parameter has the same name as the field; the success callback shows the label for this
     * parameter, that is, the value that was sent.
     */
    public final void modifyJoinType(int joinType) {
        // 3: join type field
        infoProvider.modifyGroupInfo(joinType, 3, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                SimLogUtils.e(TAG, "------modify join group type error-----errCode:" + errCode + "---errMsg:" + errMsg);
                // On failure only the server's message is shown; joinTypeView keeps its old label.
                ToastHelper.showPlain(errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                SimLogUtils.d(TAG, "------modify join group type success-----" + data);
                ToastHelper.showResource(R.string.modify_success);
                // The label changes only once the server confirms the change.
                joinTypeView.setText(GroupHelper.getRoleName(joinType));
            }
        });
    }

    public final void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new BottomActionDialog(this);
        }
        moreDialog.show();
        // Actions and listener are set again on every show, so each opening replaces the previous
        // listener.
        moreDialog.setActions(ActionMenus.getDefaultActions());
        moreDialog.setListener(action -> {
            switch (action) {
                // report
                case 1:
                    // If the group has not loaded, the report is sent with an empty UserModel with
                    // no name or avatar.
                    UserModel user = new UserModel();
                    if (groupInfo != null) {
                        user.setNickname(groupInfo.getChatName());
                        user.setAvatarUrl(groupInfo.getFaceUrl());
                    }
                    ReportParamModel reportParamModel = new ReportParamModel(user, "", 0L, "ImGroup", "群设置");
                    AppRouter.openReport(reportParamModel);

                    moreDialog.dismiss();
                    break;

                // quit group
                case 6:
                    // The menu stays open here; quitGroup dismisses it only after a successful
                    // quit, so on failure it stays up with the toast.
                    quitGroup();
                    break;
                default:
                    break;
            }
        });
    }

    public final void quitGroup() {
        infoProvider.quitGroup(new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastHelper.showResource(R.string.operating_failed);
            }

            @Override
            public void onSuccess(Object data) {
                // Posts the group id before closing, so other screens can remove or update that
                // group once this one is gone.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("EVENT_QUIT_GROUP_SUCCESS", groupId));
                if (moreDialog != null) {
                    moreDialog.dismiss();
                }
                finish();
            }
        });
    }
}
