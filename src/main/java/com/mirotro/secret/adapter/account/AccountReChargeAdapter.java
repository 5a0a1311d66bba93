package com.mirotro.secret.adapter.account;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountBillModel;

import app.common.PriceFormatter;

public class AccountReChargeAdapter extends BaseQuickAdapter<AccountBillModel, BaseViewHolder> {

    public AccountReChargeAdapter(){
        super(2131492984);
    }

    @Override
    public void convert(BaseViewHolder helper, AccountBillModel item) {
        helper.setText(2131297431,item.getvAssociatedBizTypeText()+":"+item.getDescription());
        helper.setText(2131297509,item.getCreationTime());
        // Recharge bills always show a plus sign prepended to the formatted change amount.
        helper.setText(2131297404,"+"+PriceFormatter.formatDiamondToYuan(item.getChangeAmount()));
        // This view is shown only on the first row.
        helper.setVisible(2131297658,helper.getAdapterPosition()==0);
    }
}
