/*
 * Bottom dialog listing coupons under a "no coupon" header row, letting the user pick at most one
 * coupon and confirm it. Selection state is spread over each CouponModel's select flag,
 * noCouponSelected for the header row, and discount and couponId, which the click handlers keep in
 * step. setUiBeforShow builds the list and wires every handler. The confirm button hands discount
 * and couponId to the CouponSelectListener, and both are 0 when no coupon is chosen.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.adapter.user.CouponDialogAdapter;
import com.mirotro.secret.commonlibs.dao.model.resp.coupon.CouponModel;

import app.listener.DebouncedClickListener;

import java.util.List;

/**
 * Dialog for selecting a coupon.
 */
public class CouponDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<CouponDialog> {

    public List<CouponModel> coupons;
    public CouponDialogAdapter adapter;
    public ImageView headerImage;
    public RelativeLayout noCouponLayout;
    /**
     * Starts true, so the first tap on the header row takes the branch that switches it off.
     */
    public boolean noCouponSelected = true;
    /**
     * Discounted price of the currently selected coupon, or 0 when none is selected.
     */
    public long discount = 0;
    /**
     * Written when a coupon becomes selected and reset to 0 when it is deselected or "no coupon"
     * is picked.
     */
    public long couponId;
    public CouponSelectListener selectListener;

    /**
     * Interface for coupon selection callback.
     */
    public interface CouponSelectListener {
        void onCouponSelected(long discount, long couponId);
    }

    public CouponDialog(androidx.fragment.app.FragmentActivity activity, List<CouponModel> coupons) {
        super(activity);
        this.coupons = coupons;
    }

    @Override
    public View onCreateView() {
        return View.inflate(mContext, 
                R.layout.dialog_coupon, null);
    }

    @Override
    public void setUiBeforShow() {
        findViewById(R.id.close_iv).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                dismiss();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.coupon_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new CouponDialogAdapter();
        View headerView = LayoutInflater.from(mContext).inflate(
                R.layout.header_coupon_dialog, null, false);
        // The header's radio icon and row are toggled by the no-coupon handler and switched off
        // whenever a coupon is picked.
        headerImage = headerView.findViewById(R.id.radio_no_coupon);
        noCouponLayout = headerView.findViewById(R.id.rl_select_none);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(coupons);
        adapter.resetSelection(false);

        noCouponLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Leaving the "no coupon" state only swaps the icon. Entering it clears every
                // coupon and resets discount and couponId to 0.
                if (noCouponSelected) {
                    noCouponSelected = false;
                    headerImage.setBackgroundResource(R.mipmap.icon_coupon_check_off);
                } else {
                    noCouponSelected = true;
                    adapter.resetSelection(false);
                    headerImage.setBackgroundResource(R.mipmap.icon_coupon_check_on);
                    discount = 0;
                    couponId = 0;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int pos) {
                // Tapping the already selected coupon clears every flag, leaving nothing selected;
                // noCouponSelected stays false and its icon stays off. Tapping any other coupon
                // first clears all flags, so at most one remains selected, and switches the header
                // off.
                List<CouponModel> data = adapter.getData();
                CouponModel item = (CouponModel) adapter.getData().get(pos);
                if (item.isSelect()) {
                    item.setSelect(false);
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                } else {
                    noCouponSelected = false;
                    headerImage.setBackgroundResource(R.mipmap.icon_coupon_check_off);
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                    item.setSelect(true);
                }
                // A full refresh is needed so that the previously selected row loses its check as
                // well.
                adapter.notifyDataSetChanged();
                // discount and couponId follow the selected item. Deselecting a coupon returns
                // both to 0.
                if (item.isSelect()) {
                    // Example: selecting a coupon with discounted price 500 and id 7 sets discount
                    // to 500 and couponId to 7. Tapping it again sets both back to 0.
                    discount = item.getDiscountedPrice();
                    couponId = item.getId();
                } else {
                    discount = 0;
                    couponId = 0;
                }
            }
        });

        findViewById(R.id.purchase_use_coupon).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Without a listener the button does nothing and the dialog stays open.
                if (selectListener != null) {
                    selectListener.onCouponSelected(discount, couponId);
                    dismiss();
                }
            }
        });
    }

    public void setSelectListener(CouponSelectListener listener) {
        this.selectListener = listener;
    }
}
