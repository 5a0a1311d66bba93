/*
 * Transparent screen that passes each intent, from onCreate and again from onNewIntent when the
 * instance is reused, to ShareInstallBiz.onWakeUp together with itself; it does not finish itself
 * here.
 */
package com.mirotro.secret.commonlibs.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.biz.ShareInstallBiz;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import app.base.NetworkAwareActivity;

public class WakeUpActivity extends NetworkAwareActivity {

    @Override
    public void requestOrientation() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 立即设置背景
        getWindow().setBackgroundDrawable(ResUtil.getDrawable(R.color.transparent));
        ShareInstallBiz.onWakeUp(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareInstallBiz.onWakeUp(intent, this);
    }
}
