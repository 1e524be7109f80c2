/*
 * Shows the current worker's past rent and sale postings as a paged list with pull-to-refresh and
 * load-more. onResume, onRefresh and onLoadmore each set currentpage and then call getDate.
 * getDate posts the worker id, page and page size to the server, and its callback replaces or
 * appends rows in list and notifies the adapter. currentpage is shared between these entry points
 * and the asynchronous callbacks, so each request remembers its own page: this lets it drop stale
 * replies and roll the counter back when a page fails or is empty. Tapping a row opens
 * EquipmentDetailsActivity for that entry.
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
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.HistorLeaseAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.LeaseBean;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史发布（出租，出售）
 */

public class ToMeLeaseActivity extends BaseActivity implements View.OnClickListener ,OnRefreshListener, OnLoadmoreListener, AdapterView.OnItemClickListener{

    private static final String TAG="工友帮>>>ToMeLeaseActivity";

    private TextView tvBack,tvTitle;
    private ListView listview;
    private HistorLeaseAdapter adapter;
    /**
     * Rows requested per page, sent as a string parameter.
     */
    private String pagesize="15";
    /**
     * 1-based page most recently requested. onResume and onRefresh reset it to 1 and onLoadmore
     * raises it. The callbacks lower it again when a later page fails or reports no data.
     */
    private int currentpage=1;
    private SmartRefreshLayout refreshLayout;
    private JumpInterface mJumpInterface;
    /**
     * Rows from page 1 up to currentpage, backing the adapter; cleared only when a page-1 reply
     * succeeds.
     */
    private List<LeaseBean.DataBean> list=new ArrayList<LeaseBean.DataBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_me_lease);
        initViews();
        initDates();
        addListeners();
    }

    private void initDates() {
        tvTitle.setText("历史发布");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ToMeLeaseActivity");
        MobclickAgent.onResume(this);
        // Every return to the foreground reloads from page 1. The old rows stay visible until the
        // page-1 reply clears them.
        currentpage = 1;
        getDate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ToMeLeaseActivity");
        MobclickAgent.onPause(this);

    }

    private void initViews() {
        tvBack= (TextView) this.findViewById(R.id.tv_back_topstyle1);
        tvTitle= (TextView) this.findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        mJumpInterface=new JumpInterface(ToMeLeaseActivity.this);

        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.SwipeRefreshLayout);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setPrimaryColor(Color.parseColor("#558ED5")));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableAutoLoadmore(true);//开启自动加载功能（非必须）
        refreshLayout.setEnableLoadmore(true);//能否上拉加载
        // Load-more starts enabled and may fire even when the first page does not fill the screen.
        // getDate switches it off through setLoadmoreFinished(true) once the server reports no
        // more data.
        refreshLayout.setLoadmoreFinished(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        listview= (ListView) this.findViewById(R.id.PullableListView);
        listview.setVerticalScrollBarEnabled(false);
    }

    private void addListeners() {
        tvBack.setOnClickListener(this);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back_topstyle1:
                ToMeLeaseActivity.this.finish();
                break;
        }
    }
    public void getDate() {
        // The page is captured so the callbacks can tell whether a newer request has changed
        // currentpage since this one was sent.
        final int page = currentpage;
        if (page == 1) {
            // A fresh first page re-enables load-more in case an earlier end-of-data reply had
            // switched it off.
            refreshLayout.setLoadmoreFinished(false);
        }
        MobclickAgent.onEvent(this,"getPublishSaleRentalList");
        AbRequestParams params = new AbRequestParams();
        // The worker id is read from shared preferences under the key workerid.
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this,"workerid")));
        params.put("currentpage",String.valueOf(currentpage));
        params.put("pagesize",pagesize);
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/getPublishSaleRentalList/v2.0",
                params,new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.e(TAG,"材料租赁是历史发布"+content);
                        // Stale reply guard. If the user loads page 2 and then pulls to refresh
                        // before it returns, currentpage is 1, so the page-2 reply is discarded
                        // instead of being appended to the new list.
                        if (page != currentpage) {
                            return;
                        }

                        LeaseBean info= AbJsonUtil.fromJson(content, LeaseBean.class);
                        if (info.getCode()== 200) {
                            // After the guard, currentpage equals page, so only a first-page reply
                            // replaces the rows and later pages append.
                            if (currentpage==1){
                                list.clear();
                            }
                            list.addAll(info.getData());
                            // The adapter is created and attached only on the first successful
                            // reply; later replies just notify it of the changed list.
                            if (adapter==null){
                                adapter=new HistorLeaseAdapter(ToMeLeaseActivity.this,list);
                                listview.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }else {
                                adapter.notifyDataSetChanged();
                            }

                        } else if (info.getCode()==1000094) {
                            // This branch treats code 1000094 as the end of the data. Example:
                            // load more moves currentpage from 3 to 4, and page 4 returns this
                            // code; currentpage goes back to 3 and the footer stops offering more.
                            // Any other code leaves list and currentpage untouched.
                            if (page > 1) {
                                currentpage = page - 1;
                            }
                            refreshLayout.setLoadmoreFinished(true);
                            AbToastUtil.showToast(ToMeLeaseActivity.this,"暂无数据");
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
                        // A failed later page rolls currentpage back so the next load-more retries
                        // it. For example, page 3 fails, currentpage becomes 2, and the next
                        // onLoadmore requests 3 again. A failed page 1 or a stale reply leaves the
                        // counter alone.
                        if (page == currentpage && page > 1) {
                            currentpage = page - 1;
                        }

                        NetIntentl.onFailure(ToMeLeaseActivity.this,statusCode,content,error,"http://api.service.example/gongyoubang/gyb/getPublishSaleRentalList/v2.0");
                    }
                });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentpage=1;
        getDate();
        // The refresh header closes after 2000 ms, independent of when the request finishes.
        refreshLayout.finishRefresh(2000);
    }
    /**
     * 加载更多
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The counter advances before the request so getDate sends the next page; the callbacks
        // undo this if that page fails or is empty.
        currentpage=currentpage+1;
        getDate();
        refreshLayout.finishLoadmore(2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly and the row's saleid becomes the detail id.
        // salerentaltype 1 or 2 is passed through as the mode; any other type opens nothing.
        int productid=list.get(position).getSaleid();
        if (list.get(position).getSalerentaltype()==1){
            mJumpInterface.JumpFor(EquipmentDetailsActivity.class,productid,1);
        }else if (list.get(position).getSalerentaltype()==2){
            mJumpInterface.JumpFor(EquipmentDetailsActivity.class,productid,2);
        }

    }
}
