package com.jalrevan.workmate.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalrevan.workmate.activity.TixianActivity;
import com.jalrevan.workmate.activity.WalletActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页面：钱包提现的微信授权结果回到这里，没有界面（所以不继承 BaseActivity），处理完就关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "工友帮>>>WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WalletActivity.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            // 授权成功：本应拿授权 code 向微信服务器换取 openid，
            // 这里的微信替身没有微信账号服务器，直接把授权 code 当作 openid 交给提现页面
            Intent intent = new Intent(this, TixianActivity.class);
            intent.putExtra("openid", ((SendAuth.Resp) resp).code);
            startActivity(intent);
        } else {
            Toast.makeText(this, "微信授权失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
