package com.mirotro.secret.activity.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.utils.ImUtil;
import com.widget.refresh.SwipeRefreshLayout;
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
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.base.SchemeRouter;
import app.listener.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息 / 小助手。The notices of one message channel, newest first, a page at a time. Opening it
 * marks the channel's notices read, on the server and in the IM conversation of the same id.
 */
@Route(path = "/app/message/MessageSystemDetailActivity")
public class MessageSystemDetailActivity extends NetworkAwareActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String MSG_TYPE_SYSTEM = "MSG_TYPE_SYSTEM";
    public static final String MSG_TYPE_ASSISTANT = "MSG_TYPE_ASSISTANT";

    /**
     * MSG_TYPE_SYSTEM or MSG_TYPE_ASSISTANT, as AppRouter.openSystemMessageDetail sends it.
     */
    @Autowired
    public String type;

    public LoadingLayout loadingLayout;
    public SwipeRefreshLayout refreshLayout;
    public MessageSystemDetailAdapter adapter;
    public int page = 1;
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
        loadMessages();
    }

    public final void initViews() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle(titleOf(type));

        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageSystemDetailAdapter(type);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // A message with a link opens it ("立即查看"): app pages by scheme, others as web pages.
        adapter.setOnItemClickListener((a, view, position) -> {
            MessageSystemDetailModel item = adapter.getItem(position);
            if (item != null && EmptyUtils.isNotEmpty(item.getUrl())) {
                SchemeRouter.openUri(item.getUrl());
            }
        });
        // The adapter scrolls its RecyclerView when new data is set, so it is attached first.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadMessages();
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        loadMessages();
    }

    public final List<String> channels() {
        List<String> channels = new ArrayList<>();
        channels.add(channelOf(type));
        return channels;
    }

    public final void loadMessages() {
        ReqSystemModel params = new ReqSystemModel();
        params.setMesChannelList(channels());

        ReqPageModel<ReqSystemModel> reqPageModel = new ReqPageModel<>();
        reqPageModel.setPage(page);
        reqPageModel.setSize(20);
        reqPageModel.setSort("creationTime,desc");
        reqPageModel.setParams(params);

        ApiHelper.post().queryMsgDetailsListData(reqPageModel)
                .compose(SchedulerTransformer.<PageModel<MessageSystemDetailModel>>transformer(this))
                .subscribe(new RetrofitCallback<PageModel<MessageSystemDetailModel>>() {
                    @Override
                    public void onError(String message) {
                        if (!hasSuccessRequest) {
                            loadingLayout.showErrorWithAction(message, new DebouncedClickListener() {
                                @Override
                                public void onDebouncedClick(View v) {
                                    loadingLayout.showLoading();
                                    onRefresh();
                                }
                            });
                        } else {
                            super.onError(message);
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(PageModel<MessageSystemDetailModel> model) {
                        super.onSuccess(model);
                        showMessages(model);
                    }
                });
    }

    public final void showMessages(PageModel<MessageSystemDetailModel> model) {
        hasSuccessRequest = true;
        adapter.loadMoreComplete();
        if (EmptyUtils.isNotEmpty(model.getContent())) {
            loadingLayout.showError();
            if (page == 1) {
                adapter.setNewData(model.getContent());
            } else {
                adapter.addData(model.getContent());
            }
            if (model.isLast()) {
                adapter.loadMoreEnd();
            }
        } else if (page == 1) {
            adapter.setNewData(null);
            loadingLayout.showEmptyWithTitle("暂无消息");
        } else {
            adapter.loadMoreEnd();
        }
        // Read is reported once, after the first page is on screen, so its unread dots still show.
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
