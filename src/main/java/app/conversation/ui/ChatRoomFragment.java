/*
 * Hosts one IM conversation screen on top of the UI kit's ChatLayout and adds extra panels
 * according to the conversation type. onCreateView reads the ChatInfo, and initView builds the
 * input, message list, title bar and touch listeners in that order. It then registers for EventBus
 * events, which onDestroy unregisters. Group chats get a coupon panel: loadCoupons fills it,
 * updateCoupons opens it once when a coupon is still unclaimed, and showCouponPanel and hideCoupon
 * toggle it, sharing the couponOpen and couponAnimating flags. One-to-one chats load the peer
 * user, which enables the follow bar, reporting and the blacklist actions in the options dialog.
 */
package app.conversation.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSnapHelper;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.biz.ImBiz;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.mirotro.secret.commonlibs.dao.biz.UserBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomKechengBean;
import com.mirotro.secret.commonlibs.dao.im.customBean.CustomMessageBean;
import com.mirotro.secret.commonlibs.dao.model.req.coupon.ReqCouponFromChatRoom;
import com.mirotro.secret.commonlibs.dao.model.req.coupon.ReqGetCouponData;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.OtherUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TextUtils;
import com.mirotro.secret.im.adapter.ChatCouponAdapter;

import app.chat.config.ChatConfig;
import app.chat.custom.CustomMessageDrawer;
import app.group.helper.ActionMenus;
import app.event.IntValue;
import app.event.TypedValue;
import feedback.ToastHelper;
import app.listener.DebouncedClickListener;
import app.base.AppRouter;
import app.dialog.BottomActionDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most state lives in public mutable fields that the callbacks below read and write on the main
 * thread. The coupon views are bound only for group chats, and the follow views only after a
 * one-to-one peer has loaded.
 */
public class ChatRoomFragment extends BaseFragment {

    public ChatLayout chatLayout;
    public ChatInfo chatInfo;
    public View rootView;

    /**
     * Created lazily on the first showMoreDialog call and reused afterwards, so its listener is
     * attached only once.
     */
    public BottomActionDialog optionsDialog;

    public View couponContainer;
    public View followLayout;
    public FrameLayout couponLayout;
    public ImageView couponIcon;
    public TextView couponToggleText;
    public TextView couponSummary;
    public ChatCouponAdapter couponAdapter;
    public TextView followText;

    /**
     * Set only by loadTargetUser for one-to-one chats; stays null until the lookup succeeds, so
     * reportUser does nothing before then.
     */
    public UserModel targetUser;
    public long targetUserId;
    /**
     * Set when the user closes the follow bar; later follow checks then keep the bar hidden
     * instead of sliding it back in.
     */
    public boolean followDismissed;
    public boolean couponOpen;
    /**
     * Makes the automatic opening in updateCoupons happen only on the first coupon load, since
     * hideCoupon reloads coupons every time it closes the panel.
     */
    public boolean couponsChecked;
    /**
     * Remaining unclaimed coupons, summed over the loaded list in loadCoupons and shown in the
     * summary text.
     */
    public long couponTotal = 0L;
    /**
     * True while the hide animation runs; hideCoupon ignores calls in that window.
     */
    public boolean couponAnimating = false;

