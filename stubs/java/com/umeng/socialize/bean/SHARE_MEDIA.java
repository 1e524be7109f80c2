// Stand-in for Umeng share's SHARE_MEDIA (a share service, not served by any registry): the
// platforms offered.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
