/*
 * On start-up, stores the application context and the device's Settings.Secure.ANDROID_ID in
 * static fields that other code reads. It then replaces Glide's loader for GlideUrl-to-InputStream
 * requests. For each image request, the new loader passes the URL string through
 * MyAbHttpUtil.resolve and downloads the result with a plain HttpUrlFetcher.
 */
package com.jalrevan.workmate.global;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.jalrevan.workmate.view.MyAbHttpUtil;

import java.io.InputStream;

public class MyApplication extends Application {
    /**
     * Null until onCreate has run; set to the Application object, so it lives as long as the
     * process.
     */
    public static Context applicationContext;
    /**
     * Holds the ANDROID_ID value read in onCreate and is null before that.
     */
    public static String imei;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // 网络图片同网络请求一样，设置了 workmate.server 时发往该地址（MyAbHttpUtil.resolve）
        Glide.get(this).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                        // A fresh GlideUrl is built from the resolved string, so headers carried
                        // by the incoming model are not passed on, and the requested width and
                        // height are not used.
                        return new HttpUrlFetcher(new GlideUrl(MyAbHttpUtil.resolve(model.toStringUrl())));
                    }
                };
            }

            // Nothing to release: the factory holds no resources.
            @Override
            public void teardown() {
            }
        });
    }
}
