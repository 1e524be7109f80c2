/*
 * Runs the login screen, with two modes: a phone number plus an SMS code, or a phone number plus a
 * password. A picture captcha in a dialog must be solved before an SMS code is sent, and the send
 * button then counts down for sixty seconds. Both modes post the form through Login, which on
 * success saves the returned profile to shared preferences, signs in to chat, push and analytics,
 * and opens HomePageActivity. The isFrist flag, the toggle label's text and the visibility of the
 * password and code rows must stay in step, because the login choice and the validation each read
 * a different one of them.
 */
package com.jalrevan.workmate.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.BeanEntity;
import com.jalrevan.workmate.bean.UserBean;
import com.jalrevan.workmate.global.MyApplication;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.PermissionUtil;
import com.jalrevan.workmate.utils.StrUtil;
import com.jalrevan.workmate.utils.TextImage;
import com.jalrevan.workmate.utils.UserinfoUtil;
import com.jalrevan.workmate.view.HKDialogLoading;
import com.jalrevan.workmate.view.MyAbHttpUtil;

import java.util.Set;

/**
 * Listens for clicks on its own views. It also owns the countdown, the captcha dialog and the
 * receiver that closes the screen.
 */
public class LoginActivity extends Activity implements OnClickListener {
    private static final String TAG = "工友帮>>>LoginActivity";
    private ImageView imageView;
    private TextView tvBack;
    private TextView tvTitle;
    private LinearLayout llPsd;
    private LinearLayout llYzm;
    private LinearLayout llYqm;
    private Button btnLogin;
    private Button btnYzm;
    private TextView tvPass_Yao;
    private TextView tvFpsd;
    private TextView textview;
    private View view;
    private View view1;
    private EditText etPhone;
    private EditText etPsd;
    private EditText etYzm;
    private EditText etYqm;
    private TimeCount time;//获取验证码 倒计时
    private String captcha;//接收图形验证码

    private JumpInterface mJumpInterface;
    private MyAbHttpUtil abHttpUtil;
    /**
     * True while the SMS-code mode is active. onClick flips it, and btn_login uses it to pick
     * FastLogin or PassWordLogin.
     */
    private boolean isFrist = true;
    /**
     * Channel value from the manifest meta-data, sent only with the SMS-code login. It stays null
     * if the key is absent or the lookup fails.
     */
    private String resultData = null;
    private CheckBox cb_register; // 阅读和同意
    private TextView tv_text_cb_register; // 用户注册协议
    private HKDialogLoading loading;


