// Stand-in for TUIKit 4.x (com.tencent.qcloud.tim.uikit.component.face.FaceFragment): the emoji panel, built in
// code: a grid of the built-in emoji and a delete key, reported to the OnEmojiClickListener.
package com.tencent.qcloud.tim.uikit.component.face;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import java.util.List;

public class FaceFragment extends BaseFragment {
    private static final int COLUMNS = 7;

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);

        /**
         * The stub's panel shows only the built-in emoji and never calls this, whereas the kit's
         * panel calls it when a sticker from a custom face group is tapped.
         */
        void onCustomFaceClick(int groupIndex, Emoji emoji);
    }

    private OnEmojiClickListener listener;

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        final List<Emoji> emojis = FaceManager.getEmojiList();
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView cell = new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                int h = Math.round(44 * parent.getResources().getDisplayMetrics().density);
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView cell = (TextView) holder.itemView;
                if (position == emojis.size()) {
                    cell.setText("\u232B");
                    cell.setContentDescription("删除");
                    cell.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onEmojiDelete();
                        }
                    });
                } else {
                    final Emoji emoji = emojis.get(position);
                    // Cells show the emoji as Unicode glyph text, where the kit's panel shows each
                    // emoji's icon image.
                    cell.setText(emoji.getGlyph());
                    cell.setContentDescription(emoji.getFilter());
                    cell.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onEmojiClick(emoji);
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return emojis.size() + 1;
            }
        });
        return grid;
    }
}
