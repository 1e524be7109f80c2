/*
 * Shows a paged list for one first-level menu, with one tab for each second-level entry passed in
 * by the caller. Tab 0 shows the first-level list and the other tabs show a second-level list.
 * getDate and getSecondDate each post a page request, and their callbacks fill the shared list
 * that the adapter displays. tag and menuid record which list is showing, so refresh, load-more
 * and resume request that same list again, and late replies for another list are dropped. A
 * draggable image button floats over the list and opens a posting screen when it is tapped
 * briefly.
 */
package com.jalrevan.workmate.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.jalrevan.workmate.adapter.SecondAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.SecondBean;
import com.jalrevan.workmate.bean.SecondOneBean;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.UserinfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *界面：工友帮-二级页面
 */

public class SecondMentActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, OnRefreshListener, OnLoadmoreListener, AdapterView.OnItemClickListener {
    private static final String TAG = "工友帮>>>SecondMentActivity";

    //页数
    private int currentpage = 1;
    /**
     * Sent unchanged as the pagesize parameter of both list requests.
     */
    private String pagesize = "15";

    private ListView pListView;
    private TabLayout mTabLayout;

    private SmartRefreshLayout refreshLayout;

    private ImageView mImageView;
    private FrameLayout mFrameLayout;

    //返回控件
    private TextView tvBack;
    private TextView tvTitle;

    //一级页面数据
    private List<SecondOneBean.DataBean.SecondorderBean> bean;
    /**
     * Menu id read from the launching intent; getDate always sends this as menuid, so the
     * first-level list always belongs to this menu.
     */
    private int requireid;
    //适配器
    private SecondAdapter adapter;
    //一级页面的列表
    private List<SecondBean.DataBean> list = new ArrayList<>();
    //二级页面的id
    private int menuid;

    //区分点击的是哪个二级列表的，0是无点击，1点击是二级列表的
    private int tag;

    //手机屏幕的宽度
    private int screenWidth;
    //手机屏幕的高度
    private int screenHeight;

    //是否是点击，false点击，true不是点击
    private boolean isClick = false;

    /**
     * Set on ACTION_DOWN and compared with endTime on ACTION_UP, so the length of the press
     * decides whether it counts as a tap.
     */
    private long startTime;
    private long endTime;