    /*结束当前的Activity*/
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Any broadcast with action ExitApp ends this screen, whatever its extras.
        @Override
        public void onReceive(Context context, Intent intent) {
            // 关闭当前的Activity
            finish();
        }
    };


    /**
     * initView runs before initViews so that cb_register exists before isEmpty can read it. The
     * countdown timer is built here but only started after an SMS is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyKitKatTranslucency();
        setContentView(R.layout.activity_login);
        // Sixty-second countdown that ticks once per second. It drives the text and clickability
        // of the code button.
        time = new TimeCount(60000, 1000);
        mJumpInterface = new JumpInterface(this);
        initView();
        abHttpUtil = MyAbHttpUtil.getInstance(this);
        abHttpUtil.setTimeout(10000);
        loading = new HKDialogLoading(this, R.style.HKDialog);

        //初始化布局
        initViews();
        //获取监听
        addListeners();
        // Fills resultData once per creation, so the channel is ready before any login click.
        getAppMetaData(this);
    }

    /**
     * 获取meta-data
     *
     * @param ctx
     */
    public void getAppMetaData(Context ctx) {
        // A NameNotFoundException is only printed, so resultData simply stays null.
        try {
            PackageManager pm = ctx.getPackageManager();
            if (pm != null) {
                // GET_META_DATA is required here, because without it ai.metaData is not filled in.
                ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    if (null != ai.metaData) {
                        /**自己定义的在AndroidMainfest.xml中配置的name(友盟的渠道号)*/
                        resultData = ai.metaData.getString("UMENG_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void applyKitKatTranslucency() {
        // On API 19 and later the status bar is made translucent, so the layout can draw behind
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Adds the same flag again, on every API level.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);

        // The device id is read only if the first entry of PermissionUtil.PERMISSION is already
        // granted. Otherwise the whole array is requested with request code 18, and the id is read
        // on a later resume once the permission is held.
        if (PermissionUtil.isLacksOfPermission(PermissionUtil.PERMISSION[0])) {
            ActivityCompat.requestPermissions(this,
                    PermissionUtil.PERMISSION,
                    18);
        } else {
            // Stores the id in the shared MyApplication.imei field, for use elsewhere in the app.
            TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            MyApplication.imei = manager.getDeviceId();
            Log.e(TAG, "手机串码" + manager.getDeviceId());
        }
        // Registers for ExitApp on each resume, so a broadcast can close the screen while it is in
        // the foreground.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ExitApp");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops further onTick calls from touching btnYzm after the
        // screen is gone.
        time.cancel();
        unregisterReceiver(broadcastReceiver);
    }

    /*初始化布局*/
    public void initViews() {
        //标题
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle);
        tvBack.setVisibility(View.VISIBLE);
        //登录布局按钮
        btnLogin = (Button) findViewById(R.id.btn_login);
        //验证码按钮
        btnYzm = (Button) findViewById(R.id.btn_yzm);
        //竖线
        view = findViewById(R.id.v_phone);
        //说明
        textview = (TextView) findViewById(R.id.v_text);
        //横线
        view1 = findViewById(R.id.v_view);
        //密码登录布局
        llPsd = (LinearLayout) findViewById(R.id.ll_l_psd);
        //切换登录方式
        tvPass_Yao = (TextView) findViewById(R.id.tv_password);
        //验证码登录布局
        llYzm = (LinearLayout) findViewById(R.id.ll_l_yzm);
        etYzm = (EditText) findViewById(R.id.et_l_yzm);
        TextImage.setProhibitEmoji(etYzm);
        //邀请码布局
        llYqm = (LinearLayout) findViewById(R.id.ll_l_yqm);
        //邀请码
        etYqm = (EditText) findViewById(R.id.et_l_yqm);
        TextImage.setProhibitEmoji(etYqm);
        //忘记密码
        tvFpsd = (TextView) findViewById(R.id.tv_to_forgetpsd);
        //手机号登录
        etPhone = (EditText) findViewById(R.id.et_l_phone);
        TextImage.setProhibitEmoji(etPhone);
        //密码登录
        etPsd = (EditText) findViewById(R.id.et_l_psd);
        TextImage.setProhibitEmoji(etPsd);

    }

    /*获取监听*/
    public void addListeners() {
        // tv_text_cb_register gets its listener in initView, not here.
        tvBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvFpsd.setOnClickListener(this);
        btnYzm.setOnClickListener(this);
        tvPass_Yao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_back_topstyle:
                // 返回键
                finish();
                break;

            // The mode flag, not the visible rows, decides which endpoint is called.
            case R.id.btn_login:
                if (isFrist) {
                    FastLogin();
                } else {
                    PassWordLogin();
                }
                break;

            // The phone number is checked before the captcha dialog opens, because the captcha
            // image URL and the SMS request both carry it.
            case R.id.btn_yzm://验证码按钮
                if (StrUtil.isEmpty(etPhone.getText().toString().trim())) {
                    Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (StrUtil.isMobileNo(etPhone.getText().toString().trim())) {
                    //发送验证码检验
                    showAlterDialog();

                } else {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;

            // 忘记密码跳转
            case R.id.tv_to_forgetpsd:
                mJumpInterface.JumpString(ForgetPsdActivity.class, "找回密码");
                break;
            // Opens the agreement page with type 2.
            case R.id.tv_text_cb_register:
                startActivity(new Intent(this, ProtocolActivity.class).putExtra("type", 2));
                break;
            // The label always names the other mode. Entering password mode sets it to the
            // quick-login text, and Switch reads that text back to choose which rows to show.
            case R.id.tv_password:
                if (isFrist) {
                    tvPass_Yao.setText("快速登录");
                    isFrist = false;
                } else {
                    tvPass_Yao.setText("密码登录");
                    isFrist = true;
                }
                Switch();
                break;
        }

    }

    /*验证码弹出框*/
    private void showAlterDialog() {
        // The EditText given to setView lets the dialog window accept the soft keyboard. The
        // custom layout set right after replaces its content, and the captcha field in that layout
        // needs the keyboard.
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.HKDialog).create();
        final EditText editText = new EditText(this);
        alertDialog.setView(editText);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_txm);
        // Kept in a field so that getSMS can reload the picture after a rejected captcha.
        imageView = (ImageView) window.findViewById(R.id.iv_sms_captcha);
        Log.e(TAG, "吐信验证码" + "http://api.service.example/v3/auth/GetCaptcha");
        // The current time in the query string makes every URL unique, and with both caches
        // skipped each load fetches a fresh picture.
        Glide.with(this).load("http://api.service.example/v3/auth/GetCaptcha" +
                "?usertel=" + etPhone.getText().toString().trim() + "" +
                "&t=" + System.currentTimeMillis())
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);//解决glide加载网络图片不刷新问题

        // The captcha input blocks emoji like the other fields.
        final EditText editText1 = (EditText) window.findViewById(R.id.et_sms_captcha);
        TextImage.setProhibitEmoji(editText1);
        TextView textView = (TextView) window.findViewById(R.id.tv_sms_captcha);
        // Tapping the picture loads a new captcha for the same phone number.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(LoginActivity.this).load("http://api.service.example/v3/auth/GetCaptcha" +
                        "?usertel=" + etPhone.getText().toString().trim() + "" +
                        "&t=" + System.currentTimeMillis())
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }
        });
        // The dialog stays open while the request runs. Only a successful send in getSMS dismisses
        // it.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is refused locally, and no request is made.
                if (!TextUtils.isEmpty(editText1.getText().toString().trim())) {
                    captcha = editText1.getText().toString().trim();
                    getSMS(captcha, alertDialog, editText1);
                } else {
                    AbToastUtil.showToast(LoginActivity.this, "请输入图形验证码");
                }
            }
        });
    }

    // 判断是快速登录还是密码登录
    private void Switch() {
        // Visibility is driven by the label text that onClick just set. For example, after
        // switching to password mode the label reads the quick-login text, so the second branch
        // shows the password row and hides the code, invite code, divider and code-button views.
        String name = tvPass_Yao.getText().toString().trim();
        // SMS-code mode shows the code row, the code button, the invite-code row and the
        // explanatory text.
        if (name.equals("密码登录")) {
            llPsd.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);

            llYzm.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            btnYzm.setVisibility(View.VISIBLE);
            llYqm.setVisibility(View.VISIBLE);
            textview.setVisibility(View.VISIBLE);
        } else if (name.equals("快速登录")) {
            // Password mode shows only the password row and its divider.
            llPsd.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);

            llYqm.setVisibility(View.GONE);
            llYzm.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            btnYzm.setVisibility(View.GONE);
            textview.setVisibility(View.GONE);
        }
    }

    //验证码登录
    private void FastLogin() {
        Log.e(TAG, isFrist + "快速登录");
        // isEmpty returns true when something is wrong, so the request goes out only when it
        // returns false.
        if (!isEmpty()) {
            if (StrUtil.isMobileNo(etPhone.getText().toString().trim())) {

                AbRequestParams params = new AbRequestParams();
                params.put("usertel", etPhone.getText().toString().trim());
                params.put("smscontext", etYzm.getText().toString().trim());
                params.put("introauthcode", etYqm.getText().toString().trim());
                // If no channel meta-data was found, resultData is null here.
                params.put("channel", resultData);//传递一个标识符，用来记录渠道号
                MobclickAgent.onEvent(this, "CaptchaLogin");//记录友盟事件
                // Both login modes share one response handler. They differ only in the parameters
                // and the endpoint.
                Login(params, "https://api.service.example/v3/user/CaptchaLogin");
            }
        }
    }

    //密码登录
    private void PassWordLogin() {
        Log.e(TAG, isFrist + "密码登录");
        if (!isEmpty()) {
            if (StrUtil.isMobileNo(etPhone.getText().toString().trim())) {

                AbRequestParams params = new AbRequestParams();
                params.put("usertel", etPhone.getText().toString().trim());
                params.put("password", etPsd.getText().toString().trim());
                MobclickAgent.onEvent(this, "PasswordLogin");//记录友盟事件
                Login(params, "https://api.service.example/v3/user/PasswordLogin");
            }
        }
    }

    /*登录*/
    private void Login(AbRequestParams params, final String uri) {
        // onStart and onFinish bracket the request with the loading dialog. onFinish dismisses it
        // whether the request succeeds or fails.
        abHttpUtil.post(uri, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                loading.show();
                // Touches outside the dialog cannot close it, so it stays up until the request
                // finishes.
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onSuccess(int code, String content) {
                Log.e(TAG, "码>>" + code);
                // The server's code field decides the outcome, not the HTTP code that is logged
                // above.
                UserBean bean = AbJsonUtil.fromJson(content, UserBean.class);
                // Any code other than 1 falls through to the toast that shows the server's error
                // message.
                if (bean.getCode() == 1) {
                    // Chat login runs asynchronously with the id "w-" plus workerid. Its result
                    // does not hold back the navigation below.
                    emclientLogin("w-" + bean.getData().getWorkerid());
                    Log.e(TAG, "对象" + bean.getData().toString());
                    AbSharedUtil.putInt(LoginActivity.this, "workerid", bean.getData().getWorkerid());
                    AbSharedUtil.putString(LoginActivity.this, "usertel", bean.getData().getUsertel());
                    // Stores the value returned by UserinfoUtil.passwordDigest, not the raw
                    // password field from the response.
                    AbSharedUtil.putString(LoginActivity.this, "password", UserinfoUtil.passwordDigest(bean.getData().getPassword()));
                    // An empty workerphoto falls back to headportrait. For example, if workerphoto
                    // is "", the photo key holds the headportrait value.
                    if (!StrUtil.isEmpty(bean.getData().getWorkerphoto())) {
                        AbSharedUtil.putString(LoginActivity.this, "photo", bean.getData().getWorkerphoto());
                    } else {
                        AbSharedUtil.putString(LoginActivity.this, "photo", bean.getData().getHeadportrait());

                    }

                    AbSharedUtil.putString(LoginActivity.this, "workername", bean.getData().getWorkername());
                    AbSharedUtil.putInt(LoginActivity.this,"workersex",bean.getData().getWorkersex());
                    AbSharedUtil.putString(LoginActivity.this, "workerage", bean.getData().getWorkerage());
                    AbSharedUtil.putString(LoginActivity.this, "workerlinktel", bean.getData().getWorkerlinktel());
                    AbSharedUtil.putString(LoginActivity.this, "imei", bean.getData().getImei());
                    AbSharedUtil.putInt(LoginActivity.this, "usertype", bean.getData().getUsertype());
                    AbSharedUtil.putString(LoginActivity.this, "token", bean.getData().getUsertoken());
                    AbSharedUtil.putString(LoginActivity.this, "worktypeid", bean.getData().getWorktypeid());

                    AbSharedUtil.putString(LoginActivity.this, "worktypename", bean.getData().getWorktypename());
                    AbSharedUtil.putString(LoginActivity.this, "serviceprovince", bean.getData().getServiceprovince());
                    AbSharedUtil.putString(LoginActivity.this, "servicecity", bean.getData().getServicecity());
                    AbSharedUtil.putString(LoginActivity.this, "servicezone", bean.getData().getServicezone());
                    AbSharedUtil.putString(LoginActivity.this, "introauthcode", bean.getData().getIntroauthcode());
                    AbSharedUtil.putString(LoginActivity.this, "authcode", bean.getData().getAuthcode());
                    AbSharedUtil.putString(LoginActivity.this, "identityimage1", bean.getData().getIdentityimage1());
                    AbSharedUtil.putInt(LoginActivity.this, "isverify", bean.getData().getIsverify());
                    AbSharedUtil.putInt(LoginActivity.this, "isstopmsg", bean.getData().getIsstopmsg());
                    AbSharedUtil.putInt(LoginActivity.this, "systype", bean.getData().getSystype());
                    AbSharedUtil.putString(LoginActivity.this, "lastlogintime", bean.getData().getLastlogintime());
                    AbSharedUtil.putString(LoginActivity.this, "createtime", bean.getData().getCreatetime());
                    AbSharedUtil.putString(LoginActivity.this, "seniority", bean.getData().getSeniority());
                    AbSharedUtil.putString(LoginActivity.this, "selfintroduction", bean.getData().getSelfintroduction());
                    AbSharedUtil.putString(LoginActivity.this, "skillscertificate1", bean.getData().getSkillscertificate1());
                    AbSharedUtil.putString(LoginActivity.this, "skillscertificate2", bean.getData().getSkillscertificate2());
                    AbSharedUtil.putString(LoginActivity.this, "introduction", bean.getData().getIntroduction());
                    AbSharedUtil.putString(LoginActivity.this, "companyaddress", bean.getData().getCompanyaddress());
                    AbSharedUtil.putString(LoginActivity.this, "license", bean.getData().getLicense());

                    // The analytics sign-in uses the workerid as a string. The push alias set next
                    // uses "w_" with an underscore, unlike the chat id, which uses a hyphen.
                    MobclickAgent.onProfileSignIn(bean.getData().getWorkerid() + "");//记录友盟事件
                    //极光设置别名
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            "w_" + bean.getData().getWorkerid(), null, mAliasCallback);
                    // Sets the isLogin marker to 10086 after every profile key has been written.
                    AbSharedUtil.putInt(LoginActivity.this, "isLogin", 10086);
                    // Opens the home screen with type set to the login label, then finishes this
                    // screen so that Back does not return here.
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, HomePageActivity.class);
                    intent.putExtra("type", "登录");
                    startActivity(intent);
                    finish();
                } else if (bean.getCode() != 1) {
                    // Shows the server's message, and the form stays as it is for another try.
                    AbToastUtil.showToast(LoginActivity.this, bean.getErrorMessage());
                }
            }

            @Override
            public void onFailure(int code, String content, Throwable error) {
                NetIntentl.onFailure(LoginActivity.this, code, content, error, uri);
            }
        });
    }

    /*判断值是否为空*/
    private boolean isEmpty() {
        // Stops at the first problem found and shows one toast for it. The order is: phone empty,
        // phone invalid, password, code, agreement.
        boolean flag = false;// 判断输入框是否为空
        if (StrUtil.isEmpty(etPhone.getText().toString().trim())) {
            AbToastUtil.showToast(this, "请输入手机号");
            flag = true;
            return flag;
        } else if (!StrUtil.isMobileNo(etPhone.getText().toString().trim())) {
            flag = true;
            AbToastUtil.showToast(this, "请输入正确的手机号");
            return flag;
        } else {
            // The password and code checks follow which rows are visible, not the isFrist flag.
            if (llPsd.getVisibility() == View.VISIBLE) {
                if (StrUtil.isEmpty(etPsd.getText().toString().trim())) {
                    // 密码
                    flag = true;
                    AbToastUtil.showToast(this, "请输入密码");
                    return flag;
                }
            }
            if (llYzm.getVisibility() == View.VISIBLE) {
                if (StrUtil.isEmpty(etYzm.getText().toString().trim())) {
                    flag = true;
                    AbToastUtil.showToast(this, "请输入验证码");
                    return flag;
                }
            }

            // Both modes require the agreement box to be ticked, and the check comes last.
            if (!cb_register.isChecked()) {
                AbToastUtil.showToast(this, "未同意用户注册协议");
                return true;
            }
        }
        return flag;
    }


    /*环信登录*/
    private void emclientLogin(String id) {
        // Signs in to the chat client with the given id and a fixed password.
        EMClient.getInstance().login(id, "YOUR_CHAT_PASSWORD", new EMCallBack() {

            @Override
            public void onSuccess() {
                // 登录聊天服务器成功后
                EMClient.getInstance().groupManager().loadAllGroups();
                // Loads the saved groups and conversations into memory once the chat login has
                // succeeded.
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e(TAG, "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                // A chat login failure is only logged, and the user is not told.
                Log.e(TAG, code + "登录聊天服务器失败！" + message);
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can hide the keyboard, and the event is still passed on normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            // Hides the keyboard only when an EditText has focus and the touch lands outside it.
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // The down event still reaches its target, so a tap on a button both hides the
            // keyboard and clicks the button.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Builds the field's box from its position in the window plus its size, then compares
            // it with the touch point.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. For example,
            // a field at left 40 and top 300 that is 600 wide and 100 tall spans 40 to 640 and 300
            // to 400. A touch at (100, 350) keeps the keyboard, while a touch at (100, 500) hides
            // it.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the agreement checkbox and its label, and links the label to onClick.
     */
    private void initView() {
        cb_register = (CheckBox) findViewById(R.id.cb_register);
        tv_text_cb_register = (TextView) findViewById(R.id.tv_text_cb_register);
        tv_text_cb_register.setOnClickListener(this);

    }

    /*极光消息推送设置*/
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Result code 0 stores the tagsuccess marker as 10086. Every other code is ignored.
            switch (code) {
                case 0:
                    AbSharedUtil.putInt(LoginActivity.this, "tagsuccess", 10086);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Sends the SMS code for the phone number now in the field, with the solved captcha attached.
     * The dialog and its input are passed in so this method can close or reset them.
     */
    private void getSMS(String captcha, final AlertDialog dialog, final EditText editText) {
        MobclickAgent.onEvent(this, "SendSms");//记录友盟事件
        AbRequestParams params = new AbRequestParams();
        params.put("usertel", etPhone.getText().toString().trim());
        params.put("captcha", captcha);

        // The start and finish hooks are empty, so no loading dialog is shown while the SMS
        // request runs.
        abHttpUtil.post("http://api.service.example/v3/auth/SendSms", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int code, String content) {
                Log.e(TAG, "验证码" + content);
                BeanEntity bean = AbJsonUtil.fromJson(content, BeanEntity.class);
                // On rejection the input is cleared and a new picture is loaded, so the user must
                // answer a fresh captcha.
                if (bean.getCode() != 1) {
                    AbToastUtil.showToast(LoginActivity.this, bean.getErrorMessage());
                    //刷新验证码和输入框
                    editText.setText("");
                    if (imageView != null) {
                        Glide.with(LoginActivity.this).load("http://api.service.example/v3/auth/GetCaptcha" +
                                "?usertel=" + etPhone.getText().toString().trim() + "" +
                                "&t=" + System.currentTimeMillis())
                                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                    }
                } else if (bean.getCode() == 1) {
                    //图形验证码框 消失
                    time.start();
                    // Only a successful send starts the countdown and closes the dialog.
                    dialog.dismiss();
                    editText.setText("");

                }
            }

            @Override
            public void onFailure(int code, String content, Throwable error) {
                NetIntentl.onFailure(LoginActivity.this, code, content, error, "http://api.service.example/v3/auth/SendSms");
            }
        });
    }

    /**
     * Shows the seconds left on btnYzm and keeps it unclickable until the time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the time is up, the button becomes clickable again and shows the resend text.
            btnYzm.setText("重新验证");
            btnYzm.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnYzm.setClickable(false);
            // Integer division drops the fraction. For example, 45500 ms left shows 45.
            btnYzm.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
}
