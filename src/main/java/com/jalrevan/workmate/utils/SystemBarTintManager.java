package com.jalrevan.workmate.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色：启用后把状态栏设为给定颜色
 */
public class SystemBarTintManager {
    private final Activity activity;
    private boolean statusBarTintEnabled;
    private int statusBarColor;
    private boolean colorSet;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        apply();
    }

    public void setStatusBarTintResource(int res) {
        statusBarColor = ContextCompat.getColor(activity, res);
        colorSet = true;
        apply();
    }

    private void apply() {
        if (!statusBarTintEnabled || !colorSet || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // 半透明状态栏不显示颜色，这里换成普通的有色状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
    }
}
