/*
 * Shows one user's posts under a title bar. The userId arrives through ARouter injection and is
 * passed to a UserPostingsFragment that is placed in the activity's fragment container.
 */
package com.mirotro.secret.activity.user;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.postings.ui.UserPostingsFragment;
import app.base.NetworkAwareActivity;

/**
 * 用户帖子页
 */
@Route(path = "/app/activity/UserPostActivity")
public class UserPostActivity extends NetworkAwareActivity {

    /**
     * Read only in showPostFragment, so injection must already have set it by the time onCreate
     * reaches that call. Otherwise the fragment gets 0.
     */
    @Autowired
    public long userId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class setup runs first, before the layout is inflated and the fragment is
        // added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_post);
        // Called after setContentView, so the bar setup can see the inflated layout.
        immersionBarInit();
        showPostFragment();
    }

    /**
     * Looks up the title layout and the fragment container by id, so it works only after
     * setContentView has run.
     */
    public final void showPostFragment() {
        ((SDTitleLayout) findViewById(R.id.titleLayout)).setTitle("帖子");
        // The fragment is added, not replaced, and this runs on every onCreate call.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragmentContainer, UserPostingsFragment.newInstance(userId))
                .commit();
    }
}
