// Stand-in for Umeng share's ShareAction (a share service, not served by any registry): open()
// records the shared page in a list kept in memory and reports to the listener that sharing to
// WeChat started and succeeded.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    public static final List<UMWeb> shared = new ArrayList<>();

    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** The stand-in shows no share board: it shares to WeChat, which every caller offers first. */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        shared.add(web);
        if (listener != null) {
            listener.onStart(SHARE_MEDIA.WEIXIN);
            listener.onResult(SHARE_MEDIA.WEIXIN);
        }
    }
}
