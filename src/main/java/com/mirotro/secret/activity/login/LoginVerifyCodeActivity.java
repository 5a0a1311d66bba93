/*
 * Checks the SMS code sent to a phone number, then either logs in or binds the number, depending
 * on loginType. onCreate resolves loginType and the input view, wires the listeners, shows the
 * target number and starts a resend countdown held in compositeDisposable. Once every digit is
 * entered, the input's complete callback sends the code to LoginBiz.login or LoginBiz.bindAccount.
 * On success the flow goes through onLoginSuccess or handleBindResult, and each of these hides the
 * progress indicator and finishes the page.
 */
package com.mirotro.secret.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserLoginValidationCode;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.edittext.VerificationCodeInput;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.base.SchemeRouter;
import app.listener.DebouncedClickListener;
import feedback.ProgressHud;
import feedback.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 功能描述: 登录OR绑定账号OR修改手机号 - 验证码
 */
@Route(path = "/app/login/LoginVerifyCodeActivity")
public class LoginVerifyCodeActivity extends NetworkAwareActivity {

    /**
     * The number shown to the user and sent with every code, login and bind request.
     */
    @Autowired
    public String mobile; // 登陆手机号
    /**
     * Account id passed to LoginBiz.bindAccount; only the bind flows read it.
     */
    @Autowired
    public long uid;
    /**
     * Read from the "type" extra; initViews replaces an empty value with TYPE_MOBILE_LOGIN before
     * either switch reads it.
     */
    @Autowired
    public String loginType; //此页面登录的类型
    @Autowired
    public String loginSuccessJumpUrl; //登录成功后，跳转地址

    /**
     * Holds the countdown timer; clearing it stops the ticks.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public VerificationCodeInput verificationCodeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        immersionBarInit();
        setContentView(R.layout.activity_login_code);
        // Must run before initListeners, because the listeners use verificationCodeInput and
        // switch on the defaulted loginType.
        initViews();
        initListeners();
        // Runs after setContentView, so tv_right exists when the countdown writes to it.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        verificationCodeInput.release();
        // Stops the countdown so its ticks no longer update views of a destroyed page.
        compositeDisposable.clear();
    }

    /**
     * Shows the number as formatted by StringUtils.phoneStr. The text says a code was already
     * sent, so resending stays locked until the first countdown ends.
     */
    public final void initData() {
        ((TextView) findViewById(R.id.tv_content)).setText("验证码已发送至 " + StringUtils.phoneStr(mobile));
        // 启动倒计时重新获取验证码
        startCountdown();
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        // Used when the caller passes no "type" extra, so a plain navigation behaves as SMS login.
        if (EmptyUtils.isEmpty(loginType)) {
            loginType = "TYPE_MOBILE_LOGIN";
        }
        verificationCodeInput = findViewById(R.id.verification_input);
    }

    /**
     * 初始化事件控件
     */
    public final void initListeners() {
        findViewById(R.id.iv_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });

