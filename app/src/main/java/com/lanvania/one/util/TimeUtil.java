/*
 * Formats millisecond times, turns date strings into second or millisecond timestamps, and gives
 * minute gaps and weekday names. Each call builds a fresh SimpleDateFormat with Locale.CHINA, so
 * no formatter is kept between calls. A parse failure gives 0 or "", except in dateToStamp, which
 * throws it.
 */
package com.lanvania.one.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与时间戳换算。接口里的时间戳以秒为单位，formatData 取毫秒。
 */
public class TimeUtil {
    public static final String dateFormat = "yyyy-MM-dd HH:mm";
    public static final String dateFormatHM = "HH:mm";
    public static final String dateFormatMDHM = "MM-dd HH:mm";
    public static final String dateFormatM_D = "MM月dd日";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMDHMSS = "yyyy-MM-dd HH:mm:ss";

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 毫秒时间按 format 格式化
     */
    public static String formatData(String format, long millis) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm" 转秒级时间戳，格式不对时为 0
     */
    public static long dateToTimestamp(String date) {
        try {
            // getTime is in milliseconds, and integer division by 1000 gives seconds; the pattern
            // has no seconds, so nothing is lost.
            return new SimpleDateFormat(dateFormat, Locale.CHINA).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm" 转秒级时间戳（预约时间段用），格式不对时为 0
     */
    public static long dateToTimestampsa(String date) {
        return dateToTimestamp(date);
    }

    /**
     * "HH:mm" 转毫秒时间戳字符串
     */
    public static String dateToStamp(String time) throws ParseException {
        // Only hours and minutes are parsed, so the time lies on the epoch's first day in the
        // default zone: in UTC "01:30" gives "5400000", and other zones shift it by their offset.
        return String.valueOf(new SimpleDateFormat(dateFormatHM, Locale.CHINA).parse(time).getTime());
    }

    /**
     * 两个毫秒时间相差的分钟数（from - to）
     */
    public static int getOffectMinutes(long from, long to) {
        // Integer division truncates toward zero: a gap of 150000 ms gives 2, and -90000 gives -1.
        return (int) ((from - to) / (60 * 1000));
    }

    /**
     * 按 format 解析日期，返回星期，如 "周一"；解析失败返回 ""
     */
    public static String getWeekNumber(String date, String format) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(date));
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes
            // WEEK_NAMES, which must keep Sunday first.
            return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }
}
