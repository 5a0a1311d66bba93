/*
 * Runs the app's account screens against the in-process backend. Each test makes or logs in a
 * user, opens a screen through AppRouter or a tap, builds the activity from the intent that call
 * queued, and waits on the main looper for backend answers. It then checks both the views and the
 * shared JSON store, which is locked on itself whenever a test writes to it, because answers
 * arrive from other threads. A payment is finished in two steps: the recharge row is marked paid
 * in the store, then the app gets the payment SDK's answer. That answer is either a WeChat PayResp
 * sent to WXPayEntryActivity, or PayTask told to report paid, which tearDown turns off again.
 */
package com.mirotro.secret.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.activity.user.CouponActivity;
import com.mirotro.secret.activity.user.ExpiredCouponsActivity;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.mirotro.secret.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.base.AppRouter;
import app.home.video.MineFragment;
import app.viewer.FragmentListAdapter;
import app.course.vip.VipConcessionFragment;
import app.course.vip.VipFreeFragment;
import app.user.list.AccountCourseBillFragment;
import app.user.list.AccountRechargeBillFragment;
import backend.Store;

/** Wallet, bills, VIP, earnings and withdrawal, coupons; each opened the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {

    @Before
    public void setUp() {
        // Each test starts with the backend running and the system config already loaded.
        prepare();
    }

    /** The backend, and its system config (the 莲子 rate) in the app. */
    static void prepare() {
        // Must come before any ARouter navigation, which would otherwise use an earlier test's
        // Application.
        TestSupport.currentApp();
        TestSupport.backend();
        // Blocks until the config answer arrives, so screens that convert amounts with its rate
        // have it before they open.
        TestSupport.loadSystemConfig();
    }

    @After
    public void tearDown() {
        // Turns off the paid answer that the VIP purchase test switches on, so that it does not
        // carry over into the next test.
        PayTask.answerPaidForTest(false);
    }

    /** A recharge by WeChat Pay; the unpaid answers give the app's messages, the paid one raises the balance. */
    @Test
    public void rechargeRaisesTheBalanceOnceWeChatPaid() {
        // A balance of 500 in the store shows as 50 on screen; after the recharge, 3500 shows as
        // 350.
        JsonObject user = newUser("13910000001", u -> u.addProperty("diamondBalance", 500));
        // Taps the balance entry on a hosted Mine tab; next() then picks up the intent that the
        // tap started.
        openFromMine(R.id.llBalance);
        ActivityController<AccountBalanceActivity> controller = Robolectric.buildActivity(AccountBalanceActivity.class, next()).setup();
        AccountBalanceActivity balance = controller.get();
        TextView balanceText = balance.findViewById(R.id.balanceText);
        RecyclerView goods = balance.findViewById(R.id.recyclerView);
        // Waits for both the balance and the third goods row, so that row 1 is bound before it is
        // read.
        await(() -> "50".contentEquals(balanceText.getText()) && goods.findViewHolderForAdapterPosition(2) != null);
        View second = goods.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("300莲子\n30.00\n", TestSupport.text(second));

        second.findViewById(R.id.ll_item).performClick();
        // The selection is applied through the looper; goods 4002 is the row that was tapped.
        await(() -> balance.chargeAdapter.getSelectedModel().getId() == 4002);
        balance.findViewById(R.id.btn_chong).performClick();
        // Under Robolectric WeChat is not installed, so the app shows its not-installed toast. The
        // order row has already been written to the store before that happens, which the checks
        // below rely on.
        await(() -> String.valueOf(TestSupport.latestToast()).contains("尚未安装微信"));
        JsonObject recharge = last(store().recharges);
        assertEquals(id(user), recharge.get("userId").getAsLong());
        assertEquals("WechatApp", recharge.get("vendor").getAsString());
        // The row shown as 30.00 is stored as 3000.
        assertEquals(3000, recharge.get("amount").getAsLong());

        // An answer with errCode -2, the SDK's user-cancel code, makes the app show its failure
        // toast and leaves the order unpaid.
        weChatPayAnswer(-2);
        await(() -> String.valueOf(TestSupport.latestToast()).contains("支付失败"));
        assertEquals("Unpaid", recharge.get("status").getAsString());

        // The order is marked paid before the success answer is sent, so whatever the app reads
        // after that answer already sees it paid.
        TestSupport.backend().markRechargePaid(recharge.get("id").getAsLong());
        weChatPayAnswer(0);
        clickText(awaitDialog("支付成功，到账可能有延迟"), "知道了");
        // 500 plus 3000 gives 3500, shown as 350.
        await(() -> "350".contentEquals(balanceText.getText()));
        clickText(balance.findViewById(R.id.titleLayout), "明细");
        assertEquals(AccountDetailsActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(3500, user.get("diamondBalance").getAsLong());
        controller.destroy();
    }

    /** The bill details (the balance page's "明细"): spending paged by 20, recharges with "+". */
    @Test
    public void billDetailsListSpendingPageByPageAndRecharges() {
        // A user with no starting balance, so only the bills added below are shown.
        JsonObject user = newUser("13910000002", null);
        // All 26 bills go in under one lock, so a backend thread never sees half of them.
        synchronized (store()) {
            for (int i = 1; i <= 25; i++) {
                // Spending of -100 to -2500. Bill 25, the last one added, is the first row, and
                // its -2500 shows as -250.
                store().bill(id(user), "DiamondBalance", "BuyCourse", 2001, -100 * i, "课程" + i);
            }
            // One recharge bill of 600, which the second page shows as +60.
            store().bill(id(user), "DiamondBalance", "BuyDiamond", 4001, 600, "60莲子");
        }
        AppRouter.openAccountDetails();
        AccountDetailsActivity details = Robolectric.buildActivity(AccountDetailsActivity.class, next()).setup().get();

        AccountCourseBillFragment spending = fragment(details, AccountCourseBillFragment.class);
        RecyclerView list = spending.findView(R.id.recyclerView);
        // The first page holds 20 of the 25 spending bills.
        await(() -> spending.adapter.getData().size() == 20 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("购买课程:课程25\n", TestSupport.text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvContentText)));
        assertEquals("-250", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvAmount));
        // Reaching the end of the list loads the remaining 5.
        list.scrollToPosition(spending.adapter.getItemCount() - 1);
        await(() -> spending.adapter.getData().size() == 25);

        ((ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(1);
        // This is the second page, where only the recharge bills are listed.
        AccountRechargeBillFragment recharges = fragment(details, AccountRechargeBillFragment.class);
        RecyclerView rechargeList = recharges.findView(R.id.recyclerView);
        await(() -> rechargeList.findViewHolderForAdapterPosition(0) != null);
        // Only the single recharge bill is listed here, none of the spending bills.
        assertEquals(1, recharges.adapter.getData().size());
        assertEquals("+60", text(rechargeList.findViewHolderForAdapterPosition(0).itemView, R.id.tvAmount));
    }

    /** A first VIP purchase by Alipay at the first-time price; paid (the test as Alipay and its notice) it makes a member. */
    @Test
    public void buyVipByAlipayMakesAMember() {
        // A fresh user has never bought VIP, so the first-time price applies.
        JsonObject user = newUser("13910000003", null);
        AppRouter.openVipBuy();
        ActivityController<AccountVipBuyActivity> controller = Robolectric.buildActivity(AccountVipBuyActivity.class, next()).setup();
        AccountVipBuyActivity buy = controller.get();
        RecyclerView plans = buy.findViewById(R.id.recyclerView);
        RecyclerView payTypes = buy.findViewById(R.id.recycler_pay_bottom);
        // Waits for the first plan and the second pay type to be bound.
        await(() -> plans.findViewHolderForAdapterPosition(0) != null && payTypes.findViewHolderForAdapterPosition(1) != null);
        assertEquals("您还不是会员哦", text(buy.getWindow().getDecorView(), R.id.tv_title_vip_buy));
        assertEquals("立即购买", text(buy.getWindow().getDecorView(), R.id.tv_pay));
        View month = plans.findViewHolderForAdapterPosition(0).itemView;
        // The monthly plan starts out selected.
        assertTrue(month.findViewById(R.id.rl_select).isSelected());
        String card = TestSupport.text(month);
        assertTrue(card, card.startsWith("月度会员\n¥\n19\n续费¥\n29\n") && card.endsWith("首月特惠\n"));

        // Picks pay type row 1, which the app records as payId 1.
        payTypes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.constraintLayoutPay).performClick();
        await(() -> buy.payTypeAdapter.getSelectedItem().getPayId() == 1);
        PayTask.answerPaidForTest(true);
        // The count before paying, so that the new order can be noticed as soon as it is written.
        int before = store().recharges.size();
        buy.findViewById(R.id.tv_pay).performClick();
        // Runs one looper task at a time, so the app stops as soon as the order exists. The test
        // can then mark it paid before the app's next step reads it.
        step(() -> store().recharges.size() > before);
        JsonObject recharge = last(store().recharges);
        TestSupport.backend().markRechargePaid(recharge.get("id").getAsLong());

        clickText(awaitDialog("支付成功，到账可能有延迟"), "知道了");
        assertTrue(buy.isFinishing());
        assertEquals("AlipayApp", recharge.get("vendor").getAsString());
        // The plan the card shows as 19 is stored as 1990.
        assertEquals(1990, recharge.get("amount").getAsLong());
        // Whole days left, rounded down by the long division: any end time from 29 up to just
        // under 30 days away gives 29.
        long days = (Store.millis(user.get("vipEndTime").getAsString()) - System.currentTimeMillis()) / 86_400_000L;
        assertEquals(29, days);
        controller.destroy();
    }

    /** The VIP home of a member: valid-until date, both course lists, the counts and their new-course dot. */
    @Test
    public void vipHomeShowsTheMembershipAndTheVipCourses() {
        // Logs in an existing store user whose membership is still running.
        TestSupport.login("13800000002");
        AppRouter.openVipHome();
        AccountVipHomeActivity home = Robolectric.buildActivity(AccountVipHomeActivity.class, next()).setup().get();
        // The expected counts are taken from the store's courses, so the test follows whatever
        // prices the store holds.
        long discounted = courses(true);
        long free = courses(false);
        TextView discountNum = home.findViewById(R.id.tv_vip_right_dot_v_num);
        // Also waits until the badge shows the discounted count, since it fills in separately from
        // the lists.
        await(() -> home.discountAdapter.getData().size() == discounted && home.freeAdapter.getData().size() == free
                && String.valueOf(discounted).contentEquals(discountNum.getText()));
        assertEquals("有效期至：2030-06-01", text(home.getWindow().getDecorView(), R.id.tv_expiredTime));
        // A member gets no pay bar.
        assertEquals(View.GONE, home.findViewById(R.id.ll_pay).getVisibility());
        // The new-course dot shows before this visit.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_dot_v_num).getVisibility());

        // Tapping the dot opens the privileges at tab 0, hides the dot, and records the current
        // discounted count under the key checked below.
        home.findViewById(R.id.tv_vip_dot).performClick();
        Intent privilege = next();
        assertEquals(AccountVipPrivilegeActivity.class.getName(), privilege.getComponent().getClassName());
        assertEquals(0, privilege.getIntExtra("position", -1));
        assertEquals(View.GONE, home.findViewById(R.id.tv_dot_v_num).getVisibility());
        assertEquals(discounted, SPUtils.getInstance().getLong("KEY_VIP_DISCOUNT_COURSE_NUM"));
    }

    /** The rights detail opened on its third tab; a non-member gets the bar that opens the purchase. */
    @Test
    public void vipRightsOpenOnTheAskedTabAndLeadToThePurchase() {
        // A fresh user, so not a member.
        newUser("13910000005", null);
        AppRouter.openVipRight(2);
        AccountVipRightActivity rights = Robolectric.buildActivity(AccountVipRightActivity.class, next()).setup().get();
        // Waits for a text from the third tab, which shows that the asked-for tab has loaded.
        await(() -> TestSupport.text(rights.getWindow().getDecorView()).contains("专属会员标识"));
        assertEquals(2, ((ViewPager) rights.findViewById(R.id.viewPager)).getCurrentItem());
        // A non-member gets the pay bar with its buy button.
        assertEquals(View.VISIBLE, rights.findViewById(R.id.ll_pay).getVisibility());

        rights.findViewById(R.id.tv_unVip_buy).performClick();
        assertEquals(AccountVipBuyActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The VIP privileges: discounted courses with VIP and struck-through price, free courses. */
    @Test
    public void vipPrivilegesListDiscountedAndFreeCourses() {
        // A member, so the privilege lists are shown with member prices.
        TestSupport.login("13800000002");
        AppRouter.openVipPrivilege(1);
        AccountVipPrivilegeActivity privileges = Robolectric.buildActivity(AccountVipPrivilegeActivity.class, next()).setup().get();
        // openVipPrivilege(1) opens the screen on its second tab.
        assertEquals(1, ((ViewPager) privileges.findViewById(R.id.viewPager)).getCurrentItem());
        VipFreeFragment free = fragment(privileges, VipFreeFragment.class);
        VipConcessionFragment discounted = fragment(privileges, VipConcessionFragment.class);
        // Both list sizes must match the store's counts of discounted and free courses.
        await(() -> free.adapter.getData().size() == courses(false) && discounted.adapter.getData().size() == courses(true));
        RecyclerView freeList = free.findView(R.id.recyclerView);
        RecyclerView discountList = discounted.findView(R.id.recyclerView);
        await(() -> freeList.findViewHolderForAdapterPosition(0) != null && discountList.findViewHolderForAdapterPosition(0) != null);
        assertTrue(TestSupport.text(freeList).contains("亲密关系心理学"));
        // The row is found by its title, so the list's order does not matter here.
        int row = indexOfTitle(discounted.adapter.getData(), "职场沟通的十个技巧");
        View course = discountList.findViewHolderForAdapterPosition(row).itemView;
        // This course is 99 at full price and 49 for members.
        assertEquals("49莲子·", text(course, R.id.tvVipPrice));
        assertEquals("99莲子", text(course, R.id.tvPrice));
    }

    /** Earnings: profit balance, this month's earnings grouped by month, withdrawing asks for real-name first. */
    @Test
    public void earningsShowTheProfitAndAskForRealNameBeforeWithdrawing() {
        // A profit balance of 3200 shows as 32.00. The two income bills, 1200 and 300, make 1500,
        // shown as this month's 15.00; the -500 withdrawal is left out.
        JsonObject user = newUser("13910000006", u -> u.addProperty("userProfitBalance", 3200));
        synchronized (store()) {
            store().bill(id(user), "UserProfitBalance", "SaleCourse", 1, 1200, "职场沟通的十个技巧");
            store().bill(id(user), "UserProfitBalance", "ReceiveReward", 2, 300, "第一讲");
            store().bill(id(user), "UserProfitBalance", "Withdraw", 3, -500, "提现到支付宝");
        }
        AppRouter.openProfit();
        AccountProfitActivity profit = Robolectric.buildActivity(AccountProfitActivity.class, next()).setup().get();
        View screen = profit.getWindow().getDecorView();
        RecyclerView months = profit.findViewById(R.id.recyclerView);
        // Also waits until the first month's inner list holds 2 rows, the two income bills.
        await(() -> "15.00".equals(text(screen, R.id.monthProfitText)) && months.findViewHolderForAdapterPosition(0) != null
                && ((RecyclerView) months.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView)).getChildCount() == 2);
        assertEquals("32.00", text(screen, R.id.profitBalanceText));
        // All three bills fall in one month, so there is one month group.
        assertEquals(1, profit.profitAdapter.getData().size());
        // The header is expected for the current month; the bills were added during this test.
        String month = new java.text.SimpleDateFormat("yyyy年MM月").format(new java.util.Date());
        String rows = TestSupport.text(months.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(rows, rows.startsWith(month + "\n收到打赏《第一讲》\n"));
        // The sale's 1200 shows as 12.00, and no withdrawal row is listed.
        assertTrue(rows, rows.contains("售出课程《职场沟通的十个技巧》\n") && rows.contains("12.00元\n") && !rows.contains("提现"));

        // This user is not certified, so withdrawing brings up the real-name dialog.
        profit.findViewById(R.id.withdrewButton).performClick();
        assertTrue(TestSupport.text(awaitDialog("请先进行实名认证").getWindow().getDecorView()).contains("确定"));
    }

    /** Withdrawing to Alipay: the amount is held to the profit, no account no withdrawal, then the store books it. */
    @Test
    public void withdrawalNeedsAnAlipayAccountAndIsBooked() throws InterruptedException {
        // Certified with a 3200 balance, so withdrawing opens the cash-out screen instead of the
        // dialog.
        JsonObject user = newUser("13910000007", u -> {
            u.addProperty("userProfitBalance", 3200);
            u.addProperty("realNameCertificationStatus", "Yes");
        });
        AppRouter.openProfit();
        AccountProfitActivity profit = Robolectric.buildActivity(AccountProfitActivity.class, next()).setup().get();
        profit.findViewById(R.id.withdrewButton).performClick();
        ActivityController<DrawCashActivity> controller = Robolectric.buildActivity(DrawCashActivity.class, next()).setup();
        DrawCashActivity draw = controller.get();
        View screen = draw.getWindow().getDecorView();
        // Waits for the balance and for the unbound status, since no payee account is set yet.
        await(() -> "32.00".equals(text(screen, R.id.tv_draw_money)) && "未绑定".equals(text(screen, R.id.tv_draw_bind_status)));
        EditText amount = draw.findViewById(R.id.etAmount);
        amount.setText("40");
        // An amount of 40 is cut down to 32, the whole part of the 32.00 balance.
        assertEquals("32", amount.getText().toString());
        amount.setText("12.34");
        // Without a payee account, the commit is refused with a toast.
        draw.findViewById(R.id.tvCommit).performClick();
        assertTrue(String.valueOf(TestSupport.latestToast()).contains("请先绑定支付宝!"));

        // The account is set directly in the store, under its lock.
        synchronized (store()) {
            user.addProperty("alipayAccount", "pay@example.com");
        }
        // The screen reads its data again on resume, and the bound-status wait relies on that.
        controller.pause().resume();
        await(() -> "已绑定".equals(text(screen, R.id.tv_draw_bind_status)));
        // The account is shown masked, with asterisks before its @.
        assertEquals("pay***@example.com", text(screen, R.id.tv_alipay_account));
        // Waits past the 600 ms double-click guard, since the same button was tapped a moment ago.
        Thread.sleep(650);
        draw.findViewById(R.id.tvCommit).performClick();
        awaitDialog("提现成功，将在一天内到账");
        JsonObject withdrawal = last(store().withdrawals);
        assertEquals(id(user), withdrawal.get("userId").getAsLong());
        // 12.34 is stored as 1234, and the balance drops from 3200 to 1966.
        assertEquals(1234, withdrawal.get("amount").getAsLong());
        assertEquals(1966, user.get("userProfitBalance").getAsLong());
    }

    /** Binding an Alipay payee account. */
    @Test
    public void bindAlipayAccountStoresIt() {
        JsonObject user = newUser("13910000008", null);
        AppRouter.openBindAliPay();
        BindAliPayActivity bind = Robolectric.buildActivity(BindAliPayActivity.class, next()).setup().get();
        View submit = bind.findViewById(R.id.tv_sbumit);
        // Submit stays disabled until an account has been typed.
        assertTrue(!submit.isEnabled());
        ((EditText) bind.findViewById(R.id.et_account)).setText("13912345678");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The screen closes itself once binding succeeds.
        await(bind::isFinishing);
        assertTrue(String.valueOf(TestSupport.latestToast()).contains("绑定成功!"));
        assertEquals("13912345678", user.get("alipayAccount").getAsString());
        // The payee name is taken from the user's nickname.
        assertEquals(user.get("nickname").getAsString(), user.get("alipayName").getAsString());
    }

    /** The withdrawal records, opened from the earnings page's records button (route key …/FocusFansActivity). */
    @Test
    public void withdrawalRecordsAreReachedFromTheEarnings() {
        JsonObject user = newUser("13910000009", null);
        synchronized (store()) {
            // One pending withdrawal is written by hand, with a fixed time so that the row's text
            // can be matched exactly.
            JsonObject w = new JsonObject();
            w.addProperty("id", store().newId());
            w.addProperty("userId", id(user));
            w.addProperty("amount", 1234);
            w.addProperty("status", "Pending");
            w.addProperty("time", "2024-03-08 10:00:00");
            store().withdrawals.add(w);
        }
        AppRouter.openProfit();
        AccountProfitActivity profit = Robolectric.buildActivity(AccountProfitActivity.class, next()).setup().get();
        profit.findViewById(R.id.myFansButton).performClick();
        DrawCashRecordActivity records = Robolectric.buildActivity(DrawCashRecordActivity.class, next()).setup().get();
        RecyclerView list = records.findViewById(R.id.refreshRecycleView);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // 1234 shows as 12.34, and the Pending status gets its under-review label.
        assertEquals("12.34元\n2024-03-08 10:00:00\n审核中\n", TestSupport.text(row));
        // The status text takes the colour for a pending application.
        assertEquals(records.getColor(R.color.c_cash_applying), ((TextView) row.findViewById(R.id.tv_item_status)).getCurrentTextColor());
        assertEquals(1, records.adapter.getData().size());
    }

    /** My coupons, the usable ones and, from the title's "已失效", the expired ones. */
    @Test
    public void couponsListUsableAndExpiredOnes() {
        JsonObject user = newUser("13910000010", null);
        synchronized (store()) {
            // The user holds coupons 3002 and 3003, both unused. One of them is expired by its own
            // terms, so each list shows one coupon.
            for (long coupon : new long[]{3002, 3003}) {
                JsonObject held = new JsonObject();
                held.addProperty("userId", id(user));
                held.addProperty("couponId", coupon);
                held.addProperty("status", "Unused");
                held.addProperty("time", Store.now());
                store().userCoupons.add(held);
            }
        }
        AppRouter.openCoupon();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, next()).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, coupons.adapter.getData().size());
        String usable = TestSupport.text(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(usable, usable.contains("星桥全品类-满20莲子可用") && usable.contains("有效期至2030.12.31"));

        // The title bar's expired action opens the second list.
        clickText(coupons.findViewById(R.id.titleLayout), "已失效");
        ExpiredCouponsActivity expired = Robolectric.buildActivity(ExpiredCouponsActivity.class, next()).setup().get();
        RecyclerView expiredList = expired.findViewById(R.id.recyclerView);
        await(() -> expiredList.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, expired.adapter.getData().size());
        assertTrue(TestSupport.text(expiredList).contains("星桥全品类-无门槛"));
    }

    // ---------------------------------------------------------------- helpers

    static Store store() {
        // The one store of the static backend, shared by every test; writers lock on it.
        return TestSupport.backend().store();
    }

    static long id(JsonObject user) {
        return user.get("id").getAsLong();
    }

    /** A user of its own for a test that changes balances, made in the store and logged in. */
    static JsonObject newUser(String mobile, Consumer<JsonObject> setUp) {
        JsonObject user;
        // Made and set up under the store's lock, so a backend thread never reads a half-built
        // user.
        synchronized (store()) {
            // For an 11-digit mobile, substring(7) keeps its last four digits for the nickname.
            user = store().newUser("用户" + mobile.substring(7));
            user.addProperty("mobile", mobile);
            if (setUp != null) {
                setUp.accept(user);
            }
        }
        // The lock is already released here, because login waits up to 10 s for a backend answer.
        TestSupport.login(mobile);
        return user;
    }

    static JsonObject last(List<JsonObject> rows) {
        synchronized (store()) {
            // The newest row; throws if the list is empty.
            return rows.get(rows.size() - 1);
        }
    }

    /** How many courses are VIP-discounted (true) or free for members (false). */
    static long courses(boolean discounted) {
        synchronized (store()) {
            // A course counts as discounted when its vipPrice is above 0 and below currentPrice,
            // and as free when it costs something but its vipPrice is 0. For example, 99 and 49 is
            // discounted, 99 and 0 is free, and 0 and 0 is neither.
            return store().courses.stream().filter(c -> {
                long current = c.get("currentPrice").getAsLong();
                long vip = c.get("vipPrice").getAsLong();
                return discounted ? vip > 0 && vip < current : current > 0 && vip == 0;
            }).count();
        }
    }

    static int indexOfTitle(List<com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel> courses, String title) {
        for (int i = 0; i < courses.size(); i++) {
            if (title.equals(courses.get(i).getTitle())) {
                return i;
            }
        }
        // Fails the test when no course has this title, rather than returning -1.
        throw new AssertionError("no course " + title);
    }

    /** Clicks an entry of the Mine tab, hosted in a pager as MainActivity hosts it. */
    public static void openFromMine(int entry) {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(main);
        // The pager needs its own id, because fragment adapters add their pages into it by that
        // id.
        pager.setId(View.generateViewId());
        main.setContentView(pager);
        pager.setAdapter(new FragmentListAdapter(main.getSupportFragmentManager(),
                Collections.singletonList(new MineFragment()), Collections.singletonList("我的")));
        // The entry view exists only once MineFragment has made its view.
        await(() -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
    }

    static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        // Peeks first, so that nothing is taken from the queue until an intent is there, then pops
        // it. Like every wait here, it fails after 10 s.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper, letting its clock go on, until the condition holds. */
    static void await(BooleanSupplier condition) {
        TestSupport.waitFor(() -> {
            // Each round also moves the looper clock 50 ms, so posts with a delay (timers, guards)
            // get to run. waitFor's plain idle runs only tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper one task at a time until the condition holds, so that the app goes no further. */
    static void step(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // When the looper is idle, the answer is still on another thread, so this sleeps
            // briefly instead of spinning.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                // Exactly one task per round, so the app is stopped as soon as the condition
                // holds.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    static Dialog awaitDialog(String text) {
        // Only the latest dialog is checked, and it must be showing and hold the text.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
        // A condition that is always true makes waitFor idle the looper once, so the click's
        // effects run before returning.
        TestSupport.waitFor(() -> true);
    }

    static void clickText(View view, String text) {
        // Matches the whole text exactly and takes the first match, depth first.
        View found = TestSupport.find(view, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        found.performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Looks only at the activity's own fragments, not their children, and returns the first
        // one of the type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** WeChat's answer to a pay request, sent to the app the way WeChat sends it (OpenSDK intent to WXPayEntryActivity). */
    static void weChatPayAnswer(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        // The answer carries only errCode, written into a bundle the way the SDK does.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = bundle;
        // Sending makes the platform queue an intent for WXPayEntryActivity; next() picks it up to
        // build that activity.
        MMessageActV2.send(app, args);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, next()).setup().get();
        // The entry activity handles the answer and finishes; that finish marks the answer as
        // delivered.
        await(entry::isFinishing);
    }
}
