/*
 * Shows one of two bundled HTML documents in a WebView, chosen by the launching intent's "type"
 * extra, and sets the matching title. The back button closes the screen, and analytics page timing
 * is paired across onResume and onPause.
 */
package com.jalrevan.workmate.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "工友帮>>>ProtocolActivity";
    private TextView tvBack;
    private TextView tvTitle;
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initViews();
        initDatas();
        addListeners();
    }

    /**
     * 布局控件初始化
     */
    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        webview = (WebView) findViewById(R.id.web_view);
        // Asset pages that declare no charset are decoded as UTF-8, so their Chinese text displays
        // correctly.
        webview.getSettings().setDefaultTextEncodingName("utf-8");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause must stay paired for the page's time to
        // be recorded.
        MobclickAgent.onPageStart("ProtocolActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProtocolActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 数据初始化
     */
    public void initDatas() {
        // A missing extra defaults to 1, which shows the disclaimer; any other value, such as 2,
        // shows the user service agreement.
        if (getIntent().getIntExtra("type", 1) == 1) {
            tvTitle.setText("免责声明");
            webview.loadUrl("file:///android_asset/new_file1.html");
        } else {
            tvTitle.setText("用户服务协议");
            webview.loadUrl("file:///android_asset/new_file.html");
        }

    }

    /**
     * 布局监听初始化
     */
    public void addListeners() {
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }
}
