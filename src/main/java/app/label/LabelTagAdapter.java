/*
 * Shows user labels as selectable tags in a flow layout and caps the selection at three. Each tag
 * view mirrors its model's select flag. A click toggles both, then reports the new selected count
 * to the optional CountListener.
 */
package app.label;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserLabelModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.view.flowlayout.FlowLayout;

import app.listener.DebouncedClickListener;
import app.tag.TagAdapter;
import feedback.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class LabelTagAdapter extends TagAdapter {

    public List<UserLabelModel> labels;
    public LabelTagAdapter.CountListener listener;

    public LabelTagAdapter(List<UserLabelModel> labels) {
        this.labels = labels;
    }

    public void setListener(LabelTagAdapter.CountListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(FlowLayout parent, LayoutInflater mInflater, int position) {
        // The tag is inflated from the parent's context. Its selected state, rounded background
        // and selector text colors come from the label model, so toggling selection switches its
        // colors.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.secret_item_label, parent, false);
        TextView textView = inflate.findViewById(R.id.tv_label);
        textView.setText(labels.get(position).getName());
        textView.setSelected(labels.get(position).isSelect());
        textView.setBackground(ResUtil.getSelectDrawable(labels.get(position).getUncheckedBackgroundColor(), labels.get(position).getSelectedBackgroundColor(), ResUtil.getDimen(R.dimen.dp_22)));
        textView.setTextColor(ResUtil.getSelectColor(labels.get(position).getUncheckedFontColor(), labels.get(position).getSelectedFontColor()));
        textView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                List<Long> selectedIds = getSelectedIds();
                // At three selected, a click on an unselected tag is refused with a toast, while a
                // click on a selected tag still deselects it. This keeps the count from going
                // above three.
                if (selectedIds.size() == 3 && textView.isSelected() != true) {
                    ToastHelper.showInfo("标签数已达上限");
                    return;
                }
                textView.setSelected(!textView.isSelected());
                // The model is updated from the view after toggling, so getSelectedIds sees the
                // change when it recounts for the listener.
                labels.get(position).setSelect(textView.isSelected());

                if (listener != null) {
                    listener.onCountChanged(getSelectedIds().size());
                }
            }
        });
        return inflate;
    }

    public interface CountListener {
        void onCountChanged(int count);
    }

    /**
     * Recomputed on every call by scanning all labels in list order.
     */
    public List<Long> getSelectedIds() {
        List<Long> list = new ArrayList<>();
        for (UserLabelModel model : labels) {
            if (model.isSelect()) {
                list.add(model.getId());
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

}
