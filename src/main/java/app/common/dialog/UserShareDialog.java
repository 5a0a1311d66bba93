/*
 * Shows a bottom sheet for sharing a user page, course page or comment, with extra entries that
 * depend on shareType, on the viewer and on a review status. A constructor sets the owner id and
 * shareType, and for the course-page form also targetId. showWithContent then stores the share
 * text and link and calls show, and setUiBeforShow decides which entries are visible and wires
 * them to the listener fields. Four platform buttons share through ShareHelper.shareByPlatform and
 * post a share count for targetId. Message, blacklist, delete, waou and report delegate to
 * listeners set through the setters.
 */
package app.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.study.ReqBuyCourseById;

import app.share.ShareHelper;
import app.listener.DebouncedClickListener;
import com.flyco.dialog.widget.base.BottomBaseDialog;

public class UserShareDialog extends BottomBaseDialog<UserShareDialog> {

    public long userId;   // 分享用户的id

    /**
     * Stays 0 unless the (userId, context, targetId) constructor sets it. With 0, reportShareCount
     * sends nothing, so only that form records share counts.
     */
    public long targetId = 0;

    public long shareType;  // 分享内容类型。1：用户主页；2：课程主页；3：我的评论；

    /**
     * Only the value 5 is tested, and only when shareType is 3.
     */
    public long status;   // 评论的审核状态，5：已通过

    public String shareTitle;     // 分享标题
    public String shareContent;   // 分享描述
    public String shareImageUrl;  // 分享图标
    public String shareLink;      // 分享链接

    /**
     * Passed unchanged to onBlacklistChanged when the entry is tapped, so it must be kept current
     * through setBlacklisted.
     */
    public boolean blacklisted;

    /**
     * Stays null until setUiBeforShow runs with shareType 1 for another user's id. setBlacklisted
     * skips relabelling while it is null.
     */
    public TextView blackListTv; // 显示是拉黑还是移除黑名单

    public ReportListener reportListener;
    public BlacklistListener blacklistListener;
    public MessageListener messageListener;
    public DeleteListener deleteListener;
    public WaouListener waouListener;

    /**
     * Leaves userId and shareType at 0, so setUiBeforShow adds no message, blacklist or delete
     * entries and hides waou.
     */
    public UserShareDialog(Context context) {
        super(context);
    }

    public UserShareDialog(Context context, long userId, long shareType) {
        super(context);
        this.userId = userId;
        this.shareType = shareType;
    }

    /**
     * A null targetId throws NullPointerException when unboxed, and the targetId field keeps its
     * default of 0.
     */
    public UserShareDialog(Context context, long userId, Long targetId, long shareType, long status) {
        super(context);
        this.userId = userId;
        // the value is not stored, it is only unboxed
        targetId.longValue();
        this.shareType = shareType;
        this.status = status;
    }

    /**
     * The only constructor that sets targetId. It also fixes shareType at 2, so no type-specific
     * entries appear and waou is hidden.
     */
    public UserShareDialog(long userId, Context context, long targetId) {
        super(context);
        this.targetId = targetId;
        this.userId = userId;
        this.shareType = 2;
    }

    @Override
    public View onCreateView() {
        return View.inflate(mContext, R.layout.dialog_share, null);
    }

