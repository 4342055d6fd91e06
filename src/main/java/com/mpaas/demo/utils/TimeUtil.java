/*
 * Formats millisecond timestamps and builds countdown text in Chinese units.
 */
package com.mpaas.demo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 按格式显示毫秒时间
     */
    public static String formatData(String pattern, long timeMillis) {
        // Uses the device's default time zone and creates a new formatter on each call.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 两个时间的差（倒计时文字），如 "1天2小时3分4秒"；endDate 不晚于 nowDate 时返回 ""
     */
    public static String getDatePoor(long endDate, long nowDate) {
        long diff = endDate - nowDate;
        if (diff <= 0) {
            return "";
        }
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long ns = 1000;
        // Example: a difference of 93,784,000 ms gives 1 day, then 2 hours, 3 minutes and 4
        // seconds from the remainders, so the result is 1天2小时3分4秒; leftover milliseconds are
        // dropped.
        long day = diff / nd;
        long hour = diff % nd / nh;
        long min = diff % nd % nh / nm;
        long sec = diff % nd % nh % nm / ns;
        return day + "天" + hour + "小时" + min + "分" + sec + "秒";
    }
}
