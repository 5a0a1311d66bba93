package app.common.dialog;

import android.content.Context;
import android.view.View;

import com.mirotro.secret.commonlibs.R;

import app.listener.DebouncedClickListener;
import e.h.b.d.c.a;

public class ShareOkDialog extends a<ShareOkDialog> {


    /**
     * Kept from inflation because d() finds the ok button through it, so d() needs b() to have run
     * first.
     */
    public View okView;

    public ShareOkDialog(Context context) {
        super(context);
    }

    @Override
    public View b() {
        okView = View.inflate(b_3, R.layout.dialog_share_ok, null);
        return okView;
    }

    @Override
    public void d() {
        okView.findViewById(R.id.ok_tv).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });
    }


}
