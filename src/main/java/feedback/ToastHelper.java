/*
 * Shows centred custom toasts one at a time, each with an optional icon above the text. Each show
 * method resolves its text and icon and calls showWithIcon. That method cancels the previous toast
 * and builds a new one from the inflated layout. It also schedules the shared hideRunnable on the
 * static handler to cancel the toast after a delay based on text length.
 */
package feedback;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;

/**自定义样式的Toast工具，显示时长随文字长度增加。*/
public class ToastHelper {

    /**
     * Created with the looper of the thread that first loads this class; hideRunnable runs on that
     * thread.
     */
    public static Handler handler = new Handler();

    public static Toast getCurrentToast() {
        return currentToast;
    }

    public static Toast currentToast;

    public static Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {

            if (getCurrentToast() != null) {
                getCurrentToast().cancel();
            }
        }
    };

    public static void showResource(int string) {
        showResourceWithIcon(string, 0);
    }

    public static void showInfo(String message) {
        showWithIcon(message, R.mipmap.icon_block_info);
    }

    public static void showSuccess(String message) {
        showWithIcon(message, R.mipmap.icon_block_ok);
    }

    public static void showPlain(String text) {
        showWithIcon(text, 0);
    }

    public static void showInfoResource(int string) {
        showResourceWithIcon(string, R.mipmap.icon_block_info);
    }

    public static void showError(String message) {
        showWithIcon(message, R.mipmap.icon_block_error);
    }

    public static void showResourceWithIcon(int string, int icon) {
        String text = ResUtil.getString(string);
        showWithIcon(text, icon);
    }

    public static void showWithIcon(String text, int icon) {

        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = new Toast(Utils.getApp());
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setView(createView(text, icon));

        // Requests the long length, and hideRunnable may cancel the toast earlier than that.
        currentToast.setDuration(Toast.LENGTH_LONG);

        // Removing the pending hide first keeps an earlier toast's timer from cutting this new
        // toast short.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, calculateDuration(text));

        currentToast.show();
    }

    public static int calculateDuration(String text) {

        if (EmptyUtils.isEmpty(text)) {
            return 3000;
        }
        // Allows 400 characters per minute, which is 150 ms per character. For example, 100
        // characters give 15000 ms, while 10 characters give 1500 ms and are raised to the 3000 ms
        // minimum.
        double fDuration = text.length() * 60000.0 / 400.0;

        if (fDuration < 3000) {
            return 3000;
        }

        return (int) fDuration;
    }

    public static View createView(String text, int icon) {

        LayoutInflater inflater = (LayoutInflater) Utils.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.view_custom_toast, null);

        TextView txtMessage = toastView.findViewById(R.id.txt_msg);
        txtMessage.setText(text);
        // An icon of 0 sets no drawable, so plain messages show text only.
        txtMessage.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        return toastView;
    }
}
