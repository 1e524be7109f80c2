package com.jalrevan.workmate.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StrUtil {
    /** 大陆手机号：1 开头的 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isMobileNo(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** 毫秒时间转为 yyyy-MM-dd */
    public static String getStringDate(long date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(date));
    }
}
