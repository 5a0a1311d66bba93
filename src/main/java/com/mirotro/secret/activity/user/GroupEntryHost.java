package com.mirotro.secret.activity.user;

import android.view.View;
import android.widget.TextView;

import com.mirotro.secret.adapter.user.AvatarUrlAdapter;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.ResGroupMembersModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.RespGroupInfoModel;

/**
 * A screen with a group entry ("N人在…的群讨论", the first member avatars, a tap opens the chat or the
 * join request) that GroupMembersCallback fills: a profile (UserDetailActivity) or a course's intro
 * (CourseIntroFragment).
 */
public interface GroupEntryHost {
    TextView getGroupCountText();

    AvatarUrlAdapter getGroupAvatarAdapter();

    View getGroupEntryView();

    boolean isSelfInGroup(PageModel<ResGroupMembersModel> pageModel);

    boolean isInGroup();

    void setInGroup(boolean inGroup);

    void openGroupChat(PageModel<ResGroupMembersModel> pageModel, RespGroupInfoModel groupInfo);
}
