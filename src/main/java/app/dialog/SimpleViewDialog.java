package app.dialog;

import android.content.Context;
import android.view.View;

import e.h.b.d.c.a;

public class SimpleViewDialog extends a<SimpleViewDialog> {
    public View contentView;

    public SimpleViewDialog(Context historyId) {
        super(historyId);
    }

    @Override
    public View b() {
        // contentView is null until this method runs. Callers look up child views through it.
        contentView = View.inflate(b_3, 2131493080, null);
        return contentView;
    }

    @Override
    public void d() {

    }
}
