/*
 * Binds group members into a list with two kinds of cell. Item type 2 draws an add-member cell
 * with only a label. Any other type draws a member cell with nickname, avatar and a role badge.
 * The adapter starts with no data, so rows must be supplied later through the base adapter.
 */
package com.mirotro.secret.im.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.biz.ImBiz;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.im.R;

public class GroupSettingMembersAdapter extends BaseMultiItemQuickAdapter<GroupMemberInfo, BaseViewHolder> {

    public GroupSettingMembersAdapter() {
        super(null);
        // Each item's getItemType() picks one of these two layouts.
        addItemType(1, R.layout.item_group_setting_normal_member);
        addItemType(2, R.layout.item_group_setting_add_members);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupMemberInfo item) {
        if (2 == item.getItemType()) {
            helper.setText(R.id.group_setting_member_name, ResUtil.getString(R.string.add_member));
        } else {
            ImageView imageView = helper.getView(R.id.group_setting_member_face);
            // Nickname and avatar are looked up by account through ImBiz, not read from the member
            // object itself.
            helper.setText(R.id.group_setting_member_name, ImBiz.getNickName(item.getAccount()));
            GlideManger.loadAvatar(imageView, ImBiz.getFaceUrl(item.getAccount()));
            ImageView roleImage = helper.getView(R.id.group_setting_member_role);
            // The role badge shows only when the detail role equals 400. Visibility is set in both
            // branches because holders are recycled and may still carry the previous row's state.
            if (item.getDetail().getRole() != 400) {
                roleImage.setVisibility(View.GONE);
            } else {
                roleImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
