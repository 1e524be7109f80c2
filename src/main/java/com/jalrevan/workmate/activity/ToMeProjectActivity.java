/*
 * Lists the projects posted by one worker in pages, with pull-to-refresh and load-more. The worker
 * id comes from the launching intent. onResume, onRefresh and onLoadmore set currentPage and call
 * getDate, whose callback fills or extends listRec and notifies the adapter. Each request keeps
 * its own page number so late replies are ignored and the counter can step back after a failure or
 * an empty page. Tapping a row hands that row's bean to ProjestDetailActivity.
 */
package com.jalrevan.workmate.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.jalrevan.workmate.adapter.JobProjectAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;

import java.util.ArrayList;
import java.util.List;

public class ToMeProjectActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener,View.OnClickListener,AdapterView.OnItemClickListener{

    private static final String TAG = "工友帮>>>ToMeProjectActivity";
    private TextView tvBack, tvTitle;
    private SmartRefreshLayout refreshLayout;
    private JobProjectAdapter adapter;
    private ListView pListView;
    /**
     * Rows loaded so far, from page 1 through currentPage; the adapter is built on this list.
     */
    private List<Recommended.DataBean> listRec = new ArrayList<Recommended.DataBean>();
    /**
     * 1-based page of the latest request. It is shared by the refresh and load-more entry points
     * and the asynchronous callbacks.
     */
    private int currentPage = 1;// 起始页数
    private String size = "15";// 条数
    /**
     * Set once in initDates from the intent, then sent with every page request.
     */
    private int workerid;
    private JumpInterface mJumpInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_me_project);
        Log.e(TAG, "ToMeProjectActivity");
        initViews();
        initDates();
        addListeners();
    }

    private void addListeners() {
        tvBack.setOnClickListener(this);
        pListView.setOnItemClickListener(this);
    }

    private void initDates() {
        tvTitle.setText("项目");
        // The id is read under the extra name requireid. When the extra is absent it defaults to
        // 0, which is then sent to the server as "0".
        workerid = getIntent().getIntExtra("requireid", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ToMeProjectActivity");
        MobclickAgent.onResume(this);
        // Returning to this screen always reloads from the first page. Existing rows remain until
        // that reply arrives and clears them.
        currentPage = 1;
        getDate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ToMeProjectActivity");
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        mJumpInterface = new JumpInterface(ToMeProjectActivity.this);

        tvBack = (TextView) this.findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) this.findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.SwipeRefreshLayout);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setPrimaryColor(Color.parseColor("#558ED5")));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableAutoLoadmore(true);//开启自动加载功能（非必须）
        refreshLayout.setEnableLoadmore(true);//能否上拉加载
        // Load-more is allowed even when the first page does not fill the screen. An end-of-data
        // reply later disables it.
        refreshLayout.setLoadmoreFinished(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        pListView = (ListView) this.findViewById(R.id.PullableListView);
        pListView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back_topstyle1:
                ToMeProjectActivity.this.finish();
                break;
        }
    }

    public void getDate() {
        // The captured page lets the callbacks compare against currentPage after the network round
        // trip.
        final int page = currentPage;
        if (page == 1) {
            // Re-enables load-more for a fresh first page, undoing an earlier end-of-data state.
            refreshLayout.setLoadmoreFinished(false);
        }
        MobclickAgent.onEvent(this, "historyProject1");
        AbRequestParams params = new AbRequestParams();
        // workerid and currentPage are sent as decimal strings, for example 42 and 3 become "42"
        // and "3".
        params.put("workerid", workerid + "");
        params.put("currentpage", currentPage + "");
        params.put("pagesize", size);
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/historyProject/v2.0", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.e(TAG, "getDate内容" + content);
                        // If a refresh reset currentPage to 1 while a page-2 request was in
                        // flight, the page-2 reply no longer matches and is dropped. This keeps
                        // old rows out of the refreshed list.
                        if (page != currentPage) {
                            return;
                        }

                        Recommended info = AbJsonUtil.fromJson(content, Recommended.class);
                        if (info.getCode() == 200) {
                            // This equals page because of the guard above; only a first-page reply
                            // clears the rows.
                            if (currentPage==1){
                                listRec.clear();
                            }
                            listRec.addAll(info.getData());

                            // The first successful reply builds and attaches the adapter; later
                            // ones only ask it to redraw.
                            if (adapter==null){
                                adapter = new JobProjectAdapter(ToMeProjectActivity.this,listRec);
                                pListView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }else {
                                adapter.notifyDataSetChanged();
                            }
                        } else if (info.getCode() == 1000080) {
                            // Code 1000080 is handled as no more data, without a toast. Example:
                            // page 5 returns it, currentPage drops back to 4 and the footer stops
                            // loading. Other codes change nothing.
                            if (page > 1) {
                                currentPage = page - 1;
                            }
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    // 完成后调用，失败，成功
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        // Only a failed later page that is still current steps the counter back.
                        // For example, a failed page 2 sets currentPage to 1, so the next
                        // load-more asks for page 2 again.
                        if (page == currentPage && page > 1) {
                            currentPage = page - 1;
                        }
                        NetIntentl.onFailure(ToMeProjectActivity.this, statusCode, content, error, "http://api.service.example/gongyoubang/gyb/historyProject/v2.0");
                    }
                });

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentPage = 1;
        getDate();
        // The header animation ends after 2000 ms whether or not the reply has arrived.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The counter is bumped before getDate so the request carries the new page; the callbacks
        // may roll it back.
        currentPage = currentPage + 1;
        getDate();
        refreshLayout.finishLoadmore(2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as an index into listRec, and the whole bean, not just an id, goes to
        // the detail screen.
        Recommended.DataBean bean=listRec.get(position);
        mJumpInterface.JumpStringRecommend(ProjestDetailActivity.class,bean);
    }
}
