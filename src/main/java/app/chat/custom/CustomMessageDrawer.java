/*
 * Draws custom chat messages by decoding the first element's bytes as JSON with Gson and choosing
 * a card by the bean's type field. Each bind method inflates its own layout, aligns it to the end
 * for the user's own messages and to the start for others, adds it to the parent group, and then
 * decodes the nested params JSON into a bean for that card. Invite cards keep the recipient's
 * answer in the message's custom string, "1" for accepted and "2" for declined. They send a reply
 * through the chat layout, so setChatLayout must be called before any reply can go out.
 */
package app.chat.custom;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomInviteBean;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomInviteOkBean;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomKechengBean;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomMessageBean;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomTieziBean;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TextUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;
import com.mirotro.secret.widget.RoundImageView;

import app.base.AppRouter;
import app.listener.DebouncedClickListener;
import app.group.helper.CustomMessageSender;
import app.group.helper.GroupHelper;
import feedback.ProgressHud;

public class CustomMessageDrawer implements IOnCustomMessageDrawListener {

    public CustomMessageDrawer() {
    }

    /**
     * Stays null until setChatLayout is called; while it is null, answering an invite still
     * updates the card and the message flag but sends no reply.
     */
    public ChatLayout chatLayout;


    /**
     * Only element 0 of the message is read, and type values other than 1 to 4 add no view at all.
     */
    @Override
    public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
        try {
            TIMMessage timMessage = messageInfo.getTIMMessage();//获取当前消息的timMessage
            // The cast assumes element 0 is a custom element; any other element type throws, and
            // the catch below handles it.
            TIMCustomElem timCustomElem = (TIMCustomElem) timMessage.getElement(0);//获取当前element
            // The bytes are decoded with the platform default charset.
            String data = new String(timCustomElem.getData());
            CustomMessageBean bean = new Gson().fromJson(data, CustomMessageBean.class);

            // For example, a payload of type 3 becomes an invite card with accept and decline
            // buttons, and type 4 becomes the bubble that answers it.
            switch (bean.type) {
                case 1: {
                    bindKechengCard(messageInfo.isSelf(), parent, bean);
                    break;
                }
                case 2: {
                    bindTieziCard(messageInfo.isSelf(), parent, bean);
                    break;
                }
                case 3: {
                    bindInviteCard(messageInfo.isSelf(), parent, bean, messageInfo);
                    break;
                }
                case 4: {
                    bindInviteOkCard(messageInfo.isSelf(), parent, bean);
                    break;
                }
            }
        } catch (Exception e) {
            // Malformed JSON, a null bean or field, or a failed number parse while drawing is only
            // printed, so the bubble may stay empty or partly filled.
            e.printStackTrace();
        }

    }

    //====================邀请消息===================
    public final void bindInviteCard(boolean isSelf, ICustomMessageViewGroup parent, CustomMessageBean bean, MessageInfo info) {
        // The view is inflated without a parent, so attributes on the XML root are not used as
        // layout parameters until the view group adds the view.
        LinearLayout rlRoot = (LinearLayout) LayoutInflater.from(Utils.getApp()).inflate(R.layout.item_custom_invite, null, false);
        int gravity = isSelf ? Gravity.END : Gravity.START;
        rlRoot.setGravity(gravity);
        parent.addMessageContentView(rlRoot);

        String paramsString = bean.params;
        CustomInviteBean customInviteBean = new Gson().fromJson(paramsString, CustomInviteBean.class);
        TextView tvInvite = rlRoot.findViewById(R.id.tv_invite_info);
        // The invite bean's groupName fills the placeholder in the formatted string resource.
        tvInvite.setText(Utils.getApp().getString(R.string.tips_chat_invite_group, customInviteBean.groupName));

        TextView ivNo = rlRoot.findViewById(R.id.tv_flag_no);
        TextView ivOk = rlRoot.findViewById(R.id.tv_flag_ok);
        TextView tvFlag = rlRoot.findViewById(R.id.tv_flag);

        TIMMessage timMessage = info.getTIMMessage();//获取当前消息的timMessage
        // The sender gets no buttons and only a note that a response is awaited, whatever the
        // recipient has answered.
        if (isSelf) {
            //我发出去的，对方没回不显示
            ivNo.setVisibility(View.GONE);
            ivOk.setVisibility(View.GONE);
            tvFlag.setVisibility(View.VISIBLE);
            tvFlag.setText(R.string.tips_chat_invite_response);
        } else {
            // The custom string on the local message records an earlier answer, so a card that is
            // redrawn shows a fixed label instead of buttons.
            if ("1".equals(timMessage.getCustomStr())) {
                //我之前已经同意，别人的邀请，我同意后就不能再拒绝
                ivNo.setVisibility(View.GONE);
                ivOk.setVisibility(View.GONE);
                tvFlag.setVisibility(View.VISIBLE);
                tvFlag.setText(R.string.tips_chat_invite_ok_flag);
            } else if ("2".equals(timMessage.getCustomStr())) {
                //我之前拒绝，别人的邀请
                ivNo.setVisibility(View.GONE);
                ivOk.setVisibility(View.GONE);
                tvFlag.setVisibility(View.VISIBLE);
                tvFlag.setText(R.string.tips_chat_invite_no_flag);
            } else {
                // With no recorded answer, both buttons are shown and the flag text is hidden
                // further down.
                ivNo.setVisibility(View.VISIBLE);
                // Declining takes effect at once, with no server call: the card switches to the
                // declined label, the flag becomes "2", and a reply with status "2" goes out if
                // chatLayout is set.
                ivNo.setOnClickListener((v) -> {
                    ivNo.setVisibility(View.GONE);
                    ivOk.setVisibility(View.GONE);
                    tvFlag.setVisibility(View.VISIBLE);
                    tvFlag.setText(R.string.tips_chat_invite_no_flag);

                    // Setting the flag makes any later draw of this same message take the "2"
                    // branch above.
                    timMessage.setCustomStr("2");
                    if (chatLayout != null) {
                        MessageInfo inviteOkMessage = CustomMessageSender.buildInviteOkMessage("2");
                        chatLayout.sendMessage(inviteOkMessage, false);
                    }
                });

                ivOk.setVisibility(View.VISIBLE);
                // Accepting first asks GroupHelper to prepare joining customInviteBean.groupId;
                // the card, the flag and the reply change only after the callback reports success.
                ivOk.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // Both callbacks dismiss the loading indicator, so it stays up until
                        // prepareJoinGroup answers.
                        ProgressHud.showLoading();
                        GroupHelper.prepareJoinGroup(customInviteBean.groupId, new RetrofitCallback() {
                            @Override
                            public void onError(String message) {
                                super.onError(message);
                                Log.e("joinGroup", "applyJoinGroup err");
                                ToastUtil.toastShortMessage("申请失败");
                                ProgressHud.dismissProgress();
                            }

                            @Override
                            public void onSuccess(Object data) {
                                ivNo.setVisibility(View.GONE);
                                ivOk.setVisibility(View.GONE);
                                tvFlag.setVisibility(View.VISIBLE);
                                tvFlag.setText(R.string.tips_chat_invite_ok_flag);

                                // The flag "1" is recorded before the reply is sent, so redrawing
                                // this message shows the accepted label even when no chatLayout is
                                // set.
                                timMessage.setCustomStr("1");
                                if (chatLayout != null) {
                                    MessageInfo inviteOkMessage = CustomMessageSender.buildInviteOkMessage("1");
                                    chatLayout.sendMessage(inviteOkMessage, false);
                                }
                                ProgressHud.dismissProgress();
                            }
                        });

                    }
                });

                tvFlag.setVisibility(View.GONE);
            }
        }
    }

    //====================同意加入或拒绝邀请消息===================
    public final void bindInviteOkCard(boolean isSelf, ICustomMessageViewGroup parent, CustomMessageBean bean) {
        LinearLayout rlRoot = (LinearLayout) LayoutInflater.from(Utils.getApp()).inflate(R.layout.item_custom_inviteok, null, false);
        int gravity = isSelf ? Gravity.END : Gravity.START;
        rlRoot.setGravity(gravity);
        parent.addMessageContentView(rlRoot);

        String paramsString = bean.params;
        CustomInviteOkBean customInviteBean = new Gson().fromJson(paramsString, CustomInviteOkBean.class);

        TextView tvContent = rlRoot.findViewById(R.id.tv_content);

        // The bubble background and text colour follow the sender side, white text for the user's
        // own messages and dark grey for others.
        tvContent.setBackgroundResource(isSelf ? R.drawable.bg_bubble_me : R.drawable.bg_bubble_other);
        tvContent.setTextColor(isSelf ? Color.WHITE : Color.parseColor("#FF2A2A2A"));

        // Status "1" shows an accepted icon and text, "2" shows a declined one, and any other
        // value shows the unknown-status text with no icon; a null status throws and is caught in
        // onDraw.
        if (customInviteBean.status.equals("1")) {
            Drawable flag = ResUtil.getDrawable(isSelf ? R.mipmap.ic_inviteok_ok_white : R.mipmap.ic_inviteok_ok_grey);
            // setCompoundDrawables draws only drawables that already have bounds, so each icon is
            // sized to its minimum width and height first.
            flag.setBounds(0, 0, flag.getMinimumWidth(), flag.getMinimumHeight());
            tvContent.setCompoundDrawables(flag, null, null, null);
            tvContent.setText(R.string.tips_chat_invite_ok);
        } else if (customInviteBean.status.equals("2")) {
            Drawable flag = ResUtil.getDrawable(isSelf ? R.mipmap.ic_inviteok_no_white : R.mipmap.ic_inviteok_no_grey);
            flag.setBounds(0, 0, flag.getMinimumWidth(), flag.getMinimumHeight());
            tvContent.setCompoundDrawables(flag, null, null, null);
            tvContent.setText(R.string.tips_chat_invite_no_flag);
        } else {
            tvContent.setText(R.string.invite_status_unknown);
        }
    }

    //====================课程卡片消息===================
    public final void bindKechengCard(boolean isSelf, ICustomMessageViewGroup parent, CustomMessageBean bean) {
        LinearLayout rlRoot = (LinearLayout) LayoutInflater.from(Utils.getApp()).inflate(R.layout.item_custom_kecheng, null, false);
        int gravity = isSelf ? Gravity.END : Gravity.START;
        rlRoot.setGravity(gravity);
        parent.addMessageContentView(rlRoot);

        String paramsString = bean.params;
        CustomKechengBean customKechengBean = new Gson().fromJson(paramsString, CustomKechengBean.class);
        TextView tvTitle = rlRoot.findViewById(R.id.tv_title);
        tvTitle.setText(customKechengBean.title);
        TextView tvHeat = rlRoot.findViewById(R.id.tv_status);
        // heatValue arrives as a string; a value that is not numeric throws NumberFormatException
        // here, after the card has been added, which leaves the title set but the cover not
        // loaded.
        tvHeat.setText(NumberUtils.formatBigDecimal(Long.parseLong(customKechengBean.heatValue)));
        RoundImageView ivCover = rlRoot.findViewById(R.id.iv_cover);
        GlideManger.load(ivCover, customKechengBean.url);

        //点击效果
        rlRoot.setOnClickListener((v) -> {
            // The course id is parsed on each click, not while drawing, so onDraw's try block does
            // not cover this parse.
            AppRouter.openShotView2CourseById(Long.parseLong(customKechengBean.id));
        });
    }

    //====================贴子卡片消息===================
    public final void bindTieziCard(boolean isSelf, ICustomMessageViewGroup parent, CustomMessageBean bean) {
        LinearLayout rlRoot = (LinearLayout) LayoutInflater.from(Utils.getApp()).inflate(R.layout.item_custom_tiezi, null, false);
        int gravity = isSelf ? Gravity.END : Gravity.START;
        rlRoot.setGravity(gravity);
        parent.addMessageContentView(rlRoot);

        String paramsString = bean.params;
        CustomTieziBean customTieziBean = new Gson().fromJson(paramsString, CustomTieziBean.class);
        TextView tvTitle = rlRoot.findViewById(R.id.tv_title);
        tvTitle.setText(TextUtils.judgeNull(customTieziBean.title));

        RoundImageView ivHead = rlRoot.findViewById(R.id.iv_head);
        RoundImageView ivCover = rlRoot.findViewById(R.id.iv_img);

        String url = customTieziBean.imgUrl;
        // A non-empty imgUrl wins: the cover is shown and the head view hidden; status 1 shows the
        // bundled ic_weigui2 image instead of loading the URL.
        if (TextUtils.isNotNullOrEmpty(url)) {
            if (customTieziBean.status == 1) {
                ivCover.setImageResource(R.mipmap.ic_weigui2);
            } else {
                GlideManger.load(ivCover, url);
            }
            ivHead.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
        } else {

            // With no cover image, the avatar is shown only when headUrl is non-empty, so both
            // images can end up hidden.
            if (TextUtils.isNotNullOrEmpty(customTieziBean.headUrl)) {
                ivHead.setVisibility(View.VISIBLE);
                GlideManger.loadAvatar(ivHead, customTieziBean.headUrl);
            } else {
                ivHead.setVisibility(View.GONE);
            }
            ivCover.setVisibility(View.GONE);
        }

        //点击效果
        rlRoot.setOnClickListener((v) -> {
            // As with the course card, the post id is parsed at click time, outside onDraw's try
            // block.
            AppRouter.openPostingsDetailById(Long.parseLong(customTieziBean.id));
        });
    }

    /**
     * Each drawer holds only one chat layout, so invite replies go to whichever chat was set last.
     */
    public void setChatLayout(ChatLayout chatLayout) {
        this.chatLayout = chatLayout;
    }
}
