/*
 * Takes one page of a group's members and writes it into a GroupEntryHost: the count label, the
 * membership flag for other users' groups, an avatar strip capped at four, and two click paths
 * that share the same login, ownership and membership decision. The host's views and adapter are
 * read through getters when the reply arrives. That means the host must have built them first, and
 * the callback fills whichever adapter the host holds at that moment. The membership flag is
 * written before the listeners are attached and is read again at each tap.
 */
package com.mirotro.secret.activity.user;

import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.ResGroupMembersModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.RespGroupInfoModel;

import app.base.AppRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the host's group entry once the member page of the first group arrives. An empty or null page
 * leaves the views and click handlers untouched.
 */
public class GroupMembersCallback extends RetrofitCallback<PageModel<ResGroupMembersModel>> {
    /**
     * Host whose group views are filled and whose membership flag and chat opener are used on tap.
     */
    public final GroupEntryHost activity;
    /**
     * True when the group belongs to the logged-in user; it picks the label wording and skips the
     * membership check.
     */
    public final boolean isOwnGroup;
    /**
     * Group record handed on to openGroupChat, which takes the chat name from it.
     */
    public final RespGroupInfoModel groupInfo;

    public GroupMembersCallback(GroupEntryHost activity, boolean isOwnGroup, RespGroupInfoModel groupInfo) {
        this.activity = activity;
        this.isOwnGroup = isOwnGroup;
        this.groupInfo = groupInfo;
    }

    @Override
    public void onSuccess(PageModel<ResGroupMembersModel> pageModel) {
        super.onSuccess(pageModel);
        if (pageModel.getContent() != null && pageModel.getContent().size() > 0) {
            if (isOwnGroup) {
                // The count is the size of this page, not a server total; for example, a page of 6
                // members shows "6人在我的群讨论".
                activity.getGroupCountText().setText(pageModel.getContent().size() + "人在我的群讨论");
            } else {
                activity.getGroupCountText().setText(pageModel.getContent().size() + "人在Ta的群讨论");
                // Only other users' groups set the flag. For own groups it is never written,
                // because the tap logic tests isOwnGroup first.
                activity.setInGroup(activity.isSelfInGroup(pageModel));
            }
            // Keeps the first four members in order; for example, with 7 members, indices 0 to 3
            // are copied and 4 to 6 are dropped.
            if(pageModel.getContent().size()>4){
                List<ResGroupMembersModel>dataSource = new ArrayList<>();
                for(int i =0;i<pageModel.getContent().size();i++){
                    if(i<4){
                        dataSource.add(pageModel.getContent().get(i));
                    }
                }
                activity.getGroupAvatarAdapter().setNewData(dataSource);
            }else{
                activity.getGroupAvatarAdapter().setNewData(pageModel.getContent());
            }
            // The listener gets this callback and the full page, so it sees the same flags and
            // group id as the item handler below.
            activity.getGroupEntryView().setOnClickListener(new GroupMemberClickListener(this,pageModel));
            // Item taps repeat GroupMemberClickListener's decision and read isInGroup at tap time,
            // not at bind time.
            activity.getGroupAvatarAdapter().setOnItemClickListener((adapter, view, position) ->{
                if (LoginBiz.isLogin()) {
                    if (isOwnGroup) {
                        activity.openGroupChat(pageModel, groupInfo);
                    } else  {
                        if (activity.isInGroup()) {
                            activity.openGroupChat(pageModel, groupInfo);
                        }else {
                            IMRouterHelper.ApplyJoinGroupActivity(pageModel.getContent().get(0).getGroupId());
                        }
                    }

                } else {
                    AppRouter.openLoginMobileDefault();
                }

            });
        }
    }
}
