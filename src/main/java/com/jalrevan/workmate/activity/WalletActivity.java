/*
 * Shows the worker's wallet figures and starts a WeChat authorization when the user asks to
 * withdraw. onCreate creates the WeChat API client for APP_ID and registers it into the static api
 * field. Each onResume posts the getWallet request keyed by the stored "workerid", and a 200
 * response fills the three amount views and updates balance. The withdraw button reads that
 * balance. At 30 or more it sends a SendAuth request with a random 30-character state, or shows a
 * prompt dialog when WeChat is not installed. Below 30 it shows a toast instead.
 */
package com.jalrevan.workmate.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.bean.UserBean;
import com.jalrevan.workmate.utils.Installation;
import com.jalrevan.workmate.utils.NetIntentl;

import java.security.SecureRandom;

/**
 * 我的钱包
 *
 */
public class WalletActivity extends BaseActivity implements   View.OnClickListener{

    private static final String TAG = "工友帮>>>WalletActivity";
    /**
     * Used both to create and to register the WeChat API client.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Static, so it holds the client created by the most recent onCreate of any instance of this
     * activity.
     */
    public static IWXAPI api;
    private TextView tvWalletZ;
    private TextView tvWalletTx;
    private TextView tvWalletSr;
    private TextView tvWallet;
    /**
     * Stays 0.0 until the first successful wallet response, so a tap before then takes the
     * below-30 branch.
     */
    private double balance;//账户余额
    private TextView tvTitle;
    private TextView tvBack;
    private Button button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
        initView();
        initDatas();
        addListener();
    }

    private void addListener() {
        tvWallet.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WalletActivity");
        MobclickAgent.onPause(this);
    }

    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        button = (Button) findViewById(R.id.btn_wallet_tixian);
        tvWalletZ = (TextView) findViewById(R.id.tv_wallet_z);
        tvWalletSr = (TextView) findViewById(R.id.tv_wallet_sr);
        tvWalletTx = (TextView) findViewById(R.id.tv_wallet_tx);
        tvWallet = (TextView) findViewById(R.id.tv_wallet);
    }

    //生成30位随机字母数字串，用作微信授权的state
    private String number() {
        // Builds the string by concatenation; each of the 30 rounds flips a coin between a letter
        // and a digit.
        String number = "";
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 30; i++) {
            String str = "";
            int r = random.nextInt(2);
            if (r % 2 == 0) {
                str = "char";
            } else {
                str = "num";
            }
            if ("char".equalsIgnoreCase(str)) {
                // 97 and 65 are the ASCII codes of 'a' and 'A'; adding nextInt(26) gives one
                // letter of that case, for example 65 + 2 yields 'C'.
                int rr = 97;
                if (random.nextInt(2) % 2 == 0) {
                    rr = 65;
                }
                number += (char) (rr + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(str)) {
                // A digit from 0 to 9, so the result mixes upper-case letters, lower-case letters
                // and digits.
                number += String.valueOf(random.nextInt(10));
            }
        }
        return number;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WalletActivity"); //统计页面
        MobclickAgent.onResume(this);       //统计时长
        // Closes any loading dialog still showing, for example after returning from WeChat, before
        // wallet() shows it again in onStart.
        if (loading.isShowing()) {
            loading.dismiss();
        }
        wallet();
    }

    public void initDatas() {
        tvTitle.setText("我的钱包");
    }

    //获取钱包信息
    private void wallet() {
        MobclickAgent.onEvent(this, "getWallet");
        AbRequestParams params = new AbRequestParams();
        // The id is read from shared preferences and turned into a string by concatenation.
        params.put("workerid", "" + AbSharedUtil.getInt(WalletActivity.this, "workerid"));
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/getWallet/v2.0", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                loading.show();
                // The dialog cannot be dismissed by tapping outside it, so it stays up until
                // onFinish dismisses it.
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(WalletActivity.this, statusCode, content, error, "http://api.service.example/gongyoubang/gyb/getWallet/v2.0");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "onSuccess内容" + content);
                UserBean bean = AbJsonUtil.fromJson(content, UserBean.class);
                if (bean.getCode() == 200) {
                    // The current fee is recorded through MyUtil and also kept in balance, which
                    // decides the withdraw branch in onClick.
                    MyUtil.setFee(bean.getData().getCurrentfee());
                    tvWalletZ.setText("￥" + bean.getData().getCurrentfee());
                    balance = bean.getData().getCurrentfee();
                    tvWalletSr.setText("￥" + bean.getData().getTotalfee());
                    tvWalletTx.setText("￥" + bean.getData().getTotaltackcash());
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wallet_tixian:
                // Example: a balance of 30.0 passes and starts authorization, while 29.99 shows
                // the toast.
                if (balance >= 30) {
                    if (Installation.isWeixinAvilible(this, api)) {
                        SendAuth.Req req = new SendAuth.Req();
                        // Asks for user-info authorization; the random state is sent with the
                        // request so the reply can be matched to it.
                        req.scope = "snsapi_userinfo";
                        String number = number();
                        req.state = number;
                        api.sendReq(req);
                    } else {
                        final AlertDialog dialog = new AlertDialog.Builder(this).create();
                        // Not cancelable, so it closes only through the sure button listener
                        // below.
                        dialog.setCancelable(false);
                        dialog.show();
                        Window window = dialog.getWindow();
                        // 设置窗口的内容页面,prompt_dialog.xml文件中定义view内容
                        window.setGravity(Gravity.CENTER);
                        // The dialog body is replaced by the prompt_dialog layout after show(),
                        // and its text views are then looked up in that window.
                        window.setContentView(R.layout.prompt_dialog);
                        TextView textView = (TextView) window.findViewById(R.id.installation_content);
                        textView.setText("您未安装微信客户端, 请下载并安装后使用本软件!");
                        TextView sure = (TextView) window.findViewById(R.id.installation_sure);
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                    }
                } else if (balance < 30) {
                    Toast.makeText(this, "余额满30元才可提现，请继续邀请好友哦！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }
}
