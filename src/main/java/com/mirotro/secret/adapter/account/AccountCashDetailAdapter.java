package com.mirotro.secret.adapter.account;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.commonlibs.dao.model.resp.account.RespCashRecordModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import app.common.PriceFormatter;

public class AccountCashDetailAdapter extends BaseQuickAdapter<RespCashRecordModel, BaseViewHolder> {
    public AccountCashDetailAdapter() {
        super(2131493167);
    }

    @Override
    public void convert(BaseViewHolder helper, RespCashRecordModel item) {
        // This view is shown only on the first row.
        helper.setVisible(2131297393, helper.getAdapterPosition()==0);
        // The amount goes through formatFenValue and gets 元 appended.
        helper.setText(2131297565,PriceFormatter.formatFenValue(item.getAmount())+"元");
        helper.setText(2131297567,item.getCreationTime());
        TextView textView = helper.getView(2131297566);
        textView.setText(item.getVStatusText());
        // Pending, Applied and Withdrawing share one colour; every other status, including unknown
        // ones, gets the other. A null status throws.
        switch (item.getStatus()){
            case "Pending":
            case "Applied":
            case "Withdrawing":
                textView.setTextColor(ResUtil.getColor(2131099699));
                break;
            default:
                textView.setTextColor(ResUtil.getColor(2131099715));
                break;
        }
    }
}
