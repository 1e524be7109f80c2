/*
 * Shows the user's system-message inbox as a paged list and routes a tapped message to the screen
 * that handles it. getmsg posts the stored workerid with currentPage and pageSize. Each success
 * appends to the shared list that backs the adapter, and page 1 clears it first. Pull-to-refresh
 * resets the page to 1, and load-more advances it. On a tap, onItemClick checks the message text
 * and its type code; type 2 first calls getData, which fetches a requirement's details and opens
 * the detail screen only from its success callback.
 */
package com.jalrevan.workmate.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.jalrevan.workmate.adapter.SysinfoAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.bean.SysProject;
import com.jalrevan.workmate.bean.Sysinfo;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息收件箱
 */
public class SysMsgActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, OnLoadmoreListener {
    private static final String TAG = "工友帮>>>SysMsgActivity";
    private SmartRefreshLayout refreshLayout;
    private TextView tvBack;
    private TextView tvTitle;
    private ListView pListView;
    /**
     * The adapter receives this same list object, so getmsg's clear and addAll followed by
     * notifyDataSetChanged are what refresh the rows; replacing the list with a new object would
     * leave the adapter on the old one.
     */
    private List<Sysinfo.DataBean> list = new ArrayList<>();
    private SysinfoAdapter adapter;
    private JumpInterface jumpInterface;

