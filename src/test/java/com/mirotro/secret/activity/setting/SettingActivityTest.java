/*
 * Drives the settings screen under Robolectric against the app and backend that setUp prepares.
 * Each test opens SettingActivity through AppRouter.openSettings and builds the activity from the
 * intent that route started. It then clicks views and dialog buttons and checks the screen, the
 * stored setting, the cache directory or the backend's session state. The helpers open, next and
 * click are shared. next consumes one started intent, so each route must be followed by one next
 * before a later start can be read.
 */
package com.mirotro.secret.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.SystemBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.model.common.system.SystemConfigModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.base.AppRouter;
import app.common.SettingsManager;

/** Settings (traffic reminder, cache), log out, about us. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        TestSupport.currentApp();
        TestSupport.backend();
    }

    @Test
    public void settingsSwitchTheTrafficReminderAndClearTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Writes 3 * 1024 * 1024 zero bytes into the cache directory so the screen has a known
        // size to show, which it is expected to render as "3M".
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img.cache"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity settings = open();
        TextView cacheSize = settings.findViewById(R.id.tv_setting_item_cache_size);
        assertEquals("3M", cacheSize.getText().toString());
        // No one is logged in here, so the log-out entry stays hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_setting_item_logout).getVisibility());

        ((Switch) settings.findViewById(R.id.sw_setting_item_use_traffic)).performClick();
        assertFalse(SettingsManager.getInstance().isRemindUseTraffic());

        // Clearing asks for confirmation first. Only after its button is pressed must the label
        // read "0M" and the cache directory be empty, including the file written above.
        settings.findViewById(R.id.ll_setting_item_clear_cache).performClick();
        click(ShadowDialog.getLatestDialog(), "清除");
        assertEquals("0M", cacheSize.getText().toString());
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void logOutUnbindsClearsTheSessionAndCloses() {
        // A login is needed for the log-out entry to show, and for the backend to hold a session
        // and an xgToken for user 1003.
        TestSupport.login("13800000003");
        SettingActivity settings = open();
        settings.findViewById(R.id.tv_setting_item_logout).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");

        // Log-out ends by finishing the activity, so the checks below run only once the activity
        // is finishing.
        TestSupport.waitFor(settings::isFinishing);
        assertFalse(LoginBiz.isLogin());
        assertFalse(TestSupport.backend().store().user(1003).has("xgToken"));
        assertTrue(TestSupport.backend().sessions.isEmpty());
    }

    @Test
    public void aboutUsShowsTheCompanyContactsFromTheConfig() {
        // The system config is fetched with an empty callback. The wait on the official phone
        // number makes sure the config has loaded before the about page reads it.
        SystemBiz.getInstance().querySystemConfig(new RetrofitCallback<SystemConfigModel>() {
        });
        TestSupport.waitFor(() -> !SystemBiz.getInstance().getOfficialTel().isEmpty());
        SettingActivity settings = open();
        settings.findViewById(R.id.tv_setting_item_version_code).performClick();
        // Tapping the version row starts AboutUsActivity, and next consumes that intent so the
        // page gets the extras the app sets.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next()).setup().get();

        assertEquals("secret_official", ((TextView) about.findViewById(R.id.wechat_tx)).getText().toString());
        assertEquals("400-000-0000", ((TextView) about.findViewById(R.id.tel_tx)).getText().toString());
        about.findViewById(R.id.tel_tx).performClick();
        // Tapping the phone number must hand off to the dialer with ACTION_DIAL rather than place
        // a call.
        assertEquals(Intent.ACTION_DIAL, shadowOf(about).getNextStartedActivity().getAction());
    }

    private static SettingActivity open() {
        AppRouter.openSettings();
        return Robolectric.buildActivity(SettingActivity.class, next()).setup().get();
    }

    private static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        // peek waits without consuming, and getNext then removes the intent so a later call only
        // sees newer starts.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Clicks the view showing this text in the dialog. */
    private static void click(Dialog dialog, String text) {
        View button = TestSupport.find(dialog.getWindow().getDecorView(), text);
        assertTrue(button != null);
        button.performClick();
        // The condition is already true, so this call matters only for what waitFor does around
        // its check, here after the button click.
        TestSupport.waitFor(() -> true);
    }

}
