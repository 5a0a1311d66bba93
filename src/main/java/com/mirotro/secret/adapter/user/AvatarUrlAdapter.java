package com.mirotro.secret.adapter.user;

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
        // A missing snapshot or avatar URL loads the default avatar, which also resets a recycled
        // row; an unchanged URL keeps the picture already shown.
        GlideManger.loadAvatar(imgAvatar, item.getUserSnapshot() != null ? item.getUserSnapshot().getAvatarUrl() : null);
    }
}
