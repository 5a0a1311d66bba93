/*
 * Shows VIP plans as a single-choice list. Each plan shows its name, an optional first tag in a
 * badge, its regular price and a "from" price. renewalFlag decides whether the "from" price and
 * description use the first-purchase price (0) or the continuation-fee price (anything else). A
 * tap on the select area marks that plan through defaultX and clears all others. getSelectedModel
 * then returns the marked plan.
 */
package com.mirotro.secret.adapter.account;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountUserAssetModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;

import app.listener.DebouncedClickListener;

import java.util.List;

public class AccountVipAssetAdapter extends BaseQuickAdapter<AccountUserAssetModel, BaseViewHolder> {

    /**
     * Must be set through setRenewalFlag before any row binds, because convert compares it as a
     * primitive.
     */
    public Long renewalFlag;

    public AccountVipAssetAdapter(){
        super(R.layout.adapter_item_account_vip_asset);
    }

    @Override
    public void convert(BaseViewHolder helper, AccountUserAssetModel item) {
        RelativeLayout selectLayout = helper.getView(R.id.rl_select);
        ConstraintLayout constraintLayout = helper.getView(R.id.constraintAssetLayout);
        TextView valueTextFrom = helper.getView(R.id.tvPriceFrom);
        TextView valueTextEnd = helper.getView(R.id.tvPriceTo);
        helper.setText(R.id.tvVipName, item.getName());
        RelativeLayout fan_rvl  =helper.getView(R.id.rl_badge);
        // The badge appears only when tags is non-empty, and only its first tag is shown.
        // Otherwise the text is cleared so a recycled row does not keep an old tag.
        if (EmptyUtils.isNotEmpty(item.getTags()) ){
            fan_rvl.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvTag, item.getTags().get(0));
        }else {
            helper.setText(R.id.tvTag, "");
            fan_rvl.setVisibility(View.GONE);
        }

        selectLayout.setSelected(item.isDefaultX());
        // Integer division from fen drops the remainder: a price of 1990 shows as 19.
        valueTextEnd.setText(String.valueOf(item.getPrice()/100));

        // 0 picks the first-purchase price. Any other value picks the continuation-fee price,
        // which is also passed with the plan type to build the description.
        if (renewalFlag==0) {
            valueTextFrom.setText(String.valueOf(Long.valueOf(item.getExt().getFirstPrice())/100));
            helper.setText(R.id.tvDesc, NumberUtils.vipDayPriceDes( Long.valueOf(item.getExt().getFirstPrice()),item.getExt().getType()));
        }else {
            valueTextFrom.setText(String.valueOf(Long.valueOf(item.getExt().getContinuationFeePrice())/100));
            helper.setText(R.id.tvDesc, NumberUtils.vipDayPriceDes( Long.valueOf(item.getExt().getContinuationFeePrice()),item.getExt().getType()));
        }

        selectLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                List<AccountUserAssetModel> data = getData();
                for (int i = 0; i < data.size(); i++) {
                    // Compares against the row's position at tap time, so exactly one plan ends up
                    // with defaultX set.
                    if (helper.getAdapterPosition()==i){
                        data.get(i).setDefaultX(true);
                    }else {
                        data.get(i).setDefaultX(false);
                    }

                }
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Returns the first plan with defaultX set, or null when none is selected.
     */
    public AccountUserAssetModel getSelectedModel() {
        List<AccountUserAssetModel> accountUserAssetModels = getData();
        for (AccountUserAssetModel accountUserAssetModel : accountUserAssetModels) {
            if (accountUserAssetModel.isDefaultX()){
                String message = "getSelectedModel: ---"+accountUserAssetModel.getName();
                return accountUserAssetModel;
            }

        }
        return null;
    }

    public Long getRenewalFlag() {
        return renewalFlag;
    }

    public void setRenewalFlag(Long renewalFlag) {
        this.renewalFlag = renewalFlag;
    }
}
