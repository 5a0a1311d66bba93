/*
 * Lists cash withdrawal records: the amount (formatted from fen, with a yuan suffix), the creation
 * time and a status text. The status text is coloured "applying" while the withdrawal is still in
 * progress and "done" for any other status.
 */
package com.mirotro.secret.adapter.account;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.model.resp.account.RespCashRecordModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import app.common.PriceFormatter;

public class AccountCashDetailAdapter extends BaseQuickAdapter<RespCashRecordModel, BaseViewHolder> {
    public AccountCashDetailAdapter() {
        super(R.layout.item_draw_cash);
    }

    @Override
    public void convert(BaseViewHolder helper, RespCashRecordModel item) {
        // The top spacer shows only on the first row, which gives the list a top gap without extra
        // padding.
        helper.setVisible(R.id.topSpace, helper.getAdapterPosition()==0);
        helper.setText(R.id.tv_item_amount,PriceFormatter.formatFenValue(item.getAmount())+"元");
        helper.setText(R.id.tv_item_time,item.getCreationTime());
        TextView textView = helper.getView(R.id.tv_item_status);
        textView.setText(item.getVStatusText());
        // The match is case-sensitive: "Pending", "Applied" and "Withdrawing" get the applying
        // colour. Every other value, including unknown ones, falls to the done colour.
        switch (item.getStatus()){
            case "Pending":
            case "Applied":
            case "Withdrawing":
                textView.setTextColor(ResUtil.getColor(R.color.c_cash_applying));
                break;
            default:
                textView.setTextColor(ResUtil.getColor(R.color.c_cash_done));
                break;
        }
    }
}
