package com.lanvania.one.util;

import android.content.Context;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import java.util.Calendar;
import java.util.List;

/**
 * Opens the option and date pickers. Each picker is a dialog that hands the chosen item (with its
 * index) or date to the caller's listener.
 */
public class PickUtil {

    /** Sex picker on the profile screen. */
    public static void optionPickera(Context context, String[] items, OptionPicker.OnOptionPickListener listener) {
        showOptions(context, items, null, listener);
    }

    /** Dictionary picker (purpose, English level) titled with the prompt. */
    public static void optionPickerlista(Context context, List<String> items, String title, OptionPicker.OnOptionPickListener listener) {
        showOptions(context, items.toArray(new String[0]), title, listener);
    }

    /** Feedback type picker. */
    public static void optionPickerlists(Context context, String[] items, OptionPicker.OnOptionPickListener listener) {
        showOptions(context, items, null, listener);
    }

    /** Birthday picker: year, month and day, from 100 years ago to this year. */
    public static void yearPickere(Context context, DatePicker.OnYearMonthDayPickListener listener) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        showDate(context, DatePicker.YEAR_MONTH_DAY, year - 100, year, listener);
    }

    /** Month picker of the class-time records: year and month, from 10 years ago to next year. */
    public static void yearPickere01(Context context, DatePicker.OnYearMonthPickListener listener) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        showDate(context, DatePicker.YEAR_MONTH, year - 10, year + 1, listener);
    }

    private static void showOptions(Context context, String[] items, String title, OptionPicker.OnOptionPickListener listener) {
        OptionPicker picker = new OptionPicker(context, items);
        picker.setTitleText(title);
        picker.setOnOptionPickListener(listener);
        picker.show();
    }

    private static void showDate(Context context, int mode, int startYear, int endYear, DatePicker.OnDatePickListener listener) {
        DatePicker picker = new DatePicker(context, mode);
        picker.setRange(startYear, endYear);
        picker.setOnDatePickListener(listener);
        picker.show();
    }
}
