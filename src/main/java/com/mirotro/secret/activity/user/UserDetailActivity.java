/*
 * Shows a user's profile: a header with avatar, nickname, talent and VIP marks, follow counts and
 * labels, a tab pager, a share menu with report, block and message actions, and an entry for the
 * user's first chat group. When userImId is set, initData first resolves it to a numeric id and
 * then calls loadUserDetail, which binds the full profile; onResume separately refreshes only the
 * counts and follow state and rebuilds the group section. Group data flows initGroupSection →
 * loadGroupMembers → GroupMembersCallback, which writes back through the GroupEntryHost getters
 * and setInGroup. Login, logout and profile-change events rerun initData, so the EventBus
 * registration in onCreate is paired with unregistering in onDestroy.
 */
package com.mirotro.secret.activity.user;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.biz.ImBiz;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ImUtil;
import com.mirotro.secret.adapter.user.AvatarUrlAdapter;
import com.mirotro.secret.adapter.user.UserDetailLabelAdapter;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.im.ReqGroupListParams;
import com.mirotro.secret.commonlibs.dao.model.req.im.ReqGroupMembersParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserFollowParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.ResGroupMembersModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.RespGroupInfoModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TextUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.circle.CircleImageView;
import com.mirotro.secret.im.activity.ChatActivity;

import app.viewer.FragmentListAdapter;
import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.common.dialog.UserShareDialog;
import feedback.ToastHelper;
import app.group.helper.GroupHelper;
import app.postings.ui.UserPostingsFragment;
import app.study.OtherStudyNearFragment;
import app.study.StudyOwnerFragment;
import app.study.UserCourseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter opens this activity by path, and its Autowired injector fills userId and userImId from
 * the intent.
 */
@Route(path = "/app/user/UserDetailActivity")
public class UserDetailActivity extends NetworkAwareActivity implements GroupEntryHost {

    /**
     * Numeric id of the profile owner. initData overwrites it once userImId resolves, and it is
     * compared with the logged-in user's id to choose own-profile UI.
     */
    @Autowired
    public long userId;
    /**
     * IM identifier; when non-empty, initData and refreshUserInfo look the user up by it instead
     * of by userId.
     */
    @Autowired
    public String userImId;


    public static Bitmap sharedBitmap;
    public ImageView backButton;
    public ImageView shareButton;
    public RelativeLayout followPlusText;
    public RelativeLayout followedText;
    public TextView followedLabelText;
    public TextView eachFollowText;
    public CircleImageView avatarImageView;
    public TextView darenGoodyText;
    public LinearLayout darenLayout;
    public ImageView vipImage;
    public TextView titleText;
    public TextView nicknameText;
    /**
     * Replaced with a new adapter on every initGroupSection call; GroupMembersCallback fetches it
     * through getGroupAvatarAdapter when its reply arrives.
     */
    public AvatarUrlAdapter mAvatarAdapter;
    public FrameLayout groupClickLayout;
    public FrameLayout contentTitleLay;
    public TextView groupCreatedTextView, fansNumberTextView, followNumberTextView, studyHistoryTextView;
    public TextView emptyGroupText;
    /**
     * Profile last bound by loadUserDetail; the share, report, block and message handlers read it
     * at tap time.
     */
    public UserModel mUserModel;
    public LinearLayout tags;
    public UserDetailLabelAdapter userDetailLabelAdapter;
    public RelativeLayout altertUserInfor;
    public FrameLayout mTitleBar;
    /**
     * Whether the logged-in user belongs to the shown user's group. GroupMembersCallback sets it,
     * and it stays false until that reply comes.
     */
    public boolean isInGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // onMessageEvent is delivered on the main thread, so it may touch views directly.
        EventBus.getDefault().register(this);

        immersionBarInit();

        // initViews must come first: the load started by initData binds into the views it finds,
        // and initClickListeners attaches to altertUserInfor and the follow views.
        initViews();
        initData();

