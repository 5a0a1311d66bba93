/*
 * Shows one bill inside a month group: business type with the description in 《》, the creation time
 * without its first five characters, and the change amount in yuan formatted from fen.
 */
package com.mirotro.secret.adapter.account;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountBillModel;

import app.common.PriceFormatter;

public class AccountProfitItemAdapter extends BaseQuickAdapter<AccountBillModel, BaseViewHolder> {

    public AccountProfitItemAdapter(){
        super(R.layout.adapter_item_account_profit_item);
    }

    @Override
    public void convert(BaseViewHolder helper, AccountBillModel item) {
        TextView tv_content = helper.getView(R.id.tvDesc);
        TextView tv_time = helper.getView(R.id.tvDateTime);
        TextView tv_x = helper.getView(R.id.tvPrice);
        tv_content.setText(item.getvAssociatedBizTypeText()+"《"+item.getDescription()+"》");
        // Assumes the time string has at least five characters. The leading part is dropped
        // because the month group header already shows the year.
        tv_time.setText(item.getCreationTime().substring(5));
        tv_x.setText(PriceFormatter.formatFenValue(item.getChangeAmount())+"元");
    }
}
