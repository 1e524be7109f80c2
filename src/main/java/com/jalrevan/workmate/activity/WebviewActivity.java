/*
 * Opens a web page in a WebView, with a progress bar and a back button in the title bar. initDatas
 * builds the target URL from the "url" extra, falling back to a default site when the extra is
 * missing or empty. When the "isLogin" preference equals 10086, it appends the stored token and
 * usertel as query parameters. It then turns on JavaScript and no-cache loading, and loads the URL
 * only if it is an http or https address. Links tapped inside the page go through
 * shouldOverrideUrlLoading, and the page's load progress drives the progress bar.
 */
package com.jalrevan.workmate.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;

public class WebviewActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "工友帮>>>WebviewActivity";
    /**
     * 所要加载的url
     */
    private String url;

    private WebView webView;// 网页视图
    private TextView tvTitle;
    private TextView tvBack;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        /**
         * 状态栏
         */
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_webview);
        initView();
        initDatas();
        addListeners();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.tbsContent1);
        progressBar = (ProgressBar) findViewById(R.id.pergress);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WebviewActivity"); //统计页面
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebviewActivity");
        MobclickAgent.onPause(this);
    }

    private void initDatas() {
        tvTitle.setText("活动详情");
        // 从Intent中获取要加载的url
        url = getIntent().getStringExtra("url");
        // url为空则用默认网址
        if (url == null || url.equals("")) {
            url = "http://www.service.example";
        }
        //如果登陆 附带上token
        if (AbSharedUtil.getInt(this, "isLogin") == 10086) {
            // Chooses the separator: a URL that already contains "?id=3" gets "&token=…" appended,
            // and one with no "?" gets "?token=…" to start a query.
            if (url.indexOf("?") != -1) {
                url = url + "&token=" + AbSharedUtil.getString(this, "token") + "&usertel=" + AbSharedUtil.getString(this, "usertel");
            } else {
                url = url + "?token=" + AbSharedUtil.getString(this, "token") + "&usertel=" + AbSharedUtil.getString(this, "usertel");
            }
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links are loaded in this same WebView; any other scheme returns
                // true, so the WebView does not load it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    Log.e(TAG, "shouldOverrideUrlLoading>>>" + url);
                    view.loadUrl(url);
                    return false;
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) { //载入进度改变而触发
                super.onProgressChanged(view, newProgress);
                // The bar is hidden only at 100, and any later lower value makes it visible again,
                // for example when the next link starts loading.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

        });
        // 日志中去掉查询参数，避免输出token
        String logUrl = Uri.parse(url).buildUpon().clearQuery().build().toString();
        // Only http and https addresses are loaded; any other value from the extra leaves the page
        // blank and is only logged.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            Log.e(TAG, "争取的" + logUrl);
            // 加载该网页
            webView.loadUrl(url);
        } else {
            // 不加载该网页
            Log.e(TAG, "不争取的" + logUrl);
        }
    }

    /**
     * 改写物理按键——返回的逻辑：网页可后退时直接关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history in the WebView the back key closes the activity at once; without history
        // the key is passed to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {

                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void addListeners() {
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_back_topstyle1:
                finish();
                break;
            default:
                break;
        }
    }
}
