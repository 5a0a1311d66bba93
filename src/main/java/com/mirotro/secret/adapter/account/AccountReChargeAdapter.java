/*
 * Shows a recharge record for each AccountBillModel: business type and description, creation time,
 * and the change amount as yuan with a leading plus.
 */
package com.mirotro.secret.adapter.account;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountBillModel;

import app.common.PriceFormatter;

public class AccountReChargeAdapter extends BaseQuickAdapter<AccountBillModel, BaseViewHolder> {

    public AccountReChargeAdapter(){
        super(R.layout.adapter_item_account_recharge);
    }

    @Override
    public void convert(BaseViewHolder helper, AccountBillModel item) {
        helper.setText(R.id.tvContentText,item.getvAssociatedBizTypeText()+":"+item.getDescription());
        helper.setText(R.id.tvTimeText,item.getCreationTime());
        // The plus is always prepended, so the amount reads as incoming regardless of its stored
        // sign.
        helper.setText(R.id.tvAmount,"+"+PriceFormatter.formatDiamondToYuan(item.getChangeAmount()));
        helper.setVisible(R.id.viewTop,helper.getAdapterPosition()==0);
    }
}
