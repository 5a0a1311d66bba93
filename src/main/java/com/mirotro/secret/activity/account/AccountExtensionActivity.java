/*
 * Distribution promotion screen that only applies the immersion bar, inflates its layout and sets
 * its title; it loads no data and attaches no listeners.
 */
package com.mirotro.secret.activity.account;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;

/**
 * 分销
 */
@Route(path = "/app/account/AccountExtensionActivity")
public class AccountExtensionActivity extends NetworkAwareActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_account_extension);
        initTitle();
    }

    public final void initTitle() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle("分销推广");
    }
}
