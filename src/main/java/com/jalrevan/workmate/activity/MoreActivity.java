/*
 * Shows the "more" settings screen, with a version label, a push-message toggle, links to the
 * suggestion, about and protocol screens, a version check and logout. onCreate runs initViews,
 * initDatas and addListeners in that order, because the later two use the views found by the
 * first. The toggle state lives in openMsg and in the shared-preference key isstopmsg. onClick
 * flips the icon and openMsg at once, then topenmsg posts the choice to the server: on success it
 * stores the choice and stops or resumes JPush, and on failure it puts the icon and flag back.
 * getSystem posts the installed version and hands a reply with code 200 to checkVersion, which
 * starts UpdateManager when the reply flags a new version.
 */
package com.jalrevan.workmate.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAppUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.bean.SystemInfo;
import com.jalrevan.workmate.global.MyApplication;
import com.jalrevan.workmate.updateapp.UpdateManager;
import com.jalrevan.workmate.utils.NetIntentl;

import java.util.Set;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "工友帮>>>MoreActivity";
    private TextView tvBack, tvTitle, tvVname;
    private TextView tvMsg, tvabout1, tvabout, tvsugst, tv_abouthh;
    private Button button;
    private LinearLayout llTestVersion;
    /**
     * True means push is recorded as stopped (isstopmsg is not 0) and the close icon is shown, so
     * the next tap asks the server to resume messages. initDatas sets it from preferences before
     * any click can read it.
     */
    private boolean openMsg = true;

    /** 极光推送别名设置回调 */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // 不处理结果
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById only finds views inside the
        // current content view.
        setContentView(R.layout.activity_more);
        initViews();
        initDatas();
        addListeners();
    }

    private String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            String tt = Integer.toHexString((b[i]) & 0xFF);
            if (tt.length() == 1) {
                buffer.append("0").append(tt);
            } else {
                buffer.append(tt);
            }
        }
        return buffer.toString();
    }

    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        tvVname = (TextView) findViewById(R.id.tv_more_vname);
        tvMsg = (TextView) findViewById(R.id.tv_more_msg);
        button = (Button) findViewById(R.id.btn_more_loginout);

        tvsugst = (TextView) findViewById(R.id.tv_suggest);
        tvabout = (TextView) findViewById(R.id.tv_about);
        tvabout1 = (TextView) findViewById(R.id.tv_about1);
        llTestVersion = (LinearLayout) findViewById(R.id.ll_test_version);
    }

    public void initDatas() {
        tvTitle.setText("更多");
        tvVname.setText("V  " + getVersionName(this));
        Log.e(TAG, "是否停止推送" + JPushInterface.isPushStopped(MyApplication.applicationContext));
        // A stored 0 means push is running: the open icon is shown and openMsg is set to false.
        // Any other value means push is stopped: the close icon is shown and openMsg is set to
        // true.
        if (AbSharedUtil.getInt(this, "isstopmsg") == 0) {
            Drawable originDrawable = getResources().getDrawable(R.mipmap.msgopen);
            Drawable meDrawable = originDrawable;
            openMsg = false;
            tvMsg.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    meDrawable, null);
        } else {
            Drawable originDrawable2 = getResources().getDrawable(R.mipmap.msgclose);
            Drawable meDrawable = originDrawable2;
            openMsg = true;
            tvMsg.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    meDrawable, null);
        }

    }

    public void addListeners() {
        tvBack.setOnClickListener(this);
        tvMsg.setOnClickListener(this);
        button.setOnClickListener(this);
        tvsugst.setOnClickListener(this);
        tvabout.setOnClickListener(this);
        tvabout1.setOnClickListener(this);
        llTestVersion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is only used by the logout branch. The other branches build their own
        // intents.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_more_msg:
                // The icon and flag change before the request returns, so the screen shows the
                // choice immediately. If the request fails, topenmsg's onFailure restores them.
                if (openMsg) {
                    Drawable originDrawable = getResources().getDrawable(R.mipmap.msgopen);
                    Drawable meDrawable = originDrawable;
                    tvMsg.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            meDrawable, null);
                    openMsg = false;

                    // A value of 0 asks the server to allow messages. On success the preference
                    // becomes 0 and JPush is resumed.
                    topenmsg("http://api.service.example/gongyoubang/gyb/workerupisStopMsg/v2.0", 0);
                } else {
                    Drawable originDrawable2 = getResources().getDrawable(R.mipmap.msgclose);
                    Drawable meDrawable = originDrawable2;
                    tvMsg.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            meDrawable, null);
                    openMsg = true;

                    // A value of 1 asks the server to stop messages. On success the preference
                    // becomes 1 and JPush is stopped.
                    topenmsg("http://api.service.example/gongyoubang/gyb/workerupisStopMsg/v2.0", 1);
                }

                break;
            case R.id.ll_test_version:
                getSystem();
                break;
            case R.id.tv_suggest:
                startActivity(new Intent(MoreActivity.this, SuggestActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(MoreActivity.this, AboutUsActivity.class));
                break;
            case R.id.tv_about1:
                startActivity(new Intent(MoreActivity.this, ProtocolActivity.class)
                        .putExtra("type", 1));
                break;
            case R.id.btn_more_loginout:
                // Logout order: reset point, clear every key in the default shared preferences,
                // clear notifications, reset the push alias, log out of chat, sign off the
                // analytics profile, then open HomePageActivity with type "退出" and finish this
                // screen.
                AbSharedUtil.putInt(MoreActivity.this, "point", 0);
                AbSharedUtil.getDefaultSharedPreferences(this).edit().clear().commit();
                JPushInterface.clearLocalNotifications(MyApplication.applicationContext);
                JPushInterface.clearAllNotifications(MyApplication.applicationContext);
                JPushInterface.setAlias(MyApplication.applicationContext, "", mAliasCallback);
                // All three callbacks are empty, so the screen moves on to HomePageActivity
                // without waiting for the chat logout result.
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
                MobclickAgent.onProfileSignOff();

                intent.setClass(MoreActivity.this, HomePageActivity.class);
                intent.putExtra("type", "退出");
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void getSystem() {
        Log.e(TAG, "******");
        MobclickAgent.onEvent(MoreActivity.this, "checkAppVersionUpdate1");
        AbRequestParams params = new AbRequestParams();
        // The server receives a platform code and the installed versionName, and decides from
        // these whether an update exists.
        params.put("platform", "1");
        params.put("version", AbAppUtil.getPackageInfo(this).versionName);
        Log.e(TAG, "版本号>>>" + AbAppUtil.getPackageInfo(this).versionName);
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/checkAppVersionUpdate/v2.0", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "getSystem" + "内容" + content);
                SystemInfo systemInfo = AbJsonUtil.fromJson(content, SystemInfo.class);
                // Only code 200 is acted on. Any other code leaves the screen unchanged after the
                // log line.
                if (systemInfo.getCode() == 200) {
                    // The about-us image is saved through MyUtil before checkVersion, so it is
                    // stored even when no update is offered.
                    MyUtil.setAboutUsImage(systemInfo.getData().getAboutusimage());
                    checkVersion(systemInfo);
                }
            }

            @Override
            public void onStart() {
                // Turning off cancel-on-outside-touch keeps the dialog up until onFinish dismisses
                // it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // The shared failure handler receives the same URL that was posted, so its report
                // matches this request.
                NetIntentl.onFailure(MoreActivity.this, statusCode, content, error, "http://api.service.example/gongyoubang/gyb/checkAppVersionUpdate/v2.0");
            }

        });
    }

    private void checkVersion(SystemInfo systemInfo) {
        // Returns early on a null reply or when isNewversion is not true, so UpdateManager only
        // runs for a flagged update.
        if (systemInfo == null || true != systemInfo.getData().getUpdate().isNewversion())
            return;//如果版本更新信息为空,或者不需要版本更新则返回
        UpdateManager up = new UpdateManager(MoreActivity.this);
        // Passes only the update part of the reply. UpdateManager is built with this activity as
        // its context.
        up.checkUpdateInfo(systemInfo.getData().getUpdate());//实现版本更新
    }


    private void topenmsg(String uri, final int isStopMsg) {
        MobclickAgent.onEvent(MoreActivity.this, "workerupisStopMsg");
        AbRequestParams params = new AbRequestParams();
        // Both values are sent as strings. isStopMsg is only ever 0 or 1 from onClick.
        params.put("workerid", AbSharedUtil.getInt(this, "workerid") + "");
        params.put("isstopmsg", isStopMsg + "");
        abHttpUtil.post(uri, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "内容" + content);
                // The preference and JPush state change only here, after a successful reply. The
                // content is logged but not parsed, so any successful response counts.
                if (isStopMsg == 0) {
                    AbSharedUtil.putInt(MoreActivity.this, "isstopmsg", 0);
                    Log.e(TAG, "关闭消息免打扰" + AbSharedUtil.getInt(MoreActivity.this, "isstopmsg"));
                    JPushInterface.resumePush(MyApplication.applicationContext);
                } else {
                    AbSharedUtil.putInt(MoreActivity.this, "isstopmsg", 1);
                    Log.e(TAG, "打开消息免打扰" + AbSharedUtil.getInt(MoreActivity.this, "isstopmsg"));
                    JPushInterface.stopPush(MyApplication.applicationContext);
                }
            }

            @Override
            public void onStart() {
                // The isFinishing check stops the dialog from being shown or dismissed on an
                // activity that is closing, for example when the user pressed back while the
                // request was running.
                if (!isFinishing()) {
                    loading.show();
                    loading.setCanceledOnTouchOutside(false);
                }

            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    loading.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(MoreActivity.this, statusCode, content, error, uri);
                // Restores the state from before the tap. For example, a tap with openMsg true
                // sends 0; on failure openMsg = (0 == 0) = true and the close icon returns. A
                // failed request with 1 gives openMsg false and the open icon.
                openMsg = isStopMsg == 0;
                tvMsg.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(openMsg ? R.mipmap.msgclose : R.mipmap.msgopen), null);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟
        MobclickAgent.onPageStart("MoreActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟
        MobclickAgent.onPageEnd("MoreActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Reads versionName from getPackageInfo. initDatas uses it for the label.
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        // Stays null if the lookup throws, and that null is what the method returns after printing
        // the stack trace.
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            // Looks up this app's own package. The GET_CONFIGURATIONS flag does not affect
            // versionName, which is the only field read here.
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

}
