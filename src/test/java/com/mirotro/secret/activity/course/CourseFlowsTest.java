/*
 * Drives the course detail, chapter list, player, prelude and short-video screens under
 * Robolectric and checks what they change in the Store served by TestSupport's backend. Each test
 * resets the store rows it depends on, logs a user in by mobile, and reaches a screen through
 * open. open runs an app navigation, takes the intent it started and builds that activity, keeping
 * the controller in the static fields. Counts are read before acting so later waits look for
 * exactly one more, and waitFor polls each asynchronous load. The rule tests reuse detail,
 * chapterOpens and payWithCoupon, and tearDown winds every opened activity down before the next
 * test.
 */
package com.mirotro.secret.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.activity.txvideo.ShotView2CourseActivity;
import com.mirotro.secret.commonlibs.dao.biz.CourseRecordBiz;
import com.mirotro.secret.commonlibs.dao.db.RecordCourseModelDao;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseChapterModel;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.db.helper.DaoManger;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.video.VideoShowModel;
import com.mirotro.secret.im.activity.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.liteav.demo.play.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.base.AppRouter;
import app.course.detail.CourseIntroFragment;
import app.course.detail.CourseListFragment;
import backend.Store;

/** Courses and video, opened as the app opens them and driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class CourseFlowsTest {
    /**
     * The controller of the activity open built most recently; tests read the current page's
     * lifecycle and started intents through it.
     */
    private static ActivityController<? extends Activity> controller;
    /**
     * Every controller open builds during a test, in order, kept for tearDown to close; static
     * because open is static.
     */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Fetched again in each setUp; tests hold its monitor whenever they edit its rows directly.
     */
    private Store store;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        store = TestSupport.backend().store();
        TestSupport.loadSystemConfig();
        // Empties the phone's course records so the sync and merge tests see only the records they
        // insert.
        DaoManger.getInstance().getRecordCourseModelDao().deleteAll();
    }

    /** Closes what the test opened, so that no screen of one test hears the events of the next. */
    @After
    public void tearDown() {
        // The state is read once before stepping down. A resumed activity goes through pause, stop
        // and destroy in turn; a started one goes through stop and destroy; a created one is only
        // destroyed; a destroyed one is left alone. Each opened activity must be a LifecycleOwner
        // for this cast.
        for (ActivityController<? extends Activity> c : opened) {
            Lifecycle.State state = ((LifecycleOwner) c.get()).getLifecycle().getCurrentState();
            if (state == Lifecycle.State.RESUMED) {
                c.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                c.stop();
            }
            if (state.isAtLeast(Lifecycle.State.CREATED)) {
                c.destroy();
            }
        }
        opened.clear();
    }

    /** The prelude plays from the store; follow, collect and share (with its cover) reach the store; then on to the course. */
    @Test
    public void preludeVideoLeadsToItsCourse() {
        // Removes user 1003's follow of 1001 and 1003's collections, so the follow and collect
        // taps below each make a visible change.
        synchronized (store) {
            store.unfollow(1003, 1001);
            store.collections.removeIf(c -> Store.L(c, "userId") == 1003);
        }
        TestSupport.login("13800000003");
        // Registers the prelude's duration and first frame for this address.
        video("https://video.app.example/prelude/6001.mp4");
        // Read before the page opens: opening should add one click and sharing should add one
        // share.
        long clicks = Store.L(store.course(2001), "clickCount");
        long shares = Store.L(store.course(2001), "shareCount");
        ShotView2CourseActivity activity = open(() -> AppRouter.openPreludeVideo(6001));
        View page = activity.fragments.get(0).getView();
        TestSupport.waitFor(() -> "汇报时，领导最想先听到什么？".equals(text(page, R.id.title)));
        assertEquals("小荷老师", text(page, R.id.nickname));
        TestSupport.waitFor(() -> Store.L(store.course(2001), "clickCount") == clicks + 1);

        // The follow, collect and share taps are checked against the store rather than the screen.
        page.findViewById(R.id.follow_view).performClick();
        TestSupport.waitFor(() -> store.isFollowing(1003, 1001));
        page.findViewById(R.id.like_icon).performClick();
        TestSupport.waitFor(() -> store.collected(1003, 2001));
        page.findViewById(R.id.share_bt).performClick();
        // The share tap opens the share sheet, which is the latest dialog at this moment.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_weixin_friend).performClick();
        TestSupport.waitFor(() -> Store.L(store.course(2001), "shareCount") == shares + 1);
        // The share waits for the prelude's cover from the picture host, then finds no WeChat on this phone.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != share
                && TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你尚未安装微信客户端"));

        // The course link switches the pager to its second page, which is the course detail.
        page.findViewById(R.id.course_link).performClick();
        TestSupport.waitFor(() -> activity.viewPager.getCurrentItem() == 1);
        View detail = activity.courseDetailFragment.getView();
        TestSupport.waitFor(() -> "职场沟通的十个技巧".equals(text(detail, R.id.txt_title)));
    }

    /** A VIP buys a course with a coupon from the diamond balance; the balance falls, the course is owned, the player opens. */
    @Test
    public void buyCourseWithCouponAndDiamonds() {
        // Drops 1002's purchase of 2001 and marks all of 1002's coupons unused, so the buy bar
        // shows and a coupon can be chosen.
        synchronized (store) {
            store.purchases.removeIf(p -> Store.L(p, "userId") == 1002 && Store.L(p, "courseId") == 2001);
            store.userCoupons.stream().filter(c -> Store.L(c, "userId") == 1002).forEach(c -> c.addProperty("status", "Unused"));
        }
        TestSupport.login("13800000002");
        long balance = Store.L(store.user(1002), "diamondBalance");
        ShotView2CourseActivity activity = open(() -> AppRouter.openShotView2CourseById(2001));
        View detail = activity.courseDetailFragment.getView();
        View buy = detail.findViewById(R.id.layout_old_and_vip_price);
        TestSupport.waitFor(() -> buy.getVisibility() == View.VISIBLE && detail.findViewById(R.id.layout_purchase).getVisibility() == View.VISIBLE);
        // The VIP price of 490 diamonds shows as 49.
        assertEquals("49莲子 · ", text(detail, R.id.txt_vip_price_discount));

        buy.performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        // Picks the coupon row at adapter position 1 before confirming the choice.
        row(coupons.findViewById(R.id.coupon_recycler), 1).performClick();
        coupons.findViewById(R.id.purchase_use_coupon).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // 49 less the coupon is 44, that is 440 diamonds, which the balance check below expects to
        // leave.
        assertEquals("支付 44莲子 购买该课程", text(pay.getWindow().getDecorView(), R.id.purchase_hint));
        pay.findViewById(R.id.ok_tv).performClick();

        // Confirming pays and starts the player for course 2001.
        Intent play = started();
        assertEquals(CoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2001, play.getLongExtra("courseId", 0));
        assertTrue(store.purchased(1002, 2001));
        assertEquals(balance - 440, Store.L(store.user(1002), "diamondBalance"));
        // The coupon with id 3002 is the one recorded as used.
        assertTrue(store.userCoupons.stream().anyMatch(c -> Store.L(c, "userId") == 1002 && Store.L(c, "couponId") == 3002
                && "Used".equals(Store.S(c, "status"))));
    }

    /** The intro shows the author's group and follow; following reaches the store, a member's tap opens the group chat. */
    @Test
    public void introAuthorGroupAndFollow() {
        // Removes the follow so the follow bar is offered and the tap below changes the store.
        synchronized (store) {
            store.unfollow(1002, 1001);
        }
        TestSupport.login("13800000002");
        ShotView2CourseActivity activity = open(() -> AppRouter.openShotView2CourseById(2001));
        CourseIntroFragment intro = child(activity, CourseIntroFragment.class);
        View header = intro.headerView;
        // The group text loads asynchronously; once it shows, the header is bound.
        TestSupport.waitFor(() -> "2人在Ta的群讨论".equals(text(header, R.id.groupCountText)));
        assertEquals("小荷老师", text(header, R.id.nickNameTxt));

        header.findViewById(R.id.followBar).performClick();
        // The mutual bar appears once the follow is done; the store is then checked directly.
        TestSupport.waitFor(() -> header.findViewById(R.id.mutualBar).getVisibility() == View.VISIBLE);
        assertTrue(store.isFollowing(1002, 1001));

        header.findViewById(R.id.groupEntryLayout).performClick();
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the group's ChatInfo under chat_info.
        assertEquals("group_1001_1", ((ChatInfo) chat.getSerializableExtra("chat_info")).getId());
    }

    /** From the chapter list only the trial chapter opens the player, which gets a play token and records the play. */
    @Test
    public void chapterListOpensThePlayer() {
        // With none of 1003's purchases left, only the trial chapter may play.
        synchronized (store) {
            store.purchases.removeIf(p -> Store.L(p, "userId") == 1003);
        }
        TestSupport.login("13800000003");
        video("https://video.app.example/course/5001/fhd.m3u8");
        long plays = Store.L(store.chapter(5001), "playCount");
        ShotView2CourseActivity activity = open(() -> AppRouter.openShotView2CourseById(2001));
        CourseListFragment chapters = child(activity, CourseListFragment.class);
        RecyclerView list = chapters.getView().findViewById(R.id.recyclerView);
        // Three chapters must be listed before any row is tapped.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Position 1 is refused with the purchase toast.
        row(list, 1).performClick();
        TestSupport.waitFor(() -> toast("请购买后再学习"));
        // Without the wait, the next tap would fall inside the list's debounce and be ignored.
        afterDebounce();
        CoursePlayActivity player = open(() -> row(list, 0).performClick());
        // The player receives chapter 5001 as historyId, and the store counts one more play of
        // that chapter.
        assertEquals(5001, player.getIntent().getLongExtra("historyId", 0));
        TestSupport.waitFor(() -> Store.L(store.chapter(5001), "playCount") == plays + 1);
        assertEquals("职场沟通的十个技巧", text(player.getWindow().getDecorView(), R.id.title));

        RecyclerView playerList = player.findViewById(R.id.list);
        // Inside the player, position 2 is refused with a different toast.
        row(playerList, 2).performClick();
        TestSupport.waitFor(() -> toast("请先购买课程"));
    }

    /** Report a course from its share sheet; an activity course shares through its invite poster. */
    @Test
    public void shareOrReportACourse() {
        TestSupport.login("13800000003");
        ShotView2CourseActivity activity = open(() -> AppRouter.openShotView2CourseById(2001));
        View detail = activity.courseDetailFragment.getView();
        TestSupport.waitFor(() -> "职场沟通的十个技巧".equals(text(detail, R.id.txt_title)));
        // The ordinary course's share sheet offers report, which opens ReportActivity with the
        // course title as target content.
        detail.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_report).performClick();
        Intent report = started();
        assertEquals("com.mirotro.secret.activity.setting.ReportActivity", report.getComponent().getClassName());
        assertEquals("职场沟通的十个技巧", ((ReportParamModel) report.getSerializableExtra("reportInfo")).getTargetContent());

        // For course 2005 the sheet's poster button opens the poster page, and the share is
        // counted.
        long shares = Store.L(store.course(2005), "shareCount");
        ShotView2CourseActivity activityCourse = open(() -> AppRouter.openShotView2CourseById(2005));
        View page = activityCourse.courseDetailFragment.getView();
        TestSupport.waitFor(() -> "写作训练营：从零到一篇爆文".equals(text(page, R.id.txt_title)));
        page.findViewById(R.id.iv_share).performClick();
        Activity poster = open(() -> ShadowDialog.getLatestDialog().findViewById(R.id.share_poster).performClick());
        assertEquals("写作训练营：从零到一篇爆文", text(poster.getWindow().getDecorView(), R.id.textView_course_title));
        TestSupport.waitFor(() -> Store.L(store.course(2005), "shareCount") == shares + 1);
    }

    /** After the prelude has played once its hint opens the tip dialog; the tip moves diamonds to the creator. */
    @Test
    public void tipTheCreator() {
        TestSupport.login("13800000002");
        video("https://video.app.example/prelude/6003.mp4");
        long balance = Store.L(store.user(1002), "diamondBalance");
        long profit = Store.L(store.user(1001), "userProfitBalance");
        ShotView2CourseActivity activity = open(() -> AppRouter.openPreludeVideo(6003));
        View page = activity.fragments.get(0).getView();
        TestSupport.waitFor(() -> "为什么越在乎越容易吵架".equals(text(page, R.id.title)));
        // Sixteen seconds of main-looper time pass the end of the 15 s video registered above, so
        // the prelude has played once and the hint can show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        TestSupport.waitFor(() -> page.findViewById(R.id.hint_layout).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.hint_tv).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        // The reward dialog's second choice is 5 莲子.
        assertEquals("5", text(reward.getWindow().getDecorView(), R.id.award_coin2));
        reward.findViewById(R.id.award_btn2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("对象将收到您赞赏的 莲子*5", text(confirm.getWindow().getDecorView(), R.id.purchase_hint));
        confirm.findViewById(R.id.ok_tv).performClick();
        TestSupport.waitFor(() -> toast("谢谢支持"));
        // 5 莲子 is 50 diamonds: they leave the tipper's balance and reach the creator's profit.
        assertEquals(balance - 50, Store.L(store.user(1002), "diamondBalance"));
        assertEquals(profit + 50, Store.L(store.user(1001), "userProfitBalance"));
    }

    /** The player keeps the chapter's progress on the phone; the sync sends it to the server's history. */
    @Test
    public void studyRecordReachesTheServer() {
        synchronized (store) {
            // Removes the server's record so the wait below sees only the one the sync creates.
            store.studyRecords.removeIf(r -> Store.L(r, "userId") == 1002 && Store.L(r, "courseId") == 2004);
        }
        TestSupport.login("13800000002");
        // A 300 s video, so six seconds of playback stays well inside it.
        video("https://video.app.example/course/5031/hd.m3u8", 300_000);
        long plays = Store.L(store.chapter(5031), "playCount");
        open(() -> AppRouter.openCoursePlayById(2004));
        TestSupport.waitFor(() -> Store.L(store.chapter(5031), "playCount") == plays + 1);
        // Plays six seconds on the main looper; pausing then fixes the progress the player
        // reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        controller.pause();
        // The progress in whole seconds, compared below with what reaches the server.
        long shown = ((SuperPlayerView) controller.get().findViewById(R.id.player_view)).getProgress();
        assertTrue(shown >= 6);

        // A one-element array lets the polling lambda hand the value out.
        long[] seconds = {-1};
        TestSupport.waitFor(() -> {
            // The sync is repeated on every poll until the server holds the row.
            CourseRecordBiz.getInstance().syncLocalData2Service();
            JsonObject row = store.studyRecord(1002, 2004);
            if (row != null) {
                // The first chapter item of the stored record carries the synced seconds.
                JsonObject item = row.getAsJsonObject("record").getAsJsonObject("detail").getAsJsonArray("courseItemList").get(0).getAsJsonObject();
                seconds[0] = Store.L(item, "lastPlaySeconds");
            }
            return row != null;
        });
        assertEquals(shown, seconds[0]);
    }

    /** The stand-alone short video opened by its route plays, offers the tip at its end, and leads to its course. */
    @Test
    public void shortVideoByItsRoute() {
        TestSupport.login("13800000002");
        video("https://video.app.example/prelude/6004.mp4");
        long balance = Store.L(store.user(1002), "diamondBalance");
        // The store's tile JSON is converted through its text into the app's VideoShowModel, which
        // the route takes as a serializable extra.
        VideoShowModel tile = JSON.parseObject(store.preludeTile(store.prelude(6004), 1002).toString(), VideoShowModel.class);
        Activity shot = open(() -> ARouter.getInstance().build("/app/user/ShotVideoActivity").withSerializable("video", tile).navigation());
        // As in tipTheCreator, 16 s passes the end of the 15 s video so the tip text shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        TestSupport.waitFor(() -> shot.findViewById(R.id.tip_text).getVisibility() == View.VISIBLE);

        shot.findViewById(R.id.tip_text).performClick();
        // The first reward choice, then OK in the confirm dialog; the tip costs 10 diamonds.
        ShadowDialog.getLatestDialog().findViewById(R.id.award_btn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        TestSupport.waitFor(() -> Store.L(store.user(1002), "diamondBalance") == balance - 10);

        // The enroll button leads to the course page, with 2004 passed as id.
        shot.findViewById(R.id.enroll_button).performClick();
        Intent course = started();
        assertEquals(ShotView2CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2004, course.getLongExtra("id", 0));
    }

    // ------------------------------------------------------------------ rules

    /** Entitlement: a chapter opens if the course is owned, bought, free (or free for the VIP), or the chapter is a trial. */
    @Test
    public void rule_entitlementDecidesWhatPlays() {
        // None of 1003's purchases remain, so no earlier buy decides 1003's cases.
        synchronized (store) {
            store.purchases.removeIf(p -> Store.L(p, "userId") == 1003);
        }
        // For 1003, position 0 of course 2001 opens and position 1 does not; the other users open
        // later positions of their courses.
        assertTrue(chapterOpens("13800000003", 2001, 0));
        assertFalse(chapterOpens("13800000003", 2001, 1));
        assertTrue(chapterOpens("13800000002", 2003, 1));
        assertTrue(chapterOpens("13800000002", 2004, 1));
        assertTrue(chapterOpens("13800000001", 2001, 2));
    }

    /** Price: the bottom bar offers the VIP price to a VIP, the member offer to others, and learning where nothing is owed. */
    @Test
    public void rule_priceForVipAndOthers() {
        synchronized (store) {
            // Removes every purchase of course 2001 and every purchase by 1003, so no bar reflects
            // an earlier buy.
            store.purchases.removeIf(p -> Store.L(p, "courseId") == 2001 || Store.L(p, "userId") == 1003);
        }
        // 1003 sees the discount price of 69 and a member offer of 49.
        View bar = detail("13800000003", 2001);
        assertEquals("69莲子 · ", text(bar, R.id.txt_member_price_left_price));
        assertEquals("开通会员低至49莲子", text(bar, R.id.txt_is_vip));
        assertEquals("开通会员免费观看", text(detail("13800000003", 2003), R.id.txt_is_vip));
        assertEquals("限时免费 · ", text(detail("13800000002", 2003), R.id.txt_discount_price));
        assertEquals("49莲子 · ", text(detail("13800000002", 2001), R.id.txt_vip_price_discount));
        // 1001 on course 2001, and 1003 on course 2002, get the start-learning bar even with the
        // purchases above removed.
        assertEquals("开始学习", text(detail("13800000001", 2001), R.id.txt_time_start_learning));
        assertEquals("开始学习", text(detail("13800000003", 2002), R.id.txt_time_start_learning));
    }

    /** Coupon and balance: the coupon comes off the price; a balance below the price sends the user to recharge, not to pay. */
    @Test
    public void rule_couponPriceAndBalanceCheck() {
        // 250 diamonds is exactly the coupon price of 25 莲子.
        synchronized (store) {
            store.purchases.removeIf(p -> Store.L(p, "userId") == 1003);
            store.userCoupons.stream().filter(c -> Store.L(c, "userId") == 1003).forEach(c -> c.addProperty("status", "Unused"));
            store.user(1003).addProperty("diamondBalance", 250);
        }
        // With 250 the dialog offers payment, so a balance equal to the price is enough.
        assertEquals("支付 25莲子 购买该课程", payWithCoupon(detail("13800000003", 2004)));
        synchronized (store) {
            // 100 diamonds is below 250, so the dialog becomes the recharge prompt.
            store.user(1003).addProperty("diamondBalance", 100);
        }
        assertEquals("账户余额不足，请前往充值", payWithCoupon(detail("13800000003", 2004)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        // The prompt's OK starts the balance page for a result with request code 144, and no
        // purchase is made.
        ShadowActivity.IntentForResult recharge = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals("com.mirotro.secret.activity.account.AccountBalanceActivity", recharge.intent.getComponent().getClassName());
        assertEquals(144, recharge.requestCode);
        assertFalse(store.purchased(1003, 2004));
    }

    /** A coupon tapped off again, or replaced by "no coupon", is neither taken off the price nor spent. */
    @Test
    public void rule_anUnselectedCouponIsNotSpent() {
        synchronized (store) {
            store.purchases.removeIf(p -> Store.L(p, "userId") == 1003);
            store.userCoupons.stream().filter(c -> Store.L(c, "userId") == 1003).forEach(c -> c.addProperty("status", "Unused"));
            store.user(1003).addProperty("diamondBalance", 1000);
        }
        // The first page only checks the price; its pay dialog is never confirmed.
        View page = detail("13800000003", 2004);
        TestSupport.waitFor(() -> page.findViewById(R.id.layout_purchase).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.layout_discount_price).performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        // Tapping the same coupon twice deselects it, so the full 30 is asked.
        row(coupons.findViewById(R.id.coupon_recycler), 1).performClick();
        row(coupons.findViewById(R.id.coupon_recycler), 1).performClick();
        coupons.findViewById(R.id.purchase_use_coupon).performClick();
        assertEquals("支付 30莲子 购买该课程", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.purchase_hint));

        // On a second page, choosing the coupon and then the no-coupon row also leaves the full
        // price.
        View again = detail("13800000003", 2004);
        TestSupport.waitFor(() -> again.findViewById(R.id.layout_purchase).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.layout_discount_price).performClick();
        coupons = ShadowDialog.getLatestDialog();
        row(coupons.findViewById(R.id.coupon_recycler), 1).performClick();
        coupons.findViewById(R.id.rl_select_none).performClick();
        coupons.findViewById(R.id.purchase_use_coupon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        TestSupport.waitFor(() -> store.purchased(1003, 2004));
        // 1000 less the full 300 diamonds is 700, and none of 1003's coupons is marked used.
        assertEquals(700, Store.L(store.user(1003), "diamondBalance"));
        assertTrue(store.userCoupons.stream().noneMatch(c -> Store.L(c, "userId") == 1003 && "Used".equals(Store.S(c, "status"))));
    }

    /** Record merge: the list joins the phone's records with the server's history, the server's record wins for a course both know, newest first. */
    @Test
    public void rule_studyRecordsMerge() {
        TestSupport.login("13800000002");
        synchronized (store) {
            store.studyRecords.removeIf(r -> Store.L(r, "userId") == 1002);
            // The server holds 2004 at 120 s with time 2000 and 2001 at 40 s with time 1000. The
            // phone holds 2004 at 30 s with time 3000 and 2002 at 60 s with time 1500.
            store.studyRecords.add(serverRecord(2004, 5031, 120, 2000));
            store.studyRecords.add(serverRecord(2001, 5001, 40, 1000));
        }
        RecordCourseModelDao dao = DaoManger.getInstance().getRecordCourseModelDao();
        dao.deleteAll();
        dao.insertOrReplace(localRecord(2004, 5031, 30, 3000));
        dao.insertOrReplace(localRecord(2002, 5011, 60, 1500));

        List<List<RecordCourseModel>> result = new ArrayList<>();
        // queryAll hands its list to the callback; the wait covers a delivery that arrives later.
        CourseRecordBiz.getInstance().queryAll(result::add);
        TestSupport.waitFor(() -> !result.isEmpty());
        List<Long> order = new ArrayList<>();
        for (RecordCourseModel r : result.get(0)) {
            order.add(r.getCourseId());
        }
        // 2004 is listed once and first, then 2002 at 1500 before 2001 at 1000.
        assertEquals(Arrays.asList(2004L, 2002L, 2001L), order);
        // 2004 keeps the server's 120 s over the phone's newer 30 s.
        assertEquals(120, result.get(0).get(0).getDetail().getCourseItemList().get(0).getLastPlaySeconds());
    }

    // ------------------------------------------------------------------ helpers

    /** Buys from the bottom bar with the first coupon; returns what the pay dialog says. */
    private static String payWithCoupon(View page) {
        // The bar is tapped only once it is visible; the pay dialog's text is returned with the
        // dialog left open.
        TestSupport.waitFor(() -> page.findViewById(R.id.layout_purchase).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.layout_discount_price).performClick();
        Dialog coupons = ShadowDialog.getLatestDialog();
        row(coupons.findViewById(R.id.coupon_recycler), 1).performClick();
        coupons.findViewById(R.id.purchase_use_coupon).performClick();
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.purchase_hint);
    }

    /** Logs in, opens the course's chapter list and taps a chapter: true if the player opens. */
    private boolean chapterOpens(String mobile, long courseId, int chapter) {
        TestSupport.login(mobile);
        ShotView2CourseActivity activity = open(() -> AppRouter.openShotView2CourseById(courseId));
        RecyclerView list = child(activity, CourseListFragment.class).getView().findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > chapter);
        // Clears earlier toasts so that only this tap's toast counts.
        ShadowToast.reset();
        row(list, chapter).performClick();
        Intent[] next = new Intent[1];
        // Polls until the refusal toast shows or an activity is started; the assignment keeps the
        // intent for the check below.
        TestSupport.waitFor(() -> toast("请购买后再学习")
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // A start of anything but the player counts as not opening. The started activity is
        // recorded, not built.
        return next[0] != null && CoursePlayActivity.class.getName().equals(next[0].getComponent().getClassName());
    }

    /** Logs in and opens the course's detail page; returns it once its bottom bar has been decided. */
    private View detail(String mobile, long courseId) {
        TestSupport.login(mobile);
        ShotView2CourseActivity activity = open(() -> AppRouter.openShotView2CourseById(courseId));
        View page = activity.courseDetailFragment.getView();
        // The four forms of the bottom bar; once any one is visible, the price logic has run.
        int[] bars = {R.id.layout_member_price, R.id.layout_discount_price, R.id.layout_old_and_vip_price, R.id.txt_time_start_learning};
        TestSupport.waitFor(() -> {
            for (int id : bars) {
                if (page.findViewById(id).getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
            return false;
        });
        return page;
    }

    private static JsonObject serverRecord(long courseId, long chapterId, long seconds, long time) {
        JsonObject item = new JsonObject();
        item.addProperty("id", chapterId);
        item.addProperty("lastPlaySeconds", seconds);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject detail = new JsonObject();
        detail.add("courseItemList", items);
        detail.addProperty("lastPlayCourseItemId", chapterId);
        detail.addProperty("lastRecordTime", time);
        JsonObject record = new JsonObject();
        record.addProperty("courseId", courseId);
        record.add("detail", detail);
        JsonObject row = new JsonObject();
        // The row id is courseId times 10, for example 20040 for 2004, and each row belongs to
        // user 1002.
        row.addProperty("id", courseId * 10);
        row.addProperty("userId", 1002);
        row.addProperty("courseId", courseId);
        row.add("record", record);
        return row;
    }

    private static RecordCourseModel localRecord(long courseId, long chapterId, long seconds, long time) {
        RecordCourseModel model = RecordCourseModel.newInstance(courseId);
        RecordCourseChapterModel item = new RecordCourseChapterModel();
        item.setId(chapterId);
        item.setLastPlaySeconds(seconds);
        // Wrapped in an ArrayList because Collections.singletonList is fixed-size, so code that
        // changes the record's chapters can still change this list.
        model.getDetail().setCourseItemList(new ArrayList<>(Collections.singletonList(item)));
        model.getDetail().setLastPlayCourseItemId(chapterId);
        model.getDetail().setLastRecordTime(time);
        return model;
    }

    /** The next activity the app started. */
    private static Intent started() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        TestSupport.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The detail page's tab fragment of this type, once its view exists. */
    private static <T extends Fragment> T child(ShotView2CourseActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        TestSupport.waitFor(() -> {
            // If several fragments match, the last one with a view is returned.
            for (Fragment f : activity.courseDetailFragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The row view of an adapter position, laying the list out first if it has not been yet. */
    private static View row(RecyclerView list, int position) {
        // Rows are bound only after layout. Measuring and laying out at 1080×5000 px binds the
        // rows that fit, so the position must lie within that height.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 5000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Gives the stand-in player a 15 s video with a first frame at this address. */
    private static void video(String url) {
        video(url, 15_000);
    }

    private static void video(String url, long millis) {
        // The duration in milliseconds as a string, plus a 4×4 bitmap as the frame at time 0.
        ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addFrame(url, 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    }

    /** Runs a navigation and opens the activity it starts, as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Runnable navigate) {
        // open builds the next intent in the started queue, so an earlier start left unconsumed
        // would be built instead of this one.
        navigate.run();
        Intent next = started();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() creates, starts and resumes the activity.
            controller = Robolectric.buildActivity(type, next).setup();
            opened.add(controller);
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            // The started class must be on the test's class path.
            throw new AssertionError(e);
        }
    }

    /** The chapter list ignores a second tap within 600 ms (real time). */
    private static void afterDebounce() {
        try {
            // 700 ms is 100 ms past the 600 ms window. A wall-clock sleep is needed because idling
            // the looper would not advance that window.
            Thread.sleep(700);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean toast(String text) {
        // latestToast's text ends in a newline, so one is appended before comparing.
        return (text + "\n").equals(TestSupport.latestToast());
    }

    private static String text(View root, int id) {
        // The view with this id must be a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
