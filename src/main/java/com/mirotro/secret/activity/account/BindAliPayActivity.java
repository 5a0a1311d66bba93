/*
 * Lets the user bind a payout account. The screen shows a contact line built from SystemBiz's
 * official account, and the submit button follows whether the account field has text. Submitting
 * posts the entered account with the user's nickname as the name. While the request runs a
 * progress indicator is shown, and on success it shows a toast and finishes.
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
import com.mirotro.secret.commonlibs.dao.model.req.account.ReqAccountAlipayParams;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import feedback.ProgressHud;
import feedback.ToastHelper;
import app.listener.SimpleTextWatcher;

/**
 * 绑定支付宝
 */
@Route(path = "/app/account/BindAliPayActivity")
public class BindAliPayActivity extends NetworkAwareActivity {

    /**
     * Both fields are assigned in initViews; the text watcher toggles tvSubmit and
     * submitAlipayAccount reads etAccount.
     */
    public EditText etAccount;
    public View tvSubmit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_alipay);
        setupUi();
    }

    /**
     * The title comes from the activity's own getTitle(). The contact line fills the
     * share_wx_msg_format resource with SystemBiz's official account.
     */
    public final void setupUi() {
        //初始化状态栏
        immersionBarInit();
        SDTitleLayout title = findViewById(R.id.titleLayout);
        title.setTitle(getTitle().toString());
        TextView tv = findViewById(R.id.tv_weChat);
        String format = ResUtil.getString(R.string.share_wx_msg_format, SystemBiz
                .getInstance().getOfficialWeChat());
        tv.setText(format);
        initViews();
    }

    public final void initViews() {
        // The id is looked up as R.id.tv_sbumit, which is the name the layout uses.
        tvSubmit = findViewById(R.id.tv_sbumit);
        tvSubmit.setOnClickListener(v -> submitAlipayAccount());
        etAccount = (EditText) findViewById(R.id.et_account);
        etAccount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled for any non-empty text. Typing "a" enables it and clearing
                // the field disables it again; the watcher does not check the account's format.
                tvSubmit.setEnabled(s.length()==0?false:true);
            }
        });
    }

    /**
     * The name sent is the cached user's nickname, not anything the user typed. The progress
     * indicator is dismissed in onSuccess before the toast and finish.
     */
    public final void submitAlipayAccount() {
        //提交
        ReqAccountAlipayParams params = new ReqAccountAlipayParams();
        params.setAccount(etAccount.getText().toString());
        params.setName(UserInfoBiz.getInstance().getUserModel().getNickname());
        ProgressHud.showProgress("正在提交,请稍后!");
        ApiHelper.post().updateAccountAlipay(params)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer dataStr) {
                        super.onSuccess(dataStr);
                        ProgressHud.dismissProgress();
                        ToastHelper.showPlain("绑定成功!");
                        finish();
                    }
                });
    }
}
