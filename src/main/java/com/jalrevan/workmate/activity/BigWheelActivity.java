/*
 * Shows a web page in a WebView with a title bar, a progress bar and a share button. onCreate
 * binds the views, then initDatas reads the page and share details from the launching Intent,
 * appends stored login values to the page address, configures the WebView and loads it, and
 * addListeners wires the back and share buttons. The share details are kept in fields and used
 * later when the share button builds the share content. The analytics agent records the page's
 * start and end across onResume and onPause.
 */
package com.jalrevan.workmate.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;

public class BigWheelActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "工友帮>>>BigWheelActivity";
    private WebView webView;
    private ProgressBar progressBar;
    private TextView tvBack;
    private TextView tvTitle;
    private ImageView tvRight;

    /**
     * url is the page to load; the three share fields start empty but are replaced by whatever the
     * Intent carries, which is null when an extra is missing.
     */
    private String url, shareurl = "", sharetitle = "", sharediscription = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_wheel);
        // Order matters: initDatas and addListeners use the views that initViews looks up, so
        // calling either one first would hit null fields.
        initViews();
        initDatas();
        addListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BigWheelActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BigWheelActivity"); //统计页面结束
        MobclickAgent.onPause(this);
    }

    private void addListeners() {
        tvBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    private void initDatas() {
        tvTitle.setText("活动详情");
        tvRight.setImageResource(R.mipmap.fenxiangbai);
        url = getIntent().getStringExtra("url");
        shareurl = getIntent().getStringExtra("shareurl");
        sharetitle = getIntent().getStringExtra("sharetitle");
        sharediscription = getIntent().getStringExtra("sharediscription");
        // A missing or empty url extra falls back to a fixed address, so the later startsWith
        // calls never see null.
        if (url == null || url.equals("")) {
            url = "http://www.app.example";
        }
        // The token and usertel values are appended only when the stored isLogin value equals
        // 10086. The separator depends on whether a query already exists: "a?x=1" becomes
        // "a?x=1&token=...", while "a" becomes "a?token=...".
        if (AbSharedUtil.getInt(this, "isLogin") == 10086) {
            if (url.indexOf("?") != -1) {
                url = url + "&token=" + AbSharedUtil.getString(this, "token") + "&usertel=" + AbSharedUtil.getString(this, "usertel");
            } else {
                url = url + "?token=" + AbSharedUtil.getString(this, "token") + "&usertel=" + AbSharedUtil.getString(this, "usertel");
            }

        }
        try {
            // The share icon is shown only when shareurl is non-null and non-empty and is hidden
            // otherwise, which overrides the VISIBLE state set in initViews.
            if (shareurl != null && !shareurl.equals("")) {
                Log.e(TAG, "shenme>>>> " + shareurl);
                tvRight.setVisibility(View.VISIBLE);
            } else if (shareurl == null || shareurl.equals("")) {
                Log.e(TAG, "shenme " + shareurl);
                tvRight.setVisibility(View.GONE);
            } else if (shareurl != null) {
                tvRight.setVisibility(View.VISIBLE);
            } else if (shareurl == null) {
                tvRight.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        //参数设置
        WebSettings setting = webView.getSettings();
        //支持javascript
        setting.setJavaScriptEnabled(true);

        setting.setUseWideViewPort(true);
        setting.setAllowFileAccess(true);
        setting.setLoadWithOverviewMode(true);
        setting.setDefaultTextEncodingName("utf-8");
        // 设置缓存模式
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with an http or https scheme are loaded into this same WebView. Any other
                // scheme is only logged, and returning true keeps the WebView from loading it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    Log.e(TAG, "网址开头好>>>>" + url.toString());
                    return false;
                }

                Log.e(TAG, "网址开头不好>>>>" + url.toString());
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden once progress reaches 100 and is shown with the current value
                // below that, so it reappears for each new page load.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Addresses without an http or https prefix are not loaded, which leaves the page blank;
        // the fallback address set above always passes this check.
        if (!(url.startsWith("http:") || url.startsWith("https:"))) {
            return;
        }
        webView.loadUrl(url);
    }

    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        tvRight = (ImageView) findViewById(R.id.tv_right3);
        tvRight.setVisibility(View.VISIBLE);

        webView = (WebView) findViewById(R.id.big_wheel);
        progressBar = (ProgressBar) findViewById(R.id.pergress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            // Sharing uses the shareurl, title and description read in initDatas, with a bundled
            // icon as the thumbnail. It offers four targets and reports the outcome through
            // umShareListener.
            case R.id.tv_right3:
                MobclickAgent.onEvent(this, "Workgroup_activity_sharing");
                UMImage image = new UMImage(this, R.mipmap.icon1);//资源文件
                UMWeb web = new UMWeb(shareurl);
                web.setTitle(sharetitle);//标题
                web.setDescription(sharediscription);//描述
                web.setThumb(image);  //缩略图
                new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).open();
                break;
        }
    }

    /**
     * Each callback only shows a toast. onError prefers the throwable's message and falls back to
     * the platform name when no throwable is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
//分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(BigWheelActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
                Toast.makeText(BigWheelActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(BigWheelActivity.this, platform + " 分享失败了", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BigWheelActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();


        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When the back key is pressed and the WebView has history, the activity finishes and the
        // event is consumed; every other key event goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            finish();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

}
