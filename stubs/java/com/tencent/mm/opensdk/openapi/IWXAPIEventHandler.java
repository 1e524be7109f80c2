// Stand-in for the WeChat OpenSDK's IWXAPIEventHandler (not served by any registry): told the
// requests and replies WeChat sends the app.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
