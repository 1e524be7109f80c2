package com.jalrevan.workmate.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ab.util.AbSharedUtil;
import com.jalrevan.workmate.activity.LoginActivity;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 用户状态，读登录时保存的信息（LoginActivity）；退出登录时这些信息被清空
 */
public class UserinfoUtil {

    /** 已登录：isLogin 为 10086 */
    public static boolean userIsLogin(Context context) {
        return AbSharedUtil.getInt(context, "isLogin") == 10086;
    }

    /** 已完善资料：保存了姓名 workername */
    public static boolean userIsEditInfo(Context context) {
        return !TextUtils.isEmpty(AbSharedUtil.getString(context, "workername"));
    }

    /** 已设置密码：保存了 password */
    public static boolean userIsPassword(Context context) {
        return !TextUtils.isEmpty(AbSharedUtil.getString(context, "password"));
    }

    /** 保存的 password 只用来判断是否已设置密码，所以只存它的 SHA-256 摘要，不存明文 */
    public static String passwordDigest(String password) {
        if (TextUtils.isEmpty(password)) {
            return password;
        }
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 有邀请码：保存了 authcode（登录后才有） */
    public static boolean userAuthcode(Context context) {
        return !TextUtils.isEmpty(AbSharedUtil.getString(context, "authcode"));
    }

    /** 已登录时打开 cls，否则打开登录页 */
    public static void userJump(Context context, Class<?> cls) {
        if (userIsLogin(context)) {
            context.startActivity(new Intent(context, cls));
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
