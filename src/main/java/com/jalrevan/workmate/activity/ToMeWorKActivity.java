/*
 * Shows a paged list of entries for one requirement, fetched from the getRequireAboutMe endpoint
 * and shown through InviteAdapter in a ListView inside a SmartRefreshLayout. The requirement id
 * comes from the launching intent's "requireid" extra. The field currentpage is the shared cursor:
 * onResume and pull-to-refresh reset it to 1, load-more advances it, and getDate sends it with a
 * fixed page size of 15. A response for page 1 replaces the list, any later page is appended, and
 * the single adapter is created on the first successful response and only notified after that.
 */
package com.jalrevan.workmate.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.InviteAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.utils.NetIntentl;

import java.util.ArrayList;
import java.util.List;

public class ToMeWorKActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener,View.OnClickListener {

    private static final String TAG = "工友帮>>>ToMeWorKActivity";
    /**
     * Read once in initViews; it is 0 when the intent has no "requireid" extra, and is then still
     * sent to the server as "0".
     */
    private int requireId;
    /**
     * A 1-based page cursor, read by getDate when it builds a request, so it must be set before
     * each call.
     */
    private int currentpage = 1;
    /**
     * Kept as a string because it goes straight into the request parameters.
     */
    private String size = "15";
    /**
     * The backing list handed to InviteAdapter by reference, so it is changed in place and the
     * adapter is notified rather than replaced.
     */
    private List<Recommendeders.DataBean> list = new ArrayList<>();
    private InviteAdapter adapter;
    private ListView mListView;
    private SmartRefreshLayout refreshLayout;
    private TextView tvBack;
    private TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_me_wor_k);
        Log.e(TAG,"ToMeWorKActivity");
        initViews();
        initDates();
        addListener();
    }

    private void addListener() {
        tvBack.setOnClickListener(this);
    }

    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        //SmartRefreshLayout
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        //设置 Header 为 雷达 样式
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setPrimaryColor(Color.parseColor("#558ED5")));
        //设置 Footer 为 球脉冲
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setLoadmoreFinished(false);
        // Load-more stays enabled even when the rows do not fill the screen, so with fewer than 15
        // rows a pull-up still asks for page 2.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        mListView = (ListView) findViewById(R.id.PullableListView);
        mListView.setVerticalScrollBarEnabled(false);
        requireId = getIntent().getIntExtra("requireid", 0);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ToMeWorKActivity"); //统计页面
        MobclickAgent.onResume(this);       //统计时长
        // Resetting to page 1 on every resume makes the next response clear the list, so returning
        // to this screen reloads from the start instead of appending the same rows again.
        currentpage = 1;
        getDate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ToMeWorKActivity");
        MobclickAgent.onPause(this);
    }

    private void getDate() {
        MobclickAgent.onEvent(this, "getRequireAboutMe");
        // The page is captured now because currentpage can change, for example by another
        // load-more, before this response arrives; the callback decides whether to clear by the
        // page it actually asked for.
        final int page = currentpage;
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", size);
        params.put("requireId", String.valueOf(requireId));
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/getRequireAboutMe/v2.0",params, new AbStringHttpResponseListener(){
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(ToMeWorKActivity.this,statusCode, content, error,
                        "http://api.service.example/gongyoubang/gyb/getRequireAboutMe/v2.0");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "getDate内容" + content);
                Recommendeders bean = AbJsonUtil.fromJson(content, Recommendeders.class);
                // Any code other than 200 leaves the list and the adapter untouched and shows
                // nothing.
                if (bean.getCode() == 200) {
                    // Example: after pages 1 and 2 the list holds up to 30 rows; a refresh asks
                    // for page 1, and this clear drops them before the new 15 are added.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    // The adapter is built on the first successful response and bound to the
                    // ListView here; later responses only notify it, because it already holds the
                    // same list.
                    if (adapter == null) {
                        adapter = new InviteAdapter(ToMeWorKActivity.this, list);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initDates() {
        tvTitle.setText("意向申请");
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentpage = 1;
        getDate();
        // The spinner closes after a fixed 2000 ms, independent of when or whether the request
        // completes.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances the cursor before getDate reads it; for example, from page 1 this requests page
        // 2, whose rows are then appended.
        currentpage++;
        getDate();
        refreshLayout.finishLoadmore(2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }
}
