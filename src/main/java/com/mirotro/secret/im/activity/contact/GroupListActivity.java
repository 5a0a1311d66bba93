/*
 * Shows the user's groups as a list whose title, header, data source and tap action all depend on
 * sourceType. In contact mode it loads the user's groups through loadMyGroups, and its header
 * opens friend contacts; a tap on a group opens that group's chat. Both share modes load joined
 * groups through loadPublishGroups. Publish-share mode hands the picked group back to the caller
 * as an activity result, while plain share mode sends the carried post to the tapped group as a
 * custom message. onCreate builds the views, wires item clicks and then loads data, in that order.
 * The EventBus subscription, opened in initViews and closed in onDestroy, lets mute and quit
 * events refresh or remove rows.
 */
package com.mirotro.secret.im.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.MyGroupInfo;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomTieziBean;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.common.img.ImageCommonModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;
import com.mirotro.secret.im.activity.ChatActivity;
import com.mirotro.secret.im.adapter.GroupListAdapter;

import app.group.helper.CustomMessageSender;
import app.group.helper.GroupHelper;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import feedback.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/app/contact/GroupListActivity")
public class GroupListActivity extends NetworkAwareActivity {

    /**
     * The three handled values are "TYPE_GROUP_CONTACT", "TYPE_GROUP_PUBLISH_POST_SHARE_POST" and
     * "TYPE_GROUP_SHARE_POST". Any other value gets no title, no header, no data load and no click
     * action.
     */
    @Autowired
    public String sourceType;//进入的入口

    /**
     * Only sharePostToGroup reads postings; when it is null, tapping a group in share mode does
     * nothing.
     */
    @Autowired
    public ResPostingsModel postings; //分享的帖子实体数据

