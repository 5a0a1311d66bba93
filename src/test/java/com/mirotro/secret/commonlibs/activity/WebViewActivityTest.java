/*
 * Tests WebViewActivity. In each test some code starts the activity; open() builds it from the
 * next started intent, and webView() finds the WebView inside its container so its last loaded URL
 * can be checked. One test checks a plain URL and that the "android" JS interface closes the page.
 * The other two check that the real-name and agent-centre pages load with something appended to
 * their base URLs after login.
 */
package com.mirotro.secret.commonlibs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.activity.account.AccountFlowsTest;
import com.mirotro.secret.commonlibs.dao.biz.TokenBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.AppRouter;
import app.home.video.RealNameUrlCallback;

/** The web page screen and its JS bridge; the agent centre and real-name authentication, opened with the user's token. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        TestSupport.currentApp();
        TestSupport.backend();
    }

    @Test
    public void webPageLoadsItsUrlAndTheBridgeClosesIt() {
        AppRouter.openWebView("https://app.example/page.html");
        WebViewActivity page = open();
        WebView web = webView(page);
        assertEquals("https://app.example/page.html", shadowOf(web).getLastLoadedUrl());

        // The bridge is registered under the name "android"; calling closeWebView on it directly
        // finishes the activity.
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(web).getJavascriptInterface("android");
        bridge.closeWebView();
        assertTrue(page.isFinishing());
    }

    @Test
    public void realNameAuthenticationOpensWithTheUsersToken() {
        TestSupport.login("13800000002");
        // Querying the token with this callback is what starts the web page, which open() picks
        // up.
        TokenBiz.queryToken(new RealNameUrlCallback(null));
        WebViewActivity page = open();
        String url = shadowOf(webView(page)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiHelper.getRealNameUrl()));
        // Being longer than the base URL shows something was appended; its exact value is not
        // checked.
        assertTrue(url, url.length() > ApiHelper.getRealNameUrl().length());
    }

    @Test
    public void agentCentreOpensFromTheMineTabWithTheUsersToken() {
        TestSupport.login("13800000003");
        AccountFlowsTest.openFromMine(R.id.llExtension);

        String url = shadowOf(webView(open())).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiHelper.getAgentApplyUrl()));
        assertTrue(url, url.length() > ApiHelper.getAgentApplyUrl().length());
    }

    private static WebViewActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // The start can come after an asynchronous token query, so the intent is awaited before it
        // is taken.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebView webView(WebViewActivity page) {
        return TestSupport.find(page.getWebViewContainer(), WebView.class);
    }
}
