/*
 * Drives a password reset screen: the user enters a phone number, passes an image captcha in a
 * popup dialog to have an SMS code sent, then submits that code with a new password. A tap on the
 * SMS button validates the phone and opens the captcha dialog; a non-empty captcha goes to getSMS,
 * whose accepted response starts a 60-second countdown that locks the button. The confirm button
 * runs isEmpty and a phone format check before resetPsd posts the reset. Success clears the
 * default shared preferences and opens LoginActivity. Both requests show the base activity's
 * loading dialog while they run.
 */
package com.jalrevan.workmate.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.BaseBean;
import com.jalrevan.workmate.bean.BeanEntity;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.StrUtil;
import com.jalrevan.workmate.utils.TextImage;

import java.util.Set;

public class ForgetPsdActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack, tvFpsd, tvRegister, tvTitle;
    private Button btnLogin, btnForGetsms;
    private EditText etFgPhone, etFgSms, etFgPsd, etFgPsd1;
    private static final String TAG = "工友帮>>>ForgetPsdActivity";
    /**
     * Title text taken from the "type" intent extra; onCreate reads it before initDatas, which
     * applies it only when it equals one of the two expected values.
     */
    private String type;
    /**
     * Countdown that gates the SMS button; created in onCreate, started only after the server
     * accepts an SMS request, and cancelled in onDestroy.
     */
    private TimeCount time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psd);
        // The launching intent must carry extras with a "type" string, because initDatas calls
        // equals on this value.
        type=this.getIntent().getExtras().getString("type");
        initView();
        initDatas();
        addListeners();
        // 60000 ms in total with 1000 ms ticks gives the button about sixty second-by-second label
        // updates before it is enabled again.
        time = new TimeCount(60000, 1000);
    }

    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle=(TextView)findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        btnLogin = (Button) findViewById(R.id.btn_fg_ok);
        etFgPhone = (EditText) findViewById(R.id.et_fg_phone);
        TextImage.setProhibitEmoji(etFgPhone);
        btnForGetsms = (Button) findViewById(R.id.btn_for_getsms);
        btnForGetsms.setOnClickListener(this);
        etFgSms = (EditText) findViewById(R.id.et_fg_sms);
        TextImage.setProhibitEmoji(etFgSms);
        etFgPsd = (EditText) findViewById(R.id.et_fg_psd);
        TextImage.setProhibitEmoji(etFgPsd);
        etFgPsd1 = (EditText) findViewById(R.id.et_fg_psd1);
        TextImage.setProhibitEmoji(etFgPsd1);
    }
    public void initDatas(){
        if(type.equals("找回密码")){
            tvTitle.setText(type);
        }else if(type.equals("修改密码")){
            tvTitle.setText(type);
        }
    }
    public void addListeners() {
        tvBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }
    /**
     * 统计页面
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ForgetPsdActivity"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetPsdActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from writing to the button after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_for_getsms:
                // The empty check comes first so the format check only sees non-empty input; a
                // valid number opens the captcha dialog rather than requesting the SMS directly.
                if (StrUtil.isEmpty(etFgPhone.getText().toString().trim())) {
                    mToast(this, "请输入手机号");
                } else {
                    if (StrUtil.isMobileNo(etFgPhone.getText().toString().trim())) {
                        showAlterDialog();
                    } else {
                        mToast(this, "请输入正确的手机号");
                    }
                }
                break;
            case R.id.btn_fg_ok:
                // When isEmpty returns true it has already shown its own toast, so nothing more is
                // shown here; the phone format is checked only after every field passes.
                if (!isEmpty()) {
                    if (StrUtil.isMobileNo(etFgPhone.getText().toString()
                            .trim())) {
                        resetPsd("https://api.example/v3/user/ResetPassword");
                    } else {
                        mToast(this, "请输入正确的手机号");
                    }
                }
                break;
            case R.id.tv_back_topstyle1:
                finish();
                break;

        }
    }
    /*------------------------------------------------------------------/
	 * 弹出新dialog
	 * -----------------------------------------------------------------*/
    //重新获取验证码
    private String captcha;
    /**
     * Captcha image of the most recently opened dialog, kept as a field so getSMS can load a new
     * captcha into it after a rejected attempt.
     */
    private ImageView imageView;
    private void showAlterDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(ForgetPsdActivity.this, R.style.HKDialog).create();
        EditText et = new EditText(ForgetPsdActivity.this);
        // This EditText is not what the user sees, since the window content is replaced right
        // after show().
        dialog.setView(et);
        dialog.show();
        Window win = dialog.getWindow();
        //设置内容
        win.setContentView(R.layout.dialog_txm);
        imageView = (ImageView) win.findViewById(R.id.iv_sms_captcha);
        // The captcha is requested for the trimmed phone number with memory and disk caching both
        // disabled, so every load fetches a new image from the server.
        Glide.with(this).load("https://api.example/v3/auth/GetCaptcha?usertel=" +
                etFgPhone.getText().toString().trim()).skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        final EditText editText= (EditText) win.findViewById(R.id.et_sms_captcha);
        TextImage.setProhibitEmoji(editText);
        final TextView textView= (TextView) win.findViewById(R.id.tv_sms_captcha);
        // Tapping the image repeats the same uncached request, giving the user a fresh captcha.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(ForgetPsdActivity.this).
                        load("https://api.example/v3/auth/GetCaptcha?usertel=" +
                        etFgPhone.getText().toString().trim()).skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty captcha reaches getSMS; the dialog and its input field are
                // passed along so the response handler can dismiss or clear them.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    captcha=editText.getText().toString().trim();
                    getSMS(captcha,dialog,editText);
                } else {
                    AbToastUtil.showToast(ForgetPsdActivity.this,"请输入图形验证码");
                }
            }
        });
    }
    /*------------------------------------------------------------------/
     * 访问网络重新设置密码
     * -----------------------------------------------------------------*/
    private void resetPsd(String url) {
        // Posts the phone, SMS code and new password as form fields; the repeated password is not
        // sent, it was only compared in isEmpty.
        MobclickAgent.onEvent(this, "ResetPassword");
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("usertel", etFgPhone.getText().toString().trim());
        abRequestParams.put("smscontext", etFgSms.getText().toString().trim());
        abRequestParams.put("password", etFgPsd.getText().toString().trim());
        final String resourceUrl = url;
        abHttpUtil.post(resourceUrl, abRequestParams,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int i, String s) {
                        Log.e(TAG, "内容" + s);
                        BaseBean bean;
                        bean = AbJsonUtil.fromJson(s, BaseBean.class);
                        // A code of 1 means success; any other code shows the server's error
                        // message and leaves the form filled in so the user can retry.
                        if (bean.getCode() == 1) {
                            mToast(ForgetPsdActivity.this, "修改完成,请重新登录");
                            Intent it = new Intent(ForgetPsdActivity.this, LoginActivity.class);
                            startActivity(it);
                            finish();
                            // Clearing the default shared preferences removes every value stored
                            // there, so the next login starts from empty preferences.
                            AbSharedUtil.getDefaultSharedPreferences(ForgetPsdActivity.this).edit()
                                    .clear().commit();
                        } else if (bean.getCode() != 1) {
                            AbToastUtil.showToast(ForgetPsdActivity.this,
                                    bean.getErrorMessage());
                        }
                    }

                    @Override
                    public void onStart() {

                        // The loading dialog cannot be closed by an outside tap, which blocks
                        // further input until onFinish dismisses it.
                        loading.show();
                        loading.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // HTTP and network failures are handed to NetIntentl together with the
                        // URL; the form is left unchanged.
                        NetIntentl.onFailure(ForgetPsdActivity.this,
                                statusCode, content, error, resourceUrl);
                    }
                });
    }

    /*--------------------------------------------------------------------------*
     *获取验证码
     * ------------------------------------------------------------------------*/
    private void getSMS(String captcha, final AlertDialog dialog, final EditText editText) {
        // Posts the trimmed phone and the typed captcha text to the SendSms endpoint.
        MobclickAgent.onEvent(this, "SendSms1");
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("usertel", etFgPhone.getText().toString().trim());
        abRequestParams.put("captcha", captcha);
        final String resourceUrl = "https://api.example/v3/auth/SendSms";
        abHttpUtil.post(resourceUrl, abRequestParams,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int i, String s) {
                        BeanEntity bean = AbJsonUtil.fromJson(s, BeanEntity.class);
                        // On rejection the captcha input is cleared and a new uncached image is
                        // loaded into the dialog, so the user answers a fresh captcha instead of
                        // retrying the old one.
                        if (bean.getCode() != 1) {
                            AbToastUtil.showToast(ForgetPsdActivity.this, bean.getErrorMessage());
                            editText.setText("");
                            if(imageView!=null){
                                Glide.with(ForgetPsdActivity.this).
                                        load("https://api.example/v3/auth/GetCaptcha?usertel=" +
                                                etFgPhone.getText().toString().trim()).skipMemoryCache(true).
                                        diskCacheStrategy(DiskCacheStrategy.NONE).
                                        into(imageView);
                            }
                        } else if (bean.getCode() == 1) {
                            // On acceptance the countdown starts and the dialog closes, so the SMS
                            // button stays unclickable until the countdown finishes.
                            time.start();
                            dialog.dismiss();
                            editText.setText("");
                        }
                    }

                    @Override
                    public void onStart() {
                        loading.show();
                        loading.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onFinish() {
                        loading.dismiss();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        NetIntentl.onFailure(ForgetPsdActivity.this,
                                statusCode, content, error, resourceUrl);
                    }
                });
    }

    /*--------------------------------------------------------------------------*
     *输入框为空判断
     * ------------------------------------------------------------------------*/
    private boolean isEmpty() {
        // Checks run in the order phone, SMS code, password, repeated password, match; the first
        // failure shows one toast and returns true, so each tap produces at most one message.
        String phone = etFgPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return true;
        }
        String sms = etFgSms.getText().toString().trim();
        if (TextUtils.isEmpty(sms)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return true;
        }
        String psd = etFgPsd.getText().toString().trim();
        if (TextUtils.isEmpty(psd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return true;
        }
        String psd1 = etFgPsd1.getText().toString().trim();
        if (TextUtils.isEmpty(psd1)) {
            Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Both values were trimmed, so "abc " and "abc" count as equal, and resetPsd also trims
        // before sending.
        if(!psd.equals(psd1)){
            mToast(this, "两次输入密码不一致");
            return true;
        }
        return false;
    }

    // 别名设置回调，结果不作处理
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {

            }
        }
    };
    /**
     * Countdown tied to btnForGetsms: each tick keeps the button unclickable and shows the whole
     * seconds left, and the end re-enables it with a retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btnForGetsms.setText("重新验证");
            btnForGetsms.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnForGetsms.setClickable(false);
            // Integer division rounds down, so 58999 ms remaining shows 58 seconds.
            btnForGetsms.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
}
