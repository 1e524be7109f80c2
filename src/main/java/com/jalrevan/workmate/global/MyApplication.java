package com.jalrevan.workmate.global;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

public class MyApplication extends Application {
    public static Context applicationContext;
    public static String imei;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
