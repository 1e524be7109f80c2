package com.jalrevan.workmate.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.jalrevan.workmate.global.MyApplication;

/**
 * 登录页需要的权限（读取手机状态，用于取设备串号）
 */
public class PermissionUtil {
    public static final String[] PERMISSION = {
            Manifest.permission.READ_PHONE_STATE
    };

    /** 缺少该权限时返回 true */
    public static boolean isLacksOfPermission(String permission) {
        return ContextCompat.checkSelfPermission(MyApplication.applicationContext, permission)
                != PackageManager.PERMISSION_GRANTED;
    }
}
