package app.ui;

import android.app.Activity;
import android.graphics.Color;

import d.b.a.a.e_2;

import java.util.List;

public class OptionPickerHelper {


    /**
     * The list must be non-null, since its size is read.
     */
    public static void showOptionPicker(Activity activity, List<String> stringArray, String title, e_2.a optionPickListener) {
        e_2 picker = new e_2(activity, stringArray);
        picker.f(Color.WHITE);
        picker.h(Color.WHITE);
        picker.a("");
        picker.c(title);
        picker.c(true);
        picker.e(16);
        picker.b("确定");
        picker.d(14);
        picker.c(Color.parseColor("#157EFB"));
        picker.a(0f);
        picker.j(Color.parseColor("#CDCDCD"));
        picker.c(0xFF33B5E5);
        picker.m(18);
        picker.b(Color.parseColor("#333333"), Color.parseColor("#8d8d8d"));
        // Passes half the list size, rounded down. For example, 5 items give 2 and an empty list
        // gives 0.
        picker.n(stringArray.size() / 2);
        picker.setOnOptionPickListener(optionPickListener);
        picker.g();
    }

}
