/*
 * Android fragment for one course's detail page. It loads the course, its coupons, chapters,
 * purchase status and locally saved play record, then builds two child tabs (intro and chapter
 * list). It also picks one of several price or "start learning" layouts from login state,
 * authorship, VIP status and the course's original, current and VIP prices. Each onResume starts
 * the chain loadCourseDetail → loadChapters; guests go straight to the tabs, while logged-in users
 * go on through checkPurchased → loadRecords. Buying runs from a price layout through
 * showPurchaseDialog, an optional CouponDialog and PayConfirmDialog into purchaseCourse, which
 * plays the course on success. A second path starts with onActivityResult code 144, goes through
 * PayTypeDialog and an ACTION_PAY_RESULT EventBus message, and reaches refreshUserInfo; it is
 * gated by isPayPending and requiredDiamonds.
 */
package app.course.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.tencent.liteav.demo.play.R;
import com.umeng.analytics.MobclickAgent;
import com.mirotro.secret.commonlibs.dao.biz.CourseRecordBiz;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.ShareInstallBiz;
import com.mirotro.secret.commonlibs.dao.biz.SystemBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseChapterModel;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.base.ReqFollowModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseDetailModel;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqCourseListParams;
import com.mirotro.secret.commonlibs.dao.model.req.study.RequstBuyCourseById;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseChapterModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.dao.model.resp.video.CourseDetail;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;

