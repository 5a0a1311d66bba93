/*
 * Shows a bottom sheet for inviting friends. Three buttons open the invite poster screen with
 * index 0, 1 or 2, and two send the stored title, content, image and link through
 * ShareHelper.shareByPlatform with codes 2 and 0. showWithContent stores those four strings and
 * calls show. setUiBeforShow then wires cancel and the five share buttons, and each share button
 * dismisses after acting.
 */
package app.common.dialog;

import android.content.Context;
import android.view.View;

import com.mirotro.secret.commonlibs.R;

import app.base.AppRouter;
import app.share.ShareHelper;
import app.listener.DebouncedClickListener;
import com.flyco.dialog.widget.base.BottomBaseDialog;

public class ShareImageDialog extends BottomBaseDialog<ShareImageDialog> {
    /**
     * Read only by the two link-share handlers. The poster handlers ignore them, so they stay null
     * if the sheet is opened with a plain show().
     */
    public String title;
    public String content;
    public String imageUrl;
    public String link;

    public ShareImageDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        return View.inflate(mContext, R.layout.dialog_share_poster, null);
    }

    @Override
    public void setUiBeforShow() {
        // The shared layout's report entry has no action for an invite.
        findViewById(R.id.share_report).setVisibility(View.GONE);
        findViewById(R.id.cancelBtn).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.share_poster).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // No share count is reported from any button here, unlike the course share sheet.
                AppRouter.openInviteFriendPoster(0);
                dismiss();
            }
        });

        findViewById(R.id.share_weixin_friend).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ShareHelper.getInstance().shareByPlatform(2, title, content, imageUrl, link);
                dismiss();
            }
        });

        findViewById(R.id.share_weixin_timeline).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openInviteFriendPoster(1);
                dismiss();
            }
        });

        findViewById(R.id.share_qq).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ShareHelper.getInstance().shareByPlatform(0, title, content, imageUrl, link);
                dismiss();
            }
        });

        findViewById(R.id.share_qzone).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openInviteFriendPoster(2);
                dismiss();
            }
        });
    }

    /**
     * Use this instead of a plain show() whenever link shares may be tapped; otherwise ShareHelper
     * receives nulls.
     */
    public void showWithContent(String title, String content, String imageUrl, String link) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.link = link;
        show();
    }

}
