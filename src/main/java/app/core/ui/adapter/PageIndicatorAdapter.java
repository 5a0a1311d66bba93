/*
 * Draws one small round dot per page in a RecyclerView, building each dot as a plain View with an
 * oval GradientDrawable background. setSelectedPosition records the new page and rebinds just the
 * old and new dots, and onBindViewHolder colours a dot white only when its position equals
 * selectedPosition.
 */
package app.core.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;

/**
 * 图片翻页的圆点指示器：一页一个点，当前页的点为白色
 */
public class PageIndicatorAdapter extends RecyclerView.Adapter<PageIndicatorAdapter.DotHolder> {
    public final Context context;
    public final int count;
    public int selectedPosition = 0;

    public PageIndicatorAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    /**
     * Rebinds only two rows: moving from 0 to 2 rebinds dot 0 with the dim colour and dot 2 with
     * white.
     */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public DotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View dot = new View(context);
        // Each dot is 6dp square with 3dp on either side, so neighbouring dots sit 12dp apart
        // centre to centre.
        int size = SizeUtils.dp2px(6);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.leftMargin = params.rightMargin = SizeUtils.dp2px(3);
        dot.setLayoutParams(params);
        return new DotHolder(dot);
    }

    @Override
    public void onBindViewHolder(@NonNull DotHolder holder, int position) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(position == selectedPosition ? Color.WHITE : 0x66FFFFFF);
        holder.itemView.setBackground(shape);
    }

    @Override
    public int getItemCount() {
        // 只有一页时不显示指示点
        return count > 1 ? count : 0;
    }

    public static class DotHolder extends RecyclerView.ViewHolder {
        public DotHolder(View itemView) {
            super(itemView);
        }
    }
}
