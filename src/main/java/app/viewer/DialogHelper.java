/*
 * Shows choice dialogs over an activity as ActionSheetDialogs from the flyco dialog library and
 * forwards item clicks to the caller. Each helper wraps the caller's listener so the sheet is
 * dismissed before the caller sees the clicked position, and the caller never has to close the
 * dialog itself.
 */
package app.viewer;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

public class DialogHelper {

    // 显示选择框，点击某一项后关闭对话框并回调
    public static void showChoiceDialog(final Activity activity, final String[] leftStr, final com.flyco.dialog.listener.OnOperItemClickL listener) {
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(activity,  leftStr,  null);
        dialog.isTitleShow(false);
        dialog.show();
        // The listener is attached after show. A tap calls dismiss first, so a caller that opens
        // another dialog from its callback does so after this one has closed.
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.onOperItemClick(parent, view, position, id);
            }
        });
    }

    // 显示带标题的选择框，点击某一项后关闭对话框并回调
    public static void showChoiceDialogWithTitle(final Activity activity, final String[] leftStr, final String titleStr, final com.flyco.dialog.listener.OnOperItemClickL listener) {
        final  com.flyco.dialog.widget.ActionSheetDialog dialog = new  com.flyco.dialog.widget.ActionSheetDialog(activity,  leftStr,  null);
        dialog.isTitleShow(false);
        dialog.title(titleStr);
        dialog.show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.onOperItemClick(parent, view, position, id);
            }
        });

    }

}
