// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter): binds
// the chat rows, built in code, after an empty header row (position 0, as in the kit): time line,
// avatar, sender name in groups, the bubble (text with emoji, or the app's custom drawing), and the
// sending state.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int DATA_CHANGE_TYPE_LOAD = 0;
    public static final int DATA_CHANGE_TYPE_ADD = 1;
    public static final int DATA_CHANGE_TYPE_UPDATE = 2;
    public static final int DATA_CHANGE_TYPE_DELETE = 3;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 1;
    /** A time line shows before a message more than 5 minutes after the previous one. */
    private static final long TIME_GAP = 5 * 60;

    private MessageLayoutUI mLayout;
    private ChatProvider mProvider;

    public void setMessageLayout(MessageLayoutUI layout) {
        mLayout = layout;
    }

    public void setDataSource(ChatProvider provider) {
        mProvider = provider;
        notifyDataSetChanged();
    }

    private List<MessageInfo> data() {
        return mProvider == null ? java.util.Collections.<MessageInfo>emptyList() : mProvider.getDataSource();
    }

    /** The message at an adapter position (position 0 is the header). */
    public MessageInfo getItem(int position) {
        return position <= 0 || position > data().size() ? null : data().get(position - 1);
    }

    /** Called by the provider after it changed; value is a data index or, for LOAD, the count added. */
    public void onDataChanged(int type, int value) {
        // This stub redraws the whole list on every change, while the TUIKit adapter notifies only
        // the rows that were inserted, changed or removed.
        notifyDataSetChanged();
        if (!(mLayout instanceof MessageLayout)) {
            return;
        }
        MessageLayout layout = (MessageLayout) mLayout;
        if (type == DATA_CHANGE_TYPE_ADD) {
            layout.scrollToEnd();
        } else if (type == DATA_CHANGE_TYPE_LOAD && value > 0) {
            if (data().size() == value) {
                layout.scrollToEnd();
            } else {
                layout.scrollToPosition(value);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_MESSAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View header = new View(parent.getContext());
            // In this stub the header is an empty row of zero height, while in TUIKit the header
            // row shows a loading indicator while older messages are being fetched.
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new MessageHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MessageHolder)) {
            return;
        }
        MessageHolder h = (MessageHolder) holder;
        MessageInfo info = getItem(position);
        MessageInfo previous = getItem(position - 1);
        h.bind(info, previous);
    }

    final class MessageHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
        private final float density;
        private final TextView timeLine;
        private final LinearLayout row;
        private final ImageView avatar;
        private final LinearLayout column;
        private final TextView nickName;
        private final FrameLayout bubble;
        private final TextView state;

        MessageHolder(Context context) {
            super(new LinearLayout(context));
            density = context.getResources().getDisplayMetrics().density;
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dp(12), dp(6), dp(12), dp(6));
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            timeLine = new TextView(context);
            timeLine.setGravity(Gravity.CENTER);
            timeLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            timeLine.setTextColor(Color.GRAY);
            root.addView(timeLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int radius = mLayout == null ? 0 : mLayout.getAvatarRadius();
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius * density);
                }
            });
            column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(dp(8), 0, dp(8), 0);
            nickName = new TextView(context);
            nickName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            nickName.setTextColor(Color.GRAY);
            column.addView(nickName);
            bubble = new FrameLayout(context);
            column.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            state = new TextView(context);
            state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            state.setTextColor(Color.RED);
            column.addView(state);
        }

        void bind(final MessageInfo info, MessageInfo previous) {
            boolean showTime = previous == null || info.getMsgTime() - previous.getMsgTime() > TIME_GAP;
            timeLine.setVisibility(showTime && info.getMsgTime() > 0 ? View.VISIBLE : View.GONE);
            timeLine.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(info.getMsgTime() * 1000L)));

            row.removeAllViews();
            row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            column.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            if (info.isSelf()) {
                row.addView(column, columnParams);
                row.addView(avatar, avatarParams);
            } else {
                row.addView(avatar, avatarParams);
                row.addView(column, columnParams);
            }
            if (mLayout != null && mLayout.getAvatar() != 0) {
                avatar.setImageResource(mLayout.getAvatar());
            } else {
                avatar.setImageDrawable(null);
                avatar.setBackgroundColor(Color.parseColor("#FFD8D8D8"));
            }
            avatar.setClipToOutline(mLayout != null && mLayout.getAvatarRadius() > 0);
            avatar.setOnClickListener(v -> {
                MessageLayout.OnItemClickListener l = listener();
                int pos = getAdapterPosition();
                if (l != null && pos != RecyclerView.NO_POSITION) {
                    l.onUserIconClick(v, pos, info);
                }
            });

            if (info.isGroup() && !info.isSelf()) {
                TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(info.getFromUser());
                nickName.setText(profile != null && !profile.getNickName().isEmpty()
                        ? profile.getNickName() : info.getFromUser());
                nickName.setVisibility(View.VISIBLE);
            } else {
                nickName.setVisibility(View.GONE);
            }

            bubble.removeAllViews();
            bubble.setBackground(null);
            bubble.setPadding(0, 0, 0, 0);
            IOnCustomMessageDrawListener drawer = mLayout == null ? null : mLayout.getOnCustomMessageDrawListener();
            if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && drawer != null) {
                drawer.onDraw(this, info);
            } else {
                TextView text = new TextView(bubble.getContext());
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                if (mLayout != null) {
                    text.setTextColor(info.isSelf() ? mLayout.getRightChatContentFontColor()
                            : mLayout.getLeftChatContentFontColor());
                }
                FaceManager.handlerEmojiText(text, info.getExtra() == null ? "" : info.getExtra().toString());
                bubble.addView(text);
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(dp(8));
                bg.setColor(info.isSelf() ? Color.parseColor("#FF3F8CFF") : Color.WHITE);
                bubble.setBackground(bg);
                bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
            }
            bubble.setOnLongClickListener(v -> {
                MessageLayout.OnItemClickListener l = listener();
                int pos = getAdapterPosition();
                if (l != null && pos != RecyclerView.NO_POSITION) {
                    l.onMessageLongClick(v, pos, info);
                    return true;
                }
                return false;
            });

            if (info.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
                state.setText("发送中");
                state.setVisibility(View.VISIBLE);
            } else if (info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                state.setText("发送失败");
                state.setVisibility(View.VISIBLE);
            } else {
                state.setVisibility(View.GONE);
            }
        }

        private MessageLayout.OnItemClickListener listener() {
            return mLayout instanceof MessageLayout ? ((MessageLayout) mLayout).getOnItemClickListener() : null;
        }

        @Override
        public void addMessageItemView(View view) {
            row.removeAllViews();
            row.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void addMessageContentView(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            bubble.addView(view);
        }

        private int dp(int v) {
            return Math.round(v * density);
        }
    }
}
