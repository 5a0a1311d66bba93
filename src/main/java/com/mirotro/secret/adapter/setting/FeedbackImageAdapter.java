/*
 * Shows the images picked for feedback, each loaded from its compressed path. Each has a close
 * button that removes it from the list and then tells the listener set through setListener.
 */
package com.mirotro.secret.adapter.setting;

import android.view.View;

import app.listener.DebouncedClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.thirdparty.view.pictureselector.picture.entity.LocalMedia;

public class FeedbackImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public FeedbackImageAdapter.OnImageRemoveListener listener;

    public FeedbackImageAdapter() {
        super(R.layout.item_layout_feedback_image);
    }

    public void setListener(OnImageRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, LocalMedia item) {
        GlideManger.load(helper.getView(R.id.contentIV), item.getCompressPath());
        helper.getView(R.id.closeIV).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The position is read at tap time rather than captured at bind, so the right item
                // is removed even after earlier rows were deleted.
                remove(helper.getAdapterPosition());
                listener.onRemove();
            }
        });
    }

    public interface OnImageRemoveListener {
        void onRemove();
    }
}