    //列表加载动画
    private Animation animation;
    private LayoutAnimationController controller;
    /**
     * currentPage and pageSize are sent with every getmsg call; onRefresh sets the page back to 1
     * and onLoadmore adds 1 before calling getmsg.
     */
    private int currentPage = 1;
    private int pageSize = 15;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg);
        initViews();
        indatas();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SysMsgActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SysMsgActivity");
        MobclickAgent.onPause(this);
    }


    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        animation = AnimationUtils.loadAnimation(this, R.anim.list_animation);
        controller = new LayoutAnimationController(animation);//实例化LayoutAnimationController
        // The delay is a fraction of the animation's duration, so each row starts half an
        // animation-length after the one before it, top to bottom.
        controller.setDelay(0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setPrimaryColor(Color.parseColor("#558ED5")));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Load-more starts enabled and unfinished; only a 1000086 response from getmsg marks it
        // finished, and onRefresh turns it back on.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setLoadmoreFinished(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true); //是否在列表不满一页时候开启上拉加载功能

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        pListView = (ListView) findViewById(R.id.PullableListView);
        pListView.setVerticalScrollBarEnabled(false);
        pListView.setOnItemClickListener(this);

        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("系统消息");
        tvBack.setOnClickListener(this);
        jumpInterface = new JumpInterface(this);
    }

    private void indatas() {
        // Resets the stored "point" value to 0 each time the inbox opens, before the first page is
        // requested.
        AbSharedUtil.putInt(this, "point", 0);
        getmsg();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Routing order: text containing "已经通过审核" does nothing; text containing "没有通过审核" opens
        // certification unless the type is 6; any other text is routed by type code. For example,
        // usertype 5 passes 1 to CertificationActivity and usertype 12 passes 2.
        if (list.get(position).getMsgcontent().indexOf("已经通过审核") == -1) { //如果内容里有已经通过审核的内容 什么都不用做 直接阅读就好哦
            if (list.get(position).getMsgcontent().indexOf("没有通过审核") != -1) {
                if (list.get(position).getType() != 6) {
                    jumpInterface.JumpInt(CertificationActivity.class, AbSharedUtil.getInt(this, "usertype") <= 9 ? 1 : 2);
                }
            } else {
                //4 表示这是一条返工消息 确认返工后进入项目
                if (list.get(position).getType() == 4) {
                    // Stores 4 through MyUtil before opening WorkToProjectActivity with this
                    // message's workerid.
                    MyUtil.setWherego(4);
                    int workerid = list.get(position).getWorkerid();
                    jumpInterface.JumpFor(WorkToProjectActivity.class, workerid);
                    //2 表示应聘消息 进入应聘后の界面
                } else if (list.get(position).getType() == 2) {
                    int requireId = list.get(position).getRequireid();
                    // No screen opens here; getData's success callback opens it once the
                    // requirement details arrive.
                    getData(requireId);
                    //1  此处应该进入招聘人才界面
                } else if (list.get(position).getType() == 1) {
                    int requireId = list.get(position).getRequireid();
                    jumpInterface.JumpFor(ToMeWorKActivity.class, requireId);
                } else if (list.get(position).getType() == 5) {  //5 代表项目审核不通过 准备进入项目详情界面
                    // Stores 5 through MyUtil before opening ProjectToWorkActivity.
                    MyUtil.setWherego(5);
                    jumpInterface.Jump(ProjectToWorkActivity.class);
                } else if (list.get(position).getType() == 7) {  //7表示进入租赁审核界面
                    jumpInterface.Jump(ToMeLeaseActivity.class);
                } else if (list.get(position).getType() == 8) {  //8表示有新的求租人才者应聘 进入对应审核界面
                    jumpInterface.Jump(ToMeSecondActivity.class);
                }
            }
        }
    }

    /**
     * 消息提示对话框
     */
    private void showToSureAlert(String cotent) {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.dialog).create();
        // The dialog is shown before its window content is replaced, because an AlertDialog builds
        // its own content when first shown and would overwrite an earlier setContentView.
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.msg_layout);
        Button button = (Button) window.findViewById(R.id.btn_sure2222);
        TextView textView = (TextView) window.findViewById(R.id.tv_text_content);

        textView.setText(cotent);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    //获取消息收件箱
    private void getmsg() {
        MobclickAgent.onEvent(this,"getsysmsg1");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("currentpage",String.valueOf(currentPage));
        params.put("pagesize",String.valueOf(pageSize));
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/getsysmsg/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "getmsg内容" + s);
                Sysinfo bean = AbJsonUtil.fromJson(s, Sysinfo.class);
                // 200 appends the page, while 1000086 means no more data. Any other code leaves
                // the list unchanged and shows nothing.
                if (bean.getCode() == 200) {
                    // Only the first page clears old rows, so a refresh replaces the list while
                    // later pages extend it; for example, page 3 with pageSize 15 adds up to 15
                    // more rows.
                    if(currentPage == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    // The adapter and row animation are set up on the first successful load; later
                    // loads only notify the existing adapter.
                    if(adapter==null){
                        adapter = new SysinfoAdapter(SysMsgActivity.this, list);
                        pListView.setAdapter(adapter);
                        pListView.setLayoutAnimation(controller);
                    }
                    else {
                        adapter.notifyDataSetChanged();
                    }

                } else if (bean.getCode() == 1000086) {
                    // Stops further load-more triggers until onRefresh re-enables them.
                    refreshLayout.setLoadmoreFinished(true);
                    AbToastUtil.showToast(SysMsgActivity.this, "没有更多数据");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(SysMsgActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/getsysmsg/v2.0");
            }

            @Override
            public void onFinish() {

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }


    public void getData(int num) {
        MobclickAgent.onEvent(this,"requireInfo");//要求的工人的详细信息接口（老板方）
        AbRequestParams params = new AbRequestParams();
        // The requirement id comes from the tapped message and is the only parameter sent.
        params.put("requireid", String.valueOf(num));
        Log.e(TAG, "项目id" + String.valueOf(num));
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/requireInfo/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                loading.show();
                // The loading dialog cannot be dismissed by tapping outside; onFinish closes it
                // after success or failure.
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "getDataonSuccess内容" + s);

                SysProject bean = AbJsonUtil.fromJson(s, SysProject.class);
                if (bean.getCode() == 200) {
                    // Copies the response fields into a Recommended.DataBean so the detail screen
                    // gets its usual input type. Note that workertypename goes into
                    // setWorktypename.
                    Recommended.DataBean recommended = new Recommended.DataBean();
                    recommended.setProjectname(bean.getData().getProjectname());
                    recommended.setWorkernumber(bean.getData().getWorkernumber());
                    recommended.setCompanylinkperson(bean.getData().getCompanylinkperson());
                    recommended.setWorktypename(bean.getData().getWorkertypename());
                    recommended.setProjectcycle(bean.getData().getProjectcycle());
                    recommended.setRequireid(bean.getData().getRequireid());
                    recommended.setRequiresex(bean.getData().getRequiresex());
                    recommended.setWorkaddress(bean.getData().getWorkaddress());
                    recommended.setProjectbrief(bean.getData().getProjectbrief());
                    recommended.setPayrolldetails(bean.getData().getPayrolldetails());
                    recommended.setDimension(bean.getData().getDimension());
                    recommended.setLat(bean.getData().getLat());
                    recommended.setAge(bean.getData().getAge());
                    recommended.setCreatedatetime(bean.getData().getCreatedatetime());
                    recommended.setServiceprovince(bean.getData().getServiceprovince());
                    recommended.setServicecity(bean.getData().getServicecity());
                    recommended.setServicezone(bean.getData().getServicezone());

                    // The detail screen opens only for code 200; other codes close the loading
                    // dialog and do nothing else.
                    jumpInterface.JumpStringRecommend(ProjestDetailActivity.class, recommended);


                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(SysMsgActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/requireInfo/v2.0");
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

        });
    }



    //下拉刷新 加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page number is advanced before the asynchronous request, so getmsg sends the next
        // page.
        currentPage = currentPage + 1;
        getmsg();
        // The footer spinner is closed after a fixed 2000 ms, however long the request takes.
        refreshLayout.finishLoadmore(2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentPage = 1;
        // Re-enables load-more that an earlier 1000086 response may have switched off.
        refreshLayout.setLoadmoreFinished(false);
        getmsg();
        // The header spinner is closed after a fixed 2000 ms, independent of the getmsg response.
        refreshLayout.finishRefresh(2000);
    }
}
