/*
 * Shows feedback question types as rows, where selectItem makes one row the only checked one and
 * getCheckedItem reads it back.
 */
package com.mirotro.secret.adapter.setting;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.model.resp.FeedbackQuestionTypeModel;

import java.util.List;

public class FeedbackQuestionTypeAdapter extends BaseQuickAdapter<FeedbackQuestionTypeModel, BaseViewHolder> {
    public FeedbackQuestionTypeAdapter() {
        super(R.layout.item_layout_feedback_question_type);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedbackQuestionTypeModel item) {
        TextView contentTV = helper.getView(R.id.contentTV);
        // The model's checked flag maps onto the view's selected state.
        contentTV.setSelected(item.isChecked());
        contentTV.setText(item.getContent());
    }

    /**
     * Checks the row at position and unchecks every other row, so a position outside the list
     * leaves all rows unchecked. It changes only the models and returns the same list, so the
     * adapter must be refreshed to show the change.
     */
    public List<FeedbackQuestionTypeModel> selectItem(int position) {
        List<FeedbackQuestionTypeModel> list = getData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(i == position);
        }
        return getData();
    }

    /**
     * Returns the first checked model, or null when none is checked or the list is empty.
     */
    public FeedbackQuestionTypeModel getCheckedItem() {
        for (FeedbackQuestionTypeModel model : getData()) {
            if (model.isChecked()) {
                return model;
            }
        }
        return null;
    }
}
