// Stand-in for Umeng share's UMImage (a share service, not served by any registry): a share
// thumbnail from a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }
}
