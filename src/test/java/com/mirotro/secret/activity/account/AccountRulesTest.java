/*
 * Checks the account rules in two ways: directly through PriceFormatter, and through the wallet,
 * VIP and payment screens under Robolectric. Users are seeded and read back through
 * AccountFlowsTest's helpers and store. Each screen test opens a route with AppRouter, builds the
 * activity from the intent that next() returns, and uses await until the asynchronously loaded
 * text appears. The payment test listens on the default EventBus for pay results and switches the
 * PayTask answer, which tearDown sets back to unpaid after each test.
 */
package com.mirotro.secret.activity.account;

import static com.mirotro.secret.activity.account.AccountFlowsTest.await;
import static com.mirotro.secret.activity.account.AccountFlowsTest.last;
import static com.mirotro.secret.activity.account.AccountFlowsTest.newUser;
import static com.mirotro.secret.activity.account.AccountFlowsTest.next;
import static com.mirotro.secret.activity.account.AccountFlowsTest.step;
import static com.mirotro.secret.activity.account.AccountFlowsTest.store;
import static com.mirotro.secret.activity.account.AccountFlowsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.AppRouter;
import app.common.PriceFormatter;
import app.common.result.ApiResult;
import app.share.PayManager;
import backend.Store;

/** The rules under the wallet, VIP and earnings screens: price and 莲子 formats, withdrawal limits, VIP expiry, the answers of a payment. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() {
        // Shared with AccountFlowsTest, whose statically imported helpers this class uses.
        AccountFlowsTest.prepare();
    }

    @After
    public void tearDown() {
        // Resets the answer that payAnswers switches to paid, so later payments are not answered
        // as paid.
        PayTask.answerPaidForTest(false);
    }

    /** 莲子 amounts are diamonds over the server's rate (10) without a zero fraction; money is fen as yuan. */
    @Test
    public void priceAndDiamondFormats() {
        // Diamonds are divided by 10: 125 gives 12.5, 120 gives 12 with the zero fraction dropped,
        // and 1 gives 0.1.
        assertEquals("12.5", PriceFormatter.formatDiamondToYuan(125));
        assertEquals("12", PriceFormatter.formatDiamondToYuan(120));
        assertEquals("0.1", PriceFormatter.formatDiamondToYuan(1));
        // Fen are divided by 100 with two decimals kept: 1234 gives 12.34 and 5 gives 0.05.
        assertEquals("12.34", PriceFormatter.formatFenValue(1234));
        assertEquals("0.05", PriceFormatter.formatFenValue(5));
        // {price shown, struck-through price}: the member price for members, the discount price for others
        assertArrayEquals(new String[]{"69莲子·", "99莲子"}, PriceFormatter.getPriceParts(false, 990, 690, 490));
        // Arguments are the member flag, then the original, discount and member prices in
        // diamonds. Here the member sees 490 as 49 against the struck 990 as 99.
        assertArrayEquals(new String[]{"49莲子·", "99莲子"}, PriceFormatter.getPriceParts(true, 990, 690, 490));
        // When all three prices are equal (300 shows as 30), nothing is struck through.
        assertArrayEquals(new String[]{"30莲子", ""}, PriceFormatter.getPriceParts(true, 300, 300, 300));
        // A zero original price shows the free text with no struck price.
        assertArrayEquals(new String[]{"免费", ""}, PriceFormatter.getPriceParts(false, 0, 0, 0));
        // A zero discount price with a nonzero original gives the time-limited free text and still
        // strikes through 99.
        assertArrayEquals(new String[]{"限时免费·", "99莲子"}, PriceFormatter.getPriceParts(false, 990, 0, 0));
        // A member with a zero member price gets the member-free text; a non-member with the same
        // prices falls back to the discount price of 129.
        assertArrayEquals(new String[]{"会员免费·", "199莲子"}, PriceFormatter.getPriceParts(true, 1990, 1290, 0));
        assertArrayEquals(new String[]{"129莲子·", "199莲子"}, PriceFormatter.getPriceParts(false, 1990, 1290, 0));
    }

    /** The amount takes two decimals at most, no leading zero, at most the profit and at most 500 yuan a time. */
    @Test
    public void withdrawalLimits() throws InterruptedException {
        // 80000 fen of profit shows as 800.00, and the certification and account fields make the
        // bind status read as bound.
        JsonObject user = newUser("13910000021", u -> {
            u.addProperty("userProfitBalance", 80000);
            u.addProperty("realNameCertificationStatus", "Yes");
            u.addProperty("alipayAccount", "pay@example.com");
        });
        AppRouter.openDrawCash();
        DrawCashActivity draw = Robolectric.buildActivity(DrawCashActivity.class, next()).setup().get();
        View screen = draw.getWindow().getDecorView();
        // Both texts load asynchronously; waiting for them means the balance is on screen before
        // any input is typed.
        await(() -> "800.00".equals(text(screen, R.id.tv_draw_money)) && "已绑定".equals(text(screen, R.id.tv_draw_bind_status)));
        EditText amount = draw.findViewById(R.id.etAmount);
        View submit = draw.findViewById(R.id.tvCommit);
        // A lone point is completed to "0.".
        amount.append(".");
        assertEquals("0.", amount.getText().toString());
        // Only two digits are taken after the point, so the third is refused and "0.12" remains.
        amount.append("1");
        amount.append("2");
        amount.append("3");
        assertEquals("0.12", amount.getText().toString());
        // A zero followed by another digit stays "0", and an amount of zero keeps submit disabled.
        amount.setText("0");
        amount.append("5");
        assertEquals("0", amount.getText().toString());
        assertFalse(submit.isEnabled());
        // 600 is above the 500 cap for one withdrawal and is cut to 500.
        amount.setText("600");
        assertEquals("500", amount.getText().toString());

        // 0.29 yuan is stored as 29 fen, and the profit falls from 80000 to 79971.
        amount.setText("0.29");
        assertTrue(submit.isEnabled());
        submit.performClick();
        AccountFlowsTest.awaitDialog("提现成功");
        assertEquals(29, last(store().withdrawals).get("amount").getAsLong());
        assertEquals(80000 - 29, user.get("userProfitBalance").getAsLong());
    }

    /** A membership counts whole days left, a started day as one; once past its end it is gone. */
    @Test
    public void vipExpiry() {
        // 36 hours left is one and a half days; the started day counts whole, so the page shows 2.
        JsonObject user = newUser("13910000022", u -> u.addProperty("vipEndTime", Store.format(System.currentTimeMillis() + 36 * 3600_000L)));
        assertEquals("VIP剩余时间：2天\n立即续费\n", vipBuyPage());
        // The write holds the store's monitor, so it does not interleave with code that
        // synchronizes on the same store.
        synchronized (store()) {
            // One minute past the end is enough for the page to show no membership.
            user.addProperty("vipEndTime", Store.format(System.currentTimeMillis() - 60_000L));
        }
        assertEquals("您还不是会员哦\n立即购买\n", vipBuyPage());
    }

    /** Alipay's answer: cancelled is the failure text; paid is success, "may be late" until the server confirms it. */
    @Test
    public void payAnswers() {
        JsonObject user = newUser("13910000023", null);
        Robolectric.buildActivity(FragmentActivity.class).setup();
        Answers answers = new Answers();
        // Registered before any payment so no result is missed; the finally block removes it so
        // later tests do not add to its list.
        EventBus.getDefault().register(answers);
        try {
            // While the pay answer is unpaid, the result is the failure text.
            PayManager.getInstance().startPay(1, 4001, 600);
            await(() -> answers.got.size() == 1);
            assertEquals("false 支付失败", answers.got.get(0));

            // Paid but not yet confirmed by the server, so the success text carries the delay
            // note.
            PayTask.answerPaidForTest(true);
            PayManager.getInstance().startPay(1, 4001, 600);
            await(() -> answers.got.size() == 2);
            assertEquals("true 支付成功，到账可能有延迟", answers.got.get(1));

            // Counting recharges first lets the wait detect the row this payment adds.
            int before = store().recharges.size();
            PayManager.getInstance().startPay(1, 4001, 600);
            step(() -> store().recharges.size() > before);
            // Marking the newest recharge paid confirms it on the server's side. The result then
            // drops the delay note, and the 600 diamonds reach the balance.
            TestSupport.backend().markRechargePaid(last(store().recharges).get("id").getAsLong());
            await(() -> answers.got.size() == 3);
            assertEquals("true 支付成功", answers.got.get(2));
            assertEquals(600, user.get("diamondBalance").getAsLong());
        } finally {
            EventBus.getDefault().unregister(answers);
        }
    }

    /**
     * Opens the VIP buy page as the app does and returns its title and pay-button texts, each
     * followed by a newline.
     */
    private static String vipBuyPage() {
        AppRouter.openVipBuy();
        ActivityController<AccountVipBuyActivity> buy = Robolectric.buildActivity(AccountVipBuyActivity.class, next()).setup();
        View screen = buy.get().getWindow().getDecorView();
        // The title is filled asynchronously, so the page is read only once it is non-empty.
        await(() -> !text(screen, R.id.tv_title_vip_buy).isEmpty());
        String page = text(screen, R.id.tv_title_vip_buy) + "\n" + text(screen, R.id.tv_pay) + "\n";
        // Destroyed so that the page built by the next call is the only live one.
        buy.destroy();
        return page;
    }

    /** Collects the ACTION_PAY_RESULT broadcasts as "success message". */
    public static class Answers {
        /**
         * Synchronized because EventBus delivers on the posting thread while the test thread polls
         * the size.
         */
        final List<String> got = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onMessageEvent(MessageEvent event) {
            // Events with other actions are ignored; a pay result carries an ApiResult as its
            // message.
            if ("ACTION_PAY_RESULT".equals(event.getAction())) {
                ApiResult result = (ApiResult) event.getMessage();
                got.add(result.isSuccess() + " " + result.getMessage());
            }
        }
    }
}
