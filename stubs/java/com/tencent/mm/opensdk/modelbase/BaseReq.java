// Stand-in for the WeChat OpenSDK's BaseReq (not served by any registry): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
