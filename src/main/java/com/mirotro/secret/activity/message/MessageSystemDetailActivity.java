package com.mirotro.secret.activity.message;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.utils.ImUtil;
import com.mirotro.secret.adapter.message.MessageSystemDetailAdapter;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.message.ReqSendMsgAlreadyReadParams;
import com.mirotro.secret.commonlibs.dao.model.req.postings.ReqSystemModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.message.MessageSystemDetailModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.PagedListActivity;
import app.base.SchemeRouter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 系统消息 / 小助手。The notices of one message channel, newest first, a page at a time. Opening it
 * marks the channel's notices read, on the server and in the IM conversation of the same id.
 */
@Route(path = "/app/message/MessageSystemDetailActivity")
public class MessageSystemDetailActivity extends PagedListActivity<MessageSystemDetailModel> {

    public static final String MSG_TYPE_SYSTEM = "MSG_TYPE_SYSTEM";
    public static final String MSG_TYPE_ASSISTANT = "MSG_TYPE_ASSISTANT";

    /**
     * MSG_TYPE_SYSTEM or MSG_TYPE_ASSISTANT, as AppRouter.openSystemMessageDetail sends it.
     */
    @Autowired
    public String type;

    public MessageSystemDetailAdapter adapter;
    public boolean markedRead;

    /**
     * The server's message channel of a type. It is also the id of the channel's IM conversation.
     */
    public static String channelOf(String type) {
        return MSG_TYPE_ASSISTANT.equals(type) ? "RobotAssistant" : "SystemMessage";
    }

    public static String titleOf(String type) {
        return MSG_TYPE_ASSISTANT.equals(type) ? "小助手" : "系统消息";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_message_system_detail);
        if (!MSG_TYPE_ASSISTANT.equals(type)) {
            type = MSG_TYPE_SYSTEM;
        }
        initViews();
        loadPage();
    }

    public final void initViews() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle(titleOf(type));

        adapter = new MessageSystemDetailAdapter(type);
        // A message with a link opens it ("立即查看"): app pages by scheme, others as web pages.
        adapter.setOnItemClickListener((a, view, position) -> {
            MessageSystemDetailModel item = adapter.getItem(position);
            if (item != null && EmptyUtils.isNotEmpty(item.getUrl())) {
                SchemeRouter.openUri(item.getUrl());
            }
        });
        initList(adapter);
    }

    public final List<String> channels() {
        List<String> channels = new ArrayList<>();
        channels.add(channelOf(type));
        return channels;
    }

    @Override
    public Observable<PageModel<MessageSystemDetailModel>> queryPage(int page) {
        ReqSystemModel params = new ReqSystemModel();
        params.setMesChannelList(channels());
        ReqPageModel<ReqSystemModel> reqPageModel = pageRequest(page, params);
        reqPageModel.setSort("creationTime,desc");
        return ApiHelper.post().queryMsgDetailsListData(reqPageModel);
    }

    @Override
    public void showEmpty() {
        loadingLayout.showEmptyWithTitle("暂无消息");
    }

    /**
     * Read is reported once, after the first page is on screen, so its unread dots still show.
     */
    @Override
    public void onPageShown() {
        if (!markedRead) {
            markedRead = true;
            markRead();
        }
    }

    public final void markRead() {
        ApiHelper.post().sendMsgAlreadyRead(new ReqSendMsgAlreadyReadParams(channels()))
                .compose(SchedulerTransformer.<Object>transformer(this))
                .subscribe(new RetrofitCallback<Object>() {
                });
        ImUtil.clearConversationUnread(TIMConversationType.C2C, channelOf(type));
    }
}
