// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework): picks a year, month and day within a range.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Three wheels (year, month, day), each followed by its label. The months and days offered always
 * stay inside the range; the listener gets the year as four digits and month and day as two.
 */
public class DatePicker extends WheelPicker {

    /** Marker type of the date listeners. */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int startYear = 2010;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2030;
    private int endMonth = 12;
    private int endDay = 31;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnDatePickListener onDatePickListener;
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();

    public DatePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.onDatePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        clampSelection();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        yearView = createWheelView();
        monthView = createWheelView();
        dayView = createWheelView();
        addColumn(layout, yearView, "年");
        addColumn(layout, monthView, "月");
        addColumn(layout, dayView, "日");
        fillYears();
        fillMonths();
        fillDays();
        yearView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = years.get(newVal);
                clampSelection();
                fillMonths();
                fillDays();
            }
        });
        monthView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = months.get(newVal);
                clampSelection();
                fillDays();
            }
        });
        dayView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedDay = days.get(newVal);
            }
        });
        return layout;
    }

    private void addColumn(LinearLayout layout, WheelView wheel, String label) {
        layout.addView(wheel, useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        labelView.setTextColor(labelTextColor);
        labelView.setTextSize(textSize);
        labelView.setPadding(dp(4), 0, dp(12), 0);
        layout.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(String.valueOf(selectedYear),
                    twoDigits(selectedMonth), twoDigits(selectedDay));
        }
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** Moves the selected date into the range and into its month. */
    private void clampSelection() {
        selectedYear = Math.max(startYear, Math.min(selectedYear, endYear));
        selectedMonth = Math.max(firstMonth(selectedYear), Math.min(selectedMonth, lastMonth(selectedYear)));
        selectedDay = Math.max(firstDay(selectedYear, selectedMonth), Math.min(selectedDay, lastDay(selectedYear, selectedMonth)));
    }

    private int firstMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth(int year) {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay(int year, int month) {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int lastDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(endDay, max) : max;
    }

    private void fillYears() {
        fill(yearView, years, startYear, endYear, selectedYear, "%d");
    }

    private void fillMonths() {
        fill(monthView, months, firstMonth(selectedYear), lastMonth(selectedYear), selectedMonth, "%02d");
    }

    private void fillDays() {
        fill(dayView, days, firstDay(selectedYear, selectedMonth), lastDay(selectedYear, selectedMonth), selectedDay, "%02d");
    }

    private void fill(WheelView wheel, List<Integer> values, int from, int to, int selected, String format) {
        values.clear();
        List<String> texts = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            values.add(v);
            texts.add(String.format(Locale.US, format, v));
        }
        wheel.setItems(texts, values.indexOf(selected));
        wheel.setCycleDisable(cycleDisable);
    }
}
