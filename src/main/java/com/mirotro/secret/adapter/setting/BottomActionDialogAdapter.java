/*
 * Binds each bottom dialog action to a row that shows its image resource as the icon, with its
 * title.
 */
package com.mirotro.secret.adapter.setting;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.model.common.ActionTypeModel;

public class BottomActionDialogAdapter extends BaseQuickAdapter<ActionTypeModel, BaseViewHolder> {
    public BottomActionDialogAdapter() {
        super(R.layout.item_layout_bottomactiondialog);
    }

    @Override
    public void convert(BaseViewHolder helper, ActionTypeModel item) {
        ((ImageView) helper.getView(R.id.iconIV))
                .setImageResource(item.getImgId());
        // Icon and title are set on every bind, so recycled rows always show the current action.
        helper.setText(R.id.titleTV, item.getTitle());
    }
}
