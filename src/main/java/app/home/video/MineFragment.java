/*
 * Shows the user's own profile page: header, counters, VIP badges and labels, plus entries that
 * each open a screen through AppRouter, or the login screen when logged out. initView finds the
 * views, sets the logged-in or logged-out state, builds the label list and wires the clicks, in
 * that order, because later steps use fields set by earlier ones. refreshData runs from lazyLoad,
 * loadVisible and onResume. It fetches the user model, which bindUserInfo puts on screen, and the
 * activity status, which is kept in membershipStatus and read by the invite click. EventBus login,
 * logout and profile-change events re-fetch or reset the page; the registration made in initView
 * is undone in onDestroy.
 */
package app.home.video;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.widget.MsgView;
import com.google.android.material.appbar.AppBarLayout;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.activity.user.FocusFansActivity;
import com.mirotro.secret.adapter.user.UserLabelAdapter;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.TokenBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.action.ReqActionStatusModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.circle.CircleImageView;

import java.util.List;

import app.base.AppRouter;
import app.common.dialog.UserShareDialog;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends LazyFragment {
    public TextView loginHintView;
    public CircleImageView avatarView;
    public TextView titleNameView;
    public LinearLayout headerLayout;
    public TextView nicknameView;
    public AppBarLayout appBarLayout;
    public TextView courseCountView;
    public TextView fansCountView;
    public TextView followCountView;
    public ConstraintLayout loggedInLayout;
    public ImageView vipIcon;
    public ImageView normalBadgeIcon;
    public ImageView vipBadgeIcon;
    public UserLabelAdapter labelAdapter;
    public static final String TAG3 = MineFragment.class.getSimpleName();
    /**
     * Last activity-status reply. It starts as an empty string, so until a query returns "Yes" the
     * invite entry opens the share dialog instead of the invite screen.
     */
    public String membershipStatus = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        super.initView();
        // EventBus rejects registering the same subscriber twice, so this must run only once
        // between creation and the matching unregister in onDestroy.
        EventBus.getDefault().register(this);
        this.loggedInLayout = findView(R.id.constraintLayout);
        this.loginHintView = findView(R.id.tvLoginHint);
        this.avatarView = findView(R.id.imgAvatarInner);
        this.nicknameView = findView(R.id.tvNicknameInner);
        this.vipIcon = findView(R.id.ivVipIcon);
        this.normalBadgeIcon = findView(R.id.ivBadgeVip);
        this.vipBadgeIcon = findView(R.id.ivBadgeVipIcon);
        this.appBarLayout = findView(R.id.appBarLayout);
        this.titleNameView = findView(R.id.tvTitleName);
        this.headerLayout = findView(R.id.llHeader);
        MsgView unread1 = findView(R.id.mv_radio_unread1);
        MsgView unread2 = findView(R.id.mv_radio_unread2);
        MsgView unread3 = findView(R.id.mv_radio_unread3);
        followCountView = this.findView(R.id.tvFollowCount);
        fansCountView = this.findView(R.id.tvFansCount);
        courseCountView = this.findView(R.id.tvCourseCount);
        // Runs only after every view field above is assigned, because it writes to the login hint,
        // avatar, badges, header and counters.
        updateLoginState();
        // Must come before any updateLabels call, because updateLabels uses labelAdapter, which is
        // created here.
        initLabelList();
        // Runs last, because its listeners capture vipIcon, appBarLayout and headerLayout, which
        // are assigned above.
        bindClickListeners();
    }

    /**
     * Checks in a fixed order. A logged-out user goes to login. Real-name status "No" shows the
     * real-name dialog, darenStatus "PendingReview" shows the waiting dialog, "Enable" shows the
     * approved dialog, and any other value, including null, opens the application screen. Putting
     * the constant first in each equals call keeps a null status from throwing.
     */
    public final void checkDarenQualification() {
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }
        if ("No".equals(UserInfoBiz.getInstance().getUserModel().getRealNameCertificationStatus())) {
            showRealNameDialog();
        } else if ("PendingReview".equals(UserInfoBiz.getInstance().getUserModel().getDarenStatus())) {
            showReviewPendingDialog();
        } else if ("Enable".equals(UserInfoBiz.getInstance().getUserModel().getDarenStatus())) {
            showDarenApprovedDialog();
        } else {
            AppRouter.openBeTalent();
        }
    }

    public final void queryActivityStatus() {
        // Looked up before the request is sent and captured by the callback, which writes to it
        // when the reply arrives.
        final TextView statusView = findView(R.id.tvMembershipStatus);
        ReqActionStatusModel rq = new ReqActionStatusModel();
        ApiHelper.post().ActivityStatusQuery(rq).compose(SchedulerTransformer.transformer()).subscribe(new RetrofitCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Stored before the text changes, so the invite click reads the latest reply.
                membershipStatus = s;
                // The match ignores case, so "yes" also shows the membership text; any other reply
                // clears the text.
                if (s.equalsIgnoreCase("Yes")) {
                    statusView.setText("得15天会员");
                } else {
                    statusView.setText("");
                }
            }
        });
    }

    /**
     * Each handler checks LoginBiz when it is clicked, not when it is bound, so a later login
     * changes what a tap does without binding the handlers again.
     */
    public final void bindClickListeners() {
        findView(R.id.tvLoginHint).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                AppRouter.openLoginMobileDefault();
            }
        });
        vipIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (LoginBiz.isLogin()) {
                    AppRouter.openVipHome();
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
        // Routes the same way as vipIcon, but looks the view up by id although normalBadgeIcon
        // already holds it.
        findView(R.id.ivBadgeVip).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (LoginBiz.isLogin()) {
                    AppRouter.openVipHome();
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
        findView(R.id.llBalance).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (LoginBiz.isLogin()) {
                    AppRouter.openAccountBalance();
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
        findView(R.id.llInvite).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Only the "Yes" path checks login. For any other status, including the initial
                // empty string, the share dialog is built from the current user model's id.
                if ("Yes".equalsIgnoreCase(membershipStatus)) {
                    if (LoginBiz.isLogin()) {
                        AppRouter.openInviteFriend();
                    } else {
                        AppRouter.openLoginMobileDefault();
                    }
                } else {
                    new UserShareDialog(getContext(), UserInfoBiz.getInstance().getUserModel().getId(), 1L).showWithContent("我正使用学趣APP获取新知识，来跟我一起学习吧！", "学趣，助你挖出新知识，解锁生活新姿势。", ApiHelper.getDownloadH5Url(false, "common"), "");
                }
            }
        });
        findView(R.id.llProfit).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (LoginBiz.isLogin()) {
                    AppRouter.openProfit();
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
        findView(R.id.llExtension).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                    return;
                }
                // A token is fetched on every click and appended to the chosen base URL; no
                // separator is added here.
                TokenBiz.queryToken(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // EmptyUtils decides the branch: an empty copartner value opens the apply
                        // URL, and any other value opens the agent home URL.
                        if (EmptyUtils.isEmpty(UserInfoBiz.getInstance().getUserModel().getCopartner())) {
                            AppRouter.openWebView(ApiHelper.getAgentApplyUrl() + s);
                        } else {
                            AppRouter.openWebView(ApiHelper.getAgentHomeUrl() + s);
                        }
                    }
                });
            }
        });
        findView(R.id.tvSetting).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (LoginBiz.isLogin()) {
                    AppRouter.openSettings();
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
        // Tapping the logged-in header block and tapping the avatar both open the user's own
        // detail page.
        findView(R.id.constraintLayout).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                } else {
                    AppRouter.openUserDetailById(UserInfoBiz.getInstance().getUserModel().getId());
                }
            }
        });
        findView(R.id.llStudyNear).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                } else {
                    AppRouter.openNearStudy();
                }
            }
        });
        findView(R.id.llCollection).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                } else {
                    AppRouter.openCourseCollection();
                }
            }
        });
        findView(R.id.llCoupon).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                } else {
                    AppRouter.openCoupon();
                }
            }
        });
        findView(R.id.llMyPost).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                } else {
                    AppRouter.openUserPosts(UserInfoBiz.getInstance().getUserModel().getId());
                }
            }
        });
        // All status checks for this entry happen in checkDarenQualification.
        findView(R.id.ivBeTalent).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                checkDarenQualification();
            }
        });
        findView(R.id.imgAvatarInner).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                } else {
                    AppRouter.openUserDetailById(UserInfoBiz.getInstance().getUserModel().getId());
                }
            }
        });
        findView(R.id.llFollow).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                } else {
                    // The follow and fans entries open the same screen and differ only in the type
                    // constant they pass.
                    AppRouter.openFocusFansList(UserInfoBiz.getInstance().getUserModel().getNickname(), UserInfoBiz.getInstance().getUserModel().getId(), FocusFansActivity.TYPE_FOCUS);
                }
            }
        });
        findView(R.id.llFans).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                } else {
                    AppRouter.openFocusFansList(UserInfoBiz.getInstance().getUserModel().getNickname(), UserInfoBiz.getInstance().getUserModel().getId(), FocusFansActivity.TYPE_FANS);
                }
            }
        });
        findView(R.id.llSelfCourse).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                } else {
                    AppRouter.openOwnerCourse();
                }
            }
        });
        // Fade the header in as the app bar collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Previous offset, starting at 0; a callback with an unchanged offset returns early.
            public int lastOffset;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastOffset == verticalOffset) {
                    return;
                }
                lastOffset = verticalOffset;
                // When logged out, the alpha stays at the 0 set by updateLoginState. lastOffset
                // has already been updated, so after a login the alpha is only recomputed when the
                // offset next changes.
                if (!LoginBiz.isLogin()) {
                    return;
                }
                // Alpha is the collapsed distance divided by 177dp. The 1.0f makes this float
                // division; integer division would give only 0 or 1. Example on a 3x screen: 177dp
                // is 531px, so an offset of -265 gives about 0.5.
                headerLayout.setAlpha(1.0f * Math.abs(verticalOffset) / SizeUtils.dp2px(177));
            }
        });

    }

    /**
     * When logged in, it only switches visibility; bindUserInfo fills in the profile data later.
     * When logged out, it clears the profile fields: avatar, nickname, counters set to "0", header
     * alpha set to 0, and the non-VIP badge and icon.
     */
    public final void updateLoginState() {
        if (LoginBiz.isLogin()) {
            this.loggedInLayout.setVisibility(View.VISIBLE);
            this.loginHintView.setVisibility(View.GONE);
        } else {
            // Uses the current time as the avatar address, so no user's avatar URL is used while
            // logged out.
            GlideManger.loadAvatar(avatarView, String.valueOf(System.currentTimeMillis()));
            this.loggedInLayout.setVisibility(View.GONE);
            this.loginHintView.setVisibility(View.VISIBLE);
            this.normalBadgeIcon.setVisibility(View.VISIBLE);
            this.vipIcon.setImageResource(R.mipmap.ic_vip_open);
            headerLayout.setAlpha(0);
            this.nicknameView.setText("");
            this.fansCountView.setText("0");
            this.followCountView.setText("0");
            this.courseCountView.setText("0");
        }

    }

    /**
     * updateLoginState runs first, so the logged-in layout is visible before it is filled. The
     * nickname goes to both the profile block and the collapsed title.
     */
    public final void bindUserInfo(UserModel userModel) {
        updateLoginState();
        updateDarenField(userModel);
        updateLabels(userModel);
        updateVipState(userModel);
        GlideManger.loadAvatar(this.avatarView, userModel.getAvatarUrl());
        this.nicknameView.setText(userModel.getNickname());
        this.titleNameView.setText(userModel.getNickname());
        // String.valueOf turns each count into its decimal text, for example 1200 becomes "1200".
        this.followCountView.setText(String.valueOf(userModel.getFollowSum()));
        this.fansCountView.setText(String.valueOf(userModel.getFansSum()));
        this.courseCountView.setText(String.valueOf(userModel.getCourseSum()));
    }

    /**
     * Looks the view up again on every call. A user who is not a talent gets an empty, hidden
     * field, so an earlier value does not stay on screen.
     */
    public final void updateDarenField(UserModel userModel) {
        TextView darenField = findView(R.id.tvDarenGoodAt);
        if (userModel.isDaren()) {
            darenField.setVisibility(View.VISIBLE);
            darenField.setText(userModel.getDarenGoodAtField());
        } else {
            darenField.setText("");
            darenField.setVisibility(View.GONE);
        }
    }

    /**
     * Only one of the two badges is shown at a time. A VIP gets vipBadgeIcon and the "on" icon;
     * anyone else gets normalBadgeIcon and the "open" icon.
     */
    public final void updateVipState(UserModel userModel) {
        if (userModel.isVip()) {
            normalBadgeIcon.setVisibility(View.GONE);
            vipIcon.setImageResource(R.mipmap.ic_vip_on);
            vipBadgeIcon.setVisibility(View.VISIBLE);
        } else {
            normalBadgeIcon.setVisibility(View.VISIBLE);
            vipIcon.setImageResource(R.mipmap.ic_vip_open);
            vipBadgeIcon.setVisibility(View.GONE);
        }
    }

    public final void updateLabels(UserModel userModel) {
        // A null config, a null list and an empty list are handled the same way: the adapter is
        // cleared and the placeholder tag view is shown.
        if (userModel.getStyleConfig() == null || userModel.getStyleConfig().getLabels() == null || userModel.getStyleConfig().getLabels().size() == 0) {
            labelAdapter.setNewData(null);
            this.findView(R.id.tvUserTag).setVisibility(View.VISIBLE);
        } else {
            // Only the list that getLatestLabels returns for a limit of 3 is shown, not the full
            // label list.
            List<com.mirotro.secret.commonlibs.dao.model.resp.user.UserLabelModel> labels = UserInfoBiz.getLatestLabels(userModel.getStyleConfig().getLabels(), 3);
            labelAdapter.setNewData(labels);
            this.findView(R.id.tvUserTag).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the horizontal label strip; this must run before updateLabels.
     */
    public final void initLabelList() {
        RecyclerView recyclerView = findView(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        labelAdapter = new UserLabelAdapter();
        recyclerView.setAdapter(labelAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 5dp on each side of every item, so neighbouring items sit 10dp apart and
                // the two ends are inset by 5dp.
                outRect.left = SizeUtils.dp2px(5);
                outRect.right = SizeUtils.dp2px(5);
            }
        });
        labelAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When logged out, tapping a label does nothing instead of routing to login.
                if (LoginBiz.isLogin()) {
                    AppRouter.openUserLabelEditDefault("TYPE_EDIT");
                }
            }
        });
    }

    /**
     * When logged out, no request is sent and the page keeps whatever updateLoginState set.
     */
    public final void fetchSelfUser() {
        if (!LoginBiz.isLogin()) {
            return;
        }
        UserInfoBiz.getInstance().querySelfUser(new RetrofitCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel userModel) {
                super.onSuccess(userModel);
                // The inherited lazyLoaded flag is set only when a response succeeds, and the
                // model is bound inside the callback.
                lazyLoaded = true;
                bindUserInfo(userModel);
            }
        });
    }

    /**
     * Runs from lazyLoad, loadVisible and onResume, and each call issues both requests. The
     * activity-status query is sent even when the user is logged out.
     */
    public final void refreshData() {
        this.fetchSelfUser();
        queryActivityStatus();
    }

    /**
     * The listener array follows the btnText order, so the first lambda handles cancel and the
     * second handles confirm. The dialog is attached to the top activity, not to this fragment's
     * context.
     */
    public final void showRealNameDialog() {
        final com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
        dialog.content("请先进行实名认证");
        dialog.isTitleShow(false);
        dialog.btnText(ResUtil.getString(com.tencent.qcloud.tim.uikit.R.string.cancel), ResUtil.getString(R.string.confirm));
        dialog.show();
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{() -> dialog.dismiss()
                , () -> {
                    dialog.dismiss();
                    // Confirm fetches a token, and RealNameUrlCallback opens the real-name page
                    // with that token appended.
                    TokenBiz.queryToken(new RealNameUrlCallback(this));
                }});
    }

    /**
     * One button, matched by one listener that only dismisses the dialog.
     */
    public final void showDarenApprovedDialog() {
        final com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
        dialog.content("您已通过达人审核，请移步\ncreator.example\n上传课程视频。");
        dialog.isTitleShow(false);
        dialog.btnText(new String[]{ResUtil.getString(R.string.confirm)});
        dialog.show();
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{() -> dialog.dismiss()});
    }

    /**
     * Uses the same one-button pattern as the approved dialog; only the message differs.
     */
    public final void showReviewPendingDialog() {
        final com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
        dialog.content("申请处理中，请稍等");
        dialog.isTitleShow(false);
        dialog.btnText(new String[]{ResUtil.getString(R.string.confirm)});
        dialog.show();
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{() -> dialog.dismiss()});
    }



    @Override
    public void onDestroy() {
        // Undoes the registration made in initView, and does so before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears any touch listener on the root view after the base class has finished setting up
        // the view.
        view.setOnTouchListener(null);

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // lazyLoad and loadVisible both call refreshData, so each one updates the user model and
        // the activity status.
        refreshData();
    }

    @Override
    public void loadVisible() {
        super.loadVisible();
        refreshData();
    }

    /**
     * Events arrive on the main thread, so the handlers can change views directly. Login and
     * profile-change events fetch the user again, logout only resets the page through
     * updateLoginState, and any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getAction()) {
            case "LOGIN_SUCCESS":
                fetchSelfUser();
                break;
            case "LOGOUT_SUCCESS":
                updateLoginState();
                break;
            case "KEY_USER_MODEL_MIME_CHANGE":
                fetchSelfUser();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
