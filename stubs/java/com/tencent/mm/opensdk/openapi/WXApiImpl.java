// Stand-in for the WeChat OpenSDK's IWXAPI implementation (WeChat is an outside app): WeChat counts
// as installed only when the device has the package com.tencent.mm; a log-in request (SendAuth.Req)
// is answered, as WeChat does, by starting the app's <package>.wxapi.WXEntryActivity with the reply
// in the intent's extras, which handleIntent turns back into a SendAuth.Resp.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

class WXApiImpl implements IWXAPI {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";

    private final Context context;

    WXApiImpl(Context context) {
        this.context = context;
    }

    /** The stand-in needs no registration with WeChat. */
    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!isWXAppInstalled() || !(req instanceof SendAuth.Req)) {
            return false;
        }
        SendAuth.Req auth = (SendAuth.Req) req;
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.putExtra(EXTRA_COMMAND_TYPE, auth.getType());
        intent.putExtra(EXTRA_ERR_CODE, 0);
        intent.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
        intent.putExtra(EXTRA_STATE, auth.state);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) != new SendAuth.Resp().getType()) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
        resp.code = intent.getStringExtra(EXTRA_CODE);
        resp.state = intent.getStringExtra(EXTRA_STATE);
        handler.onResp(resp);
        return true;
    }
}