    public GroupListAdapter adapter;
    public LoadingLayout loadingLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        // setContentView must come before initViews, which looks up views. initViews must come
        // before initItemClick and initData, because it creates the adapter and loadingLayout that
        // they use.
        setContentView(R.layout.activity_group_list);
        initViews();
        initItemClick();
        initData();
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in initViews, so that EventBus drops its
        // reference to this activity when it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Registration happens here, and EventBus rejects a second registration of the same
     * subscriber, so initViews must run only once per instance.
     */
    public final void initViews() {
        //订阅消息事件
        EventBus.getDefault().register(this);

        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before the switch because the header cases add views to it.
        adapter = new GroupListAdapter(sourceType);
        //联系人 群列表
        switch (sourceType) {
            case "TYPE_GROUP_CONTACT":
                titleLayout.setTitle(ResUtil.getString(R.string.contact_list));
                View headerView = LayoutInflater.from(this).inflate(R.layout.layout_friends_contact_item, null, false);
                // Only contact mode and publish-share mode get a header, and bindHeaderClick
                // routes its tap using the same sourceType.
                bindHeaderClick(headerView);
                adapter.addHeaderView(headerView);
                break;
            /**分享帖子 再发布群列表*/
            case "TYPE_GROUP_PUBLISH_POST_SHARE_POST":
                titleLayout.setTitle(ResUtil.getString(R.string.group_list));
                View createHeadView = LayoutInflater.from(this).inflate(R.layout.layout_create_group_item, null, false);
                bindHeaderClick(createHeadView);
                adapter.addHeaderView(createHeadView);
                break;
            case "TYPE_GROUP_SHARE_POST":
                titleLayout.setTitle(ResUtil.getString(R.string.group_list));
                break;
            default:
                break;
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * initData also serves as the retry action of both error views, so calling it again reissues
     * the load for the current mode.
     */
    public final void initData() {
        //联系人 群列表
        switch (sourceType) {
            case "TYPE_GROUP_CONTACT":
                loadContactGroups();
                break;
            /**分享帖子 再发布群列表*/
            case "TYPE_GROUP_PUBLISH_POST_SHARE_POST":
            // Both share modes use the same joined-groups load; contact mode uses its own loader,
            // which reports empty and error states as a footer.
            case "TYPE_GROUP_SHARE_POST":
                loadPublishGroups();
                break;
            default:
                break;
        }
    }

    /**
     * With no thread mode given, EventBus calls this handler on whichever thread posts the event.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // The publish-share picker ignores mute and quit events entirely.
        if ("TYPE_GROUP_PUBLISH_POST_SHARE_POST".equals(sourceType)) {
            return;
        }
        //群成员禁言状态
        boolean eventGroupMuteOperate = "EVENT_GROUP_MUTE_OPERATE".equals(event.getAction());
        //退群操作
        boolean eventQuitGroup = "EVENT_QUIT_GROUP_SUCCESS".equals(event.getAction());
        // The event's message is compared with each row's group id. A mute change refreshes every
        // matching row asynchronously, passing that row's index.
        if (eventGroupMuteOperate) {
            List<MyGroupInfo> groups = adapter.getData();
            for (int i = 0; i < groups.size(); i++) {
                if (event.getMessage().equals(groups.get(i).getGroupId())) {
                    updateGroupSelfInfo(i, groups.get(i).getGroupId());
                }
            }
        } else if (eventQuitGroup) {
            List<MyGroupInfo> groups = adapter.getData();
            for (int i = 0; i < groups.size(); i++) {
                if (event.getMessage().equals(groups.get(i).getGroupId())) {
                    // A quit event removes the row of the group that was left.
                    adapter.remove(i);
                }
            }
        }
    }


    /**
     * Empty and error results appear as a footer under the header rather than replacing the whole
     * screen, so the header row stays visible and tappable.
     */
    public final void loadContactGroups() {
        GroupHelper.loadMyGroups(new RetrofitCallback<List<MyGroupInfo>>() {
            @Override
            public void onError(String errMsg) {
                // Passing (false, true) produces an error footer whose tap retries through
                // initData.
                showFooterState(false, true);
            }

            @Override
            public void onSuccess(List<MyGroupInfo> model) {
                super.onSuccess(model);
                loadingLayout.showContent();
                if (EmptyUtils.isNotEmpty(model)) {
                    // Clearing footers drops any empty or error footer left by an earlier load
                    // before the new list is shown.
                    adapter.removeAllFooterView();
                    adapter.setNewData(model);
                } else {
                    showFooterState(true, false);
                }
            }
        });
    }

    /**
     * Each tap reads the group from this activity's adapter at the given position, then acts
     * according to the mode.
     */
    public final void initItemClick() {
        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                //群信息
                MyGroupInfo groupInfo = GroupListActivity.this.adapter.getData().get(position);
                //联系人 群列表
                switch (sourceType) {
                    case "TYPE_GROUP_CONTACT": {
                        // Contact mode opens a group conversation, keyed by the group id and
                        // titled with the group name.
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.Group);
                        chatInfo.setChatName(groupInfo.getGroupName());
                        chatInfo.setId(groupInfo.getGroupId());
                        ChatActivity.start(GroupListActivity.this, chatInfo);
                        break;
                    }
                    /**分享帖子 再发布群列表*/
                    case "TYPE_GROUP_PUBLISH_POST_SHARE_POST":{
                        Intent intent = new Intent();
                        // The picked group is returned under "group_data" with RESULT_OK, and the
                        // picker closes.
                        intent.putExtra("group_data", groupInfo);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        break;
                    }
                    case "TYPE_GROUP_SHARE_POST":{
                        //分享贴子给群
                        sharePostToGroup(groupInfo.getGroupId());
                        break;
                    }
                    default:
                        break;
                }

            }
        });
    }

    /**
     * In contact mode a header tap opens the friend-contact screen. In publish-share mode it
     * returns RESULT_OK with no data Intent, which lets the caller tell a header tap apart from a
     * group pick, since a pick carries "group_data".
     */
    public final void bindHeaderClick(View view) {
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                switch (sourceType) {
                    case "TYPE_GROUP_CONTACT":
                        IMRouterHelper.FriendsContactActivity("联系人");
                        break;
                    /**分享帖子 再发布群列表 */
                    case "TYPE_GROUP_PUBLISH_POST_SHARE_POST":
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    //分享贴子
    public final void sharePostToGroup(String groupId) {
        // Without a post there is nothing to share, so the tap is silently ignored.
        if (postings == null) {
            return;
        }
        // The cover stays empty for a post without images; for a post with, say, three images, the
        // first image's URL becomes the cover.
        String coverUrl = "";
        if (postings.getImgs().size() != 0) {
            coverUrl = ((ImageCommonModel) postings.getImgs().get(0)).getUrl();
        }

        // The message body carries the post id as a string, the post text, the cover URL and the
        // author's avatar URL.
        CustomTieziBean customTieziBean = new CustomTieziBean(String.valueOf(postings.getId()),
                postings.getContent(),
                coverUrl,
                postings.getUserSnapshot().getAvatarUrl());
        // On success the screen toasts and closes. On failure it only shows a toast and stays
        // open, so the user can tap another group.
        CustomMessageSender.sendTieziMessage(
                groupId,
                customTieziBean,
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastHelper.showResource(R.string.im_send_failed);
                    }

                    @Override
                    public void onSuccess(TIMMessage var) {
                        ToastHelper.showSuccess("分享成功!");
                        finish();
                    }
                }
        );

    }

    /**
     * Unlike contact mode, failures and empty results here replace the whole screen through
     * loadingLayout, and the error view's action retries through initData.
     */
    public final void loadPublishGroups() {
        GroupHelper.loadJoinedGroups(new RetrofitCallback<List<MyGroupInfo>>() {
            @Override
            public void onError(String errMsg) {
                loadingLayout.showErrorWithAction(ResUtil.getString(R.string.loading_fail_tip_msg),
                        new DebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View view) {
                                initData();
                            }
                        });
            }

            @Override
            public void onSuccess(List<MyGroupInfo> data) {
                super.onSuccess(data);
                loadingLayout.showContent();
                if (EmptyUtils.isNotEmpty(data)) {
                    adapter.removeAllFooterView();
                    adapter.setNewData(data);
                } else {
                    // Zero joined groups shows a full-screen empty view with the
                    // never-joined-group text.
                    loadingLayout.showEmptyWithTitle(ResUtil.getString(R.string.never_join_group));
                }
            }
        });
    }

    /**
     * 添加底部空布局和点击事件
     * @param isEmpty
     * @param isNetErr
     */
    public final void showFooterState(boolean isEmpty, boolean isNetErr) {
        loadingLayout.showContent();
        adapter.removeAllFooterView();
        LoadingLayout footerLayout = new LoadingLayout(this);
        footerLayout.setBackgroundColor(ResUtil.getColor(R.color.c_f4f4f4));
        if (isEmpty) {
            footerLayout.showEmptyWithTitle(ResUtil.getString(R.string.never_join_group));
        }
        if (isNetErr) {
            footerLayout.showErrorWithAction(ResUtil.getString(R.string.net_error_tip_msg),
                    new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View view) {
                            initData();
                        }
                    });
        }
        adapter.addFooterView(footerLayout);
    }

    /**
     * 更新群成员信息
     * @param pos
     * @param groupId
     */
    public final void updateGroupSelfInfo(int pos, String groupId) {
        MyGroupInfo groupInfo = adapter.getData().get(pos);
        GroupHelper.getGroupSelfInfo(groupId, new RetrofitCallback<TIMGroupSelfInfo>() {
            @Override
            public void onSuccess(TIMGroupSelfInfo data) {
                super.onSuccess(data);
                groupInfo.setTimGroupSelfInfo(data);
                adapter.setData(pos, groupInfo);
            }
        });
    }
}
