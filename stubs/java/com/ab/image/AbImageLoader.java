// Replacement for AndBase's AbImageLoader (not served by any registry), over Glide 3.
package com.ab.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AbImageLoader {
    private final Context context;

    private AbImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AbImageLoader getInstance(Context context) {
        return new AbImageLoader(context);
    }

    /** Shows the image at url, scaled to width x height when both are positive; noCache skips the caches. */
    public void display(ImageView view, String url, int width, int height, boolean noCache) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (noCache) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        request.into(view);
    }
}
