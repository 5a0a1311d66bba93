package app.common.dialog;

import android.content.Context;
import android.view.View;

import com.mirotro.secret.commonlibs.R;

import app.listener.DebouncedClickListener;
import com.flyco.dialog.widget.base.BaseDialog;

public class ShareOkDialog extends BaseDialog<ShareOkDialog> {


    /**
     * Kept from inflation because setUiBeforShow() finds the ok button through it, so it needs
     * onCreateView() to have run first.
     */
    public View okView;

    public ShareOkDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        okView = View.inflate(mContext, R.layout.dialog_share_ok, null);
        return okView;
    }

    @Override
    public void setUiBeforShow() {
        okView.findViewById(R.id.ok_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });
    }


}
