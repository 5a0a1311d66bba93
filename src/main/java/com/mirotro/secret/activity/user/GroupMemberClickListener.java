/*
 * Handles a debounced tap on a group entry. A logged-out user is sent to the mobile login screen.
 * A logged-in user opens the group chat when the shared GroupMembersCallback marks the group as
 * their own, or when its host reports membership. Otherwise the app opens the join request for the
 * group of the first listed member.
 */
package com.mirotro.secret.activity.user;

import android.view.View;

import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.ResGroupMembersModel;

import app.base.AppRouter;
import app.listener.DebouncedClickListener;

public class GroupMemberClickListener extends DebouncedClickListener {
    public final PageModel<ResGroupMembersModel> members;
    public final GroupMembersCallback callback;
    public GroupMemberClickListener(GroupMembersCallback callback, PageModel<ResGroupMembersModel> members) {
        this.callback = callback;
        this.members = members;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (LoginBiz.isLogin()) {
            if (callback.isOwnGroup) {
                callback.activity.openGroupChat(members, callback.groupInfo);
            } else if (callback.activity.isInGroup()) {
                callback.activity.openGroupChat(members, callback.groupInfo);
            } else {
                // GroupMembersCallback creates this listener only inside its non-empty check, so
                // index 0 exists.
                IMRouterHelper.ApplyJoinGroupActivity(members.getContent().get(0).getGroupId());
            }

        } else {
            AppRouter.openLoginMobileDefault();
        }
    }
}
