/*
 * Opens a one-to-one or group chat screen. The static starters pack a ChatInfo into the
 * "chat_info" extra, and onCreate reads it back and hosts a ChatRoomFragment that receives the
 * whole extras bundle. If the bundle or the ChatInfo is missing, a toast is shown and the activity
 * finishes. While it is shown, the activity reports analytics page start and end by conversation
 * type, hides the soft keyboard on pause and forwards activity results to the fragment. It is
 * registered on EventBus from onCreate until onDestroy, so a successful group quit closes it.
 */
package com.mirotro.secret.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.KeyboardUtils;

import app.base.NetworkAwareActivity;
import app.conversation.ui.ChatRoomFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatActivity extends NetworkAwareActivity {
    /**
     * Read back from the "chat_info" extra by loadChatFragment; onResume and onPause branch on its
     * type.
     */
    public ChatInfo chatInfo;
    public ChatRoomFragment chatFragment;

    /**
     * Builds a ChatInfo from a conversation list entry: group conversations become Group and all
     * others C2C, with the conversation id and title as the chat id and name. NEW_TASK lets a
     * non-activity context start the screen.
     */
    public static void startFromConversation(Context context, ConversationInfo conversationInfo) {
        ChatInfo info = new ChatInfo();
        info.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
        info.setId(conversationInfo.getId());
        info.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chat_info", info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, ChatInfo chatInfo) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chat_info", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Order matters: the layout must be set before loadChatFragment places the fragment into
     * R.id.chat_fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.chat_activity);
        initPage();
        loadChatFragment();
    }

    public final void initPage() {
        // Paired with the unregister in onDestroy, so events only arrive while this instance
        // exists.
        EventBus.getDefault().register(this);
        setupStatusBar();
    }

    public final void loadChatFragment() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            showEmptyInfoAndExit();
            return;
        }
        chatInfo = (ChatInfo) bundle.getSerializable("chat_info");
        if (chatInfo == null) {
            showEmptyInfoAndExit();
            return;
        }
        // The fragment gets the full extras bundle, so it can read the same "chat_info" entry
        // itself.
        chatFragment = new ChatRoomFragment();
        chatFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
        // of losing the transaction if the activity is later restored from that state.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_fragment, chatFragment).commitAllowingStateLoss();
    }

    public final void showEmptyInfoAndExit() {
        ToastUtil.toastShortMessage("用户信息为空");
        finish();
    }

    public final void setupStatusBar() {
        immersionBarInit();
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws system bar backgrounds, so
        // this flag is added first; the white color then overrides what immersionBarInit set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both conversation types start an analytics page here; onPause ends it with the same type
        // check, so each start has a matching end.
        if (TIMConversationType.C2C == chatInfo.getType()) {
            MobclickAgent.onPageStart("");
        } else if (TIMConversationType.Group == chatInfo.getType()) {
            MobclickAgent.onPageStart("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (TIMConversationType.C2C == chatInfo.getType()) {
            MobclickAgent.onPageEnd("");
        } else if (TIMConversationType.Group == chatInfo.getType()) {
            MobclickAgent.onPageEnd("");
        }
        // Hides the keyboard so it does not stay open after the chat is left.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the chat fragment can handle results of screens it launched.
        chatFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Only the group-quit action is handled, and it closes the chat; every other action is
        // ignored.
        switch (event.getAction()) {
            case "EVENT_QUIT_GROUP_SUCCESS": {
                finish();
                break;
            }
        }
    }
}
