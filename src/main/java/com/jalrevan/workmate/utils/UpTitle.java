package com.jalrevan.workmate.utils;

/**
 * 话题标题：名称（已带 #，如 "#工友#"）后跟一个空格，如 "#工友# "
 */
public class UpTitle {
    public static String setTitle(String name) {
        return name + " ";
    }
}
