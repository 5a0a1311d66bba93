// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework): the wheel of one picker column, here a
// NumberPicker showing a list of strings.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    private List<String> items;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows the items and selects the one at index (clamped into the list). */
    public void setItems(List<String> items, int index) {
        this.items = items;
        setDisplayedValues(null);
        setMinValue(0);
        if (items == null || items.isEmpty()) {
            setMaxValue(0);
            setDisplayedValues(new String[]{""});
            setValue(0);
            return;
        }
        setMaxValue(items.size() - 1);
        setDisplayedValues(items.toArray(new String[0]));
        setValue(Math.max(0, Math.min(index, items.size() - 1)));
    }

    public int getSelectedIndex() {
        return getValue();
    }

    /** The selected item, or null when the wheel has no items. */
    public String getSelectedItem() {
        if (items == null || items.isEmpty()) {
            return null;
        }
        return items.get(getValue());
    }

    public void setCycleDisable(boolean cycleDisable) {
        setWrapSelectorWheel(!cycleDisable);
    }

    public void setDividerConfig(DividerConfig config) {
        if (config == null || !config.visible) {
            setSelectionDividerHeight(0);
        } else {
            // Only visible and thick take effect in this stub; color and ratio are stored but
            // never read, whereas AndroidPicker's own WheelView paints the divider in the
            // configured color.
            setSelectionDividerHeight(Math.max(1, (int) (config.thick * getResources().getDisplayMetrics().density)));
        }
    }

    /** Divider lines around the selected item. */
    public static class DividerConfig {
        public static final float FILL = 0f;
        public static final float WRAP = 1f;

        protected boolean visible = true;
        protected int color = 0xFF83CDE6;
        protected float ratio = 0.1f;
        protected float thick = 1f;

        public DividerConfig() {
        }

        public DividerConfig setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public DividerConfig setThick(float thick) {
            this.thick = thick;
            return this;
        }
    }
}
