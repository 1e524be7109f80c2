// Stand-in for the WeChat OpenSDK's BaseResp (not served by any registry): WeChat's reply, errCode
// 0 meaning success.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
