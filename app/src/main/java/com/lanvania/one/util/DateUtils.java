/*
 * Builds the date strings the booking table needs: the current date and time in given formats, the
 * next SHOW_DAYS dates and their weekdays starting today, and the 48 half-hour slots of a day.
 * Dates come from the device calendar and are formatted with Locale.CHINA. getNextSevenData and
 * getFutureWeek both step from today one day at a time, so index i of each list is the same day.
 */
package com.lanvania.one.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 预约用的日期列表：今天起的日期、星期和每天的上课时间段。
 */
public class DateUtils {
    /**
     * 约课表显示的天数（今天起）
     */
    private static final int SHOW_DAYS = 15;

    public static String getCurrentDate() {
        return getCurrentDate(TimeUtil.dateFormatYMD);
    }

    public static String getCurrentDate(String format) {
        // A new SimpleDateFormat is built on each call, because SimpleDateFormat is not
        // thread-safe and cannot be shared between threads.
        return new SimpleDateFormat(format, Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm"
     */
    public static String getCurrentTime() {
        return getCurrentDate(TimeUtil.dateFormat);
    }

    public static String getYear() {
        return getCurrentDate("yyyy");
    }

    /**
     * 今天起下一个 "MM-dd" 日的年份：早于今天的日子在明年
     */
    public static String getYear(String monthDay) {
        int year = Integer.parseInt(getYear());
        // Zero-padded "MM-dd" strings sort like dates, so a string compare works. On 12-20,
        // "01-05" is smaller and gives next year, while "12-20" and "12-25" give this year.
        return String.valueOf(monthDay.compareTo(getCurrentDate("MM-dd")) < 0 ? year + 1 : year);
    }

    /**
     * "yyyy-MM-dd" 的星期，如 "周一"
     */
    public static String getDayOfWeek(String date) {
        return TimeUtil.getWeekNumber(date, TimeUtil.dateFormatYMD);
    }

    public static String getWeek(String date) {
        return getDayOfWeek(date);
    }

    /**
     * 今天起 n 天的日期 "yyyy-MM-dd"
     */
    public static List<String> getNextDays(int n) {
        return nextDays(n, TimeUtil.dateFormatYMD);
    }

    /**
     * 今天起约课表各列的日期 "MM-dd"
     */
    public static List<String> getNextSevenData() {
        // Gives SHOW_DAYS entries, with today first.
        return nextDays(SHOW_DAYS, "MM-dd");
    }

    /**
     * 今天起约课表各列的星期，与 getNextSevenData 一一对应
     */
    public static List<String> getFutureWeek() {
        List<String> list = new ArrayList<>();
        for (String date : getNextDays(SHOW_DAYS)) {
            list.add(getDayOfWeek(date));
        }
        return list;
    }

    /**
     * 一天中可约的时间段，每半小时一个："00:00" … "23:30"
     */
    public static List<String> getdays() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 48; i++) {
            // i / 2 is the hour and i % 2 * 30 the minute, e.g. i = 3 gives "01:30" and i = 47
            // gives "23:30".
            list.add(String.format(Locale.CHINA, "%02d:%02d", i / 2, i % 2 * 30));
        }
        return list;
    }

    private static List<String> nextDays(int n, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(sdf.format(calendar.getTime()));
            // Calendar.add rolls over month and year ends, e.g. 12-31 is followed by 01-01.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
