package app.ui;

import android.app.Activity;
import android.graphics.Color;

import cn.qqtheme.framework.picker.OptionPicker;

import java.util.List;

public class OptionPickerHelper {


    /**
     * stringArray must not be null, since its size sets the starting selection.
     */
    public static void showOptionPicker(Activity activity, List<String> stringArray, String title, OptionPicker.OnOptionPickListener optionPickListener) {
        OptionPicker picker = new OptionPicker(activity, stringArray);
        picker.setTopBackgroundColor(Color.WHITE);
        picker.setBackgroundColor(Color.WHITE);
        picker.setCancelText("");
        picker.setTitleText(title);
        // With cycling off, the wheel stops at the first and last items.
        picker.setCycleDisable(true);
        picker.setSubmitTextSize(16);
        picker.setSubmitText("确定");
        picker.setTitleTextSize(14);
        picker.setSubmitTextColor(Color.parseColor("#157EFB"));
        picker.setDividerRatio(0f);
        picker.setDividerColor(Color.parseColor("#CDCDCD"));
        picker.setTopLineColor(0xFF33B5E5);
        picker.setTextSize(18);
        picker.setTextColor(Color.parseColor("#333333"), Color.parseColor("#8d8d8d"));
        // Integer division picks the middle item: 5 options select index 2, 4 options also select
        // index 2, and an empty list gives 0.
        picker.setSelectedIndex(stringArray.size() / 2);
        picker.setOnOptionPickListener(optionPickListener);
        picker.show();
    }

}
