/*
 * Shows a paged, pull-to-refresh list of circle posts: either the current worker's own posts or
 * the posts under one topic, chosen by the launching intent's "type" and "id" extras. Both request
 * methods post the stored workerid with currentpage and pagesize. They clear the shared list on
 * page 1 and append on later pages, and they drive one adapter bound to that list. Refresh resets
 * the page to 1, load-more increments it, and a failed request rolls it back. A draggable floating
 * button opens the release screen, tapping a row opens the detail screen, and that screen's result
 * patches the matching row in place.
 */
package com.jalrevan.workmate.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.jalrevan.workmate.adapter.CircleAdapter1;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.Circle;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener, AdapterView.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;

    /**
     * Bounds of the enclosing frame, read again on every ACTION_DOWN and used to clamp the dragged
     * button so it stays fully inside.
     */
    private int screenWidth;
    private int screenHeight;
    private FrameLayout mFrameLayout;
    /**
     * Press start and end times; their difference decides whether a touch counts as a drag or a
     * click.
     */
    private long startTime;
    private long endTime;
    private boolean isClick;
    private ImageView imageView;
    private static final String TAG = "工友帮>>>MyDynamicActivity";

    private TextView tvBack;
    private TextView tvTitle;
    /**
     * One-based page number for the next request, shared by both request paths; load-more raises
     * it before requesting and rollBackPage lowers it again on failure.
     */
    private int currentpage=1;
    /**
     * Kept as a string because it is only ever sent as a request parameter.
     */
    private String pagesize="15";
    private ListView listView;
    /**
     * Single backing list handed to the adapter; it is only cleared and refilled in place, so the
     * adapter always sees the same instance.
     */
    private List<Circle.DataBean> lists=new ArrayList<>();
    private CircleAdapter1 circleAdapter;
    private JumpInterface mJumpInterface;
    /**
     * Any value other than 1 or 2, including the default 0 when the extra is absent, loads
     * nothing.
     */
    private int type=0;//1我的动态,2话题
    private int tid=0;//话题id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        initViews();
        addListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyDynamicActivity");//  基本统计
        MobclickAgent.onResume (this);  //基本统计
        // Runs on every resume, including the return from the detail page, and requests page 1
        // again.
        currentpage = 1;
        iniDates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyDynamicActivity");  //  基本统计
        MobclickAgent.onPause(this);  //  基本统计
    }

    private void addListeners() {
        tvBack.setOnClickListener(this);
        imageView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Only type 1 gets a fixed title here; a topic list takes its title from the first loaded item
     * instead.
     */
    private void iniDates() {
            if (type==1){
                tvTitle.setText("我的动态");
                getData();
            }else if (type==2){
                getTopic();
            }
    }

    // 网络请求,话题列表
    private void getTopic() {
        MobclickAgent.onEvent(this,"getDynamicListByTopic");

        AbRequestParams params = new AbRequestParams();
        params.put("tid", String.valueOf(tid));
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        // Snapshot of the requested page. If a refresh resets currentpage to 1 while page 2 is in
        // flight, the late page-2 reply finds 2 > 1 and is dropped rather than appended after the
        // fresh first page.
        final int page = currentpage;
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/getDynamicListByTopic/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, String content) {
                Log.e(TAG, i + "话题列表" + content);
                if (page > currentpage) {
                    return;
                }
                Circle bean = AbJsonUtil.fromJson(content, Circle.class);
                // Code 200 fills the list and code 1000136 only shows a "no data" toast; any other
                // code changes nothing and leaves the page counter where it is.
                if (bean.getCode() == 200) {
                    if (page == 1) {
                        lists.clear();
                    }
                    lists.addAll(bean.getData());
                    // An empty result keeps whatever title was shown before.
                    if (!lists.isEmpty()) {
                        tvTitle.setText(lists.get(0).getName());
                    }

                    // The adapter is created on the first successful load, with mode 2 for topics;
                    // later loads only notify it, because it already holds the same list.
                    if (circleAdapter == null) {
                        circleAdapter = new CircleAdapter1(MyDynamicActivity.this, lists, mJumpInterface,2);
                        listView.setAdapter(circleAdapter);
                        circleAdapter.notifyDataSetChanged();
                    } else {
                        circleAdapter.notifyDataSetChanged();
                    }



                }else if (bean.getCode()==1000136){

                    AbToastUtil.showToast(MyDynamicActivity.this,"暂无数据");

                }


            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                NetIntentl.onFailure(MyDynamicActivity.this, i, content, error,"http://api.service.example/gongyoubang/gyb/getDynamicListByTopic/v2.0");
                // Undo the page increment so the next load-more asks for the failed page again.
                rollBackPage(page);

            }
        });

    }
    // 网络请求，获取自己的动态列表
    private void getData() {
        MobclickAgent.onEvent(this,"getDynamicListByWorkerid");

        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        final int page = currentpage;
        // Same flow as the topic request, minus the tid parameter and the title update, with
        // adapter mode 1.
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/getDynamicListByWorkerid/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int i, String content) {
                Log.e(TAG, i + "我的动态" + content);
                if (page > currentpage) {
                    return;
                }
                Circle bean = AbJsonUtil.fromJson(content, Circle.class);
                if (bean.getCode() == 200) {
                    if (page == 1) {
                        lists.clear();
                    }
                    lists.addAll(bean.getData());
                    if (circleAdapter == null) {
                        circleAdapter = new CircleAdapter1(MyDynamicActivity.this, lists, mJumpInterface,1);
                        listView.setAdapter(circleAdapter);
                        circleAdapter.notifyDataSetChanged();
                    } else {
                        circleAdapter.notifyDataSetChanged();
                    }
                }else if (bean.getCode()==1000136){

                    AbToastUtil.showToast(MyDynamicActivity.this,"暂无数据");

                }


            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int i, String content, Throwable error) {
                NetIntentl.onFailure(MyDynamicActivity.this, i, content, error,"http://api.service.example/gongyoubang/gyb/getDynamicListByWorkerid/v2.0");
                rollBackPage(page);

            }
        });

    }


    /**
     * Steps back only for pages above 1, so page 1 never becomes 0, and only if no refresh or
     * load-more has moved the counter since. Example: load-more takes the counter from 2 to 3, the
     * request fails, and the counter returns to 2, so the next load-more requests 3 again.
     */
    private void rollBackPage(int page) {
        if (page > 1 && currentpage == page) {
            currentpage = page - 1;
        }
    }

    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        // Both extras default to 0 when missing.
        type=getIntent().getIntExtra("type",0);
        tid=getIntent().getIntExtra("id",0);
        mJumpInterface = new JumpInterface(this);


        //刷新
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        //经典效果，炫酷的贝塞尔，雷达波纹
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setPrimaryColor(Color.parseColor("#558ED5")));
        //经典效果，加载缩放
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableAutoLoadmore(true);//开启自动加载功能（非必须）
        refreshLayout.setEnableLoadmore(true);//开启上拉加载更多
        refreshLayout.setLoadmoreFinished(false);//未处于加载完成状态
        // Load-more stays active even when the loaded rows do not fill the screen.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);//启用加载更多，无论内容够不够填满屏幕
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);



        listView = (ListView) findViewById(R.id.my_dynamic_listview);
        mFrameLayout = (FrameLayout) findViewById(R.id.cl_ll);
        imageView = (ImageView) findViewById(R.id.ImageView);
        // Attaches the drag handler to the floating button; addListeners later adds its click
        // handler.
        move();
    }


    // 点击移动事件
    private void move() {
        imageView
                .setOnTouchListener(new View.OnTouchListener() {
                    // 按钮的高度
                    private int btnHeight;
                    int lastX, lastY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int ea = event.getAction();
                        switch (ea) {
                            case MotionEvent.ACTION_DOWN:
                                // Each press starts out as a possible click and records its raw
                                // screen position, the container size and the start time.
                                isClick=false;
                                lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                                lastY = (int) event.getRawY();
                                screenWidth = mFrameLayout.getWidth();
                                screenHeight = mFrameLayout.getHeight();
                                btnHeight = imageView.getHeight();

                                startTime = System.currentTimeMillis();

                                break;

                            case MotionEvent.ACTION_MOVE:
                                isClick=true;
                                // Offsets are measured from the previous move event, because lastX
                                // and lastY are updated at the end of every move.
                                int dx = (int) event.getRawX() - lastX;
                                int dy = (int) event.getRawY() - lastY;

                                int left = v.getLeft() + dx;
                                int top = v.getTop() + dy;
                                int right = v.getRight() + dx;
                                int bottom = v.getBottom() + dy;
                                // 设置不能出界
                                if (left < 0) {
                                    left = 0;
                                    right = left + v.getWidth();
                                }

                                if (right > screenWidth) {
                                    right = screenWidth;
                                    left = right - v.getWidth();
                                }

                                if (top < 0) {
                                    top = 0;
                                    bottom = top + v.getHeight();
                                }

                                if (bottom > screenHeight) {
                                    bottom = screenHeight;
                                    top = bottom - v.getHeight();
                                }

                                // layout() moves the view at once, but a later layout pass would
                                // reset it; the margins set on ACTION_UP keep the new position.
                                v.layout(left, top, right, bottom);
                                lastX = (int) event.getRawX();
                                lastY = (int) event.getRawY();
                                break;
                            case MotionEvent.ACTION_UP:
                                endTime = System.currentTimeMillis();
                                FrameLayout.LayoutParams lpFeedback = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                lpFeedback.leftMargin = v.getLeft();
                                lpFeedback.topMargin = v.getTop();

                                lpFeedback.setMargins(v.getLeft(), v.getTop(), 0, 0);
                                v.setLayoutParams(lpFeedback);
                                // Presses held longer than 100 ms count as drags. Returning true
                                // then consumes the UP event so the click listener does not fire,
                                // however far the finger moved.
                                if ((endTime - startTime) > 0.1 * 1000L) {
                                    isClick = true;
                                } else {// 这个ms可以自己定义 ,当然也可以用getX,getY来做
                                    isClick = false;
                                }
                                break;
                        }
                        // Returning false on ACTION_DOWN lets the view's own touch handling start,
                        // which a click needs; returning true on each move keeps those events from
                        // the view.
                        return isClick;//这里用这个参数来告诉方法你点没点击，以此做处理
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ImageView:
                // Passes tid, which is 0 when the intent carried no "id" extra.
                mJumpInterface.JumpInt(ReleaseDynamicActivity.class,tid);
                break;
            case R.id.tv_back_topstyle1:
                // Reports RESULT_OK to the caller, just like the back key.
                setResult(RESULT_OK);
                finish();

                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentpage=1;
        if (type==1){
            getData();
        }else if (type==2){
            getTopic();
        }

        // The spinner closes after a fixed 2 seconds, whether or not the request has answered.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is advanced before the request; a failed request rolls it back through
        // rollBackPage.
        currentpage++;
        if (type==1){
            getData();
        }else if (type==2){
            getTopic();
        }
        refreshLayout.finishLoadmore(2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,    int position, long id) {
        // The post id and its isdel flag, used here as the like state, go to the detail screen
        // with request code 100, which onActivityResult checks.
        int did = lists.get(position).getDid();
        boolean isZan = lists.get(position).isdel();
        mJumpInterface.JumpCircleObject(CommentDetailsActivity.class,did,100,isZan);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 接收返回数据
        super.onActivityResult(requestCode, resultCode, data);
        // The "type" extra carries the post id. The view count takes zanNum, and the like flag and
        // click count change only when zan is 1. onResume then runs and reloads page 1, which
        // replaces these patches once its reply arrives.
        if (resultCode == RESULT_OK && requestCode == 100) {// 判断是否从详情页返回
            int num = data.getIntExtra("num", 0);
            int did = data.getIntExtra("type", 0);
            boolean isZan = data.getBooleanExtra("isZan", true);
            int zanNum = data.getIntExtra("zanNum", 0);
            int numZan = data.getIntExtra("numZan",0);
            int zan = data.getIntExtra("zan",0);
            Log.e(TAG, "<>"+zanNum );

            for (int i = 0; i < lists.size(); i++) {
                Log.e(TAG, ",.,.," );
                if (did==lists.get(i).getDid()){
                    Log.e(TAG, "评论"+ num);
                    lists.get(i).setCommentsnum(num);
                    lists.get(i).setViews(zanNum);
                    if (zan==1){
                        if (isZan){
                            lists.get(i).setIsdel(true);
                        }else{
                            lists.get(i).setIsdel(false);
                        }
                        lists.get(i).setClicknum(numZan);
                    }

                    // The adapter is non-null here because rows only enter the list in a success
                    // callback that also creates the adapter.
                    circleAdapter.notifyDataSetChanged();


                }

            }


        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and finishes with RESULT_OK, exactly like the title-bar back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {

            setResult(RESULT_OK);
            finish();

            return true;

        } else {

            return super.onKeyDown(keyCode, event);

        }
    }
}