    @Override
    public void setUiBeforShow() {
        // getUserModel() is dereferenced without a check, so a user model must be present when the
        // sheet opens.
        if (userId == UserInfoBiz.getInstance().getUserModel().getId()) {
            findViewById(R.id.share_report).setVisibility(View.GONE);
        }

        // Message and blacklist appear only for shareType 1 on another user's id. Both handlers
        // dismiss only when their listener is set, so without one a tap leaves the sheet open.
        if (shareType == 1 && userId != UserInfoBiz.getInstance().getUserModel().getId()) {
            findViewById(R.id.share_message).setVisibility(View.VISIBLE);
            findViewById(R.id.share_black_list).setVisibility(View.VISIBLE);
            findViewById(R.id.share_message).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (messageListener != null) {
                        messageListener.onMessage();
                        dismiss();
                    }
                }
            });

            blackListTv = (TextView) findViewById(R.id.black_tv);
            findViewById(R.id.share_black_list).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (blacklistListener != null) {
                        blacklistListener.onBlacklistChanged(blacklisted);
                        dismiss();
                    }
                }
            });
        }

        // For comments, owner and status choose the entries. Your own comment with status 5 shows
        // delete and hides report. Another user's comment with status 5 shows report. Any status
        // other than 5 hides both, whoever the owner is.
        if (shareType == 3) {
            if (userId == UserInfoBiz.getInstance().getUserModel().getId() && status == 5) {
                findViewById(R.id.share_report).setVisibility(View.GONE);
                View deleteView = findViewById(R.id.share_delet);
                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // Unlike message and blacklist, delete dismisses even when no listener is
                        // set.
                        if (deleteListener != null) {
                            deleteListener.onDelete();
                        }
                        dismiss();
                    }
                });
            } else if (userId != UserInfoBiz.getInstance().getUserModel().getId() && status == 5) {
                findViewById(R.id.share_report).setVisibility(View.VISIBLE);
                findViewById(R.id.share_delet).setVisibility(View.GONE);
            } else if (status != 5) {
                findViewById(R.id.share_delet).setVisibility(View.GONE);
                findViewById(R.id.share_report).setVisibility(View.GONE);
            }
        }
        // The waou entry is wired only for shareType 3 and is hidden for every other type.
        View waouView = findViewById(R.id.share_waou);
        if(shareType==3){
            waouView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (waouListener != null) {
                        waouListener.onWaou();
                    }
                    dismiss();
                }
            });
        }else {
            waouView.setVisibility(View.GONE);
        }
        findViewById(R.id.cancelBtn).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.share_weixin_friend).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // In handler order the four platform buttons pass codes 2, 3, 0, 1. All of them
                // send the fields stored by showWithContent, so a plain show() passes nulls.
                ShareHelper.getInstance().shareByPlatform(2,
                        shareTitle, shareContent, shareImageUrl, shareLink);
                reportShareCount(targetId);
                dismiss();
            }
        });

        findViewById(R.id.share_weixin_timeline).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ShareHelper.getInstance().shareByPlatform(3,
                        shareTitle, shareContent, shareImageUrl, shareLink);
                reportShareCount(targetId);
                dismiss();
            }
        });

        findViewById(R.id.share_qq).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ShareHelper.getInstance().shareByPlatform(0,
                        shareTitle, shareContent, shareImageUrl, shareLink);
                reportShareCount(targetId);
                dismiss();
            }
        });

        findViewById(R.id.share_qzone).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ShareHelper.getInstance().shareByPlatform(1,
                        shareTitle, shareContent, shareImageUrl, shareLink);
                reportShareCount(targetId);
                dismiss();
            }
        });

        // Wired even when the entry was hidden above. Like message, it dismisses only when a
        // listener exists.
        findViewById(R.id.share_report).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (reportListener != null) {
                    reportListener.onReport();
                    dismiss();
                }
            }
        });
    }

    /**
     * 分享次数记录
     */
    public final void reportShareCount(long courseId){
        // Receives targetId despite the parameter name. Values of 0 or less, including the default
        // 0, return before any request.
        if (courseId <= 0) {
            return;
        }
        ApiHelper.post().reqShareCount(new ReqBuyCourseById(courseId))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {

                    @Override
                    public void onSuccess(String realmResults) {
                        super.onSuccess(realmResults);
                    }

                    // Errors are swallowed, so a failed count never reaches the user after the
                    // share has started.
                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    public void showWithContent(String title, String content, String imageUrl, String link) {
        this.shareTitle = title;
        this.shareContent = content;
        this.shareImageUrl = imageUrl;
        this.shareLink = link;
        show();
    }

    /**
     * Stores the state and, when the label view exists, sets the remove-from-blacklist text for
     * true and the add text for false. Called before setUiBeforShow, it stores the flag, but the
     * label keeps its layout text.
     */
    public void setBlacklisted(boolean blacklisted) {
        this.blacklisted = blacklisted;
        if (blackListTv != null) {
            if (blacklisted) {
                blackListTv.setText("移除黑名单");
            } else {
                blackListTv.setText("加入黑名单");
            }
        }
    }

    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    public void setBlacklistListener(BlacklistListener blacklistListener) {
        this.blacklistListener = blacklistListener;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setOnDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnSharedWaouListener(WaouListener waouListener) {
        this.waouListener = waouListener;
    }

    public interface ReportListener {
        void onReport();
    }

    public interface BlacklistListener {
        void onBlacklistChanged(boolean blacklisted);
    }

    public interface DeleteListener {
        void onDelete();
    }

    public interface WaouListener {
        void onWaou();
    }

    public interface MessageListener {
        void onMessage();
    }
}
