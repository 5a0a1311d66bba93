package com.mirotro.secret.adapter.user;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.im.ResGroupMembersModel;
import com.mirotro.secret.commonlibs.thirdparty.view.circle.CircleImageView;

public class AvatarUrlAdapter extends BaseQuickAdapter<ResGroupMembersModel, BaseViewHolder> {
    public AvatarUrlAdapter() {
        super(R.layout.adapter_avatar_groupcover);
    }

    @Override
    public void convert(BaseViewHolder helper, ResGroupMembersModel item) {
        CircleImageView imgAvatar = helper.getView(R.id.imgAvatar);
        // A load is started only when both the snapshot and its avatar URL are present.
        if (item.getUserSnapshot() != null) {
            if (item.getUserSnapshot().getAvatarUrl() != null) {
                GlideManger.loadAvatar(((ImageView) helper.getView(R.id.imgAvatar)), item.getUserSnapshot().getAvatarUrl());
            }
        }
    }
}
