/*
 * Handles taps on the header's group entry, using the callback's flags and the fragment's
 * membership flag. The author's own group opens the chat. For another user's group with membership
 * checked, it opens the chat or the join request; otherwise it opens login.
 */
package app.course.detail;

import android.view.View;

import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.ResGroupMembersModel;

import app.base.AppRouter;
import app.listener.DebouncedClickListener;

public class GroupEntryClickListener extends DebouncedClickListener {

    public final GroupMembersCallback callback;
    public final PageModel members;

    public GroupEntryClickListener(GroupMembersCallback callback, PageModel members) {
        this.callback = callback;
        this.members = members;
    }

    @Override
    public void onDebouncedClick(View v) {
        // isInGroup is read from the fragment at tap time, while checkMembership was fixed when
        // the callback was built.
        if (callback.isSelfGroup) {//是自己
            callback.fragment.openGroupChat(members, callback.groupInfo);
        } else {//不是自己
            //在群里
            if (callback.fragment.isInGroup && callback.checkMembership) {
                callback.fragment.openGroupChat(members, callback.groupInfo);
            } else if (!callback.fragment.isInGroup && callback.checkMembership) {//没在群里
                //就跳转到群组申请
                IMRouterHelper.ApplyJoinGroupActivity(((ResGroupMembersModel) members.getContent().get(0)).getGroupId());
            } else if (!callback.checkMembership) {
                AppRouter.openLoginMobileDefault();
            }
        }
    }
}
