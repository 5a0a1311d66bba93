package com.mirotro.secret.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.tencent.qcloud.tim.uikit.utils.ImUtil;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.MessageBiz;
import com.mirotro.secret.commonlibs.dao.constant.IMConstants;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.message.ReqSendMsgAlreadyReadParams;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqSystemModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.conversation.ui.ConversationFragment;
import app.listener.DebouncedClickListener;
import app.listener.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心。The system and assistant notice channels, each with its unread count, over the user's
 * one-to-one chats; 通讯录 opens the contact mode of the group list. "全部已读" marks every notice read;
 * it shows only while something is unread.
 */
@Route(path = "/app/message/MessageActivity")
public class MessageActivity extends NetworkAwareActivity {

    public SDTitleLayout titleLayout;
    public TextView systemNumText;
    public TextView assistantNumText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_message);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are read again on every return, e.g. after a channel was opened and read.
        refreshUnread();
    }

    public final void initViews() {
        titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle("消息");
        titleLayout.setRightText("全部已读");
        titleLayout.setRightTextViewVisible(View.GONE);
        titleLayout.setRightTextClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                markAllRead();
            }
        });

        systemNumText = findViewById(R.id.tvSystemNum);
        assistantNumText = findViewById(R.id.tvAssistantNum);

        findViewById(R.id.layoutSystemMsg).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openSystemMessageDetail(MessageSystemDetailActivity.MSG_TYPE_SYSTEM);
            }
        });
        findViewById(R.id.layoutAssistantMsg).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openSystemMessageDetail(MessageSystemDetailActivity.MSG_TYPE_ASSISTANT);
            }
        });
        findViewById(R.id.tvContacts).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                IMRouterHelper.GroupListActivity("TYPE_GROUP_CONTACT");
            }
        });

        if (getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.containerFrameLayout, ConversationFragment.newInstance(IMConstants.TYPE_PRIVATE))
                    .commit();
        }
    }

    public final void refreshUnread() {
        if (!LoginBiz.isLogin()) {
            showNum(systemNumText, 0);
            showNum(assistantNumText, 0);
            titleLayout.setRightTextViewVisible(View.GONE);
            return;
        }
        // The index gives the unread total over all channels.
        MessageBiz.queryMsgData(new ResultCallback<Long>() {
            @Override
            public void onResult(Long total) {
                titleLayout.setRightTextViewVisible(total != null && total > 0 ? View.VISIBLE : View.GONE);
            }
        });
        queryUnread(MessageSystemDetailActivity.MSG_TYPE_SYSTEM, systemNumText);
        queryUnread(MessageSystemDetailActivity.MSG_TYPE_ASSISTANT, assistantNumText);
    }

    /**
     * One channel's unread count: a page of size 1 over its unread notices has as many pages as
     * there are notices.
     */
    public final void queryUnread(String type, TextView numText) {
        ReqSystemModel params = new ReqSystemModel();
        params.setReadStatus("No");
        List<String> channels = new ArrayList<>();
        channels.add(MessageSystemDetailActivity.channelOf(type));
        params.setMesChannelList(channels);

        ReqPageModel<ReqSystemModel> reqPageModel = new ReqPageModel<>();
        reqPageModel.setPage(1);
        reqPageModel.setSize(1);
        reqPageModel.setParams(params);

        ApiHelper.post().querySystemMsg(reqPageModel)
                .compose(SchedulerTransformer.<PageModel<Object>>transformer(this))
                .subscribe(new RetrofitCallback<PageModel<Object>>() {
                    @Override
                    public void onError(String error) {
                        showNum(numText, 0);
                    }

                    @Override
                    public void onSuccess(PageModel<Object> model) {
                        super.onSuccess(model);
                        showNum(numText, model.getTotalPages());
                    }
                });
    }

    public final void showNum(TextView numText, long num) {
        if (num > 0) {
            numText.setText(num > 99 ? "99+" : String.valueOf(num));
            numText.setVisibility(View.VISIBLE);
        } else {
            numText.setVisibility(View.GONE);
        }
    }

    public final void markAllRead() {
        List<String> channels = new ArrayList<>();
        channels.add(MessageSystemDetailActivity.channelOf(MessageSystemDetailActivity.MSG_TYPE_SYSTEM));
        channels.add(MessageSystemDetailActivity.channelOf(MessageSystemDetailActivity.MSG_TYPE_ASSISTANT));
        ApiHelper.post().sendMsgAlreadyRead(new ReqSendMsgAlreadyReadParams(channels))
                .compose(SchedulerTransformer.<Object>transformer(this))
                .subscribe(new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        refreshUnread();
                    }
                });
        for (String channel : channels) {
            ImUtil.clearConversationUnread(TIMConversationType.C2C, channel);
        }
    }
}
