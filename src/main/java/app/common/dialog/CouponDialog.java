/*
 * Shows a popup describing one coupon, with wording that depends on whether the coupon was already
 * received. The constructor stores the received flag and the coupon. The base dialog then calls
 * onCreateView to inflate the layout and setUiBeforShow to fill the text views from the coupon and
 * wire the two buttons. The action button opens either the coupon list or the mobile login screen
 * with a deep link back to the coupon home, and both buttons dismiss the dialog.
 */
package app.common.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

import app.base.AppRouter;
import app.common.PriceFormatter;
import app.listener.DebouncedClickListener;
import com.flyco.dialog.widget.base.BaseDialog;

public class CouponDialog extends BaseDialog<CouponDialog> {

    public CouponModel coupon;

    /**
     * Sets the button label and hint text once in setUiBeforShow, but is read again when the
     * button is tapped, so changing it after the dialog opens changes where the button goes
     * without changing the labels.
     */
    public boolean received; //true:领取成功，false:未领取

    public View contentView;

    public CouponDialog(Activity activity, boolean received, CouponModel coupon) {
        super(activity);
        this.received = received;
        this.coupon = coupon;
    }

    @Override
    public View onCreateView() {
        contentView = View.inflate(mContext, R.layout.dialog_get_coupon, null);
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        // coupon is dereferenced throughout with no null check, so the constructor must be given a
        // non-null coupon.
        TextView get_or_look = findViewById(R.id.get_or_look);
        TextView explain_tv = findViewById(R.id.explain_tv);
        TextView continuedUpdateTV = findViewById(R.id.continuedUpdateTV);
        if (received) {
            get_or_look.setText("查看优惠券");
            explain_tv.setText("优惠券已放入账户，可在“我的-优惠券”中查看");
        } else {
            get_or_look.setText("立即领取");
            explain_tv.setText("登录后可在“我的-优惠券”中查看");
        }
        // The literal is the receiver, so a null source type does not throw and falls into the
        // second label, like any value other than exactly "Sys".
        if ("Sys".equals(coupon.getSourceType())) {
            continuedUpdateTV.setVisibility(View.VISIBLE);
            continuedUpdateTV.setText("·官方");
        } else {
            continuedUpdateTV.setVisibility(View.VISIBLE);
            continuedUpdateTV.setText("·达人");
        }
        ((TextView) findViewById(R.id.price_tv)).setText(PriceFormatter.formatDiamondToYuan(coupon.getDiscountedPrice()));

        TextView spical_tv = findViewById(R.id.spical_tv);
        TextView nameTV = findViewById(R.id.nameTV);
        // Only the exact type "SpecialCoupon" shows the course title, which requires a non-null
        // course snapshot. Every other type, including null, shows the general line with the
        // threshold converted by the same formatter as the price.
        if ("SpecialCoupon".equals(coupon.getType())) {
            spical_tv.setText("专用券");
            nameTV.setText(ResUtil.getString(R.string.space_3_unit, coupon.getCourseSnapshot().getTitle()));
        } else {
            spical_tv.setText("通用券");
            nameTV.setText(ResUtil.getString(R.string.space_3_unit, "挖藕全品类-满" + PriceFormatter.formatDiamondToYuan(coupon.getThreshold()) + "莲子可用"));
        }

        ((TextView) findViewById(R.id.time_tv)).setText("有效期至" + coupon.getEffectiveTime());

        findViewById(R.id.close_iv).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });

        get_or_look.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // received is read at tap time, not captured when the listener is created.
                if (received) {
                    //领取成功，查看优惠券
                    AppRouter.openCoupon();
                } else {
                    //登录后可在“我的-优惠券”中查看
                    AppRouter.openLoginMobile("secret://app/coupon_home");
                }
                // Runs after either navigation call, so the popup closes whichever way the user
                // goes.
                dismiss();
            }
        });
    }
}
