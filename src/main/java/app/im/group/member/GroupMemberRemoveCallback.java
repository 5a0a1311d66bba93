/*
 * Handles the result of removing one group member shown in GroupMembersActivity's list. On success
 * it marks the activity result OK and drops that member's row. On error it shows the message as a
 * toast.
 */
package app.im.group.member;

import android.app.Activity;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.mirotro.secret.im.activity.group.GroupMembersActivity;

import feedback.ToastHelper;
import app.group.helper.GroupHelper;

public class GroupMemberRemoveCallback implements IUIKitCallBack {

    public final GroupMembersActivity activity;
    public final int position;

    /**
     * position is the adapter row to remove once the call succeeds.
     */
    public GroupMemberRemoveCallback(GroupMembersActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Object data) {
        activity.setResult(Activity.RESULT_OK);

        // If position is no longer inside the adapter data, no row is removed and the list is only
        // redrawn.
        if (activity.adapter.getData().size() > position) {
            // The account is read and removed from GroupHelper's invited users before the row is
            // deleted, because after deletion position would point at another member.
            GroupHelper.removeInvitedUser(((GroupMemberInfo) activity.adapter.getData().get(position)).getAccount());
            activity.adapter.remove(position);
        }
        else {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String module, int errCode, String errMsg) {
        ToastHelper.showPlain(errMsg);
    }
}
