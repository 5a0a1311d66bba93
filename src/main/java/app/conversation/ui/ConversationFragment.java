/*
 * Shows the IM conversation list inside a lazily initialised fragment. newInstance stores the
 * conversation type in the arguments, and initView builds the layout from that type, sets up item
 * clicks and the item menu, then registers on the default EventBus. A click on one of three fixed
 * conversation IDs opens a notice or system-message screen, and any other conversation opens a
 * chat. An IntValue event with value 3 redraws the list. onDestroyView unregisters and detaches
 * the layout's adapter and change listener, which is the same cleanup initConversation runs before
 * it rebuilds.
 */
package app.conversation.ui;

import android.os.Bundle;
import android.view.View;

import app.base.AppRouter;
import app.event.IntValue;
import app.fragment.LazyFragment;

import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.mirotro.secret.activity.message.MessageSystemDetailActivity;
import com.mirotro.secret.im.activity.ChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragment extends LazyFragment {

    public ConversationLayout conversationLayout;
    public ConversationListLayout conversationListLayout;
    public int conversationType;


    /**
     * The type goes into the "type" argument rather than a field, so it is still there when the
     * fragment is recreated; initConversation reads it back and passes it to initDefault.
     */
    public static ConversationFragment newInstance(int conversationType) {
        ConversationFragment conversationFragment = new ConversationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", conversationType);
        conversationFragment.setArguments(bundle);
        return conversationFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation_layout;
    }

    public void initConversation() {
        // On the first call conversationLayout is still null, so nothing is detached; on a later
        // call this releases the previous layout's adapter and listener before the field is
        // replaced.
        detachLayoutListeners();
        conversationLayout = (ConversationLayout) findView(R.id.conversation_layout);

        conversationListLayout = conversationLayout.getConversationList();
        // getArguments() has a "type" entry only when the fragment was built through newInstance;
        // getInt returns 0 when the key is absent.
        conversationType = getArguments().getInt("type");
        conversationLayout.initDefault(conversationType);


        configureLayout(conversationLayout);

        // This reads conversationListLayout, so it must run after that field is assigned above.
        initItemMenuListener();
    }

    public final void initItemMenuListener() {
        conversationListLayout.setOnItemMenuClickListener(new ConversationListLayout.OnItemMenuClickListener() {
            @Override
            public void onDelete(View view, int position, ConversationInfo conversationInfo) {
                // Delete and pin go through the layout, not the list, and pass on the adapter
                // position and info that the menu reports.
                getConversationLayout().deleteConversation(position, conversationInfo);
            }

            @Override
            public void onTop(View view, int position, ConversationInfo conversationInfo) {
                getConversationLayout().setConversationTop(position, conversationInfo);
            }
        });
    }

    private ConversationLayout getConversationLayout() {
        return conversationLayout;
    }

    /**
     * This only redraws the adapter from its current data and does not reload it; initConversation
     * must have run first, or conversationLayout is null.
     */
    public final void refreshConversations() {
        conversationLayout.mAdapter.notifyDataSetChanged();
    }

    /**
     * Each null check lets this run before any layout exists. The field is not cleared afterwards,
     * so a repeated call detaches the same layout again.
     */
    public final void detachLayoutListeners() {
        if (conversationLayout != null) {
            conversationLayout.unAttachAdapter();
        }
        if (conversationLayout != null) {
            conversationLayout.unAttachChangeListener();
        }
    }

    @Override
    public void initView() {
        super.initView();

        initConversation();

        // Registration comes after initConversation, so an event can only reach onEvent once
        // conversationLayout and its adapter exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in initView; events posted after this point no longer
        // reach refreshConversations.
        EventBus.getDefault().unregister(this);
        detachLayoutListeners();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the adapter redraw needs. Only
     * value 3 triggers a refresh, and every other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntValue intValue) {
        int type = intValue.value;
        if (type == 3) {
            refreshConversations();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(R.id.flyt_tip_layout);
    }

    public final void configureLayout(ConversationLayout conversationLayout) {
        conversationLayout.getTitleBar().setVisibility(View.GONE);

        ConversationListLayout conversationListLayout = conversationLayout.getConversationList();
        conversationListLayout.enableItemRoundIcon(true);
        conversationListLayout.disableItemUnreadDot(false);

        // Routing depends only on the conversation ID. For example, "SystemMessage" opens the
        // system message detail with MSG_TYPE_SYSTEM, and an ID that matches none of the three
        // literals opens ChatActivity with the whole ConversationInfo.
        conversationListLayout.setOnItemClickListener((view, position, conversationInfo) -> {
            String id = conversationInfo.getId();
            if ("ImGroupAssistant".equals(id)) {
                IMRouterHelper.GroupNoticeActivity();
            } else if ("RobotAssistant".equals(id)) {
                AppRouter.openSystemMessageDetail(MessageSystemDetailActivity.MSG_TYPE_ASSISTANT);
            } else if ("SystemMessage".equals(id)) {
                AppRouter.openSystemMessageDetail(MessageSystemDetailActivity.MSG_TYPE_SYSTEM);
            } else {
                ChatActivity.startFromConversation(getContext(), conversationInfo);
            }
        });

        conversationListLayout.setOnItemLongClickListener((view, position, conversationInfo) -> {
        });


    }

}
