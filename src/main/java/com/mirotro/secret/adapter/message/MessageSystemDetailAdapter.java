package com.mirotro.secret.adapter.message;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.activity.message.MessageSystemDetailActivity;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.message.MessageSystemDetailModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;

import java.util.List;

/**
 * 系统消息 小助手 会话内容界面
 */
public class MessageSystemDetailAdapter extends BaseMultiItemQuickAdapter<MessageSystemDetailModel, BaseViewHolder> {

    public String msgType;

    /**
     * Starts with no data until setNewData. Item type 0 uses the text layout and type 1 the
     * text-plus-image layout.
     */
    public MessageSystemDetailAdapter(String msgType) {
        super(null);
        this.msgType = msgType;
        addItemType(0, R.layout.item_msg_system_detail_text);
        addItemType(1, R.layout.item_msg_system_detail_text_img);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageSystemDetailModel item) {
        helper.setText(R.id.tvDate, TimeUtils.getTimeShowString(item.getCreationTime(),"yyyy-MM-dd hh:mm:ss"));
        helper.setText(R.id.tvMsg, item.getContent());
        // The unread dot shows only when readStatus is exactly "No"; null or any other value
        // counts as read.
        helper.setVisible(R.id.tagNotRead, "No".equals(item.getReadStatus()));

        switch (helper.getItemViewType()) {
            case 0:
                break;
            case 1:
                // Only the image layout has coverIV, so the image is loaded only for type 1.
                GlideManger.load(helper.getView(R.id.coverIV), item.getImageUrl());
                break;
            default:
                break;
        }
        ImageView  imageView =  helper.getView(R.id.headIV);
        // Only these two values set an icon. Any other msgType leaves the recycled ImageView as it
        // was.
        switch (msgType){
            case MessageSystemDetailActivity.MSG_TYPE_SYSTEM:
                imageView.setImageResource(R.drawable.transaction_notification_icon);
                break;
            case MessageSystemDetailActivity.MSG_TYPE_ASSISTANT:
                imageView.setImageResource(R.drawable.ic_assitant);
                break;
        }
        helper.setText(R.id.informText,item.getUrlDescription());
        // The link row is visible only when the message has a URL.
        helper.setGone(R.id.llLink,EmptyUtils.isNotEmpty(item.getUrl()));
    }

    @Override
    public void setNewData(List<MessageSystemDetailModel> data) {
        super.setNewData(data);
        getRecyclerView().scrollToPosition(1);
    }
}
