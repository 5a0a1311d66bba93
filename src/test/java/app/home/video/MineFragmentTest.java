/*
 * Checks the Mine tab of MainActivity, first logged out and then logged in as a store user whose
 * counts and profile come from the backend. setUp ends any session left from before, so each test
 * starts logged out unless it logs in itself. openMineTab reaches the tab the way the app does,
 * through AppRouter.openMain(3) and MainActivity. It then waits until either the login hint or the
 * user card shows, whichever state the test is in. Each tap is checked by popping the next started
 * intent from the application shadow.
 */
package app.home.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.base.AppRouter;
import com.mirotro.secret.activity.main.MainActivity;


/** The Mine tab of the main screen, logged out and logged in, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
        // The login state can survive from one test to the next, so an open session is ended here.
        if (LoginBiz.isLogin()) {
            LoginBiz.logout();
        }
    }

    /** The main screen, already up, brought to its Mine tab the way the app does it (openMain(3): onNewIntent). */
    private FragmentActivity openMineTab() {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        AppRouter.openMain(3);
        // openMain only queues a start intent; the test then builds MainActivity from that intent
        // itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The same intent reaches the activity twice: once at creation through setup, and again
        // through newIntent.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().newIntent(intent).get();
        // The hint shows when logged out and the card when logged in, so waiting for either one
        // serves both tests.
        TestSupport.waitFor(() -> main.findViewById(R.id.tvLoginHint).isShown() || main.findViewById(R.id.constraintLayout).isShown());
        return main;
    }

    @Test
    public void loggedOutShowsTheLoginHintAndEntriesAskToLogIn() {
        FragmentActivity main = openMineTab();
        // Page index 3 of MainActivity's pager is the Mine tab; the pager is read through its
        // field.
        assertEquals(3, ((MainActivity) main).viewPager.getCurrentItem());
        View hint = main.findViewById(R.id.tvLoginHint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.constraintLayout).getVisibility());
        // With no user, the fans count is left at zero.
        assertEquals("0", text(main, R.id.tvFansCount));

        main.findViewById(R.id.llBalance).performClick();
        // The balance entry needs a login, so it opens the mobile login screen instead.
        assertEquals("com.mirotro.secret.activity.login.LoginMobileActivity", nextStarted());
    }

    @Test
    public void loggedInShowsTheUserFromTheStoreAndOpensItsScreens() {
        TestSupport.login("13800000002");
        FragmentActivity main = openMineTab();
        // The nickname arrives asynchronously from the backend, so the count checks wait for it
        // first.
        TestSupport.waitFor(() -> "莲子同学".equals(text(main, R.id.tvNicknameInner)));
        assertEquals(View.GONE, main.findViewById(R.id.tvLoginHint).getVisibility());
        assertEquals("1", text(main, R.id.tvFollowCount));
        assertEquals("1", text(main, R.id.tvFansCount));
        assertEquals("得15天会员", text(main, R.id.tvMembershipStatus));

        main.findViewById(R.id.llFans).performClick();
        Intent fans = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mirotro.secret.activity.user.FocusFansActivity", fans.getComponent().getClassName());
        // The fans screen gets the logged-in user's id 1002 and type 1.
        assertEquals(1002L, fans.getLongExtra("id", 0));
        assertEquals(1, fans.getIntExtra("type", -1));

        main.findViewById(R.id.constraintLayout).performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mirotro.secret.activity.user.UserDetailActivity", profile.getComponent().getClassName());
        assertEquals(1002L, profile.getLongExtra("userId", 0));

        main.findViewById(R.id.llInvite).performClick();
        assertEquals("com.mirotro.secret.activity.invite.InviteFriendActivity", nextStarted());

        // not real-name certified: becoming a daren asks for the certification first
        main.findViewById(R.id.ivBeTalent).performClick();
        // The click's dialog is the latest one Robolectric has recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestSupport.text(dialog.getWindow().getDecorView()).contains("请先进行实名认证"));
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started, so a failed check shows null rather than
        // throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(FragmentActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
