package app.viewer;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

public class DialogHelper {

    // 显示选择框，点击某一项后关闭对话框并回调
    public static void showChoiceDialog(final Activity activity, final String[] leftStr, final e.h.b.b.b listener) {
        final e.h.b.d.a dialog = new e.h.b.d.a(activity,  leftStr,  null);
        dialog.a(false);
        dialog.show();
        dialog.a(new e.h.b.b.b() {
            @Override
            public void a(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.a(parent, view, position, id);
            }
        });
    }

    // 显示带标题的选择框，点击某一项后关闭对话框并回调
    public static void showChoiceDialogWithTitle(final Activity activity, final String[] leftStr, final String titleStr, final e.h.b.b.b listener) {
        final  e.h.b.d.a dialog = new  e.h.b.d.a(activity,  leftStr,  null);
        dialog.a(false);
        dialog.a(titleStr);
        dialog.show();
        dialog.a(new e.h.b.b.b() {
            @Override
            public void a(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.a(parent, view, position, id);
            }
        });

    }

}