        initClickListeners();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Set on the first onStop and never cleared here; initGroupSection reads it when deciding
     * whether to add the avatar decoration.
     */
    public boolean wasStopped;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getAction()) {
            // Login state changes the follow buttons, the own-profile check and the share dialog,
            // so the whole profile is reloaded.
            case "LOGIN_SUCCESS":
            case "LOGOUT_SUCCESS":
                this.initData();
                break;
            // A profile edit reloads the page so the header shows the edited data.
            case "KEY_USER_MODEL_MIME_CHANGE":
                this.initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate, so on first show this counts-only request runs beside
        // the full load; after returning from another screen it updates the counts and follow
        // state only.
        refreshUserInfo();
        // Rebuilds the group section on every resume; createTabFragments also calls it for talent
        // users.
        initGroupSection(userId);
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }


    /**
     * Finds the header views, sets up the label list, starts the title bar fully transparent, and
     * fades it in as the app bar collapses.
     */
    public final void initViews() {
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);

        backButton = findViewById(R.id.ivBack);
        shareButton = (ImageView) findViewById(R.id.ivShare);
        avatarImageView = (CircleImageView) findViewById(R.id.ivHead);
        darenGoodyText = (TextView) findViewById(R.id.tvDarenGood);
        darenLayout = findViewById(R.id.layoutDaren);
        vipImage = (ImageView) findViewById(R.id.ivVipTag);
        titleText = (TextView) findViewById(R.id.tvTitle);
        tags = findViewById(R.id.tags);
        initLabelList();
        mTitleBar = findViewById(R.id.titlebar);
        nicknameText = (TextView) findViewById(R.id.tvNickname);
        followedLabelText = (TextView) findViewById(R.id.followedTip);
        eachFollowText = (TextView) findViewById(R.id.tvEachFollow);
        followedText = findViewById(R.id.tvFollowed);
        altertUserInfor = findViewById(R.id.layoutAltertUserInfor);
        followPlusText = findViewById(R.id.tvFollowPlus);
        fansNumberTextView = findViewById(R.id.tvFansNumber);
        followNumberTextView = findViewById(R.id.tvFollowNumber);
        studyHistoryTextView = findViewById(R.id.tv_study_history);
        // Must follow the lookups of mTitleBar, backButton, shareButton and nicknameText, which it
        // uses.
        updateTitleAlpha(0);


        // Collapse distance at which the title bar reaches full opacity; at a density of 3 this is
        // 519 px.
        int scrollRange = SizeUtils.dp2px(173);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Starts at 0, so a first callback with offset 0 is skipped; the title was already set
            // to alpha 0 above.
            int lastOffset;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastOffset == verticalOffset) {
                    return;
                }
                lastOffset = verticalOffset;
                // For example, offset -260 with a range of 519 px gives about 0.50, which is past
                // the 0.4 switch point, so the dark icons apply.
                float alpha = Math.abs(verticalOffset) * 1.0f / scrollRange;
                updateTitleAlpha(alpha);
            }
        });
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });
    }

    /**
     * Above 0.4 the back and share icons switch to dark variants and the nickname to black; at 0.4
     * or below, the white variants are used.
     */
    public final void updateTitleAlpha(float alpha) {
        mTitleBar.setAlpha(alpha);
        if (alpha > 0.4) {
            backButton.setImageResource(com.tencent.liteav.demo.play.R.mipmap.icon_arrow_left_black);
            shareButton.setImageResource(R.mipmap.icon_share_2);
            nicknameText.setTextColor(getResources().getColor(com.just.agentweb.download.R.color.black));
        } else {
            backButton.setImageResource(com.tencent.liteav.demo.play.R.mipmap.icon_arrow_left_white);
            shareButton.setImageResource(R.mipmap.icon_share_1);
            nicknameText.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
        }
    }

    /**
     * Replaces the share icon's handler with one bound to this profile. Each tap builds a new
     * UserShareDialog, shows it at once, and wires its report, block and message callbacks.
     */
    public void initShareButton(UserModel userModel) {
        // Subtitle used when the user has no recent course title.
        String studyLocInfo = "最近在学：暂无";
        if (userModel.getCourse() != null && EmptyUtils.isNotEmpty(userModel.getCourse().getTitle())) {
            studyLocInfo = userModel.getCourse().getTitle();
        }
        // Effectively final copy so the anonymous listener can capture it.
        String finalStudyLocInfo = studyLocInfo;
        shareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                UserShareDialog shareDialog = new UserShareDialog(UserDetailActivity.this, userId, 1L);
                // The block list is fetched asynchronously; the dialog is shown immediately and
                // its blocked flag is set when the reply arrives.
                if (LoginBiz.isLogin()) {
                    ImBiz.getBlackList(new RetrofitCallback<List<TIMFriend>>() {
                        @Override
                        public void onError(String errorMsg) {
                            SimLogUtils.e(NetworkAwareActivity.TAG, "---getBlackList---:" + errorMsg);
                        }

                        @Override
                        public void onSuccess(List<TIMFriend> timFriendList) {
                            super.onSuccess(timFriendList);
                            //是否已经屏蔽
                            if (EmptyUtils.isNotEmpty(mUserModel.getImInfo().getIdentifier())) {
                                boolean isInBlacklist = ImBiz.isInBlackList(mUserModel.getImInfo().getIdentifier(), timFriendList);
                                shareDialog.setBlacklisted(isInBlacklist);
                            }
                        }
                    });
                }

                shareDialog.showWithContent(userModel.getNickname(), finalStudyLocInfo,
                        ApiHelper.getDownloadH5Url(false, "common"), userModel.getAvatarUrl());
                // Reporting needs the loaded profile; when mUserModel is null a logged-in tap does
                // nothing.
                shareDialog.setReportListener(new UserShareDialog.ReportListener() {
                    @Override
                    public void onReport() {
                        if (LoginBiz.isLogin()) {
                            if (mUserModel != null) {
                                AppRouter.openReport(new ReportParamModel(mUserModel, "", mUserModel.getId(), "User", "用户主页"));
                            }
                        } else {
                            AppRouter.openLoginMobileDefault();
                        }
                    }
                });

                shareDialog.setBlacklistListener(new UserShareDialog.BlacklistListener() {
                    @Override
                    public void onBlacklistChanged(boolean isBlacklisted) {
                        if (LoginBiz.isLogin()) {
                            // The flag is the dialog's current state: an already blocked user is
                            // unblocked directly, while blocking goes through a confirmation
                            // first.
                            if (isBlacklisted) {
                                removeFromBlackList();
                            } else {
                                confirmBlock(shareDialog);
                            }

                        } else {
                            AppRouter.openLoginMobileDefault();
                        }

                    }
                });
                shareDialog.setMessageListener(new UserShareDialog.MessageListener() {
                    @Override
                    public void onMessage() {
                        // With no IM identity there is nobody to chat with, so the dialog just
                        // closes.
                        if (mUserModel.getImInfo() == null || EmptyUtils.isEmpty(mUserModel.getImInfo().getIdentifier())) {
                            shareDialog.dismiss();
                            return;
                        }

                        if (LoginBiz.isLogin()) {
                            ConversationInfo conversationInfo = new ConversationInfo();
                            if (mUserModel.getImInfo() == null || mUserModel.getImInfo().getIdentifier() == null)
                                return;
                            conversationInfo.setId(mUserModel.getImInfo().getIdentifier());
                            conversationInfo.setTitle(mUserModel.getNickname());
                            conversationInfo.setType(1);
                            ChatActivity.startFromConversation(UserDetailActivity.this, conversationInfo);
                        } else {
                            AppRouter.openLoginMobileDefault();
                        }
                    }
                });
            }
        });
    }

    /**
     * With userImId set, the user is looked up by IM id, the resolved id is copied into userId,
     * and loadUserDetail runs from the reply; otherwise the detail loads for userId right away.
     */
    public final void initData() {
        if (TextUtils.isNotNullOrEmpty(userImId)) {
            ImBiz.queryUserByIMId(userImId, new RetrofitCallback<UserModel>() {
                @Override
                public void onSuccess(UserModel userModel) {
                    super.onSuccess(userModel);
                    if (userModel != null) {
                        long key = userModel.getId();
                        if (EmptyUtils.isNotEmpty(key)) {
                            // Later follow, tab and group calls use this resolved id.
                            userId = key;
                            loadUserDetail();
                        }
                    }
                }
            });
            // Runs at once, without waiting for the lookup above.
            ImUtil.refreshImUser(this.userImId);
        } else {
            loadUserDetail();
        }
    }

    /**
     * Lighter refresh used on resume and after follow changes: it updates the counts and follow
     * state only and never writes userId.
     */
    public void refreshUserInfo() {
        if (TextUtils.isNotNullOrEmpty(userImId)) {
            ImBiz.queryUserByIMId(userImId, new RetrofitCallback<UserModel>() {
                @Override
                public void onSuccess(UserModel userModel) {
                    super.onSuccess(userModel);
                    if (userModel != null) {
                        long key = userModel.getId();
                        loadUserById(key);
                    }
                }
            });
        } else {
            loadUserById(userId);
        }
    }

    public final void bindLabels(UserModel userModel) {
        // A null or empty label list hides the label row.
        if (userModel.getLabels() == null || userModel.getLabels().size() <= 0) {
            tags.setVisibility(View.GONE);
            return;
        }
        tags.setVisibility(View.VISIBLE);
        // Passes 3 as the limit to getLatestLabels.
        userDetailLabelAdapter.setNewData(UserInfoBiz.getLatestLabels(userModel.getLabels(), 3));
    }

    /**
     * Also rebuilds the tab pager via initTabs, so every full reload, such as one after a login
     * event, recreates the tabs.
     */
    public final void bindUser(UserModel userModel) {
        bindAvatarPreview(userModel.getAvatarUrl());
        initTabs(userModel);

        GlideManger.loadResource(this.avatarImageView, userModel.getAvatarUrl());

        this.nicknameText.setText(userModel.getNickname());
        this.titleText.setText(userModel.getNickname());

        if (userModel.isDaren()) {
            darenLayout.setVisibility(View.VISIBLE);
            darenGoodyText.setText(userModel.getDarenGoodAtField());
        } else {
            darenLayout.setVisibility(View.GONE);
        }
        if (userModel.isVip()) {
            vipImage.setVisibility(View.VISIBLE);
        } else {
            vipImage.setVisibility(View.GONE);
        }

        followNumberTextView.setText(NumberUtils.formatBigDecimal(userModel.getFollowSum()));
        fansNumberTextView.setText(NumberUtils.formatBigDecimal(userModel.getFansSum()));
        // The course line is hidden when there is no course or its title is empty; otherwise it is
        // shown with the "最近在学：" prefix.
        if (userModel.getCourse() == null || !EmptyUtils.isNotEmpty(userModel.getCourse().getTitle())) {
            studyHistoryTextView.setVisibility(View.GONE);
        } else {
            studyHistoryTextView.setVisibility(View.VISIBLE);
            studyHistoryTextView.setText("最近在学：" + userModel.getCourse().getTitle());
        }
    }


    /**
     * On one's own profile the edit entry is shown and the follow views are left alone. For
     * others, a null status shows the follow button, "Follow" shows the followed state with its
     * label, and "Mutual" shows the mutual label. Any other status leaves the views as they were.
     */
    public final void updateFollowState(UserModel userModel) {
        long smUserId = UserInfoBiz.getInstance().getUserModel().getId();
        if (userId == smUserId) {
            altertUserInfor.setVisibility(View.VISIBLE);
        } else {
            altertUserInfor.setVisibility(View.GONE);
            if (userModel.getFollowStatus() == null) {
                followPlusText.setVisibility(View.VISIBLE);
                followedText.setVisibility(View.GONE);
            } else if ("Follow".equals(userModel.getFollowStatus())) {
                followPlusText.setVisibility(View.GONE);
                followedText.setVisibility(View.VISIBLE);
                followedLabelText.setVisibility(View.VISIBLE);
                eachFollowText.setVisibility(View.GONE);
            } else if ("Mutual".equals(userModel.getFollowStatus())) {
                followPlusText.setVisibility(View.GONE);
                followedText.setVisibility(View.VISIBLE);
                followedLabelText.setVisibility(View.GONE);
                eachFollowText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the full profile for userId and binds it. mUserModel is set before initShareButton
     * so that the dialog handlers can read it.
     */
    public final void loadUserDetail() {
        ApiHelper.post().queryUser(new ReqUserModel(userId))
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<UserModel>() {
                    @Override
                    public void onSuccess(UserModel userModel) {
                        super.onSuccess(userModel);
                        if (userModel == null) {
                            return;
                        }
                        mUserModel = userModel;
                        bindUser(userModel);
                        initShareButton(userModel);
                        bindLabels(userModel);
                        updateFollowState(userModel);
                    }
                });

    }

    /**
     * The parameter shadows the field, so refreshUserInfo can pass a resolved id without changing
     * this.userId.
     */
    public final void loadUserById(long userId) {
        ApiHelper.post().queryUser(new ReqUserModel(userId))
                .compose(SchedulerTransformer.transformer(this)).subscribe(new RetrofitCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel userModel) {
                super.onSuccess(userModel);
                if (userModel == null) {
                    return;
                }
                updateCountInfo(userModel);
            }
        });
    }


    /**
     * Titles and fragments come from the same talent flag, so they stay aligned: talent users get
     * three tabs, others two. Using the tab count as the offscreen limit keeps every page loaded.
     */
    public final void initTabs(UserModel userModel) {
        ViewPager viewPager = findViewById(R.id.vpPager);
        ArrayList<String> courseTabTitleList = getTabTitles(userModel);

        FragmentListAdapter pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), createTabFragments(userModel), courseTabTitleList);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(courseTabTitleList.size());

        SlidingTabLayout slidingTabLayout = findViewById(R.id.slidingTabLayout);
        slidingTabLayout.setViewPager(viewPager);
    }

    /**
     * Fragment order must match getTabTitles. As side effects, talent users trigger
     * initGroupSection, while other users get the fl_content_title block hidden.
     */
    public final ArrayList<Fragment> createTabFragments(UserModel userModel) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        boolean daren = userModel.isDaren();
        if (daren) {
            fragments.add(UserCourseFragment.newInstance(userId));
            initGroupSection(userId);
        } else {
            findViewById(R.id.fl_content_title).setVisibility(View.GONE);
        }
        // One's own profile gets StudyOwnerFragment; other profiles get OtherStudyNearFragment
        // keyed by userId.
        long smUserId = UserInfoBiz.getInstance().getUserModel().getId();
        if (userId == smUserId) {
            fragments.add(StudyOwnerFragment.newInstance());
        } else {
            fragments.add(OtherStudyNearFragment.newInstance(userId));
        }

        fragments.add(UserPostingsFragment.newInstance(userId));

        return fragments;
    }


    /**
     * Wires the edit entry, follow, unfollow with confirmation, and the follow and fan list
     * entries; the follow actions send logged-out users to login.
     */
    public final void initClickListeners() {

        altertUserInfor.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openUserDetailsEdit();
            }

        });
        followPlusText.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                if (LoginBiz.isLogin()) {
                    updateFollow(true);
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }

        });
        followedText.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                if (LoginBiz.isLogin()) {
                    com.flyco.dialog.widget.NormalDialog cancleDailog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
                    cancleDailog.content(getString(R.string.cancleP));
                    cancleDailog.isTitleShow(false);
                    cancleDailog.btnText(getString(R.string.cancel), getString(R.string.cancleYes));
                    cancleDailog.show();
                    // Handlers follow the btnText order: the first button only closes, the second
                    // closes and unfollows.
                    cancleDailog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{cancleDailog::dismiss, () -> {
                        cancleDailog.dismiss();
                        updateFollow(false);
                    }});
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }

        });

        findViewById(R.id.layoutFollower).setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                // Passes the nickname currently shown and userId; TYPE_FOCUS or TYPE_FANS picks
                // which list opens.
                AppRouter.openFocusFansList(nicknameText.getText().toString(), userId, FocusFansActivity.TYPE_FOCUS
                );
            }
        });

        findViewById(R.id.layoutFans).setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openFocusFansList(nicknameText.getText().toString(), userId, FocusFansActivity.TYPE_FANS
                );
            }
        });
    }

    /**
     * Tapping the avatar shows it full screen in the app's image viewer (ShowPictureActivity).
     */
    public final void bindAvatarPreview(String avatarUrl) {
        // Each call replaces the listener, so the latest bound avatar URL is shown.
        avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showImage(avatarImageView, avatarUrl);
            }
        });
    }
    /**
     * 黑名单操作
     */
    public final void removeFromBlackList() {
        // Uses the IM identifier of the loaded profile and reports the result with a toast.
        ImBiz.removeFromBlackList(mUserModel.getImInfo().getIdentifier(), new RetrofitCallback<List<TIMFriendResult>>() {
            @Override
            public void onError(String errorMsg) {
                ToastHelper.showResource(R.string.toast_blackListfailed);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                super.onSuccess(timFriendResults);
                ToastHelper.showResource(R.string.toast_blackListremove);
            }
        });
    }

    /**
     * Must stay in step with createTabFragments; for example, a talent user gets [课程, 学过, 帖子].
     */
    public final ArrayList<String> getTabTitles(UserModel userModel) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (userModel.isDaren()) {
            arrayList.add("课程");
        }
        arrayList.add("学过");
        arrayList.add("帖子");
        return arrayList;
    }

    /**
     * Uses the same IM identity guard as the message action, then asks for confirmation before
     * blocking.
     */
    public final void confirmBlock(UserShareDialog shareDialog) {
        if (mUserModel.getImInfo() == null || EmptyUtils.isEmpty(mUserModel.getImInfo().getIdentifier())) {
            shareDialog.dismiss();
            return;
        }

        com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
        dialog.content(ResUtil.getString(R.string.toast_addBlackListConfirm));
        dialog.isTitleShow(false);
        dialog.btnText(ResUtil.getString(R.string.cancel), ResUtil.getString(R.string.cancleYes));
        dialog.show();
        // Only the second, confirming button blocks the user.
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{dialog::dismiss, () -> {
            addToBlackList();
            dialog.dismiss();
        }});
    }

    /**
     * 加入黑名单
     */
    public final void addToBlackList() {

        ImBiz.addToBlackList(mUserModel.getImInfo().getIdentifier(), new RetrofitCallback<List<TIMFriendResult>>() {
            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                ToastHelper.showResource(R.string.toast_blackListfailed);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                super.onSuccess(timFriendResults);
                ToastHelper.showResource(R.string.toast_blackListAdd);
            }
        });

    }

    /**
     * Called from initViews, so the label adapter exists before bindLabels fills it.
     */
    public final void initLabelList() {
        RecyclerView recyclerView = findViewById(R.id.recycleViewImage);
        LinearLayoutManager labelLayoutManager = new LinearLayoutManager(this);
        labelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(labelLayoutManager);
        userDetailLabelAdapter = new UserDetailLabelAdapter();
        recyclerView.setAdapter(userDetailLabelAdapter);
    }

    /**
     * Subset of bindUser plus the follow state, used after refreshUserInfo's lighter query.
     */
    public final void updateCountInfo(UserModel userModel) {
        updateFollowState(userModel);
        followNumberTextView.setText(NumberUtils.formatBigDecimal(userModel.getFollowSum()));
        fansNumberTextView.setText(NumberUtils.formatBigDecimal(userModel.getFansSum()));
    }

    /**
     * true follows and false unfollows. Both paths post a "Followed" event and refresh the counts;
     * this activity's own handler ignores that event through its default branch.
     */
    public void updateFollow(boolean follow) {
        if (follow) {
            ApiHelper.post().reqUserFollow(new ReqUserFollowParams(userId))
                    .compose(SchedulerTransformer.transformer(this))
                    .subscribe(new RetrofitCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            EventBus.getDefault().post(new MessageEvent("Followed"));
                            refreshUserInfo();
                        }
                    });

        } else {
            ApiHelper.post().reqUserUnFollow(new ReqUserFollowParams(userId))
                    .compose(SchedulerTransformer.transformer(this))
                    .subscribe(new RetrofitCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            EventBus.getDefault().post(new MessageEvent("Followed"));
                            refreshUserInfo();
                        }
                    });
        }

    }

    /**
     * Finds the group views, hides them, and installs a new avatar adapter. It then queries either
     * the logged-in user's own created groups or the shown user's groups, and passes the first
     * group to loadGroupMembers.
     */
    public final void initGroupSection(long userId) {
        groupClickLayout = findViewById(R.id.clGroup);
        contentTitleLay = findViewById(R.id.fl_content_title);
        groupCreatedTextView = findViewById(R.id.tvGroupCreateNumber);
        RecyclerView recyclerView = findViewById(R.id.rvImage);
        emptyGroupText = findViewById(R.id.tv_group_placeholder);
        // Both stay hidden until the reply decides which to show.
        groupClickLayout.setVisibility(View.GONE);
        emptyGroupText.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAvatarAdapter = new AvatarUrlAdapter();
        recyclerView.setAdapter(mAvatarAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The RecyclerView comes from the layout and outlives onStop. Skipping this after a stop,
        // or when a decoration is already attached, keeps later calls from stacking another -8 px offset.
        if (!wasStopped && recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            int position = parent.getChildLayoutPosition(view);
                            if (position != 0) {
                                // Every avatar after the first is pulled 8 px left so that it
                                // overlaps its neighbour; position 0 keeps no offset.
                                outRect.left = -8;
                            }
                        }
                    }
            );

        }

        // Own profile: the user's own created groups are queried, and an empty result offers group
        // creation.
        if (userId == UserInfoBiz.getInstance().getUserModel().getId()) {
            GroupHelper.queryMineCreatedGroups(new RetrofitCallback<PageModel<RespGroupInfoModel>>() {
                @Override
                public void onSuccess(PageModel<RespGroupInfoModel> pageModel) {
                    super.onSuccess(pageModel);
                    if (pageModel.getContent() != null && pageModel.getContent().size() > 0) {
                        groupClickLayout.setVisibility(View.VISIBLE);
                        emptyGroupText.setVisibility(View.GONE);
                        // true marks the group as the user's own, which skips the membership check
                        // on tap.
                        loadGroupMembers(pageModel.getContent().get(0), true);
                    } else {
                        emptyGroupText.setVisibility(View.VISIBLE);
                        groupClickLayout.setVisibility(View.GONE);
                        emptyGroupText.setOnClickListener(new DebouncedClickListener() {

                            @Override
                            public void onDebouncedClick(View v) {
                                IMRouterHelper.CreateGroupActivity();
                            }
                        });
                    }
                }
            });
        } else {
            ApiHelper.post().queryGroupListById(new ReqGroupListParams(userId))
                    .compose(SchedulerTransformer.transformer())
                    .subscribe(new RetrofitCallback<PageModel<RespGroupInfoModel>>() {
                        @Override
                        public void onSuccess(PageModel<RespGroupInfoModel> pageModel) {
                            super.onSuccess(pageModel);
                            if (pageModel.getContent() != null && pageModel.getContent().size() > 0) {
                                groupClickLayout.setVisibility(View.VISIBLE);
                                emptyGroupText.setVisibility(View.GONE);
                                loadGroupMembers(pageModel.getContent().get(0), false);
                            } else {
                                // Another user with no group: the whole group block, including its
                                // title, is hidden.
                                groupClickLayout.setVisibility(View.GONE);
                                emptyGroupText.setVisibility(View.GONE);
                                contentTitleLay.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the members of the given group; GroupMembersCallback fills the views with the
     * result.
     */
    public final void loadGroupMembers(RespGroupInfoModel respGroupInfoModel, boolean isOwnGroup) {
        ApiHelper.post().queryGroupMembers(new ReqGroupMembersParams(respGroupInfoModel.getGroupId()))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new GroupMembersCallback(this, isOwnGroup, respGroupInfoModel));
    }

    /**
     * The chat id comes from the first member's group id, and the chat name from the group record
     * passed as member.
     */
    public final void openGroupChat(PageModel<ResGroupMembersModel> pageModel, RespGroupInfoModel member) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(pageModel.getContent().get(0).getGroupId());
        chatInfo.setType(TIMConversationType.Group);
        chatInfo.setChatName(member.getName());
        ChatActivity.start(this, chatInfo);
    }

    /**
     * GroupEntryHost accessors hand GroupMembersCallback the views and adapter last created by
     * initGroupSection.
     */
    @Override
    public TextView getGroupCountText() {
        return groupCreatedTextView;
    }

    @Override
    public AvatarUrlAdapter getGroupAvatarAdapter() {
        return mAvatarAdapter;
    }

    @Override
    public View getGroupEntryView() {
        return groupClickLayout;
    }

    @Override
    public boolean isInGroup() {
        return isInGroup;
    }

    @Override
    public void setInGroup(boolean inGroup) {
        isInGroup = inGroup;
    }

    /**
     * Scans only this page and returns true at the first member whose snapshot id equals the
     * logged-in id; for example, with ids [5, 9] and self 9 it matches at index 1. An empty list
     * gives false.
     */
    public final boolean isSelfInGroup(PageModel<ResGroupMembersModel> pageModel) {
        for (int i = 0; i < pageModel.getContent().size(); i++) {
            if (EmptyUtils.isNotEmpty(pageModel.getContent().get(i).getUserSnapshot())
                    && EmptyUtils.isNotEmpty(pageModel.getContent().get(i).getUserSnapshot().getId())
                    && UserInfoBiz.getInstance().getUserModel().getId() == pageModel.getContent().get(i).getUserSnapshot().getId()) {
                return true;
            }
        }
        return false;
    }
}
