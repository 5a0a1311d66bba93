/*
 * Robolectric tests of push and message flows, run against the test backend's store. The first
 * test checks that the push token saved in shared preferences is written to the logged-in user's
 * store record as xgToken and removed again on logout. The second hands a notification to the push
 * delivery entry point and reads the row back from the notification database. The third walks from
 * the home tab's message badge to the message centre, into the system message detail and on to the
 * contacts screen. Between steps, the tests poll app and store state with TestSupport.waitFor, and
 * next takes each recorded activity start in order.
 */
package com.mirotro.secret.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.activity.main.MainActivity;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.mirotro.secret.im.activity.contact.GroupListActivity;
import com.tencent.android.tpush.XGPushDelivery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notification.db.NotificationDbHelper;

/** Push registration and binding, a delivered notification is stored, the message centre from the home feed's header. */
@RunWith(RobolectricTestRunner.class)
public class PushAndMessagesTest {

    @Before
    public void setUp() {
        TestSupport.currentApp();
        TestSupport.backend();
    }

    @Test
    public void pushTokenRegisteredAtStartIsBoundAtLoginAndUnboundAtLogout() {
        // Polls until token() is non-empty, because the assertion after login compares the store's
        // xgToken with this saved value.
        TestSupport.waitFor(() -> !token().isEmpty());
        TestSupport.login("13800000003");
        // The record for user 1003 is the one this login maps to; the test keeps the same
        // JsonObject and reads it again after logout.
        JsonObject user = TestSupport.backend().store().user(1003);
        assertEquals(token(), user.get("xgToken").getAsString());

        LoginBiz.logout();
        // Logout finishes after the call returns, so the test waits for isLogin() to turn false
        // before checking that xgToken was removed from the kept record.
        TestSupport.waitFor(() -> !LoginBiz.isLogin());
        assertFalse(user.has("xgToken"));
    }

    @Test
    public void deliveredNotificationIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        // Message id 77 is the key the query below filters on, passed there as the string "77".
        XGPushDelivery.deliverNotification(app, 77, "课程上新", "新课程已上线", "{}", null);
        // The condition is already true, so this call adds no check of its own; the database is
        // read only after it returns.
        TestSupport.waitFor(() -> true);

        // The try-with-resources block closes the cursor even when an assertion inside it fails.
        try (Cursor row = new NotificationDbHelper(app).getReadableDatabase().rawQuery(
                "SELECT title, content, update_time FROM notification WHERE msg_id = ?", new String[]{"77"})) {
            assertTrue(row.moveToFirst());
            assertEquals("课程上新", row.getString(0));
            assertEquals("新课程已上线", row.getString(1));
            // Only the timestamp's shape is checked: a four-digit year, then two-digit month, day,
            // hour, minute and second, such as "yyyy-MM-dd HH:mm:ss".
            assertTrue(row.getString(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
    }

    @Test
    public void homeHeaderOpensTheMessageCentreWhichListsSystemMessagesAndReachesTheContacts() {
        TestSupport.login("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // The router records the start intent with tabIndex 0; next(app) consumes that intent and
        // builds the real MainActivity from it.
        ARouter.getInstance().build("/app/main/MainActivity").withInt("tabIndex", 0).navigation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(app)).setup().get();
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        TextView badge = home.findViewById(R.id.mvMessage);
        // The badge must be visible and read "1", the single unread notice this user has in the
        // store.
        TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));
        home.findViewById(R.id.tvMessage).performClick();
        // The click on tvMessage only records a start intent, so the message centre is built from
        // that intent.
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, next(app)).setup().get();
        TextView unread = centre.findViewById(R.id.tvSystemNum);
        TestSupport.waitFor(() -> "1".contentEquals(unread.getText()));

        centre.findViewById(R.id.layoutSystemMsg).performClick();
        MessageSystemDetailActivity detail = Robolectric.buildActivity(MessageSystemDetailActivity.class, next(app)).setup().get();
        TestSupport.waitFor(() -> TestSupport.text(detail.getWindow().getDecorView()).contains("还在练习中"));
        JsonObject notice = TestSupport.backend().store().notices.get(0);
        // Opening the detail screen should set the first stored notice's readStatus to "Yes".
        TestSupport.waitFor(() -> "Yes".equals(notice.get("readStatus").getAsString()));

        centre.findViewById(R.id.tvContacts).performClick();
        Intent contacts = next(app);
        assertEquals(GroupListActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals("TYPE_GROUP_CONTACT", contacts.getStringExtra("type"));
    }

    /**
     * Returns "" when the key is missing, so callers can test isEmpty() without checking for null.
     */
    private static String token() {
        String token = SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getString("KEY_XIN_GE_PUSH_TOKEN");
        return token == null ? "" : token;
    }

    private static Intent next(Application app) {
        // peekNextStartedActivity leaves the intent in place, while getNextStartedActivity removes
        // it, so each recorded start is used once, in the order it happened.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}