        // tv_right is the resend control; the countdown enables it only after the timer runs out.
        findViewById(R.id.tv_right).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendValidationCode();
            }
        });

        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String code) {
                // A value not listed here sends no request and leaves the entered code on screen.
                switch (loginType) {
                    case "TYPE_MOBILE_LOGIN": // 登录
                        loginWithCode(code);
                        break;
                    case "TYPE_WX_LOGIN": // 绑定手机号
                    // WX login, mobile bind and mobile change all submit through bindAccount;
                    // handleBindResult tells them apart afterwards.
                    case "TYPE_MOBILE_BIND":
                    case "TYPE_MOBILE_CHANGE":
                        bindAccount(code);
                        break;
                }
            }

            @Override
            public void onInput() {
            }
        });
        /**
         * 获取焦点弹出系统键盘
         */
        verificationCodeInput.showKeyboard();
    }

    /**
     * 显示错误提示框
     */
    public final void showErrorDialog(String msg){
        // Shown on the top activity rather than on this one, with a single acknowledge button.
        com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
        dialog.title("提示");
        dialog.content(msg);
        dialog.isTitleShow(true);
        dialog.btnText(new String[]{"知道了"});
        dialog.show();
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{});
    }

    /**
     * 开始登录
     */
    public final void loginWithCode(String code) {
        // The progress indicator stays up until onError or onLoginSuccess dismisses it.
        ProgressHud.showProgress(false);
        LoginBiz.login(mobile, code, "Sms", new RetrofitCallback<UserModel>() {
            @Override
            public void onError(String msg) {
                ProgressHud.dismissProgress();
                // After the error toast the input is cleared, so a newly typed code fires
                // onComplete again.
                ToastHelper.showError(msg);
                //清空验证码
                verificationCodeInput.clear();
            }

            @Override
            public void onSuccess(UserModel userModel) {
                super.onSuccess(userModel);

                onLoginSuccess(userModel);
            }
        });
    }

    /**
     * 登录成功
     */
    public final void onLoginSuccess(UserModel userModel) {
        ProgressHud.dismissProgress();
        ToastHelper.showInfo("登录成功");

        //发送登陆成功的消息
        LoginBiz.sendLoginSuccessEvent();

        // A login count below 2 (0 or 1) opens the label editor and passes the jump URL along. For
        // example, getLoginSum() of 1 takes this branch, while 2 takes the else branch and opens
        // the URL directly if one was given.
        if (2L > userModel.getLoginSum()) {
            AppRouter.openUserLabelEdit("TYPE_LOGIN_SELECT", loginSuccessJumpUrl);
        } else {
            //老用户
            SimLogUtils.d(TAG, "---old user login---");
            if (EmptyUtils.isNotEmpty(loginSuccessJumpUrl)) {
                SchemeRouter.openUri(loginSuccessJumpUrl);
            }
        }

        // Reached in both branches, so the verify page never remains after a successful login.
        finish();
    }

    /**
     * 发送验证码
     */
    public final void sendValidationCode(){
        ProgressHud.showProgress(false);
        // Requests a new code for the same mobile; only a success dismisses the progress here and
        // restarts the countdown.
        ApiHelper.post().userLoginValidationCode(new ReqUserLoginValidationCode(mobile))
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        super.onSuccess(message);
                        ProgressHud.dismissProgress();
                        startCountdown();
                    }
                });
    }

    /**
     * 启动倒计时重新获取验证码
     */
    public final void startCountdown() {
        // Disposes any running timer first, so repeated resends never run two countdowns at once.
        compositeDisposable.clear();
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        TextView textView = findViewById(R.id.tv_right);
                        // interval emits 0 right away, so the label counts from 60s down to 0s
                        // over ticks 0 to 60. At tick 61, time is -1 and the button is re-enabled.
                        long time = 60 - aLong;
                        if (time < 0) {
                            textView.setText("重新获取验证码");
                            textView.setTextColor(ResUtil.getColor(R.color.c_6bded1));
                            textView.setEnabled(true);
                            // 取消订阅后 Disposable.isDisposed()变为true
                            compositeDisposable.clear();
                        } else {
                            textView.setText(time + "s后可重新获取");
                            textView.setTextColor(ResUtil.getColor(R.color.c_c2c2c2));
                            textView.setEnabled(false);
                        }
                    }
                }));
    }

    /**
     * 绑定账号
     */
    public final void bindAccount(String validationCode) {
        ProgressHud.showProgress(false);
        LoginBiz.bindAccount(uid, validationCode, "Sms", mobile, new RetrofitCallback<String>() {
            @Override
            public void onError(String msg) {
                ProgressHud.dismissProgress();

                // A message prefixed "1_" is shown in a dialog with the prefix removed, so "1_xyz"
                // displays "xyz"; any other message goes to a toast.
                if(msg.startsWith("1_")){
                    showErrorDialog(msg.substring(2));
                }else {
                    ToastHelper.showInfo(msg);
                }
            }

            @Override
            public void onSuccess(String aVoid) {
                super.onSuccess(aVoid);

                // Updates the cached user's mobile to the newly bound number, then saves the model
                // to SPUtils under KEY_USER_MODEL_MIME before the result is handled.
                UserModel userModel = UserInfoBiz.getInstance().getUserModel();
                //修改本地用户信息中的手机号
                if (userModel != null) {
                    userModel.setMobile(mobile);
                }

                //存入本地用户信息
                SPUtils.getInstance().put("KEY_USER_MODEL_MIME", userModel);

                handleBindResult();
            }
        });
    }

    public final void handleBindResult(){
        ProgressHud.dismissProgress();
        // WX login and mobile bind both post BIND_PHONE_SUCCESS, and WX login also sends the
        // login-success event. Mobile change posts CHANGE_PHONE_SUCCESS. Any other type posts
        // nothing, but the page still finishes.
        switch (loginType) {
            case "TYPE_WX_LOGIN": // 微信登陆
                ToastHelper.showInfo("绑定成功");
                EventBus.getDefault().post(new MessageEvent("BIND_PHONE_SUCCESS"));
                //发送登录状态改变的消息
                LoginBiz.sendLoginSuccessEvent();
                break;
            case "TYPE_MOBILE_BIND":
                ToastHelper.showInfo("绑定成功");
                EventBus.getDefault().post(new MessageEvent("BIND_PHONE_SUCCESS"));
                break;
            case "TYPE_MOBILE_CHANGE":
                ToastHelper.showInfo("修改成功");
                EventBus.getDefault().post(new MessageEvent("CHANGE_PHONE_SUCCESS"));
                break;
        }
        //关闭当前页面
        finish();
    }
}