import app.viewer.FragmentListAdapter;
import app.base.AppRouter;
import app.common.PriceFormatter;
import app.common.dialog.CourseShareDialog;
import app.common.dialog.UserShareDialog;
import app.common.result.ApiResult;
import app.dialog.CouponDialog;
import app.dialog.CourseDetailDialog;
import app.dialog.PayConfirmDialog;
import app.dialog.PayTypeDialog;
import app.dialog.SimpleViewDialog;
import feedback.ProgressHud;
import feedback.ToastHelper;
import app.fragment.LazyFragment;
import app.listener.DebouncedClickListener;
import app.listener.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailFragment extends LazyFragment {

    /**
     * Holds the simple class name of the CourseDetail model class.
     */
    private static final String TAG2 = CourseDetail.class.getSimpleName();

    /**
     * App bar whose vertical scroll offset drives updateTitleBar, fading the title bar in as the
     * header collapses.
     */
    private AppBarLayout mAppBarLayout;

    private FrameLayout mTitleLayout;
    private TextView mTitleText;
    private ImageView mBackIcon;
    private ImageView mShareIcon;
    private ImageView mFollowIcon;
    private ImageView mDownloadIcon;
    /**
     * Rebate text and its container; the container is shown only for non-activity courses whose
     * rebate amount is above -1.
     */
    private TextView mRebateText;
    private FrameLayout mRebateLayout;
    /**
     * True while the white icon set is shown, that is, while the collapse percent is at most 0.5;
     * followCourse reads it to pick the white or black unfollowed icon.
     */
    private boolean isTitleDark;

    /**
     * Set only in updateTitleBar's not-collected branches: true after the black unfollowed icon
     * was chosen, false after the white one; loadCourseDetail reads it to pick the same variant.
     */
    private boolean isFollowIconDark;

    /**
     * Assigned in setupViewPager, so it is null until the first tab build; onPause checks for that
     * before reading the current tab.
     */
    private SlidingTabLayout mTabLayout;

    /**
     * Container shown when a coupon list is already loaded at tab-building time, and hidden by the
     * free, discount and start-learning layouts.
     */
    private FrameLayout mPurchaseLayout;

    /**
     * Child fragments are recreated on every successful chapter load and handed to a new adapter;
     * getFragments skips whichever is still null.
     */
    private CourseIntroFragment videoFragment;
    private CourseListFragment chapterFragment;
    /**
     * Start button; hidden when the detail request fails and shown again when it succeeds.
     */
    private ImageButton mButton;

    /**
     * Course id read from the "id" argument; every detail, chapter, purchase and share request
     * uses it.
     */
    private long courseId;

    /**
     * Current course, assigned near the end of a successful detail load; startLearning,
     * shareCourse, followCourse and purchaseCourse stop with a network-error toast while it is
     * null.
     */
    private CourseModel course;

    /**
     * Mirrors the course's collection flag ("Yes" means collected); followCourse flips it after
     * the request succeeds.
     */
    private boolean isCollected;

    /**
     * Chapter list from the latest chapter response; startLearning reads it to decide which
     * chapters can be tried before buying.
     */
    private List<CourseChapterModel> chapters = new ArrayList<>();
    /**
     * Set to true when the user is the course author, or when a free, discount or start-learning
     * layout is chosen; startLearning then plays directly instead of checking chapters.
     */
    private boolean canPlay;
    /**
     * Coupons for this course; assigned only from a non-empty response, so it stays null until one
     * arrives.
     */
    private List<CouponModel> couponList;

    /**
     * Decides whether the back button finishes the activity or posts a "courseDetail_back" event.
     */
    private boolean isFromShortVideo;

    /**
     * Sum of recorded play seconds over all chapters; loadRecords adds into it, so onResume zeroes
     * it before each reload.
     */
    private long totalPlayedSeconds = 0L;
    /**
     * Sum of chapter media durations, accumulated in loadRecords and zeroed in onResume, like
     * totalPlayedSeconds.
     */
    private long totalDuration = 0L;
    /**
     * Chapter id of the last played item from the local record; 0 means no record, which
     * startLearning treats as "use the first chapter".
     */
    private long lastPlayItemId;
    private long lastPlaySeconds = 0L;
    private boolean hasHistory;

    /**
     * Tab index saved in onPause and restored in setupViewPager after the tabs are rebuilt; -1
     * before any pause.
     */
    private int currentTab = -1;
    /**
     * Dialog shown after an external payment succeeds; purchaseCourse dismisses it when the
     * purchase request finishes.
     */
    private SimpleViewDialog dialog;

    /**
     * Price passed to the last showPurchaseDialog call, before any coupon discount; compared with
     * the diamond balance in onActivityResult and refreshUserInfo.
     */
    private long requiredDiamonds;

    /**
     * Confirmation dialog from the most recent showPurchaseDialog; dismissed when the purchase
     * request succeeds or fails.
     */
    private PayConfirmDialog rechargeDialog;

    /**
     * Source page type from the arguments; showCouponList uses it to choose the analytics event
     * id.
     */
    public String fromPageType = "";

    /**
     * Gate for ACTION_PAY_RESULT events. It is true by default and set to false only while a
     * PayTypeDialog is showing. Handling one result sets it back to true, so each shown dialog
     * processes at most one payment result.
     */
    private boolean isPayPending = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_detail;
    }

    @Override
    public void initView() {
        // Registering with EventBus here is paired with unregistering in onDestroy; without the
        // pair, events would reach a destroyed fragment.
        super.initView();

        EventBus.getDefault().register(this);

        // Arguments are expected from newInstance, and the keys must match it, including the
        // spelling "isFromShotVideo".
        Bundle arguments = getArguments();
        courseId = arguments.getLong("id");
        isFromShortVideo = arguments.getBoolean("isFromShotVideo");
        fromPageType = arguments.getString("fromPageType");

        mAppBarLayout = (AppBarLayout) findView(R.id.appBarLayout);
        mTitleLayout = (FrameLayout) findView(R.id.titleLayout);
        mTitleText = (TextView) findView(R.id.txt_title);
        mBackIcon = (ImageView) findView(R.id.btn_back);
        mShareIcon = (ImageView) findView(R.id.iv_share);
        mFollowIcon = (ImageView) findView(R.id.iv_follow);
        mDownloadIcon = (ImageView) findView(R.id.iv_download);
        mRebateText = (TextView) findView(R.id.txt_rebate);
        mRebateLayout = (FrameLayout) findView(R.id.layout_rebate);
        mPurchaseLayout = (FrameLayout) findView(R.id.layout_purchase);

        // Puts the bar into its expanded look (transparent title, white icons) before any scroll
        // event; this must follow the findView calls because it uses those views.
        updateTitleBar(0);

        // The listeners use the views found above, so this call has to come last.
        initListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 144 is handled, and the result code and data are ignored. The recharge
        // dialog opens when the balance is still below the needed price and that price is at most
        // the value from getDiamondToRmbRate. For example, with a need of 500, a balance of 200
        // and that value at 1000, the dialog shows; with a need of 1500 it does not.
        if (requestCode == 144) {
            if (UserInfoBiz.getInstance().getUserModel().getDiamondBalance() < requiredDiamonds && requiredDiamonds <= SystemBiz.getInstance().getDiamondToRmbRate()) {
                showRechargeDialog();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it can touch views directly. The action string selects the
     * reaction, and any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getAction()) {
            case "LOGIN_SUCCESS":
            case "LOGOUT_SUCCESS":
                // The price layout depends on login state, so a login or logout reloads the whole
                // page.
                onRefresh();
                break;
            case "VIP_SUCCESS":
                onVipPurchased();
                break;
            case "ACTION_PAY_RESULT":
                // Payment results are ignored unless a PayTypeDialog has cleared isPayPending.
                if (isPayPending)
                    return;

                // The gate is closed again before handling, so a repeated result event is dropped.
                isPayPending = true;
                // The event message must be an ApiResult for this action, or the cast throws.
                ApiResult apiResult = (ApiResult) event.getMessage();
                if (apiResult.isSuccess()) {
                    dialog = new SimpleViewDialog(getActivity());
                    dialog.show();
                    // After 1.5 seconds, the user is re-fetched so the new balance is known before
                    // refreshUserInfo tries to buy; the Handler uses the main looper because this
                    // method runs on the main thread.
                    new Handler().postDelayed(() -> {
                        refreshUserInfo();
                    }, 1500);
                } else {
                    ToastHelper.showInfo(apiResult.getMessage());
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTabLayout != null) {
            // Remembers the selected tab, because onResume rebuilds the tabs and setupViewPager
            // restores this index.
            currentTab = mTabLayout.getCurrentTab();
        }
    }

    private void onRefresh() {
        loadCourseDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadRecords adds into these totals, so without this reset the progress sums would grow
        // on each resume.
        totalDuration = 0;
        totalPlayedSeconds = 0;
        onRefresh();
        // Passing -1 clears any window brightness override, which may have been left by a player
        // screen.
        setScreenBrightness(getActivity(), -1);
    }

    /**
     * With value -1, the window's brightness override is set to -1.0, which follows the system
     * setting. Any other value is raised to at least 10 and scaled by 255 for the window; for
     * example, 5 becomes 10, about 0.039, and 255 becomes 1.0. The same integer is also written to
     * the system "screen_brightness" setting.
     */
    public static void setScreenBrightness(Activity activity, int value)
    {
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        if (value == -1)
            localLayoutParams.screenBrightness = -1.0F;
        else
        {
            if (value < 10)
                value = 10;
            float brightness = value / 255.0F;
            localLayoutParams.screenBrightness = brightness;
            Settings.System.putInt(activity.getContentResolver(), "screen_brightness", value);
        }
        localWindow.setAttributes(localLayoutParams);
    }

    /**
     * 播放课程
     */
    public void playCourse(CourseModel course, long courseItemId, long seconds, boolean isHistory) {
        // Only the course id is taken from the course; the item id, start second and history flag
        // are passed through to the player route.
        AppRouter.openCoursePlay(course.getId(), courseItemId, seconds, isHistory);
    }

    /**
     * 原价>=当前价>会员价=0
     */
    private void showLimitedFreePrice(CourseModel course, long courseItemId, long seconds, boolean isHistory) {
        // Reached only for logged-in VIP users whose VIP price is 0 and below the current price,
        // so the click plays without a login check.
        canPlay = true;
        mPurchaseLayout.setVisibility(View.GONE);
        // 限时免费
        findView(R.id.layout_discount_price).setVisibility(View.VISIBLE);
        TextView originalPriceText = findView(R.id.txt_original_price);
        ((TextView) findView(R.id.txt_discount_price)).setText("限时免费 · ");
        // Adds the strike-through flag to the paint's existing flags, so other paint flags are
        // kept.
        originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.setText(PriceFormatter.formatDiamondToYuan(course.getOriginalPrice()) + "莲子");
        findView(R.id.layout_discount_price).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                playCourse(course, courseItemId, seconds, isHistory);
            }
        });
    }

    /**
     * 原价>当前价=会员价=0
     */
    private void showDiscountPrice(CourseModel course, long courseItemId, long seconds, boolean isHistory) {
        // Current and VIP prices are both 0 but the original price is higher, so the layout plays
        // after login instead of opening a purchase.
        canPlay = true;
        mPurchaseLayout.setVisibility(View.GONE);
        // 原价>当前价=会员价=0 > 折扣价
        findView(R.id.layout_discount_price).setVisibility(View.VISIBLE);
        findView(R.id.layout_discount_price).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (LoginBiz.isLogin()) {
                    playCourse(course, courseItemId, seconds, isHistory);
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
        // The original price gets a strike-through to show it as the pre-discount figure.
        TextView originalPriceText = findView(R.id.txt_original_price);
        originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.setText(PriceFormatter.formatDiamondToYuan(course.getOriginalPrice()) + "莲子");
    }

    /**
     * 原价>=当前价>会员价
     */
    private void showMemberPrice(boolean isShow, CourseModel course, long courseItemId, long seconds, boolean isHistory) {
        // Used for guests and non-VIP users. The VIP button opens membership purchase; the
        // purchase button charges the current price.
        findView(R.id.layout_member_price).setVisibility(View.VISIBLE);

        findView(R.id.layout_btn_vip).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (LoginBiz.isLogin()) {
                    AppRouter.openVipBuy();
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });

        findView(R.id.layout_btn_purchase).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (LoginBiz.isLogin()) {
                    // The charge is the current price, not the VIP price, since this user is not a
                    // VIP.
                    showPurchaseDialog(course, course.getCurrentPrice(), courseItemId, isHistory);
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
        TextView mVipJoin = findView(R.id.txt_is_vip);
        // isShow is true when the VIP price is 0, so the text offers free viewing with membership;
        // otherwise it quotes the VIP price in dark text through Html.fromHtml.
        if (isShow) {
            mVipJoin.setText("开通会员免费观看");
            TextView memberPriceLeftOriginalPriceText = findView(R.id.txt_member_price_left_original_price);
            memberPriceLeftOriginalPriceText.setText(PriceFormatter.formatDiamondToYuan(course.getOriginalPrice()) + "莲子  ");
            memberPriceLeftOriginalPriceText.getPaint().setFlags(memberPriceLeftOriginalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            TextView memberPriceLeftPriceText = findView(R.id.txt_member_price_left_price);
            memberPriceLeftPriceText.setText(PriceFormatter.formatDiamondToYuan(course.getCurrentPrice()) + "莲子 ·");
        } else {
            mVipJoin.setText(Html.fromHtml("开通会员低至" +
                    "<font color=\"#2a2a2a\">" + PriceFormatter.formatDiamondToYuan(course.getVipPrice()) + "莲子</font>"));
            // Both branches fill the same left-side views; only the membership text differs.
            TextView memberPriceRightPriceText = findView(R.id.txt_member_price_left_price);
            TextView memberPriceRightOriginalPriceText = findView(R.id.txt_member_price_left_original_price);
            memberPriceRightOriginalPriceText.setText(PriceFormatter.formatDiamondToYuan(course.getOriginalPrice()) + "莲子  ");
            memberPriceRightOriginalPriceText.getPaint().setFlags(memberPriceRightOriginalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            memberPriceRightPriceText.setText(PriceFormatter.formatDiamondToYuan(course.getCurrentPrice()) + "莲子 · ");
        }
    }

    /**
     * 原价==当前价==会员价>0
     */
    private void showVipAndOriginalPrice(CourseModel course, long courseItemId, long seconds, boolean isHistory) {
        // 优惠价与现价相等
        findView(R.id.layout_discount_price).setVisibility(View.VISIBLE);
        // All three prices are equal, so the strike-through original is hidden and one price is
        // shown.
        findView(R.id.txt_original_price).setVisibility(View.GONE);
        TextView realPriceText = findView(R.id.txt_discount_price);
        realPriceText.setText(PriceFormatter.formatDiamondToYuan(course.getOriginalPrice()) + "莲子");

        findView(R.id.layout_discount_price).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (LoginBiz.isLogin()) {
                    // The original price is charged here; it equals the current and VIP prices on
                    // this path.
                    showPurchaseDialog(course, course.getOriginalPrice(), courseItemId, isHistory);
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
    }

    /**
     * Chosen only for VIP users when the current price is above a positive VIP price; the click
     * charges the VIP price.
     */
    private void showVipPrice(CourseModel course, long courseItemId, long seconds, boolean isHistory) {
        // 会员打开VIP价
        findView(R.id.layout_old_and_vip_price).setVisibility(View.VISIBLE);
        findView(R.id.layout_old_and_vip_price).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (LoginBiz.isLogin()) {
                    showPurchaseDialog(course, course.getVipPrice(), courseItemId, isHistory);
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
        TextView originalPriceText = findView(R.id.txt_vip_price_original);
        TextView discountPriceText = findView(R.id.txt_vip_price_discount);
        originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.setText(PriceFormatter.formatDiamondToYuan(course.getOriginalPrice()) + "莲子");
        discountPriceText.setText(PriceFormatter.formatDiamondToYuan(course.getVipPrice()) + "莲子 · ");
    }

    /**
     * 原价>当前价==会员价>0
     */
    private void showCurrentPrice(CourseModel course, long courseItemId, long seconds, boolean isHistory) {
        // Used when the current price is the one to charge (for example, it equals the VIP price);
        // the "view VIP price" hint is hidden.
        findView(R.id.layout_old_and_vip_price).setVisibility(View.VISIBLE);
        findView(R.id.txt_view_vip_price).setVisibility(View.GONE);
        TextView discountPriceText = findView(R.id.txt_vip_price_discount);
        discountPriceText.setText(PriceFormatter.formatDiamondToYuan(course.getCurrentPrice()) + "莲子 · ");
        TextView originalPriceText = findView(R.id.txt_vip_price_original);
        originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.setText(PriceFormatter.formatDiamondToYuan(course.getOriginalPrice()) + "莲子");
        findView(R.id.layout_old_and_vip_price).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (LoginBiz.isLogin()) {
                    // Charges the current price after login; guests go to the login screen.
                    showPurchaseDialog(course, course.getCurrentPrice(), courseItemId, isHistory);
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
    }

    /**
     * 原价==当前价==会员价==0
     */
    private void showStartLearning(CourseModel course, long courseItemId, long seconds, boolean isHistory) {
        // Hides the other layouts itself because loadRecords calls it directly for purchased
        // courses, without updatePurchaseState's reset.
        findView(R.id.layout_member_price).setVisibility(View.GONE);
        findView(R.id.layout_discount_price).setVisibility(View.GONE);
        findView(R.id.layout_old_and_vip_price).setVisibility(View.GONE);
        canPlay = true;
        mPurchaseLayout.setVisibility(View.GONE);
        findView(R.id.txt_time_start_learning).setVisibility(View.VISIBLE);

        TextView startLearningText = findView(R.id.txt_time_start_learning);
        // isHistory picks "start" versus "continue" wording; the same flag goes on to the player.
        if (!isHistory) {
            startLearningText.setText("开始学习");
        } else {
            startLearningText.setText("继续学习");
        }

        startLearningText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                } else {
                    playCourse(course, courseItemId, seconds, isHistory);
                }
            }
        });
    }

    /**
     * 更新课程相关的视图样式
     */
    private void updatePurchaseState(CourseModel course, long courseItemId, long seconds, boolean isHistory) {
        // Every layout is hidden first, so only the branch chosen below is visible; a price
        // combination no branch matches leaves all of them hidden.
        findView(R.id.layout_member_price).setVisibility(View.GONE);
        findView(R.id.layout_discount_price).setVisibility(View.GONE);
        findView(R.id.layout_old_and_vip_price).setVisibility(View.GONE);
        findView(R.id.txt_time_start_learning).setVisibility(View.GONE);

        if (LoginBiz.isLogin()) {
            // The course author always gets the start-learning layout, whatever the prices.
            if (UserInfoBiz.getInstance().getUserModel().getId() == course.getUserSnapshot().getId()) {
                // 课程商家id同用户id相等 播放
                showStartLearning(course, courseItemId, seconds, isHistory);
            } else {
                // Non-VIP users get the same choice as guests. VIP users get the chain below,
                // where the branches are tried in order and the first match wins. For example,
                // original 1000, current 800 and VIP 0 falls to the third branch (limited free);
                // original 1000, current 800 and VIP 500 falls to the fourth (VIP price).
                if (!UserInfoBiz.getInstance().isVip()) {
                    showPriceOptions(course, courseItemId, seconds, isHistory);
                } else {
                    // 已是VIP
                    if (course.getOriginalPrice() == 0 && course.getCurrentPrice() == 0 && course.getVipPrice() == 0) {
                        // 课程免费
                        showStartLearning(course, courseItemId, seconds, isHistory);
                    } else if (course.getOriginalPrice() > course.getCurrentPrice() && course.getCurrentPrice() == course.getVipPrice() && course.getVipPrice() == 0) {
                        // 折扣
                        showDiscountPrice(course, courseItemId, seconds, isHistory);
                    } else if (course.getOriginalPrice() >= course.getCurrentPrice() && course.getCurrentPrice() > course.getVipPrice() && course.getVipPrice() == 0) {
                        // 限时免费
                        showLimitedFreePrice(course, courseItemId, seconds, isHistory);
                    } else if (course.getOriginalPrice() >= course.getCurrentPrice() && course.getCurrentPrice() > course.getVipPrice() && course.getVipPrice() > 0) {
                        // 会员打开VIP价
                        showVipPrice(course, courseItemId, seconds, isHistory);
                    } else if (course.getOriginalPrice() == course.getCurrentPrice() && course.getCurrentPrice() == course.getVipPrice() && course.getVipPrice() > 0) {
                        // 优惠价格与现价相等
                        showVipAndOriginalPrice(course, courseItemId, seconds, isHistory);
                    } else if (course.getOriginalPrice() > course.getCurrentPrice() && course.getCurrentPrice() == course.getVipPrice() && course.getVipPrice() > 0) {
                        // 会员显示现价
                        showCurrentPrice(course, courseItemId, seconds, isHistory);
                    } else if (course.getOriginalPrice() < course.getCurrentPrice() && course.getCurrentPrice() < course.getVipPrice() && course.getVipPrice() > 0) {
                        // 小于会员价
                        showCurrentPrice(course, courseItemId, seconds, isHistory);
                    }
                }
            }
        } else {
            // 游客模式
            showPriceOptions(course, courseItemId, seconds, isHistory);
        }
    }

    /**
     * Called after an external payment. The fetched user is cached, and the purchase runs only
     * once the balance covers requiredDiamonds. The amount passed is the fetched balance, and no
     * coupon is sent.
     */
    private void refreshUserInfo() {
        UserInfoBiz.getInstance().querySelfUser(new RetrofitCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel beanData) {
                super.onSuccess(beanData);

                SPUtils.getInstance().put("KEY_USER_MODEL_MIME", beanData);
                if (beanData.getDiamondBalance() >= requiredDiamonds) {
                    purchaseCourse(beanData.getDiamondBalance(), -1);
                }
            }
        });
    }

    private void initListeners() {

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Last offset seen, so repeated callbacks with the same offset do no work.
            private int lastOffset;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastOffset == verticalOffset)
                    return;

                // The offset is negative while collapsing. Its absolute value over 173 dp in
                // pixels gives the fade percent; at a density of 2, an offset of -346 px gives 1.0
                // and -173 px gives exactly 0.5, which still keeps the white icons.
                lastOffset = verticalOffset;
                //verticalOffset = 0 ：展开状态
                //verticalOffset = -appBarLayout.getTotalScrollRange() ：折叠状态
                updateTitleBar(Math.abs(verticalOffset) * 1f / SizeUtils.dp2px(173f));
            }

        });

        findView(R.id.btn_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // When hosted from the short-video screen, the host handles back through the
                // event; otherwise the activity is closed.
                if (isFromShortVideo) {
                    EventBus.getDefault().post(new MessageEvent("courseDetail_back"));
                } else {
                    getActivity().finish();
                }
            }
        });

        // Kept so loadCourseDetail can hide the start button on error and show it on success.
        mButton = (ImageButton) findView(R.id.btn_start);
        findView(R.id.btn_start).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                startLearning();
            }
        });

        mShareIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                shareCourse();
            }
        });

        findView(R.id.iv_follow).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                followCourse();
            }
        });

        mDownloadIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Downloads need a logged-in user; the download icon itself is shown only for
                // activity courses.
                if (LoginBiz.isLogin()) {
                    downloadCourse();
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
    }

    // 上下滑动 切换
    private void updateTitleBar(float percent) {
        // The title background alpha follows the collapse percent directly.
        mTitleLayout.setAlpha(percent);
        // Above half-collapsed, the icons switch to black and a "change_titlebar_to_black" event
        // is posted; otherwise they switch to white with a "change_titlebar_to_white" event. An
        // event is posted on every call, including the first call from initView.
        if (percent > 0.5f) {
            isTitleDark = false;
            mBackIcon.setImageResource(R.mipmap.icon_arrow_left_black);
            mShareIcon.setImageResource(R.mipmap.icon_course_share_black);
            EventBus.getDefault().post(new MessageEvent("change_titlebar_to_black"));
            // A collected course keeps the same followed icon in both states, so the dark flag
            // changes only in the unfollowed branches.
            if (isCollected)
                mFollowIcon.setImageResource(R.mipmap.icon_course_followed);
            else {
                isFollowIconDark = true;
                mFollowIcon.setImageResource(R.mipmap.icon_course_follow_black);
            }
        } else {
            EventBus.getDefault().post(new MessageEvent("change_titlebar_to_white"));
            isTitleDark = true;
            mBackIcon.setImageResource(R.mipmap.icon_arrow_left_white_shadow);
            mShareIcon.setImageResource(R.mipmap.icon_course_share);
            if (isCollected)
                mFollowIcon.setImageResource(R.mipmap.icon_course_followed);
            else {
                isFollowIconDark = false;
                mFollowIcon.setImageResource(R.mipmap.icon_course_follow);
            }
        }
    }

    private ArrayList<Fragment> getFragments() {
        // The order is intro then chapter list, matching the two titles from getTabTitles.
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (videoFragment != null) {
            fragments.add(videoFragment);
        }
        if (chapterFragment != null) {
            fragments.add(chapterFragment);
        }
        return fragments;
    }

    /**
     * 显示课程对应的购买或学习逻辑
     */
    private void showPriceOptions(CourseModel course, long courseItemId, long seconds, boolean isHistory) {
        // Branches are tried in order and the first match wins; a combination none of them matches
        // shows no layout. For example, original 1000, current 1000 and VIP 0 matches the third
        // branch (membership free); original 800, current 800 and VIP 800 matches the fifth.
        if (course.getOriginalPrice() == 0 && course.getCurrentPrice() == 0 && course.getVipPrice() == 0) {
            // 课程免费
            showStartLearning(course, courseItemId, seconds, isHistory);
        } else if (course.getOriginalPrice() > course.getCurrentPrice() && course.getCurrentPrice() == course.getVipPrice() && course.getVipPrice() == 0) {
            // 折扣
            showDiscountPrice(course, courseItemId, seconds, isHistory);
        } else if (course.getOriginalPrice() >= course.getCurrentPrice() && course.getCurrentPrice() > course.getVipPrice() && course.getVipPrice() == 0) {
            // 原价>=当前价>会员价=0
            showMemberPrice(true, course, courseItemId, seconds, isHistory);
        } else if (course.getOriginalPrice() >= course.getCurrentPrice() && course.getCurrentPrice() > course.getVipPrice() && course.getVipPrice() > 0) {
            // 原价>=当前价>会员价>0
            showMemberPrice(false, course, courseItemId, seconds, isHistory);
        } else if (course.getOriginalPrice() == course.getCurrentPrice() && course.getCurrentPrice() == course.getVipPrice() && course.getVipPrice() > 0) {
            // 优惠价与现价相等
            showVipAndOriginalPrice(course, courseItemId, seconds, isHistory);
        } else if (course.getOriginalPrice() > course.getCurrentPrice() && course.getCurrentPrice() == course.getVipPrice() && course.getVipPrice() > 0) {
            // 原价>当前价==会员价>0
            showCurrentPrice(course, courseItemId, seconds, isHistory);
        } else if (course.getOriginalPrice() < course.getCurrentPrice() && course.getCurrentPrice() < course.getVipPrice() && course.getVipPrice() > 0) {
            // 小于会员价 > 显示现价
            showCurrentPrice(course, courseItemId, seconds, isHistory);
        }
    }

    /**
     * 设置tab+ViewPager
     */
    private void setupViewPager() {
        // A new adapter is built from the freshly created child fragments on every load.
        ViewPager viewPager = findView(R.id.view_pager);
        ArrayList<String> tabTitles = getTabTitles();
        viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), getFragments(), tabTitles));
        // The offscreen limit equals the tab count (2), so both tabs stay alive while the user
        // switches between them.
        viewPager.setOffscreenPageLimit(tabTitles.size());

        mTabLayout = (SlidingTabLayout) findView(R.id.tab_layout);
        mTabLayout.setViewPager(viewPager);

        // Restores the tab saved in onPause; on the first build currentTab is still -1.
        if (mTabLayout != null && viewPager != null) {
            mTabLayout.setCurrentTab(currentTab);
            viewPager.setCurrentItem(currentTab);
        }
    }

    /**
     * 开始学习
     */
    private void startLearning() {
        // Checks run in order: login, then a loaded course, then whether playback is already
        // allowed.
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }
        if (course == null) {
            ToastHelper.showInfo(ResUtil.getString(R.string.net_error_tip_msg));
            return;
        }
        if (canPlay) {
            // 可以直接播放
            playCourse(course, lastPlayItemId, lastPlaySeconds, hasHistory);
        } else {
            // 购买
            if (chapters.size() > 0) {
                // Before purchase, a chapter can be played only if its drainage status is "Yes".
                // With no record (id 0), only the first chapter is tried; otherwise the recorded
                // chapter must be found and marked "Yes". When no chapter matches, the loop ends
                // without a message.
                if (lastPlayItemId == 0) {
                    if ("Yes".equals(chapters.get(0).getDrainageStatus())) {
                        playCourse(course, chapters.get(0).getId(), lastPlaySeconds, hasHistory);
                    } else {
                        ToastHelper.showPlain("请购买后学习");
                    }
                } else {
                    for (int i = 0; i < chapters.size(); i++) {
                        if (lastPlayItemId == chapters.get(i).getId() && "Yes".equals(chapters.get(i).getDrainageStatus())) {
                            playCourse(course, lastPlayItemId, lastPlaySeconds, hasHistory);
                            return;
                        }
                    }
                }
            } else {
                ToastHelper.showPlain("请购买后学习");
            }
        }
    }

    /**
     * 课程详情分享
     */
    private void shareCourse() {
        if (course == null) {
            ToastHelper.showInfo(ResUtil.getString(R.string.net_error_tip_msg));
            return;
        }
        // Activity courses need login and use the course share dialog with the "activitycourse"
        // link; other courses use the user share dialog with the "course" link. Both wire the
        // report action to reportCourseView.
        if ("Yes".equals(course.getvIsActivityCourse())) {
            if (!LoginBiz.isLogin()) {
                AppRouter.openLoginMobileDefault();
                return;
            }
            CourseShareDialog shareDialog = new CourseShareDialog(getActivity(), course.getUserSnapshot().getId());
            shareDialog.showWithCourse(getResources().getString(R.string.share_course_title),
                    course.getTitle(),
                    ApiHelper.getDownloadH5Url(courseId, true, "activitycourse"),
                    course.getInfoCoverUrl(),
                    course);
            shareDialog.setListener(new CourseShareDialog.CourseReportListener() {
                @Override
                public void onReport() {
                    reportCourseView();
                }
            });

        } else {
            UserShareDialog shareDialog = new UserShareDialog(course.getUserSnapshot().getId(), getContext(), courseId);
            shareDialog.showWithContent(course.getTitle(),
                    getResources().getString(R.string.share_normal_messgae),
                    ApiHelper.getDownloadH5Url(courseId, false, "course"),
                    course.getInfoCoverUrl());
            shareDialog.setReportListener(new UserShareDialog.ReportListener() {
                @Override
                public void onReport() {
                    reportCourseView();
                }
            });
        }
    }

    /**
     * 课程举报
     */
    private void reportCourseView() {
        // Reads the course field, which is non-null here because the share paths that call it
        // check for null first.
        AppRouter.openReport(
                new ReportParamModel(course.getUserSnapshot(),
                        course.getTitle(),
                        courseId,
                        "Course",
                        "课程详情页"));
    }

    /**
     * 关注课程
     */
    private void followCourse() {
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }
        if (course == null) {
            ToastHelper.showInfo(ResUtil.getString(R.string.net_error_tip_msg));
            return;
        }

        // The same follow request is sent for both follow and unfollow, with the course id in both
        // id positions. On success, the client flips its own state rather than reading the
        // response.
        ApiHelper
                .post()
                .requwstFollow(new ReqFollowModel("Course",
                        course.getId(),
                        course.getId()))
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String beanData) {
                        super.onSuccess(beanData);
                        if (isCollected) {
                            isCollected = false;
                            course.setvIsCollection("No");
                            // An unfollowed icon matches the current bar style: white while
                            // isTitleDark is true, black otherwise.
                            if (isTitleDark)
                                mFollowIcon.setImageResource(R.mipmap.icon_course_follow);
                            else
                                mFollowIcon.setImageResource(R.mipmap.icon_course_follow_black);
                        } else {
                            isCollected = true;
                            course.setvIsCollection("Yes");
                            mFollowIcon.setImageResource(R.mipmap.icon_course_followed);
                        }
                    }
                });
    }

    /**
     * 下载课程
     */
    private void downloadCourse() {
        // The dialog gets the current course field, which is set once the detail load succeeds.
        new CourseDetailDialog(getActivity(), course);
    }

    private void loadCourseDetail() {

        ApiHelper
                .post()
                .queryCourseDetail(new ReqCourseDetailModel(courseId))
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<CourseModel>() {
                    @Override
                    public void onError(String errorMsg) {
                        // On failure only the start button is hidden; other views keep their
                        // previous content.
                        mButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(CourseModel beanData) {
                        super.onSuccess(beanData);
                        if (EmptyUtils.isNotEmpty(beanData)) {
                            // The course author can always play, so canPlay is set before any
                            // price logic runs.
                            if (LoginBiz.isLogin() && UserInfoBiz.getInstance().getUserModel().getId()
                                    == beanData.getUserSnapshot().getId()) {
                                canPlay = true;
                            }
                            if (LoginBiz.isLogin()) {
                                // Coupons load alongside the chapter request. The purchase
                                // container is shown only if couponList is already set when the
                                // tabs are built.
                                loadCoupons(beanData);
                            }
                            mButton.setVisibility(View.VISIBLE);
                            // 封面图
                            GlideManger.load((ImageView) findView(R.id.iv_cover), beanData.getInfoCoverUrl());
                            mTitleText.setText(beanData.getTitle());

                            // The collection flag "Yes" sets the followed icon; otherwise the
                            // unfollowed icon follows the last bar style recorded in
                            // isFollowIconDark.
                            if ("Yes".equals(beanData.getvIsCollection())) {
                                isCollected = true;
                                mFollowIcon.setImageResource(R.mipmap.icon_course_followed);
                            } else {
                                isCollected = false;
                                if (isFollowIconDark)
                                    mFollowIcon.setImageResource(R.mipmap.icon_course_follow_black);
                                else
                                    mFollowIcon.setImageResource(R.mipmap.icon_course_follow);
                            }

                            if ("Yes".equals(beanData.getvIsActivityCourse())) {
                                mDownloadIcon.setVisibility(View.VISIBLE);
                                mRebateLayout.setVisibility(View.GONE);
                            } else {
                                mDownloadIcon.setVisibility(View.GONE);
                                // A rebate amount of -1 or lower hides the rebate; 0 or more shows
                                // it formatted in yuan.
                                if (beanData.getRebateAmount() > -1) {
                                    mRebateLayout.setVisibility(View.VISIBLE);
                                    mRebateText.setText(" " + PriceFormatter.formatDiamondToYuan(beanData.getRebateAmount()) + "元");
                                    mRebateLayout.setOnClickListener(new DebouncedClickListener() {
                                        @Override
                                        public void onDebouncedClick(View view) {
                                            if (LoginBiz.isLogin()) {
                                                // The rebate share uses the current user's id and
                                                // the "agent" link, while the cover comes from the
                                                // course field assigned below before any click can
                                                // happen.
                                                UserShareDialog shareDialog = new UserShareDialog(UserInfoBiz.getInstance().getUserModel().getId(), getActivity(), courseId);
                                                shareDialog.showWithContent(beanData.getTitle(),
                                                        getResources().getString(R.string.share_normal_messgae),
                                                        ApiHelper.getDownloadH5Url(courseId, false, "agent"),
                                                        course.getInfoCoverUrl());
                                                shareDialog.setReportListener(new UserShareDialog.ReportListener() {
                                                    @Override
                                                    public void onReport() {
                                                        reportCourseView();
                                                    }
                                                });
                                            } else {
                                                AppRouter.openLoginMobileDefault();
                                            }
                                        }
                                    });
                                } else {
                                    mRebateLayout.setVisibility(View.GONE);
                                }
                            }

                            // The course is stored only after the views are filled; loadChapters
                            // then continues the loading chain.
                            course = beanData;
                            loadChapters(beanData);

                        }
                    }
                });
    }

    /**
     * 购买点击统计
     */
    private void showCouponList() {
        // Records a purchase-click analytics event. Short-video and course-management sources get
        // their own event ids, and any other value, including null, gets "click_buy3".
        HashMap<String, Object> map = new HashMap<>();
        String eventId = "";

        if ("FROM_PAGE_SHOT_VIDEO".equals(fromPageType)) {
            map.put("name", "首页购买");
            eventId = "click_buy1";
        } else if ("FROM_PAGE_COURSE_MANE".equals(fromPageType)) {
            map.put("name", "课程购买");
            eventId = "click_buy2";
        } else {
            map.put("name", "课程购买");
            eventId = "click_buy3";
        }


        MobclickAgent.onEventObject(getContext(), eventId, map);
    }

    private void showPurchaseDialog(CourseModel course, long amount, long courseItemId, boolean isHistory) {
        showCouponList();
        // Stores the full price before any coupon, for the balance checks used in the recharge
        // path.
        requiredDiamonds = amount;
        if (couponList != null && couponList.size() > 0) {
            CouponDialog couponDialog = new CouponDialog(getActivity(), couponList);
            couponDialog.show();
            couponDialog.setSelectListener(new CouponDialog.CouponSelectListener() {
                @Override
                public void onCouponSelected(long discount, long couponId) {
                    // The coupon discount is subtracted and the result floored at 0; for example,
                    // 800 minus 300 gives 500, while 800 minus 1000 gives 0.
                    long realAmount = amount - discount > 0 ? amount - discount : 0;

                    rechargeDialog = new PayConfirmDialog(getActivity(), course, realAmount);
                    rechargeDialog.show();
                    rechargeDialog.setListener(new PayConfirmDialog.PayConfirmListener() {
                        @Override
                        public void onPay(long realAmount2) {
                            // The amount confirmed by the dialog and the chosen coupon id go to
                            // the purchase.
                            purchaseCourse(realAmount2, couponId);
                        }
                    });

                }
            });

        } else {
            rechargeDialog = new PayConfirmDialog(getActivity(), course, amount);
            rechargeDialog.show();
            rechargeDialog.setListener(new PayConfirmDialog.PayConfirmListener() {
                @Override
                public void onPay(long realAmount) {
                    // -1 means no coupon; purchaseCourse sends a coupon only for ids above 0.
                    purchaseCourse(realAmount, -1);
                }
            });
        }

    }

    /**
     * 获取单个课程优惠券列表
     */
    private void loadCoupons(CourseModel course) {
        // Queries coupons by getCourseId, while other requests here use the courseId field or
        // getId.
        ApiHelper
                .post()
                .queryCourseCoupon(new ReqCourseDetailModel(course.getCourseId()))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<List<CouponModel>>() {
                    @Override
                    public void onSuccess(List<CouponModel> beanData) {
                        super.onSuccess(beanData);
                        // An empty or null response leaves any earlier coupon list in place.
                        if (EmptyUtils.isNotEmpty(beanData) && beanData.size() > 0){
                            couponList = beanData;
                        }
                    }
                });
    }

    @Override
    public void loadVisible() {
        super.loadVisible();
    }

    /**
     * 查询课程是否已购买
     */
    public void checkPurchased(CourseModel course, PageModel<CourseChapterModel> pageModel) {
        // Logged-in users get the purchase status string, and loadRecords treats "Yes" as
        // purchased; guests go straight to the price layout with no history.
        if (LoginBiz.isLogin()) {
            ReqPageModel<ReqCourseListParams> listReq = new ReqPageModel<>();
            listReq.setParams(new ReqCourseListParams(courseId));
            ApiHelper
                    .post()
                    .queryCoursePurchased(listReq)
                    .compose(SchedulerTransformer.transformer(this))
                    .subscribe(new RetrofitCallback<String>() {
                        @Override
                        public void onSuccess(String beanData) {
                            super.onSuccess(beanData);
                            loadRecords(course, pageModel, beanData);

                        }
                    });
        } else {
            updatePurchaseState(course, -1, 0, false);
        }
    }

    private void purchaseCourse(long amount, long couponId) {
        // Without a loaded course, the purchase stops and the payment-success dialog is dismissed.
        if (course == null) {
            ToastHelper.showInfo(ResUtil.getString(R.string.net_error_tip_msg));
            dialog.dismiss();
            return;
        }
        // 显示加载提示框
        ProgressHud.showProgress(false);
        RequstBuyCourseById request;
        // A distribution referrer takes priority: when one applies, only the referrer id is sent
        // and any coupon is dropped. A coupon id is sent only when it is above 0.
        if (ShareInstallBiz.isCourseDistribution(course.getCourseId()) && 0 != ShareInstallBiz.getAgentShareUserId()) {
            // 有推荐人的优先使用推荐人id
            request = new RequstBuyCourseById();
            request.setCourseId(course.getId());
            request.setDistributionUserId(ShareInstallBiz.getAgentShareUserId());
        } else if (couponId > 0) {
            // 有优惠券id
            request = new RequstBuyCourseById();
            request.setCourseId(course.getId());
            request.setCouponId(couponId);
        } else {
            // 没有推荐人
            request = new RequstBuyCourseById();
            request.setCourseId(course.getId());
        }

        ApiHelper
                .post()
                .buyCourseById(request)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onError(String errorMsg) {
                        ProgressHud.dismissProgress();
                        // Both dialogs are closed on failure as well, so the user can start over.
                        if (rechargeDialog != null) {
                            rechargeDialog.dismiss();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastHelper.showPlain(errorMsg);
                    }

                    @Override
                    public void onSuccess(String res) {
                        super.onSuccess(res);
                        ProgressHud.dismissProgress();
                        ToastHelper.showPlain("购买成功");
                        if (rechargeDialog != null) {
                            rechargeDialog.dismiss();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The cached balance is reduced locally by the amount passed in, without
                        // re-fetching the user, before playback starts from the last record.
                        UserInfoBiz.getInstance().getUserModel().setDiamondBalance((UserInfoBiz.getInstance().getUserModel().getDiamondBalance() - amount));
                        playCourse(course, lastPlayItemId, lastPlaySeconds, hasHistory);
                    }
                });
    }

    /**
     * 获取课程章节信息
     */
    private void loadChapters(CourseModel course) {
        ReqPageModel<ReqCourseListParams> pageModel = new ReqPageModel<>();
        // Asks for all chapters in one page rather than one page at a time.
        pageModel.setAll(true);
        pageModel.setParams(new ReqCourseListParams(courseId));
        ApiHelper
                .post()
                .queryCourseList(pageModel)
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<PageModel<CourseChapterModel>>() {
                    @Override
                    public void onSuccess(PageModel<CourseChapterModel> beanData) {
                        super.onSuccess(beanData);
                        // Guests build the tabs right away with 0 progress, and the chapter tab is
                        // created only when chapters exist. Logged-in users go through the
                        // purchase check and play records first.
                        if (!LoginBiz.isLogin()) {
                            createVideoFragment(course, 0);
                            // 章节列表
                            if (beanData.getContent().size() > 0) {
                                chapters = beanData.getContent();
                                createChapterFragment(beanData, course, false);
                            }
                            setupViewPager();

                            if (couponList != null && couponList.size() > 0) {
                                mPurchaseLayout.setVisibility(View.VISIBLE);
                            }
                            updatePurchaseState(course, -1, 0, false);

                        } else {
                            checkPurchased(course, beanData);
                            // The chapter list is stored right after the purchase request starts,
                            // before its response arrives.
                            chapters = beanData.getContent();
                        }
                    }
                });
    }

    /**
     * VIP购买
     */
    private void onVipPurchased() {
        // Re-fetches the user so VIP status is current, caches it, and reloads the page so VIP
        // price branches apply.
        UserInfoBiz.getInstance().querySelfUser(new RetrofitCallback<UserModel>() {

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(UserModel beanData) {
                super.onSuccess(beanData);
                SPUtils.getInstance().put("KEY_USER_MODEL_MIME", beanData);

                onRefresh();
            }

        });
    }

    private void loadRecords(CourseModel course, PageModel<CourseChapterModel> pageModel, String isPurchased) {
        for (int i = 0; i < pageModel.getContent().size(); i++) {
            // Adds every chapter's duration into totalDuration, which onResume resets.
            totalDuration += pageModel.getContent().get(i).getMediaDurationTime();
        }

        CourseRecordBiz.getInstance().queryByCourseId(course.getId(), new ResultCallback<RecordCourseModel>() {
            @Override
            public void onResult(RecordCourseModel model) {
                // A record with items marks history. It takes the last played chapter and its
                // saved second, sums played seconds and flags each chapter that appears in the
                // record.
                if (EmptyUtils.isNotEmpty(model.getDetail().getCourseItemList()) && model.getDetail().getCourseItemList().size() > 0) {
                    hasHistory = true;
                    lastPlayItemId = model.getDetail().getLastPlayCourseItemId();
                    for (int i = 0; i < model.getDetail().getCourseItemList().size(); i++) {
                        RecordCourseChapterModel record = (RecordCourseChapterModel) model.getDetail().getCourseItemList().get(i);
                        totalPlayedSeconds += record.getLastPlaySeconds();
                        if (record.getId() == lastPlayItemId) {
                            lastPlaySeconds = record.getLastPlaySeconds();
                        }
                    }
                    for (int j = 0; j < pageModel.getContent().size(); j++) {
                        long courseItemId = pageModel.getContent().get(j).getId();
                        for (int k = 0; k < model.getDetail().getCourseItemList().size(); k++) {
                            if (courseItemId == ((RecordCourseChapterModel) model.getDetail().getCourseItemList().get(k)).getId()) {
                                pageModel.getContent().get(j).setHasHostory(true);
                            }
                        }
                    }
                    // Progress as a percent, computed in floating point; for example, 300 played
                    // seconds out of 1200 gives 25.0. A total duration of 0 gives NaN or Infinity
                    // rather than an exception.
                    double progressTime = (double) totalPlayedSeconds / totalDuration * 100;
                    createVideoFragment(course, progressTime);
                    createChapterFragment(pageModel, course, true);
                    setupViewPager();

                    if (couponList != null && couponList.size() > 0) {
                        mPurchaseLayout.setVisibility(View.VISIBLE);
                    }
                    // A purchased course shows start or continue learning directly; otherwise the
                    // price layout is chosen, with the history flag passed on.
                    if ("Yes".equals(isPurchased)) {
                        showStartLearning(course, lastPlayItemId, lastPlaySeconds, true);
                    } else {
                        updatePurchaseState(course, lastPlayItemId, lastPlaySeconds, true);
                    }
                } else {
                    // With no record, progress is 0 and the history flag is false, while
                    // lastPlayItemId and lastPlaySeconds keep their current values.
                    createVideoFragment(course, 0);
                    createChapterFragment(pageModel, course, true);
                    setupViewPager();

                    if (couponList != null && couponList.size() > 0) {
                        mPurchaseLayout.setVisibility(View.VISIBLE);
                    }
                    if ("Yes".equals(isPurchased)) {
                        showStartLearning(course, lastPlayItemId, lastPlaySeconds, false);
                    } else {
                        updatePurchaseState(course, lastPlayItemId, lastPlaySeconds, false);
                    }
                }
            }
        });
    }

    private void createChapterFragment(PageModel<CourseChapterModel> pageModel, CourseModel course, boolean isCanPlay) {
        chapterFragment = new CourseListFragment();
        Bundle chapterArgs = new Bundle();
        List<CourseChapterModel> lst = pageModel.getContent();
        ArrayList<CourseChapterModel> courseChapterModels = new ArrayList<>();
        // Copied into an ArrayList because putSerializable needs a Serializable type and the List
        // interface is not one.
        courseChapterModels.addAll(lst);
        chapterArgs.putSerializable("courseList", courseChapterModels);
        chapterArgs.putSerializable("detailModel", course);
        chapterArgs.putLong("time", -1);
        // The "isCanPlay" entry takes the canPlay field's value at the moment this is called.
        chapterArgs.putBoolean("isCanPlay", canPlay);
        chapterFragment.setArguments(chapterArgs);
    }

    private void createVideoFragment(CourseModel course, double progressTime) {
        // The intro tab receives the progress percent and the whole course.
        videoFragment = new CourseIntroFragment();
        Bundle introArgs = new Bundle();
        introArgs.putDouble("progressTime", progressTime);
        introArgs.putSerializable("detail_data", course);
        videoFragment.setArguments(introArgs);
    }

    private ArrayList<String> getTabTitles() {
        // Tab titles in the same order as getFragments: intro first, chapter list second.
        ArrayList<String> list = new ArrayList<>();
        list.add("课程介绍");
        list.add("课程列表");
        return list;
    }

    /**
     * Boxed arguments are unboxed by putLong and putBoolean, so null id or flag values throw; the
     * keys must match those read in initView.
     */
    public static CourseDetailFragment newInstance(Long id, Boolean isFromShotVideo, String fromPageType) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putBoolean("isFromShotVideo", isFromShotVideo);
        args.putString("fromPageType", fromPageType);
        fragment.setArguments(args);
        return fragment;
    }

    private void showRechargeDialog() {
        // Showing this dialog opens the ACTION_PAY_RESULT gate and cancelling closes it again, so
        // only payments started from this dialog trigger refreshUserInfo.
        PayTypeDialog payTypeDialog = new PayTypeDialog(getContext());
        payTypeDialog.setListener(new PayTypeDialog.PayTypeListener() {
            @Override
            public void onShow() {
                isPayPending = false;
            }

            @Override
            public void onCancel() {
                isPayPending = true;
            }

            @Override
            public void onPayClick() {

            }
        });
        payTypeDialog.show();
    }
}
