// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter): binds
// conversation rows (icon, title, last message, time, unread count) built in code; a long click opens
// the row menu (top / delete).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.Holder> {
    private final List<ConversationInfo> mData = new ArrayList<>();
    private ConversationListLayout mListLayout;

    public void setDataSource(List<ConversationInfo> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public ConversationInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof ConversationListLayout) {
            mListLayout = (ConversationListLayout) recyclerView;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final ConversationInfo info = mData.get(position);
        holder.title.setText(info.getTitle());
        MessageInfo last = info.getLastMessage();
        String preview = last == null || last.getExtra() == null ? "" : last.getExtra().toString();
        FaceManager.handlerEmojiText(holder.message, preview);
        holder.time.setText(formatTime(info.getLastMessageTime()));
        // Icons are only clipped here. Nothing in this stub loads info.getIconUrl() into
        // holder.icon, so every row shows the plain gray background. TUIKit instead draws the
        // conversation's avatar from its icon URL.
        boolean round = mListLayout != null && mListLayout.isItemRoundIcon();
        holder.icon.setClipToOutline(round);
        boolean showUnread = info.getUnRead() > 0 && (mListLayout == null || !mListLayout.isItemUnreadDotDisabled());
        holder.unread.setVisibility(showUnread ? View.VISIBLE : View.GONE);
        holder.unread.setText(info.isMute() ? "" : (info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead())));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && mListLayout != null && mListLayout.getOnItemClickListener() != null) {
                mListLayout.getOnItemClickListener().onItemClick(v, pos, mData.get(pos));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || mListLayout == null) {
                return false;
            }
            ConversationInfo item = mData.get(pos);
            if (mListLayout.getOnItemLongClickListener() != null) {
                mListLayout.getOnItemLongClickListener().OnItemLongClick(v, pos, item);
            }
            if (mListLayout.getOnItemMenuClickListener() != null) {
                showMenu(v, pos, item);
            }
            return true;
        });
    }

    private void showMenu(final View anchor, final int position, final ConversationInfo info) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        menu.getMenu().add(0, 1, 0, info.isTop() ? "取消置顶" : "置顶");
        menu.getMenu().add(0, 2, 1, "删除");
        menu.setOnMenuItemClickListener(item -> {
            ConversationListLayout.OnItemMenuClickListener l = mListLayout.getOnItemMenuClickListener();
            if (l == null) {
                return false;
            }
            if (item.getItemId() == 1) {
                l.onTop(anchor, position, info);
            } else {
                l.onDelete(anchor, position, info);
            }
            return true;
        });
        menu.show();
    }

    /** Today: "HH:mm"; otherwise "MM-dd". */
    static String formatTime(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        Date date = new Date(seconds * 1000L);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(date);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView message;
        final TextView time;
        final TextView unread;

        Holder(Context context) {
            super(new LinearLayout(context));
            float d = context.getResources().getDisplayMetrics().density;
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(d, 16), dp(d, 10), dp(d, 16), dp(d, 10));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            icon = new ImageView(context);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#FFD8D8D8"));
            icon.setBackground(bg);
            icon.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            row.addView(icon, new LinearLayout.LayoutParams(dp(d, 48), dp(d, 48)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(d, 12), 0, dp(d, 12), 0);
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(Color.BLACK);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(title);
            message = new TextView(context);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            message.setTextColor(Color.GRAY);
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(message);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            time.setTextColor(Color.GRAY);
            side.addView(time);
            unread = new TextView(context);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            unread.setTextColor(Color.WHITE);
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(dp(d, 18));
            unread.setPadding(dp(d, 4), 0, dp(d, 4), 0);
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(Color.RED);
            dot.setCornerRadius(dp(d, 9));
            unread.setBackground(dot);
            side.addView(unread, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(d, 18)));
            row.addView(side);
        }

        private static int dp(float density, int v) {
            return Math.round(v * density);
        }
    }
}
