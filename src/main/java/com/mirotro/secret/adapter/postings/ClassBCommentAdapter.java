/*
 * Shows the class-B comments passed in at construction in the item_comment_class_b layout. Each
 * row shows the author's nickname followed by ": ", and the comment content run through
 * FinderUtil.replace and then rendered with emoji by FaceManager.
 */
package com.mirotro.secret.adapter.postings;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ClassBCommentModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;

import java.util.List;

public class ClassBCommentAdapter extends BaseQuickAdapter<ClassBCommentModel, BaseViewHolder> {
    public ClassBCommentAdapter(List<ClassBCommentModel> data) {
        super(R.layout.item_comment_class_b, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ClassBCommentModel item) {
        TextView cotentTV = helper.getView(R.id.cotentTV);
        // Replacement happens before emoji rendering, so FaceManager parses the already replaced
        // text.
        FaceManager.handlerEmojiText(cotentTV, FinderUtil.replace(item.getContent()));

        TextView nickNameTV = helper.getView(R.id.nickNameTV);
        nickNameTV.setText(item.getUserSnapshot().getNickname() + ": ");
    }
}
