package com.jalrevan.workmate.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 安装检测
 */
public class Installation {
    /** 手机上是否装有微信 */
    public static boolean isWeixinAvilible(Context context, IWXAPI api) {
        return api != null && api.isWXAppInstalled();
    }
}
