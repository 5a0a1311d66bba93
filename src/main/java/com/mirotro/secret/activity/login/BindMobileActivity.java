/*
 * Asks the user for a mobile number, requests a verification code for it, and then opens the
 * code-entry screen, passing on the routed userId, bindType and loginSuccessJumpUrl. onCreate sets
 * the layout, then initViews registers with EventBus and sets the skip label's visibility from
 * bindType. bindListeners then wires the back, next and clear controls to the input field. The
 * screen finishes itself when a BIND_PHONE_SUCCESS or LOGIN_SUCCESS event arrives, and onDestroy
 * hides the keyboard and unregisters from EventBus.
 */
package com.mirotro.secret.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserLoginValidationCode;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.KeyboardUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.RegexUtils;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.SimpleTextWatcher;
import feedback.ProgressHud;
import feedback.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 绑定手机号码
 */
@Route(path = "/app/login/BindMobileActivity")
public class BindMobileActivity extends NetworkAwareActivity {
  // 绑定手机号码业务
  @Autowired
  public long userId;
  /**
   * Compared against the TYPE_ strings in initViews and forwarded unchanged to the verify-code
   * screen.
   */
  @Autowired
  public String bindType;

  @Autowired
  public String loginSuccessJumpUrl;

  /**
   * The single phone-number field; its text controls the clear icon and whether next is enabled.
   */
  public EditText phoneInput;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setSwipeBackEnable(false);

    immersionBarInit();

    setContentView(R.layout.activity_bind_mobile);

    // initViews must run before bindListeners, because it assigns phoneInput, which the text
    // watcher and the clear button use.
    initViews();

    bindListeners();
  }

  public final void bindListeners() {
    findViewById(R.id.imgBack).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        finish();
      }
    });

    findViewById(R.id.tvNext).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        submitPhone();
      }
    });

    final ImageView clearView = findViewById(R.id.imgClear);
    clearView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        phoneInput.setText("");
      }
    });
    phoneInput.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // The clear icon shows for any non-empty text, but next is enabled only at exactly 11
        // characters, so 10 digits leave it disabled. submitPhone still checks the full format.
        if (s.length() > 0) {
          clearView.setVisibility(View.VISIBLE);
        } else {
          clearView.setVisibility(View.GONE);
        }

        findViewById(R.id.tvNext).setEnabled(s.length() == 11);
      }
    });
  }

  public final void initViews() {
    EventBus.getDefault().register(this);

    phoneInput = (EditText) findViewById(R.id.etInput);
    KeyboardUtils.showSoftInput(phoneInput);

    findViewById(R.id.tvTitleSkip).setVisibility(View.VISIBLE);
    // Only TYPE_MOBILE_CHANGE hides tvTitleSkip; the other two listed strings, and any unlisted
    // string, keep the visibility set just above.
    switch (bindType) {
      case "TYPE_WX_LOGIN":
        findViewById(R.id.tvTitleSkip).setVisibility(View.VISIBLE);
        break;
      case "TYPE_MOBILE_BIND":
        findViewById(R.id.tvTitleSkip).setVisibility(View.VISIBLE);
        break;
      case "TYPE_MOBILE_CHANGE":
        findViewById(R.id.tvTitleSkip).setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public void onDestroy() {
    // The keyboard opened in initViews is hidden before teardown. The EventBus registration made
    // in initViews is removed here, so each instance registers once and unregisters once.
    KeyboardUtils.hideSoftInput(phoneInput);

    super.onDestroy();

    EventBus.getDefault().unregister(this);
  }

  /**
   * Receives MessageEvents posted to the default EventBus while this screen is registered. Both
   * success actions finish the screen, and every other action is ignored.
   */
  @SuppressWarnings("unused")
  @Subscribe
  public void onMessageEvent(MessageEvent event) {
    switch (event.getAction()) {
      case "BIND_PHONE_SUCCESS":
      case "LOGIN_SUCCESS":
        finish();
        break;
    }
  }

  // 提交手机号码
  public final void submitPhone() {
    // Leading and trailing spaces are trimmed before RegexUtils.isMobileExact checks the number.
    // An invalid number shows an error toast and sends no request.
    final String phone = phoneInput.getText().toString().trim();

    if (!RegexUtils.isMobileExact(phone)) {
      ToastHelper.showError("请输入正确的手机号码");
      return;
    }
    // On success the HUD is dismissed, and the code screen receives the same trimmed phone number
    // along with the three routed values.
    ProgressHud.showProgress(false);
    ApiHelper.post().userLoginValidationCode(new ReqUserLoginValidationCode(phone))
        .compose(SchedulerTransformer.transformer(this))
        .subscribe(new RetrofitCallback<String>() {
          @Override
          public void onSuccess(String data) {
            super.onSuccess(data);
            ProgressHud.dismissProgress();

            AppRouter.openLoginVerifyCode(phone, userId, bindType, loginSuccessJumpUrl);
          }
        });
  }
}
