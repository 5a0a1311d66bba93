/*
 * Handles phone-number login, with WeChat as an alternative. On create, it logs out any existing
 * session, registers with EventBus and shows the keyboard on the phone field. A valid number
 * requests an SMS code and opens the code-verification screen, passing loginSuccessJumpUrl along.
 * WeChat login is started through WxAuthManager, and its result comes back as a "WX_LOGIN_SUCCESS"
 * event, which handleUserLogin turns into either mobile binding or a completed login. A
 * "LOGIN_SUCCESS" event closes this screen. The EventBus registration in bindViews is undone in
 * onDestroy, so bindViews must run only once per instance.
 */
package com.mirotro.secret.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserLoginValidationCode;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.KeyboardUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.RegexUtils;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.base.SchemeRouter;
import app.listener.DebouncedClickListener;
import app.listener.SimpleTextWatcher;
import app.share.wechat.WxAuthManager;
import feedback.ProgressHud;
import feedback.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/login/LoginMobileActivity")
public class LoginMobileActivity extends NetworkAwareActivity {

    /**
     * Filled by the router's generated injector from the intent extra of the same name. It is
     * passed to the code-verification and mobile-binding screens and opened after a WeChat login.
     */
    @Autowired
    public String loginSuccessJumpUrl;
    public EditText phoneInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off, so the close button is the only control on this screen that
        // closes it.
        setSwipeBackEnable(false);
        immersionBarInit();
        setContentView(R.layout.activity_login_mobile);
        // Clears any earlier login before the form is shown, so every login starts from a
        // signed-out state.
        LoginBiz.logout();
        bindViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard before the window goes away, then unregisters from EventBus to match
        // the register call in bindViews.
        KeyboardUtils.hideSoftInput(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getAction()) {
            case "LOGIN_SUCCESS":
                finish();
                break;
            case "WX_LOGIN_SUCCESS":
                // For this action, the event's message is expected to carry the logged-in
                // UserModel.
                UserModel userModel = (UserModel) event.getMessage();
                handleUserLogin(userModel);
                break;
        }
    }

    public final void bindListeners() {

        findViewById(R.id.ivClose).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });

        findViewById(R.id.protocolUser).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openWebView("https://app-service.example/agreement/Index/Index/agree/UserAgreement");
            }
        });

        findViewById(R.id.protocolPrivacy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openWebView("https://app-service.example/agreement/Index/Index/agree/隐私协议");
            }
        });

        findViewById(R.id.verifyCodeBtn).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                requestValidationCode();
            }
        });

        ImageView phoneClear = findViewById(R.id.ivInputClear);

        phoneClear.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                phoneInput.setText("");
            }
        });

        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The clear button shows only while there is text. The code button is enabled only
                // at exactly 11 characters: 10 keeps it disabled and 11 enables it. The real
                // format check runs later in requestValidationCode.
                if (s.length() > 0) {
                    phoneClear.setVisibility(View.VISIBLE);
                } else {
                    phoneClear.setVisibility(View.GONE);
                }
                findViewById(R.id.verifyCodeBtn).setEnabled(s.length() == 11);
            }
        });


        findViewById(R.id.ivWeChatLogin).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The login result does not return here. It arrives later through onMessageEvent
                // as a "WX_LOGIN_SUCCESS" event.
                WxAuthManager.getInstance().login("WEI_XIN_AUTH_LOGIN");
            }
        });
    }

    public final void bindViews() {
        // Registering here lets onMessageEvent receive login events for the lifetime of this
        // screen.
        EventBus.getDefault().register(this);

        phoneInput = findViewById(R.id.phoneInput);
        KeyboardUtils.showSoftInput(phoneInput);
    }


    public final void requestValidationCode() {
        // The number is trimmed and must pass the exact mobile pattern. Otherwise an error toast
        // is shown and no request is made. On success, progress is dismissed and the verification
        // screen opens with type "TYPE_MOBILE_LOGIN" and the same jump target.
        String phone = phoneInput.getText().toString().trim();
        if (!RegexUtils.isMobileExact(phone)) {
            ToastHelper.showError("请输入正确的手机号码");
            return;
        }
        ProgressHud.showProgress(false);
        ReqUserLoginValidationCode reqModel = new ReqUserLoginValidationCode(phone);
        ApiHelper.post()
                .userLoginValidationCode(reqModel)
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        ProgressHud.dismissProgress();
                        AppRouter.openLoginVerifyCodeByMobile(phone, "TYPE_MOBILE_LOGIN", loginSuccessJumpUrl);
                    }
                });
    }

    public final void handleUserLogin(UserModel userModel) {
        // A user without a mobile number is sent to bind one first, with the user id, typed
        // TYPE_WX_LOGIN.
        if (EmptyUtils.isEmpty(userModel.getMobile())) {
            AppRouter.openBindMobileWithJump(userModel.getId(), "TYPE_WX_LOGIN", loginSuccessJumpUrl);
        } else {
            // The user already has a mobile number, so login is complete. A toast is shown, the
            // jump target is opened if one was supplied, and the login-success event is broadcast.
            ToastHelper.showInfo("登录成功");
            if (EmptyUtils.isNotEmpty(loginSuccessJumpUrl)) {
                SchemeRouter.openUri(loginSuccessJumpUrl);
            }
            LoginBiz.sendLoginSuccessEvent();
        }
    }
}
