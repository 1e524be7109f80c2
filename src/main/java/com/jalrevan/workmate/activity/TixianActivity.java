/*
 * Runs a cash-withdrawal screen. It reads an openid from the launching intent and shows the amount
 * from MyUtil.getFee as text. When the commit button is pressed, submit reads and checks that text
 * into money, and only then does tixian post openid, money and the stored workerid. A 200 reply
 * shows a dialog with the server message that closes the screen when confirmed; other codes show
 * the server's error message as a toast.
 */
package com.jalrevan.workmate.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.BaseBean;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.utils.ActivityManagerUtils;
import com.jalrevan.workmate.utils.NetIntentl;

//提现界面
public class TixianActivity extends BaseActivity {
    private static final String TAG = "工友帮>>>TixianActivity";
    private TextView tvBack;
    private TextView tvTitle;
    private Button button;
    /**
     * Replaced in initDatas by the intent's "openid" extra, which is null if the launcher did not
     * supply it.
     */
    private String openid="";//微信openid
    /**
     * Filled by submit and read by tixian, so submit must run first for the current amount to be
     * sent.
     */
    private String money = "";
    private TextView tvMoney;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        // Registers this screen with the ActivityManagerUtils singleton.
        ActivityManagerUtils.getInstance().addActivity(this);
        initViews();
        initDatas();
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TixianActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TixianActivity");
        MobclickAgent.onPause(this);
    }
    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        button = (Button) findViewById(R.id.btn_tixian_commit);

        tvMoney = (TextView) findViewById(R.id.tv_money);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tixian runs only when submit accepts the amount.
                if(submit()){
                    tixian();
                }
            }
        });
    }
    private void tixian() {
        MobclickAgent.onEvent(this,"preCash");//提现接口(老板方)
        AbRequestParams params = new AbRequestParams();
        params.put("openid", openid);
        params.put("takecashfee", money);
        // The worker id is read from shared preferences and sent as a decimal string.
        params.put("workerid", "" + AbSharedUtil.getInt(this, "workerid"));
        abHttpUtil.post("https://api.workmate.example/gongyoubang/gyb/preCash/v2.0", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                loading.show();
                // The loading dialog stays up until onFinish, so it cannot be tapped away while
                // the request runs.
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "onSuccess码" + i + "内容" + s);
                BaseBean bean  = AbJsonUtil.fromJson(s, BaseBean.class);
                if(bean.getCode() ==200){
                  // Code 200 shows the server message in a dialog; any other code shows
                  // errorMessage as a short toast and leaves the screen open.
                  showDialogData(bean);
                } else {
                  Toast.makeText(TixianActivity.this, bean.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(TixianActivity.this, statusCode, content, error, "https://api.workmate.example/gongyoubang/gyb/preCash/v2.0");
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

        });
    }

    private void showDialogData(BaseBean baseBean) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // With cancel disabled, Back does not close the dialog, so its button, which also finishes
        // the activity, is the only way out.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The content is set after show so it replaces the layout the AlertDialog installs when
        // shown.
        window.setContentView(R.layout.delete_pay);

        TextView tv_text_notice = (TextView) window.findViewById(R.id.tv_text_pay_notice);
        tv_text_notice.setText(baseBean.getMessage());

        Button btn_pay_sure = (Button) window.findViewById(R.id.btn_pay_sure22);

        btn_pay_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();

            }
        });

    }


    public void initDatas() {
        openid = getIntent().getStringExtra("openid");
        Log.e(TAG,"获取微信用户>"+openid);
        // Depends on initViews having run first, because it uses tvTitle and tvMoney assigned
        // there.
        tvTitle.setText("提现");
        // The fee is rendered with String.valueOf, and that text is what submit later reads and
        // sends.
        tvMoney.setText(String.valueOf(MyUtil.getFee()));
    }

    private Boolean submit() {
        // Only an empty or blank amount is rejected. For example, "  " trims to "" and shows a
        // toast, while "12.5" passes and is sent unchanged.
        money = tvMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
