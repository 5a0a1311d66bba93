/*
 * Receives a group's member page and writes it into the CourseIntroFragment header: the member
 * count text, up to four avatars, and tap handlers on the entry and on each avatar. For another
 * user's group with checkMembership set, it first records on the fragment whether the logged-in
 * user is a member, which the tap handlers read later.
 */
package app.course.detail;

import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.ResGroupMembersModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.RespGroupInfoModel;

import app.base.AppRouter;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersCallback extends RetrofitCallback<PageModel<ResGroupMembersModel>> {

    public final CourseIntroFragment fragment;
    public final boolean isSelfGroup;
    public final boolean checkMembership;
    public final RespGroupInfoModel groupInfo;

    public GroupMembersCallback(CourseIntroFragment fragment, boolean isSelfGroup, boolean checkMembership, RespGroupInfoModel item) {
        this.fragment = fragment;
        this.isSelfGroup = isSelfGroup;
        this.checkMembership = checkMembership;
        this.groupInfo = item;
    }

    @Override
    public void onSuccess(PageModel<ResGroupMembersModel> content) {
        super.onSuccess(content);
        // A null or empty page changes nothing and leaves the entry without a tap handler.
        if (content.getContent() != null && content.getContent().size() > 0) {
            if (isSelfGroup) {//如果这是自己创建的群
                fragment.groupCountText.setText(content.getContent().size() + "人在我的群讨论");
            } else {//如果这是其它人的群
                fragment.groupCountText.setText(content.getContent().size() + "人在Ta的群讨论");
                //在这个群里面吗？
                if (checkMembership) {
                    // Runs before the tap handlers are attached, so the first tap already sees the
                    // result.
                    fragment.isInGroup = fragment.checkUserInGroup(content);
                }
            }
            // Only the first four members are shown as avatars, while the count text uses the full
            // size: 7 members show 4 avatars and a count of 7.
            if (content.getContent().size() > 4) {
                List<ResGroupMembersModel> models = new ArrayList<>();
                for (int i = 0; i < content.getContent().size(); i++) {
                    if (i < 4) {
                        models.add(content.getContent().get(i));
                    }
                }
                fragment.avatarAdapter.setNewData(models);
            } else {
                fragment.avatarAdapter.setNewData(content.getContent());
            }

            fragment.groupEntryLayout.setOnClickListener(new GroupEntryClickListener(this, content));

            // Avatar taps follow the same rules as GroupEntryClickListener; the join request uses
            // the first member's groupId.
            fragment.avatarAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (isSelfGroup) {
                    fragment.openGroupChat(content, groupInfo);
                } else {
                    if (fragment.isInGroup && checkMembership) {
                        fragment.openGroupChat(content, groupInfo);
                    } else if (!fragment.isInGroup && checkMembership) {
                        IMRouterHelper.ApplyJoinGroupActivity(content.getContent().get(0).getGroupId());
                    } else if (!checkMembership) {
                        AppRouter.openLoginMobileDefault();
                    }
                }
            });
        }
    }
}
