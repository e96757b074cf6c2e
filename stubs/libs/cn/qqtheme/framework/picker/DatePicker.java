// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework), which no registry serves:
// a dialog of year / month (/ day) NumberPickers that hands the chosen date to the listener as
// strings, month and day with two digits (e.g. "1990", "05", "20").
package cn.qqtheme.framework.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private final Context context;
    private final int mode;
    private int startYear;
    private int endYear;
    private OnDatePickListener listener;

    public DatePicker(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        startYear = endYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    /** Opens on today's date, clamped into the year range. */
    public void show() {
        Calendar today = Calendar.getInstance();
        int year0 = Math.max(startYear, Math.min(endYear, today.get(Calendar.YEAR)));
        final NumberPicker year = wheel(startYear, endYear, year0);
        final NumberPicker month = wheel(1, 12, today.get(Calendar.MONTH) + 1);
        final NumberPicker day = wheel(1, daysIn(year0, month.getValue()), today.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fitDays = (picker, oldVal, newVal) ->
                day.setMaxValue(daysIn(year.getValue(), month.getValue()));
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        row.addView(year, lp);
        row.addView(month, lp);
        if (mode == YEAR_MONTH_DAY) {
            row.addView(day, lp);
        }

        // The date is offered in a plain AlertDialog of NumberPickers, whereas AndroidPicker shows
        // its own wheel views in a popup.
        new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String y = String.valueOf(year.getValue());
                    String m = twoDigits(month.getValue());
                    if (listener instanceof OnYearMonthDayPickListener) {
                        ((OnYearMonthDayPickListener) listener).onDatePicked(y, m, twoDigits(day.getValue()));
                    } else if (listener instanceof OnYearMonthPickListener) {
                        ((OnYearMonthPickListener) listener).onDatePicked(y, m);
                    }
                })
                .show();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        // Values are chosen by scrolling only, so no typed text is left uncommitted.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
