/*
 * Asks the user to confirm a payment in diamonds, shown to the user as "莲子". setUiBeforShow
 * compares the current balance with the price. If the balance is too low, the button becomes a
 * recharge action that opens the account-balance page and closes the dialog. Otherwise it shows
 * either gift or course-purchase wording, and confirm passes the price to the listener. The
 * formatted balance is always shown.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;

import app.base.AppRouter;
import app.common.PriceFormatter;
import app.listener.DebouncedClickListener;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 支付确认弹窗
 */
public class PayConfirmDialog extends BaseDialog<CourseRewardDialog> {

    /**
     * Set in onCreateView and read in setUiBeforShow, so the view must be inflated first.
     */
    public View contentView;
    public PayConfirmListener listener;
    /**
     * The amount in diamonds, turned into display text by PriceFormatter.formatDiamondToYuan.
     */
    public long price;

    public boolean isGift;

    /**
     * Leaves isGift false, so the course-purchase wording is shown.
     */
    public PayConfirmDialog(Context historyId, CourseModel course, long price) {
        super(historyId);
        this.price = price;
    }

    public PayConfirmDialog(Context context, long price, boolean isGift) {
        super(context);
        this.price = price;
        this.isGift = isGift;
    }

    @Override
    public View onCreateView() {
        contentView = View.inflate(mContext, R.layout.dialog_purchase, null);
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        TextView tvPrice = contentView.findViewById(R.id.purchase_hint);
        TextView tvConfirm = contentView.findViewById(R.id.ok_tv);
        // A strict less-than: a balance of 100 with a price of 100 counts as enough and takes the
        // confirm branch.
        if (UserInfoBiz.getInstance().getUserModel().getDiamondBalance() < price) {
            tvPrice.setText("账户余额不足，请前往充值");
            tvConfirm.setText("充值");
            tvConfirm.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    openRecharge();
                }
            });
        } else {
            if (isGift) {
                tvPrice.setText("对象将收到您赞赏的 莲子*" + PriceFormatter.formatDiamondToYuan(price));
            } else {
                tvPrice.setText("支付 " + PriceFormatter.formatDiamondToYuan(price) + "莲子 购买该课程");
            }

            tvConfirm.setText("确认支付");
            tvConfirm.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Confirm does not dismiss; the dialog stays open unless the listener closes
                    // it. With no listener, the tap does nothing.
                    if (listener != null) {
                        listener.onPay(price);
                    }
                }
            });
        }
        TextView tvBalance = contentView.findViewById(R.id.balance_tv);
        // The boxed balance is turned into a long before formatting.
        tvBalance.setText("您当前账户余额为：" +
                PriceFormatter.formatDiamondToYuan(
                        UserInfoBiz.getInstance().getUserModel().getDiamondBalance().longValue()
                ) + "莲子");
        contentView.findViewById(R.id.cancel_iv).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Opens the balance page, then closes this dialog.
     */
    public final void openRecharge() {
        AppRouter.openAccountBalance();
        dismiss();
    }

    public void setListener(PayConfirmListener listener) {
        this.listener = listener;
    }

    public interface PayConfirmListener {
        void onPay(long price);
    }

}
