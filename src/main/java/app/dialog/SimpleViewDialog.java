/*
 * Plain dialog that shows a purchase-progress layout and adds no behavior. contentView is exposed
 * so callers can reach its views once created.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.base.BaseDialog;
import com.mirotro.secret.R;

public class SimpleViewDialog extends BaseDialog<SimpleViewDialog> {
    public View contentView;

    public SimpleViewDialog(Context historyId) {
        super(historyId);
    }

    @Override
    public View onCreateView() {
        contentView = View.inflate(mContext, R.layout.dialog_purchase_progress, null);
        return contentView;
    }

    @Override
    public void setUiBeforShow() {

    }
}
