// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework): the common look of the wheel pickers.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

import cn.qqtheme.framework.popup.ConfirmPopup;
import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker extends ConfirmPopup<View> {

    protected int textSize = 16;
    protected int textColorNormal = 0xFF999999;
    protected int textColorFocus = 0xFF0288CE;
    protected int labelTextColor = 0xFF0288CE;
    protected boolean cycleDisable = true;
    /** Wheels share the picker's width equally instead of taking their own width. */
    protected boolean useWeight = false;
    protected WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();

    public WheelPicker(Activity activity) {
        super(activity);
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColorFocus, int textColorNormal) {
        this.textColorFocus = textColorFocus;
        this.textColorNormal = textColorNormal;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void setDividerColor(int dividerColor) {
        ensureDividerConfig().setColor(dividerColor);
    }

    public void setDividerRatio(float ratio) {
        ensureDividerConfig().setRatio(ratio);
    }

    public void setDividerVisible(boolean visible) {
        ensureDividerConfig().setVisible(visible);
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        dividerConfig = config;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    private WheelView.DividerConfig ensureDividerConfig() {
        if (dividerConfig == null) {
            dividerConfig = new WheelView.DividerConfig().setVisible(false);
        }
        return dividerConfig;
    }

    /** A wheel styled with this picker's settings; call setCycleDisable on it after setItems. */
    protected WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity);
        // Only the focus colour reaches the wheel in this stub, so textColorNormal is stored but
        // never used, unlike the library, which passes both the normal and the focus colour to the
        // wheel.
        wheelView.setTextColor(textColorFocus);
        wheelView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                activity.getResources().getDisplayMetrics()));
        wheelView.setDividerConfig(dividerConfig);
        return wheelView;
    }
}