    private JumpInterface mJumpInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_ment);
        //初始化控件
        initViews();
        //初始化数据
        initDates();
        //初始化监听
        addListeners();
    }

    /**
     * 页面重新获得焦点
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SecondMentActivity");
        MobclickAgent.onResume(this);                       //统计时长
        // This runs on every resume, including the first one after onCreate, so it is also the
        // initial load. It loads page 1 of the list that tag points to, so a selected second-level
        // tab keeps its own list.
        currentpage = 1;
        if (tag == 1) {
            getSecondDate(menuid);
        } else {
            getDate();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SecondMentActivity");
        MobclickAgent.onPause(this);
    }

    //初始化控件
    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        mTabLayout = (TabLayout) findViewById(R.id.equipment_tablayout);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setPrimaryColor(Color.parseColor("#558ED5")));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));

        // With auto load-more on, onLoadmore also fires when the list reaches its end, not only on
        // a pull, and each call raises currentpage by one.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setLoadmoreFinished(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);//内容不满一页时是否可以上拉加载
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        pListView = (ListView) findViewById(R.id.material_listview);
        pListView.setVerticalScrollBarEnabled(false);

        mFrameLayout = (FrameLayout) findViewById(R.id.cl_ll);

        mJumpInterface = new JumpInterface(this);

        Move();
    }

    //移动控件
    private void Move(){
        //取得窗口属性
        DisplayMetrics dm = getResources().getDisplayMetrics();

        //窗口的宽度
        screenWidth = dm.widthPixels;

        //窗口的高度
        screenHeight = dm.heightPixels;

        mImageView = (ImageView) findViewById(R.id.equipment_ImageView);
        //添加onTouch事件，拖动控件使用
        mImageView.setOnTouchListener(new View.OnTouchListener() {
            //上一次的坐标
            int lastX, lastY;
            //自定义图片高度
            private int btnHeight;

            // The return value decides whether the view's own touch handling sees the event: false
            // passes it on so a tap can reach onClick, and true consumes it. Whether a gesture
            // ends as a tap is decided only by the press length checked on ACTION_UP.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //获取事件
                int ea = event.getAction();
                switch (ea) {
                    //按下时事件触发
                    case MotionEvent.ACTION_DOWN:
                        // Reset so that DOWN returns false and the view's own handler still sees
                        // the press, which a later click needs.
                        isClick = false;
                        //获取按下时的横坐标
                        lastX = (int) event.getRawX();
                        //获取按下时的纵坐标
                        lastY = (int) event.getRawY();
                        //获取父布局宽度
                        screenWidth = mFrameLayout.getWidth();
                        //获取父布局高度
                        screenHeight = mFrameLayout.getHeight();
                        //获取图片高度
                        btnHeight = mImageView.getHeight();
                        // The sizes read just above replace the display size taken in Move, so a
                        // drag is clamped to the parent FrameLayout's current size, not the whole
                        // display.
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        // v.layout during a drag only moves the view until the next layout pass;
                        // storing the final left and top as margins keeps the dropped position
                        // when the parent lays out again.
                        FrameLayout.LayoutParams lpFeedback = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lpFeedback.leftMargin = v.getLeft();
                        lpFeedback.topMargin = v.getTop();
                        lpFeedback.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        v.setLayoutParams(lpFeedback);
                        // Example: DOWN at 1000 ms and UP at 1150 ms gives 150 > 100, so isClick
                        // becomes true, the UP is consumed and onClick does not run; an 80 ms
                        // press returns false and the click goes through.
                        if ((endTime - startTime) > 100) {
                            isClick = true;
                        } else {
                            isClick = false;
                        }
                        break;
                    //移动时触发(move事件)
                    case MotionEvent.ACTION_MOVE:
                        // Any move marks the event as consumed for now; the final result is still
                        // set by the press length on UP.
                        isClick = true;
                        //横向偏移量
                        int dx = (int) event.getRawX() - lastX;
                        //纵向偏移量
                        int dy = (int) event.getRawY() - lastY;
                        //获取控件初始加移动后的四个边距离父控件的距离
                        int left = v.getLeft() + dx;

                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;

                        //检测控件滑动时会不会超出屏幕
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        // Each clamped edge also moves the opposite edge by the view size, so the
                        // size never changes; e.g. a 120-wide view with right at 1120 in a
                        // 1080-wide parent becomes right 1080, left 960.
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

                        v.layout(left, top, right, bottom);
                        // The last position is updated on every move, so dx and dy are deltas per
                        // event, not totals since DOWN.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();

                        break;
                }
                return isClick;
            }
        });
    }

    //初始化数据
    private void initDates() {
        // The "object" extra is the list of second-level entries; one tab is added for each entry
        // in the same order, so a tab's position is also its index into bean.
        bean = (List<SecondOneBean.DataBean.SecondorderBean>) getIntent().getSerializableExtra("object");
        tvTitle.setText(getIntent().getStringExtra("name"));
        // getIntExtra gives 0 when the extra is absent.
        requireid = getIntent().getIntExtra("requireid", 0);
        // Tabs are added before addListeners runs, so TabLayout's automatic selection of the first
        // tab does not reach onTabSelected, and the first load comes from onResume.
        for (int i = 0; i < bean.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(bean.get(i).getMenuname()));
        }
    }

    //初始化监听
    private void addListeners() {
        tvBack.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mTabLayout.setOnTabSelectedListener(this);
        pListView.setOnItemClickListener(this);
    }

    //获取一级页面的列表
    private void getDate() {
        //获得print计数
        MobclickAgent.onEvent(this,"listByFirstMenu");
        // tag is set before the request goes out, so refresh and load-more switch to the
        // first-level list right away and replies to an earlier second-level request are ignored.
        tag = 0;
        // The page is captured so the callback knows whether this reply replaces the list (page 1)
        // or appends to it, even if currentpage changes before the reply arrives.
        final int page = currentpage;
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        params.put("menuid", String.valueOf(requireid));
        abHttpUtil.post("http://api.example/gongyoubang/gyb/listByFirstMenu/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "一级页面" + content);
                // Drops the reply if a second-level tab was picked after this request was sent.
                if (tag != 0) {
                    return;
                }
                SecondBean bean = AbJsonUtil.fromJson(content, SecondBean.class);
                if (bean.getCode() == 200) {
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    // Only the first successful reply creates the adapter; later replies from
                    // either list change list and notify the adapter.
                    if (adapter == null) {
                        adapter = new SecondAdapter(SecondMentActivity.this, list);
                        pListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (bean.getCode() == 1000097) {
                    // For code 1000097, a first page empties the list and says there is no data,
                    // while a later page keeps the rows already shown.
                    if (page == 1) {
                        AbToastUtil.showToast(SecondMentActivity.this, "暂无数据");
                        list.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        AbToastUtil.showToast(SecondMentActivity.this, "没有更多数据");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(SecondMentActivity.this, statusCode, content, error, "http://api.example/gongyoubang/gyb/listByFirstMenu/v2.0");
                // Winds back a failed load-more only if no newer request has moved the page; e.g.
                // page 3 fails while currentpage is still 3, so it becomes 2 and the next pull
                // asks for 3 again.
                if (tag == 0 && page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.equipment_ImageView:
                // Users who pass UserinfoUtil.userIsEditInfo go to the posting screen, and all
                // others are sent to AlterinfoActivity.
                if (UserinfoUtil.userIsEditInfo(this)) {
                    mJumpInterface.Jump(CargoPosteActivity.class);
                } else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.e(TAG, "点了第几个元素" + tab.getPosition());
        currentpage = 1;
        // Position 0 shows the first-level list; any other position takes that entry's menuid and
        // keeps it in the field so refresh, load-more and resume reuse it. Reselecting a tab does
        // nothing, since onTabReselected is empty.
        if (tab.getPosition() > 0) {
            menuid = bean.get(tab.getPosition()).getMenuid();
            getSecondDate(menuid);
        } else if (tab.getPosition() == 0) {
            getDate();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    //点击二级菜单，获取列表
    private void getSecondDate(final int menuid) {
        //获得print计数
        MobclickAgent.onEvent(this,"listBySecondMenu");
        // Marks the second-level list as current before the request, the same way getDate sets tag
        // to 0.
        tag = 1;
        final int page = currentpage;
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        params.put("menuid", String.valueOf(menuid));
        abHttpUtil.post("http://api.example/gongyoubang/gyb/listBySecondMenu/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "二级菜单列表" + content);
                // The menuid check also drops replies from an earlier second-level tab, e.g. a
                // reply for one tab that arrives after another tab was picked.
                if (tag != 1 || menuid != SecondMentActivity.this.menuid) {
                    return;
                }
                SecondBean bean = AbJsonUtil.fromJson(content, SecondBean.class);
                if (bean.getCode() == 200) {
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    if (adapter == null) {
                        adapter = new SecondAdapter(SecondMentActivity.this, list);
                        pListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (bean.getCode() == 1000097) {
                    if (page == 1) {
                        AbToastUtil.showToast(SecondMentActivity.this, "暂无数据");
                        list.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        AbToastUtil.showToast(SecondMentActivity.this, "没有更多数据");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(SecondMentActivity.this, statusCode, content, error, "http://api.example/gongyoubang/gyb/listBySecondMenu/v2.0");
                // Same rollback rule as getDate, with the extra condition that the tab's menuid
                // has not changed since the request.
                if (tag == 1 && menuid == SecondMentActivity.this.menuid && page > 1 && page == currentpage) {
                    currentpage = page - 1;
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentpage = 1;
        if (tag == 0) {
            getDate();
        } else if (tag == 1) {
            getSecondDate(menuid);
        }
        //调用完成刷新
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is raised before the request reads it, and the failure callback lowers it again
        // if the load fails.
        currentpage++;
        if (tag == 0) {
            getDate();
        } else if (tag == 1) {
            getSecondDate(menuid);
        }
        //调用加载完成
        refreshLayout.finishLoadmore(2000);
    }

    //listview点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter shows, so the tapped row's productid goes to
        // the details screen.
        int productid = list.get(position).getProductid();
        mJumpInterface.JumpFor(SecondDetailsActivity.class, productid);
    }
}
