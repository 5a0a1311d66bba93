/*
 * Shows a paged list of group join applications, loaded through GroupInfoProvider into a
 * GroupNoticeAdapter with pull-to-refresh and load-more. Paging state is held in the provider's
 * pendency time: onRefresh resets it to 0, and loadApplyList and onLoadMoreRequested read it to
 * tell a first load apart from a later one. Tapping an untreated application (status 0) opens its
 * detail screen, and an "EVENT_GROUP_APPLY_OPERATE" EventBus event then replaces the tapped row
 * with the updated application. Opening the screen also clears the unread count of the
 * "ImGroupAssistant" one-to-one conversation.
 */
package com.mirotro.secret.im.activity.group;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.apply.GroupApplyInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.utils.ImUtil;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;
import com.mirotro.secret.im.adapter.GroupNoticeAdapter;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import feedback.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/app/group/GroupNoticeActivity")
public class GroupNoticeActivity extends NetworkAwareActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private static final String logTag = GroupNoticeActivity.class.getSimpleName();

    private GroupNoticeAdapter noticeAdapter;
    private GroupInfoProvider infoProvider;
    private LoadingLayout loadingLayout;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Row last tapped; -1 means no row yet, which onMessageEvent rejects through its bounds check.
     */
    private int selectedPosition = -1;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        immersionBarInit();
        setContentView(R.layout.activity_group_notice);
        initViews();
        setListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // Paired with the unregister call in onDestroy; onMessageEvent depends on it.
        EventBus.getDefault().register(this);
        infoProvider = new GroupInfoProvider();
        ((SDTitleLayout) findViewById(com.tencent.liteav.demo.play.R.id.titleLayout)).setTitle(getString(R.string.group_notice));

        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.swipe_refresh);
        RecyclerView recyclerView = findViewById(R.id.message_list);
        noticeAdapter = new GroupNoticeAdapter();
        recyclerView.setAdapter(noticeAdapter);
        // Load-more is bound to this RecyclerView and calls onLoadMoreRequested when the list end
        // is reached.
        noticeAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    private void initData() {
        // The first load goes through onRefresh so that the pendency time starts at 0.
        onRefresh();
        // Clears unread messages from the "ImGroupAssistant" one-to-one conversation.
        ImUtil.clearConversationUnread(TIMConversationType.C2C, "ImGroupAssistant");
    }

    private void loadApplyList() {
        infoProvider.loadApplyInfo(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // On any success the loading view and the refresh spinner are both cleared before
                // the result is checked.
                loadingLayout.showContent();
                refreshLayout.setRefreshing(false);
                List<GroupApplyInfo> newGroupApplyInfos = (List<GroupApplyInfo>) data;
                if (EmptyUtils.isEmpty(newGroupApplyInfos)) {
                    // An empty result with pendency time 0 shows the empty state; otherwise it
                    // ends load-more.
                    if (0 == infoProvider.getmPendencyTime()) {
                        loadingLayout.showEmptyWithTitle(ResUtil.getString(R.string.no_data_now));
                    } else {
                        noticeAdapter.loadMoreEnd();
                    }
                } else {
                    // A non-empty result replaces the adapter's data with the returned list.
                    noticeAdapter.setNewData(newGroupApplyInfos);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                SimLogUtils.e(logTag, "loadApplyList onError: " + errMsg);
                // A failure with pendency time 0 shows a full error view whose retry runs
                // onRefresh; any other failure shows only a toast and keeps the current list.
                if (infoProvider.getmPendencyTime() == 0) {
                    loadingLayout.showErrorWithAction(ResUtil.getString(R.string.load_group_notice_fail), new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            onRefresh();
                        }
                    });
                } else {
                    ToastHelper.showResource(R.string.load_group_notice_fail);
                }
            }
        });
    }

    private void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        noticeAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is recorded on every tap, even when the detail screen is not
                // opened.
                selectedPosition = position;
                GroupApplyInfo info = (GroupApplyInfo) noticeAdapter.getData().get(position);
                // Only applications with status 0 open the detail screen; other statuses ignore
                // the tap.
                if (info.getStatus() == 0) {
                    IMRouterHelper.GroupNoticeDetailsActivity(info);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting the pendency time to 0 makes the next load start again from the beginning.
        infoProvider.setmPendencyTime(0);
        loadApplyList();
    }

    @Override
    public void onLoadMoreRequested() {
        // A pendency time of 0 means there is no further page, so load-more ends without a
        // request.
        if (0 == infoProvider.getmPendencyTime()) {
            noticeAdapter.loadMoreEnd();
        } else {
            loadApplyList();
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        String action = event.getAction();
        // The action must not be null, since switching on a null String throws a
        // NullPointerException.
        switch (action) {
            case "EVENT_GROUP_APPLY_OPERATE":
                GroupApplyInfo info = (GroupApplyInfo) event.getMessage();
                // The bounds check skips the update when no row was tapped or when a refresh has
                // shortened the list below the saved position.
                if (selectedPosition >= 0 && selectedPosition < noticeAdapter.getData().size()) {
                    // Replaces the tapped row with the application carried by the event.
                    noticeAdapter.setData(selectedPosition, info);
                }
                break;
            default:
                break;
        }
    }
}