    /**
     * Built once in initMessageListeners and fed every touch on the message list so that a scroll
     * gesture can close the coupon panel.
     */
    public GestureDetector gestureDetector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            chatInfo = (ChatInfo) args.getSerializable("chat_info");
        }
        if (chatInfo == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.ry_fragment_chat, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters: initDefault must prepare the layout before its input and message sub-layouts
     * are configured, and initTitleBar reads chatInfo and may bind the coupon views that later
     * touch listeners use. EventBus registration comes last, after chatLayout exists for the event
     * handlers.
     */
    public final void initView() {
        chatLayout = rootView.findViewById(R.id.chat_layout);
        chatLayout.initDefault();
        initInputLayout();
        initMessageLayout();

        chatLayout.setChatInfo(chatInfo);
        // 不使用默认标题栏
        chatLayout.getTitleBar().setVisibility(View.GONE);
        // 自定义标题栏
        initTitleBar();

        initMessageListeners();

        loadTargetUser();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            Serializable serializableExtra = data.getSerializableExtra("params");
            if (serializableExtra != null) {
                sendCourseMessage((CourseModel) serializableExtra);
            }
        } else if (requestCode == 2) {
            // checkFollowStatus uses followText and followLayout, which initFollowView assigns
            // only after the peer user has loaded.
            if (EmptyUtils.isNotEmpty(targetUserId)) {
                checkFollowStatus();
            }
        }
    }

    // 初始化输入组件
    public final void initInputLayout() {
        InputLayout inputLayout = chatLayout.getInputLayout();
        // Video recording and file sending are turned off, leaving the default actions plus the
        // one added by addMoreActions.
        inputLayout.disableVideoRecordAction(true);
        inputLayout.disableSendFileAction(true);
        addMoreActions(inputLayout);
    }

    /**
     * Adds the "kecheng" panel action, which starts course sharing with request code 1 so that
     * onActivityResult can send the pick. For groups it also queries the group owner
     * asynchronously and sets mKechengDisable on the input layout when the logged-in user is not
     * the owner.
     */
    public final void addMoreActions(InputLayout inputLayout) {
        InputMoreActionUnit kechengAction = new InputMoreActionUnit();
        kechengAction.setAction("kecheng");
        kechengAction.setIconResId(R.mipmap.ic_pannel_kecheng);
        kechengAction.setTitleId(R.string.kecheng);
        kechengAction.setOnClickListener(v -> AppRouter.openShareCourse(1));
        inputLayout.addAction(kechengAction);

        if (isGroup()) {
            ArrayList<String> groupIds = new ArrayList<>();
            groupIds.add(chatInfo.getId());
            // A failed lookup is ignored, so mKechengDisable keeps whatever value it already had.
            TIMGroupManager.getInstance().getGroupInfo(groupIds, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                    // The catch covers an empty result list and a null owner, both of which would
                    // otherwise throw here.
                    try {
                        if (!timGroupDetailInfoResults.get(0).getGroupOwner().equals(TIMManager.getInstance().getLoginUser())) {
                            inputLayout.mKechengDisable = true;
                        } else {
                            inputLayout.mKechengDisable = false;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds a type-1 custom message whose params field holds the course bean already serialized
     * as a JSON string, so the payload is JSON nested inside a JSON string. For example, a course
     * with id 42 becomes an inner object carrying "42", its cover URL, its title and its heat
     * value as text, and that inner object is then quoted into params of the outer object.
     */
    public final void sendCourseMessage(CourseModel params) {
        CustomKechengBean customKechengBean = new CustomKechengBean(String.valueOf(params.getId()), params.getInfoCoverUrl(), params.getTitle(), params.getVirtualHeatValue() + "");
        CustomMessageBean customMessageBean = new CustomMessageBean(1);
        Gson gson = new Gson();
        customMessageBean.params = gson.toJson(customKechengBean);
        String customMsgJson = gson.toJson(customMessageBean);
        MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(customMsgJson);
        chatLayout.sendMessage(messageInfo, false);
    }

    /**
     * CustomMessageDrawer gets the ChatLayout so it can render the custom messages that
     * sendCourseMessage produces.
     */
    public final void initMessageLayout() {
        MessageLayoutUI messageLayoutUI = chatLayout.getMessageLayout();
        // 头像设置成圆角
        messageLayoutUI.setAvatar(R.mipmap.ic_default_head);
        messageLayoutUI.setAvatarRadius(19);

        CustomMessageDrawer customMessageDrawer = new CustomMessageDrawer();
        customMessageDrawer.setChatLayout(chatLayout);
        messageLayoutUI.setOnCustomMessageDrawListener(customMessageDrawer);

        messageLayoutUI.setRightChatContentFontColor(Color.WHITE);
        // Sent bubbles use white text and received bubbles a dark grey, given as an ARGB hex
        // string.
        messageLayoutUI.setLeftChatContentFontColor(Color.parseColor("#FF2A2A2A"));
    }

    /**
     * Replaces the hidden default title bar. The right button opens group settings for groups and
     * the report/block dialog otherwise, and the coupon panel is set up only for group chats.
     */
    public final void initTitleBar() {
        rootView.findViewById(R.id.sd_iv_left).setOnClickListener(v -> getActivity().finish());
        TextView title = rootView.findViewById(R.id.sd_tv_title);
        title.setText(chatInfo.getChatName());
        View iv_right = rootView.findViewById(R.id.sd_iv_right);
        iv_right.setOnClickListener(v -> {
            if (isGroup()) {
                IMRouterHelper.GroupSettingActivity(chatInfo.getId());
            } else {
                showMoreDialog();
            }
        });
        if (isGroup()) {
            initCouponViews();
        }
    }

    public final boolean isC2C() {
        return chatInfo.getType() == TIMConversationType.C2C;
    }

    public final boolean isGroup() {
        return chatInfo.getType() == TIMConversationType.Group;
    }

    /**
     * Binds the coupon views and then starts the coupon list, which issues the first coupon
     * request. These fields stay null in one-to-one chats.
     */
    public final void initCouponViews() {
        this.couponContainer = rootView.findViewById(R.id.cl_coupon);
        this.couponLayout = rootView.findViewById(R.id.coupon_layout);
        this.couponIcon = rootView.findViewById(R.id.iv_coupon_btn);
        this.couponToggleText = rootView.findViewById(R.id.btn_click_to_show);
        this.couponSummary = rootView.findViewById(R.id.how_much_coupon);
        initCouponList();
    }

    /**
     * Only one-to-one chats resolve the peer's app user from the IM id. On success the follow bar
     * is set up, which in turn runs the first follow check.
     */
    public final void loadTargetUser() {
        if (isC2C()) {
            ImBiz.queryUserByIMId(chatInfo.getId(), new RetrofitCallback<UserModel>() {
                @Override
                public void onSuccess(UserModel result) {
                    targetUser = result;
                    targetUserId = result.getId();
                    initFollowView();
                }
            });
        }
    }

    /**
     * Horizontal list with a LinearSnapHelper so that a fling settles on a single coupon. Only
     * taps on the item's left container claim a coupon, and items the adapter cannot return are
     * ignored.
     */
    public final void initCouponList() {
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_coupon_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        couponAdapter = new ChatCouponAdapter();
        recyclerView.setAdapter(couponAdapter);
        loadCoupons();
        couponAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CouponModel item = (CouponModel) adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (view.getId() == R.id.rl_coupon_left_container) {
                receiveCoupon(position, item);
            }
        });
    }

    /**
     * After the server confirms the claim, the item is marked "Yes" locally and redrawn at the
     * same position, without reloading the whole list, and the use-now prompt is shown.
     */
    public final void receiveCoupon(int position, CouponModel model) {
        ApiHelper.post().getCouponById(new ReqGetCouponData(model.getId())).compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        showUseCouponDialog(model);
                        model.setvIsReceive("Yes");
                        couponAdapter.setData(position, model);
                    }
                });

    }

    /**
     * The first button only dismisses. The second dismisses and opens the coupon's course using
     * the course id from the coupon's course snapshot.
     */
    public final void showUseCouponDialog(CouponModel model) {
        com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
        dialog.title("领取成功");
        dialog.content("是否立即使用优惠券")
                .btnText("取消", "确定")
                .show();
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{dialog::dismiss, () -> {
            dialog.dismiss();
            AppRouter.openShotView2Course(-1L, model.getCourseSnapshot().getCourseId(), false);
        }});
    }

    /**
     * Confirmation step before blocking: the second button calls addToBlackList and then closes
     * the dialog.
     */
    public final void showBlockDialog() {
        com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
        dialog.content(ResUtil.getString(R.string.blocking_user_tips))
                .isTitleShow(false)
                .btnText(ResUtil.getString(com.tencent.qcloud.tim.uikit.R.string.cancel), ResUtil.getString(R.string.dialog_block))
                .show();
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{dialog::dismiss, () -> {
            addToBlackList();
            dialog.dismiss();
        }});
    }

    /**
     * The actions are first shown as for a user who is not blocked, then replaced once the
     * blacklist has been fetched and the peer's IM id has been checked against it. Action 1
     * reports, 2 asks to block and 3 unblocks, and the dialog closes after any action.
     */
    public final void showMoreDialog() {
        if (optionsDialog == null) {
            optionsDialog = new BottomActionDialog(getContext());
            optionsDialog.setListener(action -> {
                switch (action) {
                    case 1:
                        reportUser();
                        break;
                    case 2:
                        showBlockDialog();
                        break;
                    case 3:
                        removeFromBlackList();
                        break;
                }
                optionsDialog.dismiss();
            });
        }
        optionsDialog.show();
        optionsDialog.setActions(ActionMenus.getActions(false));
        ImBiz.getBlackList(new RetrofitCallback<List<TIMFriend>>() {
            @Override
            public void onSuccess(List<TIMFriend> timFriendInfo) {
                super.onSuccess(timFriendInfo);
                optionsDialog.setActions(ActionMenus.getActions(ImBiz.isInBlackList(chatInfo.getId(), timFriendInfo)));
            }
        });
    }

    /**
     * ReportParamModel gets the loaded user, an empty string, the user id, the type "User" and a
     * fixed chat-context label.
     */
    public final void reportUser() {
        if (targetUser != null) {
            AppRouter.openReport(new ReportParamModel(targetUser, "", targetUserId, "User", "私聊"));
        }
    }

    /**
     * A null result from the follow-status call means the peer is not followed. In that case the
     * bar slides in unless the user has closed it; any other result hides it at once. The follow
     * click listener is re-attached on every check.
     */
    public final void checkFollowStatus() {
        if (isC2C()) {
            UserBiz.getInstance().followStatus(UserInfoBiz.getInstance().getUserModel().getId(), targetUserId, new RetrofitCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    OtherUtil.setTvFocusBtn(followText, result);
                    if (result == null) {
                        if (!followDismissed) {
                            animateIn(followLayout);
                        }
                    } else {
                        followLayout.setVisibility(View.GONE);
                    }
                    followText.setOnClickListener(new DebouncedClickListener() {

                        @Override
                        public void onDebouncedClick(View v) {
                            followUser();
                        }
                    });
                }
            });
        }
    }

    /**
     * Closing the bar records followDismissed before the slide-out, so later follow checks leave
     * it hidden.
     */
    public final void initFollowView() {
        followLayout = rootView.findViewById(R.id.ll_follow);
        followText = rootView.findViewById(R.id.tv_follow);
        rootView.findViewById(R.id.btn_close).setOnClickListener(v -> {
            followDismissed = true;
            animateOut(followLayout, 0);
        });
        checkFollowStatus();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initMessageListeners() {
        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The adapter position is shifted down by one before being passed to the pop-up
                // menu, which uses a different index.
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                AppRouter.openUserDetailForIm(2, messageInfo.getFromUser());
            }
        });

        // Taps on empty list space, scrolls of the message list and any touch on the input area
        // all close the coupon panel. In one-to-one chats couponOpen never becomes true, so
        // hideCoupon returns before touching the unbound coupon views.
        chatLayout.getMessageLayout().addEmptySpaceClickListener(() -> {
            hideCoupon();
        });

        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    hideCoupon();
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            });
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls normally while
        // the detector only watches for scroll gestures.
        chatLayout.getMessageLayout().setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return false;
        });

        chatLayout.getInputLayout().setOnAnyTouchListener(this::hideCoupon);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntValue event) {
        if (event.value == 3) {
            chatLayout.getMessageLayout().getmAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TypedValue event) {
        if (event.type == ChatConfig.DEFAULT_STATE) {
            String messageId = event.label;
            if (TextUtils.isNotNullOrEmpty(messageId)) {
                List<MessageInfo> listData = chatLayout.getChatManager().mCurrentProvider.getDataSource();

                for (MessageInfo messageInfo : listData) {
                    if (messageInfo.getId().equals(messageId)) {
                        messageInfo.getTIMMessage().setCustomInt(1);
                        chatLayout.getChatManager().updateMessage(messageInfo);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Requests the chat room's coupons in the "Receiving" and "Over" states. On a non-empty result
     * it replaces the list and sums circulation minus received count per coupon: for example 100
     * issued with 30 claimed plus 50 issued with 50 claimed gives 70 + 0 = 70. An empty or null
     * result leaves the previous list, summary and panel untouched.
     */
    public final void loadCoupons() {
        ApiHelper.post()
                .queryCouponListFromChatRoom(new ReqCouponFromChatRoom(chatInfo.getId(),
                        new String[]{"Receiving", "Over"}))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<List<CouponModel>>() {

                    @Override
                    public void onSuccess(List<CouponModel> result) {
                        super.onSuccess(result);
                        if (result != null && result.size() > 0) {
                            couponAdapter.setNewData(result);
                            couponTotal = 0;
                            for (CouponModel model : result) {
                                couponTotal += model.getCouponCirculation() - model.getReceivingCount();
                            }
                            couponSummary.setText(ResUtil.getString(R.string.coupon_summary, couponTotal));
                            updateCoupons(result);
                        }
                    }
                });
    }

    /**
     * Shows the coupon entry for groups and hides it otherwise. On the first load only, the panel
     * opens by itself when any coupon's receive state is "No". The click listener is re-attached
     * on each load and toggles the panel by couponOpen.
     */
    public final void updateCoupons(List<CouponModel> couponList) {
        if (isGroup()) {
            couponContainer.setVisibility(View.VISIBLE);
            if (!couponsChecked && couponList.size() > 0) {
                for (int i = 0; i < couponList.size(); i++) {
                    if ("No".equals(couponList.get(i).getvIsReceive())) {
                        showCouponPanel();
                    }
                }
                couponsChecked = true;
            }
            couponContainer.setOnClickListener(new DebouncedClickListener() {

                @Override
                public void onDebouncedClick(View v) {
                    Log.e("jordan", "couponIsOpen=" + couponOpen);
                    if (couponOpen) {
                        hideCoupon();
                    } else {
                        showCouponPanel();
                    }
                }
            });
        } else {
            couponContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Marks the panel open before animating. The panel slides down 100 pixels into place while
     * fading from 0.8 to full opacity over 500 ms, and the summary shows a fixed text until
     * hideCoupon's reload writes the count back.
     */
    public final void showCouponPanel() {
        couponOpen = true;
        couponLayout.setVisibility(View.VISIBLE);
        couponToggleText.setVisibility(View.GONE);
        couponIcon.setImageResource(R.mipmap.icon_youhuiquan_close);
        couponSummary.setText(R.string.any_coupon);
        com.github.florent37.viewanimator.AnimationBuilder builder = com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{couponLayout});
        builder.translationY(-100.0F, 0.0F);
        builder.alpha(new float[]{0.8F, 1.0F});
        com.github.florent37.viewanimator.ViewAnimator viewAnimator = builder.accelerate();
        viewAnimator.duration(500L);
        viewAnimator.start();

    }

    /**
     * The couponOpen guard makes repeated close calls from taps, scrolls and input touches do
     * nothing after the first. The couponAnimating guard ignores calls during the fade-out. Each
     * close reloads the coupons so that the summary count is refreshed, and the panel becomes GONE
     * only when the animation stops.
     */
    public final void hideCoupon() {
        if (couponOpen && !couponAnimating) {
            loadCoupons();
            couponOpen = false;
            couponToggleText.setVisibility(View.VISIBLE);
            couponIcon.setImageResource(R.mipmap.icon_youhuiquan_open);
            com.github.florent37.viewanimator.AnimationBuilder builder = com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{couponLayout});
            builder.translationY(0.0F, -100.0F);
            builder.alpha(new float[]{1.0F, 0.0F});
            com.github.florent37.viewanimator.ViewAnimator viewAnimator = builder.accelerate();
            viewAnimator.duration(500L);
            viewAnimator.onStart((com.github.florent37.viewanimator.AnimationListener.Start) () -> couponAnimating = true);
            viewAnimator.onStop((com.github.florent37.viewanimator.AnimationListener.Stop) () -> {
                couponLayout.setVisibility(View.GONE);
                couponAnimating = false;
            });
            viewAnimator.start();
        }
    }

    /**
     * On success the button is set to the "Follow" state and the bar slides out after a 500 ms
     * delay, leaving the confirmation toast visible first.
     */
    public final void followUser() {
        UserBiz.getInstance().followUser(targetUserId, new RetrofitCallback<String>() {

            @Override
            public void onSuccess(String result) {
                ToastUtil.toastShortMessage("关注成功");
                OtherUtil.setTvFocusBtn(followText, "Follow");
                animateOut(followLayout, 500);
            }
        });
    }

    /**
     * Returns early when the view is already visible, so repeated follow checks do not replay the
     * slide-in.
     */
    public final void animateIn(View targetView) {
        if (targetView.getVisibility() == View.VISIBLE) {
            return;
        }
        targetView.setVisibility(View.VISIBLE);
        com.github.florent37.viewanimator.AnimationBuilder builder = com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{targetView});
        builder.translationY(-100.0F, 0.0F);
        builder.alpha(new float[]{0.8F, 1.0F});
        com.github.florent37.viewanimator.ViewAnimator viewAnimator = builder.accelerate();
        viewAnimator.duration(500L);
        viewAnimator.start();
    }

    /**
     * Mirror of animateIn with an optional start delay. The view becomes GONE only when the
     * animation stops, so it stays laid out while fading.
     */
    public final void animateOut(View targetView, long delay) {
        com.github.florent37.viewanimator.AnimationBuilder builder = com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{targetView});
        builder.translationY(0.0F, -100.0F);
        builder.alpha(new float[]{1.0F, 0.0F});
        com.github.florent37.viewanimator.ViewAnimator viewAnimator = builder.accelerate();
        viewAnimator.duration(500L);
        viewAnimator.onStop((com.github.florent37.viewanimator.AnimationListener.Stop) () -> targetView.setVisibility(View.GONE));
        viewAnimator.startDelay(delay);
        viewAnimator.start();
    }

    /**
     * Blocks the peer by IM id and, on success, switches the options dialog (if it has been
     * created) to the menu for a blocked user. The result list is not inspected.
     */
    public final void addToBlackList() {
        ImBiz.addToBlackList(chatInfo.getId(), new RetrofitCallback<List<TIMFriendResult>>() {

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastHelper.showResource(R.string.block_user_toast_fail);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> result) {
                super.onSuccess(result);
                ToastHelper.showResource(R.string.block_user_toast_success);
                if (optionsDialog != null) {
                    optionsDialog.setActions(ActionMenus.getActions(true));
                }
            }
        });
    }

    /**
     * Counterpart of addToBlackList: on success the dialog returns to the menu for a user who is
     * not blocked.
     */
    public final void removeFromBlackList() {
        ImBiz.removeFromBlackList(chatInfo.getId(), new RetrofitCallback<List<TIMFriendResult>>() {

            @Override
            public void onError(String error) {
                super.onError(error);
                ToastHelper.showResource(R.string.remove_from_blacklist_fail);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> result) {
                super.onSuccess(result);
                ToastHelper.showResource(R.string.remove_from_blacklist_success);
                if (optionsDialog != null) {
                    optionsDialog.setActions(ActionMenus.getActions(false));
                }
            }
        });
    }


}
