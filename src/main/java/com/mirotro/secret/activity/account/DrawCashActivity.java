/*
 * Lets the user withdraw their profit balance to a bound Alipay account. onCreate finds the views
 * and attaches the listeners. Each onResume refreshes the account view from the cached user model
 * and then from the server, which sets alipayBound and the cap that the amount watcher enforces.
 * The submit button is enabled only while the typed amount is above zero. A click passes through
 * submitWithdraw, which requires alipayBound before posting the request, and a successful reply
 * shows a dialog that closes the screen.
 */
package com.mirotro.secret.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.SystemBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.account.ReqAccountWithdrawParams;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.KeyboardUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.MoneyValueFilter;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.OtherUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;

import app.common.PriceFormatter;
import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.SimpleTextWatcher;
import feedback.ProgressHud;
import feedback.ToastHelper;

import java.math.BigDecimal;

@Route(path = "/app/account/DrawCashActivity")
public class DrawCashActivity extends NetworkAwareActivity {

    public EditText amountInput;
    public TextView submitButton;
    public TextView bindAlipayButton;
    public TextView alipayAccountText;
    public TextView bindStatusText;
    /**
     * Set only by updateAccountView: true when the model holds a non-null Alipay account.
     * submitWithdraw checks it before sending anything.
     */
    public boolean alipayBound;
    /**
     * Cap on the typed amount multiplied by 100. It starts at 50000, and updateAccountView keeps
     * it at no more than 50000.
     */
    public long balance = 50000L;

    /**
     * Converts the text with NumberUtils.changeY2F and posts it. The catch only covers exceptions
     * thrown while converting, building and subscribing, such as bad text, and answers them with
     * an amount-error toast. Failures of the request itself reach the RetrofitCallback instead.
     */
    public final void submitWithdrawRequest() {
        try {
            ProgressHud.showProgress("正在提交,请稍后!");
            long amount = NumberUtils.changeY2F(DrawCashActivity.this.amountInput.getText().toString());
            ReqAccountWithdrawParams params = new ReqAccountWithdrawParams();
            params.setAmount(amount);

            ApiHelper.post().submitAliPayWithdraw(params)
                    .compose(SchedulerTransformer.transformer())
                    .subscribe(new RetrofitCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer resp) {
                            super.onSuccess(resp);
                            // The progress shown before the request is dismissed before the
                            // confirmation dialog appears.
                            ProgressHud.dismissProgress();
                            showSuccessDialog();
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
            ProgressHud.dismissProgress();
            ToastHelper.showPlain("金额错误!");
        }
    }

    /**
     * Built on the top activity and not cancellable by an outside touch, so its single button is
     * the only way out; it dismisses the dialog and finishes this activity.
     */
    public final void showSuccessDialog() {
        com.flyco.dialog.widget.NormalDialog confirmDialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
        confirmDialog
                .content("提现成功，将在一天内到账")
                .isTitleShow(false)
                .btnText(new String[]{"确定"})
                .show();
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{() -> {
            confirmDialog.dismiss();
            finish();
        }});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_draw_cash);
        // initViews must run first, because initClickListeners attaches to submitButton and
        // bindAlipayButton, which are assigned there.
        initViews();
        initClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets a return from the bind screen update the bound state and
        // the balance.
        loadUserInfo();
    }

    public final void initAmountInput() {
        amountInput = findViewById(R.id.etAmount);
        MoneyValueFilter[] filters = new MoneyValueFilter[]{new MoneyValueFilter()};
        amountInput.setFilters(filters);

        amountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Scaled by 100 to compare with balance; for example "12.5" becomes 1250.
                    // Non-empty text must parse as a BigDecimal, and MoneyValueFilter governs what
                    // can be typed.
                    BigDecimal input = new BigDecimal(s.toString()).multiply(BigDecimal.valueOf(100));
                    submitButton.setEnabled(OtherUtil.isGreaterThanZero(input));
                    BigDecimal limit = new BigDecimal(balance);
                    // An amount above the cap is replaced by balance / 100, e.g. 50000 gives
                    // "500". The setText call runs this watcher again, but the new value equals
                    // the cap, so the branch does not repeat.
                    if (input.compareTo(limit) > 0) {
                        amountInput.setText(new BigDecimal(balance).divide(BigDecimal.valueOf(100)).toString());
                        // setText leaves the cursor at the start, so it is moved to the end of the
                        // new text.
                        amountInput.setSelection(amountInput.getText().toString().length());
                        KeyboardUtils.hideSoftInput(amountInput);
                    }
                } else {
                    // Empty text cannot be submitted.
                    submitButton.setEnabled(false);
                }
            }
        });
    }

    public final void initClickListeners() {
        // 返回按钮
        findViewById(R.id.back_btn).setOnClickListener(
                v -> finish()
        );

        bindAlipayButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openBindAliPay();
            }
        });

        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                submitWithdraw();
            }
        });
    }

    public final void initViews() {
        immersionBarInit();
        ((TextView) findViewById(R.id.tv_titleName)).setText(getTitle().toString());

        submitButton = findViewById(R.id.tvCommit);
        bindAlipayButton = findViewById(R.id.tv_draw_binding);
        alipayAccountText = findViewById(R.id.tv_alipay_account);
        bindStatusText = findViewById(R.id.tv_draw_bind_status);
        ((TextView) findViewById(R.id.service_text)).setText(
                ResUtil.getString(R.string.withdraw_upload_proof, SystemBiz.getInstance().getOfficialWeChat())
        );

        // Runs after submitButton is assigned, because the watcher enables and disables it.
        initAmountInput();
    }

    public final void loadUserInfo() {
        // The cached model is shown at once and the server reply overwrites it later.
        // updateAccountView dereferences the model, so the cached model must not be null here.
        updateAccountView(UserInfoBiz.getInstance().getUserModel());
        ApiHelper.post().queryMyself().compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<UserModel>() {
                    @Override
                    public void onSuccess(UserModel t) {
                        super.onSuccess(t);
                        updateAccountView(t);
                    }
                });
    }

    public final void submitWithdraw() {
        // 判断有没有绑定支付宝
        if (alipayBound) {
            submitWithdrawRequest();
        } else {
            ToastHelper.showPlain("请先绑定支付宝!");
        }
    }

    /**
     * Treats Alipay as bound only when the fund accounts, the Alipay entry and its account are all
     * non-null. It swaps the bind button for the account text and back.
     */
    public final void updateAccountView(UserModel model) {
        if (model.getFundAccounts() != null
                && model.getFundAccounts().getAlipay() != null
                && model.getFundAccounts().getAlipay().getAccount() != null) {

            alipayBound = true;

            bindStatusText.setText(ResUtil.getString(R.string.bound));
            bindAlipayButton.setVisibility(View.GONE);
            alipayAccountText.setVisibility(View.VISIBLE);
            // 展示账号
            alipayAccountText.setText(
                    StringUtils.aliPayAccountStr(model.getFundAccounts().getAlipay().getAccount()));
        } else {

            bindStatusText.setText(ResUtil.getString(R.string.unbound));
            bindAlipayButton.setVisibility(View.VISIBLE);
            alipayAccountText.setVisibility(View.GONE);

            alipayBound = false;

        }

        // 展示余额
        TextView amountText = findViewById(R.id.tv_draw_money);

        // This local shadows the field. The label shows the full server balance, while the field
        // keeps min(balance, 50000): a balance of 80000 is displayed whole but caps the input at
        // 50000.
        long balance = model.getUserProfitBalance();

        this.balance = balance > 50000L ? 50000L : balance;

        amountText.setText(PriceFormatter.formatFenValue(balance));
    }
}
