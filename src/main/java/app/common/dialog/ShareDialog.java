/*
 * Shows a bottom sheet that sends the stored text through ShareHelper.shareImageByPlatform to one
 * of four platforms. showWithText and showWithCallback store the text and an optional callback and
 * call show. The base dialog then runs setUiBeforShow, which hides two entries and wires cancel
 * plus the four platform buttons. Each platform button shares, reports its position to the
 * callback, then dismisses.
 */
package app.common.dialog;

import android.content.Context;
import android.view.View;

import com.mirotro.secret.commonlibs.R;

import app.share.ShareHelper;
import app.listener.DebouncedClickListener;
import app.listener.IndexedResultCallback;
import com.flyco.dialog.widget.base.BottomBaseDialog;

public class ShareDialog extends BottomBaseDialog<ShareDialog> {

    public String text;
    /**
     * Optional. When it is null, platform taps only share and dismiss.
     */
    public IndexedResultCallback callback;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        return View.inflate(mContext, R.layout.dialog_share, null);
    }

    @Override
    public void setUiBeforShow() {
        // The shared layout's report and share-to-group entries have no action for an image.
        findViewById(R.id.share_report).setVisibility(View.GONE);
        findViewById(R.id.share_waou).setVisibility(View.GONE);
        findViewById(R.id.cancelBtn).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.share_weixin_friend).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Platform codes and callback indices differ. The four handlers, in order, pass
                // codes 2, 3, 0, 1 but report indices 0, 1, 2, 3, so callers must key on the
                // index, not on the code.
                ShareHelper.getInstance().shareImageByPlatform(2, text);
                if (callback != null) {
                    // The second argument is always null from this dialog, so only the index
                    // carries information.
                    callback.onIndexedResult(0, null);
                }
                dismiss();
            }
        });

        findViewById(R.id.share_weixin_timeline).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ShareHelper.getInstance().shareImageByPlatform(3, text);
                if (callback != null) {
                    callback.onIndexedResult(1, null);
                }
                dismiss();
            }
        });

        findViewById(R.id.share_qq).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ShareHelper.getInstance().shareImageByPlatform(0, text);
                if (callback != null) {
                    callback.onIndexedResult(2, null);
                }
                dismiss();
            }
        });

        findViewById(R.id.share_qzone).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ShareHelper.getInstance().shareImageByPlatform(1, text);
                if (callback != null) {
                    callback.onIndexedResult(3, null);
                }
                dismiss();
            }
        });
    }

    public void showWithText(String text) {
        // Same as showWithCallback with no callback, so taps are not reported.
        showWithCallback(text, null);
    }

    /**
     * Both values are read at tap time, so they must be stored before show and stay in place while
     * the sheet is open.
     */
    public void showWithCallback(String text, IndexedResultCallback callback) {
        this.text = text;
        this.callback = callback;
        show();
    }
}
