/*
 * Tests the login flows under Robolectric against the in-process Backend: phone and SMS login,
 * WeChat without the app, a WeChat auth response followed by mobile binding, a mobile change,
 * onboarding labels, and two screens opened by route. Tests never start activities themselves. The
 * app records each started intent, and launch() or started() poll the shadow application for it,
 * so every step waits for the app to navigate. SMS codes are read from Backend.lastSmsCode after
 * the app has asked for them. Results are checked both in app state (LoginBiz, UserInfoBiz) and in
 * the backend store.
 */
package com.mirotro.secret.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.activity.main.MainActivity;
import com.mirotro.secret.activity.user.UserIdentityEditActivity;
import com.mirotro.secret.activity.user.UserLabelEditActivity;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.mirotro.secret.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.base.AppRouter;
import backend.Backend;
import backend.Store;

/** Logging in, binding a mobile, onboarding and the two screens opened by route. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest {
    private Backend backend;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        backend = TestSupport.backend();
    }

    /** A login-gated action opens the login screen; the SMS code typed on the next screen logs in. */
    @Test
    public void logInWithPhoneAndSmsCode() {
        LoginMobileActivity login = openLogin();
        login.phoneInput.setText("13800000003");
        // Requesting the code makes the backend issue one and the app start the verify screen;
        // launch waits for that intent.
        login.findViewById(R.id.verifyCodeBtn).performClick();
        LoginVerifyCodeActivity verify = launch(LoginVerifyCodeActivity.class);
        // The number is shown with its middle four digits masked.
        assertEquals("验证码已发送至 138****0003", ((TextView) verify.findViewById(R.id.tv_content)).getText().toString());
        typeCode(verify, Backend.lastSmsCode("13800000003"));
        // The verify screen finishing marks the end of the login round trip.
        TestSupport.waitFor(verify::isFinishing);

        assertTrue(TestSupport.latestToast().contains("登录成功"));
        assertTrue(LoginBiz.isLogin());
        assertTrue(login.isFinishing());
        assertEquals(1003, UserInfoBiz.getInstance().getUserModel().getId());
        // The push token lives in the preferences file named FORBID_CLEAN_SP_NAME and must have
        // been sent to the backend as xgToken on login.
        String pushToken = SPUtils.getInstance(SPUtils.FORBID_CLEAN_SP_NAME).getString("KEY_XIN_GE_PUSH_TOKEN");
        assertFalse(pushToken.isEmpty());
        assertEquals(pushToken, Store.S(backend.store().user(1003), "xgToken"));
    }

    /** With no WeChat app on the phone the WeChat button answers with the app's install hint. */
    @Test
    public void weChatButtonWithoutWeChatApp() {
        LoginMobileActivity login = openLogin();
        // The Robolectric device has no WeChat app, so the button shows a dialog instead of an
        // auth request.
        login.findViewById(R.id.ivWeChatLogin).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestSupport.text(dialog.getWindow().getDecorView()).contains("你尚未安装微信客户端"));
        assertFalse(LoginBiz.isLogin());
    }

    /**
     * An auth response from WeChat reaches WXEntryActivity, which logs in a new WeChat user (with the
     * WeChat head image as avatar); a user without a mobile must bind one (TYPE_WX_LOGIN).
     */
    @Test
    public void weChatAuthResponseLogsIn() {
        LoginMobileActivity login = openLogin();
        // The code is tied to a new union id and nickname; the store must hold that user with
        // gender Female for this code.
        deliverWeChatAuth(backend.issueWechatCode("wx-union-new-5", "微信小莲", "2"));
        // MMessageActV2.send starts WXEntryActivity; launch builds it from that intent.
        WXEntryActivity entry = launch(WXEntryActivity.class);
        TestSupport.waitFor(entry::isFinishing);
        JsonObject stored = backend.store().userByField("wechatUnionId", "wx-union-new-5");
        assertEquals("微信小莲", Store.S(stored, "nickname"));
        assertEquals("Female", Store.S(stored, "gender"));
        // The avatar is stored after the user record, so the test waits until avatarUrl is
        // non-empty.
        TestSupport.waitFor(() -> !Store.S(stored, "avatarUrl").isEmpty());
        // Advances the main looper clock by 200 ms, so tasks the app posted with a delay run
        // before the bind screen is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        BindMobileActivity bind = launch(BindMobileActivity.class);
        // The bind screen is opened for the new WeChat user, not for any earlier account.
        assertEquals(Store.L(stored, "id"), bind.userId);
        bind.phoneInput.setText("13900000051");
        bind.findViewById(R.id.tvNext).performClick();
        typeCode(launch(LoginVerifyCodeActivity.class), Backend.lastSmsCode("13900000051"));
        TestSupport.waitFor(bind::isFinishing);
        assertTrue(LoginBiz.isLogin());
        // Finishing the binding also finishes the login screen opened at the start.
        assertTrue(login.isFinishing());
        assertEquals("13900000051", Store.S(stored, "mobile"));
    }

    /** A logged-in user changes the mobile: new number, SMS code, UserTransactor.accountBinding. */
    @Test
    public void changeTheMobileNumber() {
        UserModel user = TestSupport.login("13900000061");
        AppRouter.openBindMobile(user.getId(), "TYPE_MOBILE_CHANGE");
        BindMobileActivity bind = launch(BindMobileActivity.class);
        // In TYPE_MOBILE_CHANGE mode the skip button is hidden, so the change cannot be skipped.
        assertEquals(View.GONE, bind.findViewById(R.id.tvTitleSkip).getVisibility());
        bind.phoneInput.setText("13900000062");
        bind.findViewById(R.id.tvNext).performClick();
        LoginVerifyCodeActivity verify = launch(LoginVerifyCodeActivity.class);
        typeCode(verify, Backend.lastSmsCode("13900000062"));
        TestSupport.waitFor(verify::isFinishing);

        // The new number must reach both the backend record and the cached UserModel.
        assertTrue(TestSupport.latestToast().contains("修改成功"));
        assertEquals("13900000062", Store.S(backend.store().user(user.getId()), "mobile"));
        assertEquals("13900000062", UserInfoBiz.getInstance().getUserModel().getMobile());
    }

    /** A first login goes on to the labels (1/2), then the identity bubbles (2/2); both are stored. */
    @Test
    public void newUserPicksLabelsThenIdentity() {
        String mobile = "13900000071";
        // The test enters at the verify screen by route, skipping the phone screen, so it asks the
        // backend for the code itself.
        backend.issueSmsCode(mobile);
        AppRouter.openLoginVerifyCodeByMobile(mobile, "TYPE_MOBILE_LOGIN", "");
        typeCode(launch(LoginVerifyCodeActivity.class), Backend.lastSmsCode(mobile));
        UserLabelEditActivity labels = launch(UserLabelEditActivity.class);
        TestSupport.waitFor(() -> labels.labelAdapter != null);
        // Two labels are picked by their shown text; the backend must then store the ids [1,2].
        clickText(labels.getWindow().getDecorView(), "文艺");
        clickText(labels.getWindow().getDecorView(), "运动");
        labels.nextButton.performClick();
        UserIdentityEditActivity identity = launch(UserIdentityEditActivity.class);
        TestSupport.waitFor(() -> identity.labelAdapter != null);
        clickText(identity.getWindow().getDecorView(), "学生党");
        identity.nextButton.performClick();
        TestSupport.waitFor(identity::isFinishing);

        // Finishing the identity step also finishes the labels screen behind it.
        assertTrue(labels.isFinishing());
        JsonObject stored = backend.store().userByMobile(mobile);
        assertEquals("[1,2]", stored.get("labels").toString());
        assertEquals("[101]", stored.get("interestLabels").toString());
    }

    /** The welcome screen, opened by its route, runs without its launch video; "随便看看" browses as a tourist. */
    @Test
    public void welcomeScreenByRoute() {
        ARouter.getInstance().build("/app/login/LoginActivity").navigation();
        LoginActivity welcome = launch(LoginActivity.class);
        // Calling the listener directly stands in for the texture view's surface becoming ready,
        // which is when the media player is created.
        welcome.surfaceListener.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        assertNotNull(welcome.mediaPlayer);
        assertTrue(TestSupport.text(welcome.getWindow().getDecorView()).contains("手机号登录"));

        welcome.findViewById(R.id.btnLoginByPhone).performClick();
        // started() pops every intent it looks at, so this one must be consumed before the next
        // click starts another.
        started(LoginMobileActivity.class);
        welcome.findViewById(R.id.tvIgnoreLogin).performClick();
        assertTrue(LoginBiz.isTourist());
        // Browsing as a tourist opens MainActivity on tab 0.
        assertEquals(0, started(MainActivity.class).getIntExtra("tabIndex", -1));
    }

    /** The profile screen, opened by its route: avatar, nickname, gender (with its warning) and birthday are saved. */
    @Test
    public void completeProfileByRoute() throws IOException {
        UserModel user = TestSupport.login("13900000091");
        // Granted before the avatar click, so that pickPicture finds a picture request already
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ARouter.getInstance().build("/app/login/LoginEditUserInFoActivity").navigation();
        LoginEditUserInFoActivity edit = launch(LoginEditUserInFoActivity.class);
        edit.avatarView.performClick();
        pickPicture(edit);
        // avatarUrl is set only once the picked picture is handled, so the test waits for it.
        TestSupport.waitFor(() -> edit.avatarUrl != null);
        edit.nicknameInput.setText("新同学");
        edit.maleButton.performClick();
        // Choosing a gender first shows a warning. Once it is dismissed, the newest dialog is
        // confirmed with 完成, and the birthday text shown afterwards is what the backend must
        // store.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.text(warning.getWindow().getDecorView()).contains("性别设置后不能修改"));
        clickText(warning.getWindow().getDecorView(), "知道了");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成");
        String birthday = edit.birthdayView.getText().toString();
        edit.submitButton.performClick();
        // A successful submit moves on to MainActivity; the stored fields are checked only after
        // that.
        started(MainActivity.class);

        JsonObject stored = backend.store().user(user.getId());
        assertEquals("新同学", Store.S(stored, "nickname"));
        assertEquals("Male", Store.S(stored, "gender"));
        assertEquals(birthday, Store.S(stored, "birthday"));
        assertEquals(edit.avatarUrl, Store.S(stored, "avatarUrl"));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the login screen as every login-gated action does, and waits for the logout it starts. */
    static LoginMobileActivity openLogin() {
        // Registered before routing so the LOGOUT_SUCCESS event is not missed, and unregistered
        // afterwards so later tests get no stray deliveries.
        LogoutWatch watch = new LogoutWatch();
        EventBus.getDefault().register(watch);
        AppRouter.openLoginMobileDefault();
        LoginMobileActivity login = launch(LoginMobileActivity.class);
        TestSupport.waitFor(() -> watch.done);
        EventBus.getDefault().unregister(watch);
        return login;
    }

    /**
     * EventBus calls onEvent on the app's events; the class and method are public, as EventBus
     * subscribers are.
     */
    public static class LogoutWatch {
        /**
         * Volatile because the event may be delivered on another thread while waitFor polls the
         * flag.
         */
        volatile boolean done;

        @Subscribe
        public void onEvent(MessageEvent event) {
            // The |= keeps done true once a logout is seen, so later events of other kinds cannot
            // reset it.
            done |= LoginBiz.LOGOUT_SUCCESS.equals(event.getAction());
        }
    }

    /** Waits until the app starts an activity of this class, and starts it with the app's intent. */
    static <T extends Activity> T launch(Class<T> type) {
        // The activity gets the app's own intent, so its extras, such as user ids and modes, are
        // the ones the app sent.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Waits until the app starts an activity of this class; its intent. */
    static Intent started(Class<? extends Activity> type) {
        // A one-slot array lets the lambda hand the intent out, since it cannot assign a local
        // variable.
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            // getNextStartedActivity removes the intent it returns, so intents for other classes
            // popped while waiting are lost.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Answers the app's picture request (the system picker) with a small picture. */
    static void pickPicture(Activity activity) throws IOException {
        // Fails with a null pointer if the app started no activity for result; the same request
        // goes back to receiveResult so its request code matches.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 60×60 PNG in the cache directory is enough for the app to handle as the
            // chosen picture.
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Hands the app an auth response, as the WeChat app does through the WeChat SDK once the user agrees. */
    static void deliverWeChatAuth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = "WEI_XIN_AUTH_LOGIN";
        resp.code = code;
        Bundle bundle = new Bundle();
        // toBundle packs the errCode, state and code into the bundle that the SDK delivers to the
        // target package.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.mirotro.secret";
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // send must return true, or no WXEntryActivity would start and launch would wait in vain.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
    }

    /** Types the code into VerificationCodeInput, as the keyboard would. */
    static void typeCode(LoginVerifyCodeActivity verify, String code) {
        ViewGroup input = verify.findViewById(R.id.verification_input);
        // The whole code is set into every EditText child, so the result depends on how the input
        // splits or accepts that text.
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof EditText) {
                ((EditText) input.getChildAt(i)).setText(code);
            }
        }
    }

    /**
     * Searches depth first and clicks the first TextView whose text equals the target exactly,
     * asserting that it has a click listener. It follows only the first child whose text contains
     * the target. If that branch holds the target only as part of a longer text, the search fails
     * even when another branch has an exact match. It throws when nothing matches.
     */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            assertTrue(root.performClick());
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (!TestSupport.text(child).contains(text)) {
                    continue;
                }
                clickText(child, text);
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
