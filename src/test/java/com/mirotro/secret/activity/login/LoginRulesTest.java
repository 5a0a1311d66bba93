/*
 * Drives the login screens under Robolectric against the test backend and checks the rules behind
 * them. The number and code checks go through the real activities. The session checks compare the
 * app's cookie jar with direct calls that carry the saved session cookie. setUp readies the app
 * and keeps the backend handle, whose base URL sessionCookie and callQueryMy both use. logout
 * waits for the backend's answer, so the assertions after it see the logged-out state.
 */
package com.mirotro.secret.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.cookiejar.CookieJarBiz;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.view.edittext.VerificationCodeInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.base.AppRouter;
import backend.Backend;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The rules logging in rests on: the number and code checks, the session kept and cleared, "not logged in". */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
    private Backend backend;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        backend = TestSupport.backend();
    }

    @Test
    public void emptyOrMalformedNumberGetsNoCode() throws InterruptedException {
        LoginMobileActivity login = LoginFlowsTest.openLogin();
        View codeButton = login.findViewById(R.id.verifyCodeBtn);
        // With the number field still empty the button starts disabled, yet the click below still
        // has to produce the wrong-number toast.
        assertFalse(codeButton.isEnabled());
        codeButton.performClick();
        assertTrue(TestSupport.latestToast().contains("请输入正确的手机号码"));

        Thread.sleep(700); // the button ignores a second click within 600 ms
        // Eleven digits are enough to enable the button, but the number is still refused, so the
        // check covers more than the length.
        login.phoneInput.setText("12345678901");
        assertTrue(codeButton.isEnabled());
        codeButton.performClick();
        assertTrue(TestSupport.latestToast().contains("请输入正确的手机号码"));
        // A refused number must neither open the code screen nor make the backend issue a code.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(Backend.lastSmsCode("12345678901"));
    }

    @Test
    public void wrongCodeIsRefusedAndCleared() {
        assertEquals(VerificationCodeInput.DIGIT_COUNT, backend.issueSmsCode("13800000001").length());
        String code = Backend.lastSmsCode("13800000001");
        // Keeps the first five digits and raises the sixth by one, wrapping 9 to 0, so the result
        // always differs from the real code. For example, 123459 becomes 123450.
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        AppRouter.openLoginVerifyCodeByMobile("13800000001", "TYPE_MOBILE_LOGIN", "");
        LoginVerifyCodeActivity verify = LoginFlowsTest.launch(LoginVerifyCodeActivity.class);
        LoginFlowsTest.typeCode(verify, wrong);
        TestSupport.waitFor(() -> TestSupport.latestToast() != null && TestSupport.latestToast().contains("验证码错误"));

        assertFalse(verify.isFinishing());
        // A refused code empties the input, so the correct code typed next starts from a blank
        // field.
        assertEquals("", TestSupport.text(verify.findViewById(R.id.verification_input)));
        LoginFlowsTest.typeCode(verify, code);
        TestSupport.waitFor(verify::isFinishing);
        // Entering the right code after a wrong one still logs in and stores the user that the
        // backend holds for this number.
        assertEquals(1001, UserInfoBiz.getInstance().getUserModel().getId());
    }

    @Test
    public void sessionIsKeptUntilLogout() throws IOException {
        TestSupport.login("13800000002");
        String session = sessionCookie();
        assertEquals(1002, new UserInfoBiz().getUserModel().getId()); // the cached user, as read at a restart
        // The saved cookie is enough to fetch the profile from outside the app, so the session
        // lives on the server and not only in the app.
        assertTrue(callQueryMy(session).contains("莲子同学"));

        logout();
        assertNull(sessionCookie());
        assertFalse(LoginBiz.isLogin());
        assertEquals(0, UserInfoBiz.getInstance().getUserModel().getId());
        // The old cookie is now refused, so logging out ends the session on the server as well as
        // in the app.
        assertTrue(callQueryMy(session).contains(Backend.NOT_LOGGED_IN));
    }

    @Test
    public void notLoggedInAnswerSendsALoggedInAppToLogin() {
        logout();
        // Clears the started-activity queue so the assertion below sees only what the
        // not-logged-in answer starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        UserInfoBiz.getInstance().querySelfUser(new RetrofitCallback<UserModel>() {
        });
        TestSupport.waitFor(() -> TestSupport.latestToast() != null && TestSupport.latestToast().contains(Backend.NOT_LOGGED_IN));
        assertNull("a logged-out app stays where it is", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TestSupport.login("13800000003");
        CookieJarBiz.getInstance().persistentCookieJar.clear(); // the server no longer knows this phone's session
        UserInfoBiz.getInstance().querySelfUser(new RetrofitCallback<UserModel>() {
        });
        // Once the app believes it is logged in, the same answer must send it to the number
        // screen.
        LoginFlowsTest.started(LoginMobileActivity.class);
    }

    private static void logout() {
        // A one-element array, because the anonymous callback cannot assign a local variable.
        boolean[] done = new boolean[1];
        LoginBiz.logout(new RetrofitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                done[0] = true;
            }
        });
        TestSupport.waitFor(() -> done[0]);
    }

    private String sessionCookie() {
        // Returns the value of the session cookie the app would send to the backend, or null when
        // the jar holds none.
        HttpUrl url = HttpUrl.get(backend.baseUrl());
        return CookieJarBiz.getInstance().persistentCookieJar.loadForRequest(url).stream()
                .filter(c -> c.name().equals(Backend.SESSION_COOKIE)).map(c -> c.value()).findFirst().orElse(null);
    }

    /** UserView.queryMy with this session cookie, outside the app. */
    private String callQueryMy(String session) throws IOException {
        // An empty POST body with no content type. A fresh OkHttpClient keeps no cookies, so only
        // this explicit Cookie header is sent.
        Request request = new Request.Builder().url(backend.baseUrl() + "UserView.queryMy.query")
                .header("Cookie", Backend.SESSION_COOKIE + "=" + session)
                .post(RequestBody.create(null, new byte[0])).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
