/*
 * Tests how links are routed into pages. The first test starts from a cold app:
 * SchemeFilterActivity finishes and launches StartUpActivity, start-up leads to MainActivity, and
 * MainActivity opens the linked page and clears the saved link. Once MainActivity is running, a
 * second link reaches it as a new intent. The second test feeds a table of URIs to
 * SchemeRouter.openUri and compares each started page's short class name and one extra. That table
 * includes the rule that, after login, the app's own host gets the session token appended and
 * other hosts do not.
 */
package com.mirotro.secret.commonlibs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.mirotro.secret.TestSupport;
import com.mirotro.secret.activity.login.StartUpActivity;
import com.mirotro.secret.activity.main.MainActivity;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.sh.sdk.shareinstall.ShareInstall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Pattern;

import app.base.SchemeRouter;

/** secret://app/… and web links open their pages, with MainActivity running and not; then the link mapping. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        TestSupport.backend();
        // Cleared so no install parameters from another test cause attribution here.
        ShareInstall.setInstallParamsForTest(null);
        app = RuntimeEnvironment.getApplication();
        // Granted up front so start-up is not held by permission requests.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void aLinkStartsTheAppFirstWhenItIsNotRunningAndGoesStraightThereWhenItIs() {
        SchemeFilterActivity filter = Robolectric.buildActivity(SchemeFilterActivity.class, link("secret://app/course_detail?id=2001")).setup().get();
        // The filter activity only forwards the link and finishes itself at once.
        assertTrue(filter.isFinishing());
        Intent launch = next();
        assertEquals(StartUpActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(StartUpActivity.class, launch).setup();
        // Runs start-up's queued work so it goes on to start MainActivity.
        TestSupport.waitFor(() -> true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next()).setup();
        Intent course = next();
        assertEquals("com.mirotro.secret.activity.txvideo.ShotView2CourseActivity", course.getComponent().getClassName());
        // The id arrives as a long extra parsed from the query, here 2001.
        assertEquals(2001, course.getLongExtra("id", 0));
        // The saved link is emptied once MainActivity has used it, so it is not opened a second
        // time.
        assertEquals("", SPUtils.getInstance().getString("KEY_SCHEME_FILTER_URL", ""));

        Robolectric.buildActivity(SchemeFilterActivity.class, link("secret://app/discover_home")).setup();
        // With MainActivity running, the discover_home link reaches it through newIntent and
        // selects tab 1.
        main.newIntent(next());
        assertEquals(1, main.get().viewPager.getCurrentItem());
    }

    @Test
    public void linksMapToTheirPages() {
        assertEquals("ShotView2CourseActivity id=2003", open("secret://app/course_detail?id=2003", "id"));
        assertEquals("WebViewActivity webUrl=https://webapp.app.example/a.html", open("secret://app/h5_url?id=https://webapp.app.example/a.html", "webUrl"));
        assertEquals("InviteFriendActivity", open("secret://app/invite_friend", null));
        assertEquals("AccountVipHomeActivity", open("secret://app/vip_home", null));
        assertEquals("AccountProfitActivity", open("secret://app/user_profit_home", null));
        assertEquals("UserOwnerCourseActivity", open("secret://app/study_mine_course_home", null));
        // While logged out, this path leads to the login screen.
        assertEquals("LoginMobileActivity", open("secret://app/daren_course_home", null));
        assertEquals("MainActivity tabIndex=1", open("secret://app/discover_home", "tabIndex"));
        assertEquals("MainActivity tabIndex=3", open("secret://app/user_private_home", "tabIndex"));
        // An unknown path falls back to tab 0 of MainActivity.
        assertEquals("MainActivity tabIndex=0", open("secret://app/no_such_page", "tabIndex"));
        assertEquals("WebViewActivity webUrl=https://webapp.app.example/help.html", open("https://webapp.app.example/help.html", "webUrl"));
        assertEquals("WebViewActivity webUrl=http://www.app.example/x", open("www.app.example/x", "webUrl"));
        // The id is not passed through unchanged: video 6002 opens the course page with id 2002.
        assertEquals("ShotView2CourseActivity id=2002", open("secret://app/shot_video_play?id=6002", "id"));

        TestSupport.login("13800000003");
        // Login success is announced before the own-host link is opened, and that link then comes
        // back with the token filled in.
        LoginBiz.sendLoginSuccessEvent();
        String ownPage = ApiHelper.getSecureHost() + "confucius-h5/activity.html?token=";
        String withToken = open(ownPage, "webUrl");
        // The URL ending in "token=" must come back with one or more word characters after it;
        // Pattern.quote keeps the host's dots and "?" literal.
        assertTrue(withToken, withToken.matches("WebViewActivity webUrl=" + Pattern.quote(ownPage) + "\\w+"));
        // Another host gets the link as it is, without the session token.
        assertEquals("WebViewActivity webUrl=https://elsewhere.example/a.html?token=", open("https://elsewhere.example/a.html?token=", "webUrl"));
    }

    private static Intent link(String uri) {
        // The link is sent explicitly to the filter activity by class name, with the URI as data.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClassName(RuntimeEnvironment.getApplication(), SchemeFilterActivity.class.getName());
    }

    private Intent next() {
        // Some starts happen only after asynchronous work, so the next intent is awaited before it
        // is taken.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The page the link opens: its class and the named extra. */
    private String open(String uri, String extra) {
        SchemeRouter.openUri(uri);
        Intent page = next();
        String name = page.getComponent().getShortClassName();
        // Keeps only the text after the last dot; for example, ".activity.main.MainActivity" gives
        // "MainActivity".
        name = name.substring(name.lastIndexOf('.') + 1);
        // Extras are read with get, so any type prints through its toString; the long 2003 prints
        // as "2003".
        return extra == null ? name : name + " " + extra + "=" + page.getExtras().get(extra);
    }
}
