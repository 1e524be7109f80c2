package com.jalrevan.workmate.utils;

import android.content.Context;
import android.util.Log;

import com.ab.util.AbToastUtil;

/**
 * 网络请求失败的统一处理
 */
public class NetIntentl {
    public static void onFailure(Context context, int statusCode, String content, Throwable error, String url) {
        Log.e("工友帮>>>NetIntentl", "请求失败 " + statusCode + " " + url, error);
        if (statusCode == 0) {
            AbToastUtil.showToast(context, "网络连接失败，请检查网络");
        } else {
            AbToastUtil.showToast(context, "服务器繁忙，请稍后再试（" + statusCode + "）");
        }
    }
}
