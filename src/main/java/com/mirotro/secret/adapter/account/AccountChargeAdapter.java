/*
 * Shows purchasable items as a single-choice list, using each model's defaultX flag as the
 * selection. A tap sets defaultX true on the tapped position and false on all others, then
 * redraws. getSelectedModel returns the first flagged item. selectLocked blocks further taps until
 * convert runs again.
 */
package com.mirotro.secret.adapter.account;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountUserAssetModel;

import app.listener.DebouncedClickListener;
import app.common.PriceFormatter;

import java.util.List;

// 购买项单选
public class AccountChargeAdapter extends BaseQuickAdapter<AccountUserAssetModel, BaseViewHolder> {
    /**
     * Set on tap and cleared at the end of every convert, so a second tap is ignored until the
     * redraw triggered by notifyDataSetChanged binds a row.
     */
    public boolean selectLocked = false;

    public AccountChargeAdapter() {
        super(R.layout.adapter_item_charge_jewel);
    }

    @Override
    public void convert(BaseViewHolder helper, AccountUserAssetModel item) {

        TextView tv_x = helper.getView(R.id.tvPrice);
        TextView tv_diamond = helper.getView(R.id.tv_jewel_name);
        tv_x.setText(PriceFormatter.formatFenValue(item.getPrice()));
        tv_diamond.setText(item.getName());
        // The background comes only from the flag, so selection stays correct on recycled views.
        if (item.isDefaultX()){
            helper.getView(R.id.ll_item).setBackgroundResource(R.drawable.bg_charge_checked);
        }else {
            helper.getView(R.id.ll_item).setBackgroundResource(R.drawable.bg_charge_default);
        }

        helper.getView(R.id.ll_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (selectLocked){
                    return;
                }
                selectLocked = true;
                List<AccountUserAssetModel> data = getData();
                for (int i = 0; i < data.size(); i++) {
                    // Position is read when the tap happens, so the selection follows the row's
                    // current index.
                    if (helper.getAdapterPosition()==i){
                        data.get(i).setDefaultX(true);
                    }else {
                        data.get(i).setDefaultX(false);
                    }

                }
                notifyDataSetChanged();
            }
        });

        selectLocked = false;

    }

    /**
     * Returns the first item with defaultX set, or null if none is flagged, for example before any
     * tap and with no server default.
     */
    public AccountUserAssetModel getSelectedModel() {
        List<AccountUserAssetModel> accountUserAssetModels = getData();
        for (AccountUserAssetModel accountUserAssetModel : accountUserAssetModels) {
            if (accountUserAssetModel.isDefaultX()){
                return accountUserAssetModel;
            }

        }
        return null;
    }
}
