/*
 * Shows a bottom sheet with a four-column grid of actions above a cancel button, and reports the
 * tapped action's type to an ActionListener. onCreateView inflates the layout and calls
 * setupRecycler, which creates the adapter, so setActions works only after the view has been
 * created. Tapping an action does not close the dialog. Only the cancel button dismisses it.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.adapter.setting.BottomActionDialogAdapter;
import com.mirotro.secret.commonlibs.dao.model.common.ActionTypeModel;

import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;

import java.util.List;

/**
 * Bottom dialog showing a grid of actions.
 */
public class BottomActionDialog extends com.flyco.dialog.widget.base.BottomBaseDialog {

    /**
     * Created in setupRecycler and null until onCreateView has run, so setActions must not be
     * called before then.
     */
    public BottomActionDialogAdapter adapter;

    public interface ActionListener {
        void onItemClick(int actionType);
    }

    public ActionListener listener;

    public BottomActionDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_chat_bottom_action, null);
        setupRecycler(view);
        return view;
    }

    public final void setupRecycler(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new BottomActionDialogAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, taps are ignored. The position indexes the outer adapter's
                // data, and each item is cast to ActionTypeModel to read its type.
                if (listener != null) {
                    listener.onItemClick(((ActionTypeModel) BottomActionDialog.this.adapter.getData().get(position)).getType());
                }
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                dismiss();
            }
        });
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setActions(List<ActionTypeModel> actions) {
        // A null or empty list is ignored, so the grid keeps whatever actions it showed before.
        if (actions != null && actions.size() != 0) {
            adapter.setNewData(actions);
        }
    }

    @Override
    public void setUiBeforShow() {
    }
}
