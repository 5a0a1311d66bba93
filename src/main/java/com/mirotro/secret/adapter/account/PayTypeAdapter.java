/*
 * Shows payment types as a single-choice list whose selection lives in each model's checked flag.
 * Binding a checked row records its position; a user tap on the radio or the row calls selectItem,
 * which unchecks the recorded row, checks the tapped one and rebinds both.
 */
package com.mirotro.secret.adapter.account;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import app.listener.DebouncedClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.model.common.pay.PayTypeModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import java.util.List;

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeModel, BaseViewHolder> {
    /**
     * Starts at 0 and changes only when a checked item is bound, so until then getSelectedItem
     * returns the first item, and on an empty list it throws IndexOutOfBoundsException.
     */
    public int selectedPosition;

    public PayTypeAdapter(List<PayTypeModel> list) {
        super(R.layout.adapter_item_pay_type, list);
    }

    @Override
    public void convert(BaseViewHolder helper, PayTypeModel item) {
        RadioButton radioCheck = helper.getView(R.id.radioCheck);

        // Calling equals on the literal means a null page source gets the default circle
        // background.
        if ("PAGE_FROM_VIP".equals(item.getPageFrom())){
            radioCheck.setBackground(ResUtil.getDrawable(R.drawable.select_icon_choose_circle_vip));
        }else {
            radioCheck.setBackground(ResUtil.getDrawable(R.drawable.select_icon_choose_circle));
        }

        ((ImageView) helper.getView(R.id.ivPayIcon)).setImageResource(item.getPayRes());
        helper.setText(R.id.tv_pay_name, item.getPayName());

        if (item.isChecked()){
            radioCheck.setChecked(true);
            selectedPosition =helper.getAdapterPosition();
        }else {
            radioCheck.setChecked(false);
        }
        radioCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out programmatic setChecked calls, from convert and from the
                // row click, so this path runs selectItem only for a real tap on the radio.
                if (buttonView.isPressed())
                    if (isChecked) {
                        selectItem(selectedPosition, item, helper);
                    }
            }
        });
        helper.getView(R.id.constraintLayoutPay).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // A tap on the already selected row returns early, avoiding needless rebinds.
                if (radioCheck.isChecked())
                    return;
                radioCheck.setChecked(true);
                selectItem(selectedPosition, item, helper);
            }
        });
    }

    public final void selectItem(int selectedPosition, PayTypeModel item, BaseViewHolder helper) {
        // Example: row 2 is checked and the user taps row 4, so item 2 is unchecked and rebound,
        // item 4 is checked and rebound, and that rebind sets selectedPosition to 4.
        getData().get(selectedPosition).setChecked(false);
        notifyItemChanged(selectedPosition);
        item.setChecked(true);
        notifyItemChanged(helper.getAdapterPosition());
    }

    public PayTypeModel getSelectedItem() {
        return getData().get(selectedPosition);
    }

}
