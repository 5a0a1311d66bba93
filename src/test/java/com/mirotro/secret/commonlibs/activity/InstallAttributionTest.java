/*
 * Tests that install parameters turn into gifts through the backend. In the first test
 * MainActivity runs while logged out, and a wake-up link with a course invite opens
 * WakeUpActivity, which finishes and leads to a gift dialog naming the sharer and the course. The
 * dialog's button goes to login with a jump to the user's courses, and logging in records the
 * course purchase in the store. In the second test, a logged-in user launches with install
 * parameters naming a coupon the user does not yet hold. The coupon dialog then shows, and the
 * store holds the coupon unused. Store reads are made while holding the store's lock.
 */
package com.mirotro.secret.commonlibs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.activity.main.MainActivity;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.sh.sdk.shareinstall.ShareInstall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Store;

/** Install parameters from ShareInstall (wake-up or launch) give their gift through the backend. */
@RunWith(RobolectricTestRunner.class)
public class InstallAttributionTest {

    @Before
    public void setUp() {
        TestSupport.currentApp();
        TestSupport.backend();
        // Reset so one test's parameters don't carry over into the next.
        ShareInstall.setInstallParamsForTest(null);
    }

    @Test
    public void aCourseInviteShowsTheGiftAndLoginGivesTheCourse() {
        Store store = TestSupport.backend().store();
        // MainActivity is started through its route with tabIndex 0 and built from the recorded
        // intent, so a main screen is running when the wake-up arrives.
        ARouter.getInstance().build("/app/main/MainActivity").withInt("tabIndex", 0).navigation();
        Robolectric.buildActivity(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> true);

        Intent wakeUp = new Intent(Intent.ACTION_VIEW, Uri.parse("secretshare://wakeup?channel=activitycourse&shareUserId=1001&courseId=2005&isShareAction=true"));
        WakeUpActivity activity = Robolectric.buildActivity(WakeUpActivity.class, wakeUp).setup().get();
        // Advances the main looper 300 ms so work that wake-up posts with a delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());

        // The gift dialog shows only after the backend answers, so it is awaited.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog gift = ShadowDialog.getLatestDialog();
        View decor = gift.getWindow().getDecorView();
        assertTrue(TestSupport.text(decor).startsWith("恭喜您领取了【小荷老师】赠送的课程【写作训练营：从零到一篇爆文】"));
        find(decor, "查看课程").performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.mirotro.secret.activity.login.LoginMobileActivity", login.getComponent().getClassName());
        // After login, the app is to open the link to the user's own courses.
        assertEquals("secret://app/study_mine_course_home", login.getStringExtra("loginSuccessJumpUrl"));

        UserModel user = TestSupport.login("13800000003");
        synchronized (store) {
            // Logging in is what turns the invite into a purchase of course 2005 for this user.
            assertTrue(store.purchased(user.getId(), 2005));
        }
    }

    @Test
    public void aSharedCouponIsReceivedForALoggedInUserAtLaunch() {
        Store store = TestSupport.backend().store();
        UserModel user = TestSupport.login("13800000003");
        LoginBiz.sendLoginSuccessEvent();
        long couponId;
        synchronized (store) {
            // Picks the first coupon that has not expired and has no user-coupon row matching both
            // this user's id and the coupon id. If none is left, get() throws and the test fails.
            couponId = store.coupons.stream().filter(c -> !store.couponExpired(c) && store.userCoupons.stream().noneMatch(uc -> Store.L(uc, "userId") == user.getId() && Store.L(uc, "couponId") == Store.L(c, "id")))
                    .findFirst().map(c -> Store.L(c, "id")).get();
        }
        // The parameters are given as a query-style string naming the coupon id.
        ShareInstall.setInstallParamsForTest("courseCouponId=" + couponId);
        ARouter.getInstance().build("/app/main/MainActivity").withInt("tabIndex", 0).navigation();
        Robolectric.buildActivity(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("查看优惠券"));
        synchronized (store) {
            // A non-null unused coupon shows the user received it at launch.
            assertTrue(store.unusedCoupon(user.getId(), couponId) != null);
        }
    }

    /**
     * Depth-first search that returns the first visible TextView whose text equals the given text,
     * or null. Only the view's own visibility is checked, not its parents'.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
