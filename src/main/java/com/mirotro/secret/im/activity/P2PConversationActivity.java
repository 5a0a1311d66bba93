/*
 * Shows the private conversation list: the title comes from the activity label, and a
 * ConversationFragment built for IMConstants.TYPE_PRIVATE is placed in the container frame.
 */
package com.mirotro.secret.im.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.constant.IMConstants;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.conversation.ui.ConversationFragment;

@Route(path = "/app/activity/P2PConversationActivity")
public class P2PConversationActivity extends NetworkAwareActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_p2p_conversation);
        initViews();
    }

    public final void initViews() {
        immersionBarInit();
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle(getTitle().toString());
        addConversationFragment();
    }

    /**
     * 添加会话Fragment
     */
    public final void addConversationFragment() {
        ConversationFragment friendFragment = ConversationFragment.newInstance(
                IMConstants.TYPE_PRIVATE);
        // The fragment manager restores fragments after recreation, so the fragment is added only
        // when the container is empty; otherwise a second copy would sit over the restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.containerFrameLayout, friendFragment).commit();
        }
    }

}
