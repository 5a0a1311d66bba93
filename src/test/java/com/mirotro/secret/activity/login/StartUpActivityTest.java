/*
 * Checks where StartUpActivity goes once its storage and phone-state permissions are granted or
 * denied. When they are granted, it starts MainActivity on tab 0 and finishes. When they are
 * denied, it shows a failure toast and opens this app's system details screen. Each test drives
 * the activity through Robolectric and idles the main looper so that posted work has run before
 * the started intents are read.
 */
package com.mirotro.secret.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.mirotro.secret.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The app starts at StartUpActivity, which asks for its permissions before the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {
    /**
     * The permissions granted up front in the first test; the denial test answers with one result
     * for each of these three.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Before
    public void setUp() {
        TestSupport.currentApp();
    }

    @Test
    public void grantedPermissionsRouteToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so it finds them already held.
        shadowOf(app).grantPermissions(PERMISSIONS);
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mirotro.secret.activity.main.MainActivity", main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("tabIndex", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionsToastAndOpenTheAppSettings() {
        // The package manager gets an activity for the app-details intent, so that intent has
        // somewhere to resolve when the activity starts it.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.mirotro.secret"));
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "AppDetails";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(details, settingsApp);
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Answers the activity's own recorded request with the same code and names, and all three
        // denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("权限获取失败,不能正常使用应用\n", TestSupport.latestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The permission request itself can be recorded as a started activity ahead of the
        // settings intent; if it comes first it is skipped.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(settings.getAction())) {
            settings = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.mirotro.secret", settings.getDataString());
    }
}
