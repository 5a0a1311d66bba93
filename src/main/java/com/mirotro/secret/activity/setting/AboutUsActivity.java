/*
 * Shows an about screen with a version label, official contact details and two agreement links.
 * onCreate styles the status bar, inflates the layout, caches the views and clipboard in fields,
 * wires the click handlers, then fills the contact text from SystemBiz. Tapping the WeChat or QQ
 * text copies it to the clipboard, tapping the phone text opens a dial intent, and the agreement
 * rows open fixed pages through AppRouter's web view. initViews must run before the other steps,
 * because they read the fields it assigns.
 */
package com.mirotro.secret.activity.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.SystemBiz;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.AppUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.IntentUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import feedback.ToastHelper;

@Route(path = "/app/setting/AboutUsActivity")
public class AboutUsActivity extends NetworkAwareActivity {

    private TextView weChatView;
    private TextView qqView;
    private TextView telView;
    private ClipboardManager clipboardManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_about_us);
        // Order matters here: initViews assigns weChatView, qqView, telView and clipboardManager,
        // which bindClickListeners and populateContactInfo dereference, so running either of them
        // first would throw a NullPointerException.
        initViews();
        bindClickListeners();
        initData();
    }

    private void initData() {
        loadContactInfo();
    }

    private void bindClickListeners() {
        findViewById(R.id.user_agreement_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openWebView("https://app.example/agreement/Index/Index/agree/UserAgreement");
            }
        });
        findViewById(R.id.privacy_agreement_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openWebView("https://app.example/agreement/Index/Index/agree/隐私协议");
            }
        });
        weChatView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The text is read at click time, so it copies whatever populateContactInfo last
                // set; the clip carries "weChat" as its label and the QQ handler below uses "qq".
                setClipData(ClipData.newPlainText("weChat",weChatView.getText().toString()));
            }
        });
        qqView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                setClipData(ClipData.newPlainText("qq",qqView.getText().toString()));
            }
        });
        telView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The number passed is the one shown in the view at click time, and the intent
                // from IntentUtils.getDialIntent is started directly from this activity.
                startActivity(IntentUtils.getDialIntent(telView.getText().toString()));
            }
        });
    }

    private void initViews() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle("");
        weChatView = findViewById(R.id.wechat_tx);
        qqView = findViewById(R.id.qq_tx);
        telView = findViewById(R.id.tel_tx);
        // Cached once here and reused by setClipData for every copy.
        clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
         ((TextView) findViewById(R.id.version_code)).setText("示例公司 version " + AppUtils.getAppVersionName());
        }


    private void loadContactInfo() {
        populateContactInfo();
    }

    private void populateContactInfo() {
        // Each value is read straight from the SystemBiz singleton at create time, so a later
        // change there isn't shown until the screen is created again.
        weChatView.setText(SystemBiz.getInstance().getOfficialWeChat());
        qqView.setText(SystemBiz.getInstance().getOfficialQQ());
        telView.setText(SystemBiz.getInstance().getOfficialTel());
    }

    private void setClipData(ClipData clipData) {
            // Replaces the current primary clip, then shows a success toast.
            clipboardManager.setPrimaryClip(clipData);
            ToastHelper.showSuccess("");
    }
}
