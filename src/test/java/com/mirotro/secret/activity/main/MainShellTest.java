/*
 * Opens MainActivity the way its route does and checks the shell. The tests cover the four tab
 * titles, the update dialog, the work started after login (IM login, study-record sync,
 * heartbeat), the home feed, the pond tab and its notice badge, tab-index handling and the double
 * back press. Expected values are read from the backend's Store, the same data the app loads,
 * rather than hard-coded. The backend serves that data while the tests read it, so every read or
 * change of the store here holds the store's monitor.
 */
package com.mirotro.secret.activity.main;

import static backend.Store.L;
import static backend.Store.S;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.biz.CourseRecordBiz;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.sh.sdk.shareinstall.ShareInstall;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import app.home.video.HomeVideoFragment;
import app.postings.ui.PostingsTabFragment;

import backend.Backend;
import backend.Store;

/** The main shell, the home feed, the pond tab; then the tab-index and back-press rules. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /**
     * The backend's live data, shared with the app's requests; access it only while holding its
     * monitor.
     */
    private Store store;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        store = TestSupport.backend().store();
        // Clears any install parameters left by another test.
        ShareInstall.setInstallParamsForTest(null);
    }

    @Test
    public void startsItsWorkChecksForUpdatesAndLogsInToIm() throws Exception {
        // A higher version makes the update dialog appear, and one-second heartbeat and sync
        // intervals make those timers fire within the waits. The old values are put back in
        // finally.
        String[] saved = config("1.1.0", 1, 1);
        try {
            // Launch records counted before opening, so the wait below can tell that a new one
            // arrived after the dialog was declined.
            long launches = launchRecords();
            ActivityController<MainActivity> controller = openMain();
            MainActivity main = controller.get();
            assertEquals("首页课程池塘我的", tabTitles(main));

            TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本 V1.1.0", shadowOf(update).getTitle().toString());
            update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            TestSupport.waitFor(() -> launchRecords() > launches);

            // Logs IM out first, so the wait below proves that the login event started a fresh IM
            // login.
            TIMManager.getInstance().logout(null);
            UserModel me = TestSupport.login("13800000001");
            // Taken before the local record is written; the synced record on the backend must be
            // at least this recent.
            long studied = System.currentTimeMillis();
            CourseRecordBiz.getInstance().db_insertOrReplace(RecordCourseModel.newInstance(2002));
            LoginBiz.sendLoginSuccessEvent();
            TestSupport.waitFor(() -> me.getImInfo().getIdentifier().equals(TIMManager.getInstance().getLoginUser()));
            TestSupport.waitFor(() -> inStore(() -> store.studyRecord(me.getId(), 2002) != null
                    && store.lastRecordTime(store.studyRecord(me.getId(), 2002)) >= studied));
            // The heartbeat leaves a last-online entry for the user on the backend.
            TestSupport.waitFor(() -> inStore(() -> lastOnline().containsKey(me.getId())));

            // The pause and resume cycle is expected to refresh the pond badge. Tab 2 shows it
            // only when the user has unread comment or like notices.
            controller.pause().resume();
            int unread = unreadPondNotices(me.getId());
            TestSupport.waitFor(() -> main.tabLayout.getMsgView(2).getVisibility() == (unread > 0 ? View.VISIBLE : View.GONE));
            if (unread > 0) {
                assertEquals(String.valueOf(unread), main.tabLayout.getMsgView(2).getText().toString());
            }
        } finally {
            config(saved[0], Long.parseLong(saved[1]), Long.parseLong(saved[2]));
        }
    }

    @Test
    public void homeTabListsThePreludesATapOpensTheVideoAndMessagesAskForALogin() throws Exception {
        MainActivity main = openMain().get();
        RecyclerView list = page(main, HomeVideoFragment.class).findViewById(R.id.recyclerView);
        // The first page shows up to ten preludes, so the wait is for the last of them. With 25
        // preludes it waits for position 9; with 3 it waits for position 2.
        int count = Math.min(10, store.preludes.size());
        TestSupport.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(count - 1) != null);
        // The prelude with the lowest seq is expected in the first row, which the tap below opens.
        JsonObject first = store.preludes.stream().min((a, b) -> Long.compare(L(a, "seq"), L(b, "seq"))).get();
        assertTrue(TestSupport.text(list).contains(S(first, "title")));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.mirotro.secret.activity.txvideo.ShotView2CourseActivity", video.getComponent().getClassName());
        assertEquals(L(first, "id"), video.getLongExtra("prushId", 0));
        assertEquals(L(first, "courseId"), video.getLongExtra("id", 0));
        assertTrue(video.getBooleanExtra("isFromShotVideo", false));

        // Messages from a logged-out home tab lead to the login screen.
        page(main, HomeVideoFragment.class).findViewById(R.id.tvMessage).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.mirotro.secret.activity.login.LoginMobileActivity", login.getComponent().getClassName());
    }

    @Test
    public void pondTabHoldsTheListsAndOpensTheNotices() throws Exception {
        UserModel me = TestSupport.login("13800000001");
        LoginBiz.sendLoginSuccessEvent();
        MainActivity main = openMain().get();
        clickTab(main, 2);
        assertEquals(2, main.viewPager.getCurrentItem());
        View pond = page(main, PostingsTabFragment.class);
        TextView notice = pond.findViewById(R.id.tvNotice);
        assertTrue(TestSupport.text(pond).contains("推荐\n关注\n"));
        int unread = unreadPondNotices(me.getId());
        TestSupport.waitFor(() -> pond.findViewById(R.id.mvNotice).getVisibility() == (unread > 0 ? View.VISIBLE : View.GONE));

        notice.performClick();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals("com.mirotro.secret.activity.postings.CommentAwesomeActivity", notices.getComponent().getClassName());
        // The notice screen receives only the unread comment count, not the likes that also feed
        // the badge.
        assertEquals(unreadOf(me.getId(), "UserCommentNotify"), notices.getLongExtra("commentCount", -1));
    }

    @Test
    public void tabIndexOfAnOpenMainIsShownAndKeptOverARecreate() {
        ActivityController<MainActivity> controller = openMain();
        // Navigating with tabIndex 3 while main is open yields an intent that is handed to the
        // existing activity as a new intent.
        ARouter.getInstance().build("/app/main/MainActivity").withInt("tabIndex", 3).navigation();
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(3, controller.get().tabLayout.getCurrentTab());
        assertEquals(3, controller.get().viewPager.getCurrentItem());

        // The selected tab must survive recreation, not fall back to tab 0.
        controller.recreate();
        assertEquals(3, controller.get().tabLayout.getCurrentTab());
        assertEquals(3, controller.get().viewPager.getCurrentItem());
    }

    @Test
    public void backMustBePressedTwiceWithinTwoSecondsToLeave() {
        MainActivity main = openMain().get();
        main.onBackPressed();
        assertEquals("再按一次退出", TestSupport.latestToast().trim());
        assertFalse(main.isFinishing());

        // Shifting the last press 2.5 seconds back makes it stale, so this press only warns again.
        // The next one, made right after it, falls inside the window and leaves.
        main.lastBackPressTime -= 2500;
        main.onBackPressed();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** MainActivity opened by its route, as StartUpActivity opens it. */
    private static ActivityController<MainActivity> openMain() {
        // The route's intent is captured from the started-activity queue and used to build the
        // activity, so it receives the same extras it would get from a real navigation.
        ARouter.getInstance().build("/app/main/MainActivity").withInt("tabIndex", 0).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        TestSupport.waitFor(() -> true);
        return controller;
    }

    /**
     * Returns the view of the first attached fragment of the given type, and fails the test when
     * none is attached.
     */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Titles joined with no separator, in tab order.
     */
    private static String tabTitles(MainActivity main) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            titles.append(main.tabLayout.getTitleView(i).getText());
        }
        return titles.toString();
    }

    private static void clickTab(MainActivity main, int index) {
        ((View) main.tabLayout.getTitleView(index).getParent().getParent()).performClick();
    }

    /** Sets the app version and the heartbeat and sync intervals of the system config; gives the old ones. */
    private String[] config(String version, long heartSeconds, long syncSeconds) {
        synchronized (store) {
            JsonObject android = store.config.getAsJsonObject("AppVersion").getAsJsonObject("android");
            JsonObject timers = store.config.getAsJsonObject("BizRule").getAsJsonObject("timerIntervalConfig");
            String[] old = {S(android, "version_number"), String.valueOf(L(timers, "heartIntervalTime")),
                    String.valueOf(L(timers, "studyRecordIntervalTime"))};
            android.addProperty("version_number", version);
            timers.addProperty("heartIntervalTime", heartSeconds);
            timers.addProperty("studyRecordIntervalTime", syncSeconds);
            return old;
        }
    }

    /**
     * Runs the check while holding the store, so a condition that reads several fields sees them
     * in one consistent state.
     */
    private boolean inStore(java.util.function.BooleanSupplier check) {
        synchronized (store) {
            return check.getAsBoolean();
        }
    }

    /**
     * Counts the deviceStartRecord entries, one for each app launch the backend has recorded.
     */
    private long launchRecords() {
        synchronized (store) {
            return store.records.stream().filter(r -> "deviceStartRecord".equals(S(r, "kind"))).count();
        }
    }

    /**
     * The pond badge counts unread comment and like notices together.
     */
    private int unreadPondNotices(long userId) {
        return unreadOf(userId, "UserCommentNotify") + unreadOf(userId, "UserThumbUpNotify");
    }

    /**
     * A notice counts when it belongs to the user, is unread ("No"), came through the system
     * channel and has the given trigger type.
     */
    private int unreadOf(long userId, String trigger) {
        synchronized (store) {
            return (int) store.notices.stream().filter(n -> L(n, "userId") == userId && "No".equals(S(n, "readStatus"))
                    && "SystemMessage".equals(S(n, "mesChannel")) && trigger.equals(S(n, "triggerType"))).count();
        }
    }

    /**
     * Reads the backend's private lastOnline map by reflection. A reflection failure is rethrown
     * unchecked so the test fails.
     */
    @SuppressWarnings("unchecked")
    private static Map<Long, Long> lastOnline() {
        try {
            java.lang.reflect.Field field = Backend.class.getDeclaredField("lastOnline");
            field.setAccessible(true);
            return (Map<Long, Long>) field.get(TestSupport.backend());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
