/*
 * Formats millisecond times as local-time strings and parses the full pattern back. friendly_time
 * turns a full-pattern string into a relative label by comparing calendar days, not 24-hour spans.
 * Each formatting call creates its own SimpleDateFormat, since one instance is not safe to share
 * between threads.
 */
package com.jalrevan.workmate.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。
 * timedate 的结果 "yyyy-MM-dd HH:mm:ss" 与服务器的日期字符串同格式，friendly_time 和 dataOne 都读这种格式。
 */
public class DateUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /** 毫秒时间 → yyyy-MM-dd HH:mm:ss */
    public static String timedate(long time) {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date(time));
    }

    /** 毫秒时间 → yyyy-MM-dd HH:mm（发布列表） */
    public static String timedate1(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** 毫秒时间 → yyyy-MM-dd（租售、二手的发布日期） */
    public static String timedate2(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** yyyy-MM-dd HH:mm:ss → 毫秒时间；无法解析时为 0 */
    public static long dataOne(String time) {
        try {
            // Parsing is lenient by default, so out-of-range fields roll over instead of failing,
            // and text after the pattern is ignored.
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * yyyy-MM-dd HH:mm:ss → 刚刚、N分钟前、N小时前、昨天、前天、N天前，十天以前的显示日期 yyyy-MM-dd。
     * 无法解析时原样返回。
     */
    public static String friendly_time(String sdate) {
        Date time;
        try {
            time = new SimpleDateFormat(FULL, Locale.CHINA).parse(sdate);
        } catch (ParseException e) {
            return sdate;
        }
        long now = System.currentTimeMillis();
        long diff = now - time.getTime();

        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Calendar then = Calendar.getInstance();
        then.setTime(time);
        // Counts calendar days, not elapsed time: 23:50 yesterday seen at 00:10 today gives days =
        // 1 and "昨天", although only 20 minutes have passed.
        int days = dayIndex(today) - dayIndex(then);

        // Times in the future also land here: their diff is negative, which is below one minute,
        // so they show as "刚刚".
        if (days <= 0) {
            if (diff < 60 * 1000L) {
                return "刚刚";
            } else if (diff < 60 * 60 * 1000L) {
                return diff / (60 * 1000L) + "分钟前";
            }
            // Whole hours are truncated: 150 minutes ago on the same day gives "2小时前".
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (days == 1) {
            return "昨天";
        } else if (days == 2) {
            return "前天";
        } else if (days <= 10) {
            // Covers 3 to 10 days back; anything older falls through to the plain date.
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    /** 从公元起算的日序号（按本地日历） */
    private static int dayIndex(Calendar c) {
        Calendar day = Calendar.getInstance();
        day.clear();
        // Noon rather than midnight keeps each date well inside one day-sized bucket, so a
        // daylight-saving shift of an hour cannot move it to a neighbouring index. Only
        // differences of these indexes are used.
        day.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
        return (int) (day.getTimeInMillis() / (24 * 60 * 60 * 1000L));
    }
}
