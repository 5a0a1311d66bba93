/*
 * Shows three reward amounts from system config plus the user's diamond balance, and sends a
 * reward for the current course video once the user confirms it in a PayConfirmDialog.
 * onCreateView stores the inflated view that setUiBeforShow later searches. showForVideo sets the
 * video that submitReward reads, so the dialog should be opened through showForVideo. After a
 * successful reward, the local balance is lowered by the amount and written back to the user
 * model.
 */
package app.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.biz.SystemBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.resp.course.ReqReward;
import com.mirotro.secret.commonlibs.dao.model.resp.video.ShotVideoModel;

import app.common.PriceFormatter;
import app.listener.DebouncedClickListener;
import feedback.ToastHelper;

import com.flyco.dialog.widget.base.BaseDialog;

import java.util.List;

/**
 * Dialog for rewarding a course video from the user's diamond balance.
 */
public class CourseRewardDialog extends BaseDialog<CourseRewardDialog> {

    public ShotVideoModel video;
    public List<String> rewardOptions;
    /**
     * Copy of the user's balance taken when the UI is built, then reduced locally after each
     * successful reward.
     */
    public Long diamondBalance;
    public View view;
    public PayConfirmDialog rewardDialog;

    public CourseRewardDialog(androidx.fragment.app.FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void setUiBeforShow() {
        // Needs at least three options, each a numeric string. Fewer than three throws
        // IndexOutOfBoundsException, and non-numeric text makes Long.valueOf throw
        // NumberFormatException.
        rewardOptions = SystemBiz.getInstance().getRewardOptions();
        diamondBalance = UserInfoBiz.getInstance().getUserModel().getDiamondBalance();

        TextView coin1 = view.findViewById(R.id.award_coin1);
        TextView coin2 = view.findViewById(R.id.award_coin2);
        TextView coin3 = view.findViewById(R.id.award_coin3);

        // Each option is a diamond amount, converted for display by
        // PriceFormatter.formatDiamondToYuan.
        coin1.setText(PriceFormatter.formatDiamondToYuan(Long.valueOf(rewardOptions.get(0))));
        coin2.setText(PriceFormatter.formatDiamondToYuan(Long.valueOf(rewardOptions.get(1))));
        coin3.setText(PriceFormatter.formatDiamondToYuan(Long.valueOf(rewardOptions.get(2))));

        LinearLayout btn1 = view.findViewById(R.id.award_btn1);
        LinearLayout btn2 = view.findViewById(R.id.award_btn2);
        LinearLayout btn3 = view.findViewById(R.id.award_btn3);

        TextView tvBalance = view.findViewById(R.id.balance_tv);
        // Reads the balance from the user model again and appends a unit label.
        tvBalance.setText(PriceFormatter.formatDiamondToYuan(UserInfoBiz.getInstance().getUserModel().getDiamondBalance()) + "莲子");

        view.findViewById(R.id.close_reward).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                dismiss();
            }
        });

        // Each button rereads its option from rewardOptions at tap time and opens a confirmation
        // for that amount.
        btn1.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                showRewardDialog(Long.valueOf(
                        CourseRewardDialog.this.rewardOptions.get(0)));
            }
        });

        btn2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                showRewardDialog(Long.valueOf(
                        CourseRewardDialog.this.rewardOptions.get(1)));
            }
        });

        btn3.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                showRewardDialog(Long.valueOf(
                        CourseRewardDialog.this.rewardOptions.get(2)));
            }
        });
    }

    @Override
    public View onCreateView() {
        view = View.inflate(mContext, R.layout.dialog_award, null);
        return view;
    }

    public void showForVideo(ShotVideoModel video) {
        this.video = video;
        show();
    }

    public final void showRewardDialog(final long amount) {
        // A new confirmation dialog is created on every tap. The field keeps the latest one so
        // that submitReward can close it on success.
        rewardDialog = new PayConfirmDialog(mContext, amount, true);
        rewardDialog.show();
        rewardDialog.setListener(new PayConfirmDialog.PayConfirmListener() {
            @Override
            public void onPay(long price) {
                // The price reported by the confirmation dialog is what gets sent, not the amount
                // passed to its constructor.
                CourseRewardDialog.this.submitReward(price);
            }
        });
    }

    public final void submitReward(final long amount) {
        // video must be non-null, set through showForVideo, or getCourseItemId throws
        // NullPointerException.
        ApiHelper.post().queryReward(new ReqReward(video.getCourseItemId(), amount))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        if (rewardDialog != null) {
                            rewardDialog.dismiss();
                        }
                        ToastHelper.showPlain("谢谢支持");
                        // Example: a balance of 1000 and a reward of 100 leave 900 in both this
                        // field and the shared user model, without fetching the balance again.
                        diamondBalance = diamondBalance - amount;
                        UserInfoBiz.getInstance().getUserModel().setDiamondBalance(diamondBalance);
                        dismiss();
                    }
                });
    }
}
