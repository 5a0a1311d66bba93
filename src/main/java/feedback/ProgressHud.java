/*
 * Shows a single modal loading dialog over an activity, with an animated spinner and an optional
 * message, and closes it later. Every static show method funnels into the three-argument
 * showProgress. That method first dismisses any dialog held in the shared weak reference, and
 * falls back to the top activity when none is given. It then stores the new dialog in that
 * reference so dismissProgress can close it. Exceptions thrown while showing or dismissing are
 * printed and swallowed.
 */
package feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import java.lang.ref.WeakReference;

public class ProgressHud extends Dialog {
    public ProgressHud(Context context, CharSequence message, boolean cancelable) {
        super(context, R.style.ProgressHUD);
        setContentView(R.layout.dialog_progress_hud);
        // An empty message hides the text view entirely, so only the spinner shows.
        if (EmptyUtils.isEmpty(message)) {
            findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.message)).setText(message);
        }
        setCancelable(cancelable);
        // The cancelable flag also governs outside-touch dismissal, so a non-cancelable dialog
        // ignores both back and taps outside.
        setCanceledOnTouchOutside(cancelable);
        // Centres the window and sets a light background dim of 0.2.
        if (getWindow() != null) {
            getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.2f;
            getWindow().setAttributes(lp);
        }
    }
    public static void showProgress(CharSequence message) {
        showProgress(message, true);
    }
    public static void showLoading() {
        showProgress(ResUtil.getString(R.string.loading_text), true);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((AVLoadingIndicatorView) findViewById(R.id.spinnerImageView)).smoothToShow();
    }

    /**
     * Stopping the spinner on detach keeps its animation from running after the dialog is gone.
     */
    @Override
    public void onDetachedFromWindow() {
        ((AVLoadingIndicatorView) findViewById(R.id.spinnerImageView)).smoothToHide();
        super.onDetachedFromWindow();
    }
    public static void showProgress(boolean cancelable) {
        showProgress(ResUtil.getString(R.string.loading_text), cancelable);
    }
    public static void showProgress(boolean cancelable, Activity activity) {
        showProgress(ResUtil.getString(R.string.loading_text), cancelable, activity);
    }
    public static void showProgress(CharSequence message, boolean cancelable) {
        showProgress(message, cancelable, null);
    }
    public static void showProgress(CharSequence message, boolean cancelable, Activity activity) {
        // Dismissing first leaves at most one dialog referenced by instance; otherwise an earlier
        // dialog could stay on screen with no handle left to close it.
        dismissProgress();
        try {
            if (activity == null) {
                activity = ActivityUtils.getTopActivity();
            }
            // A finishing activity gets no dialog, and instance keeps its previous value.
            if (activity != null && !activity.isFinishing()) {
                ProgressHud dlg = new ProgressHud(activity, message, cancelable);
                dlg.show();
                instance = new WeakReference<>(dlg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void dismissProgress() {
        try {
            if (instance != null && instance.get() != null) {
                instance.get().dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Weak, so a dialog does not keep its activity alive; null until the first successful show.
     */
    public static WeakReference<ProgressHud> instance;
}
