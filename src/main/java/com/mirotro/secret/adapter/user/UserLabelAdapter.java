/*
 * Binds each UserLabelModel into an item_user_label row, setting the name, font color and a
 * background that ResUtil builds from the label's background color and the dp_3 dimension. It does
 * the same binding as UserDetailLabelAdapter, but with a different row layout.
 */
package com.mirotro.secret.adapter.user;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserLabelModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

public class UserLabelAdapter extends BaseQuickAdapter<UserLabelModel, BaseViewHolder> {

    public UserLabelAdapter() {
        super(R.layout.item_user_label);
    }

    @Override
    public void convert(BaseViewHolder helper, UserLabelModel label) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(label.getName());
        tvName.setTextColor(ResUtil.getColor(label.getUserFontColor()));
        tvName.setBackground(ResUtil.getDrawable(label.getUserBackgroundColor(), ResUtil.getDimen(R.dimen.dp_3)));
    }

}
