/*
 * Shows a paged list of sale and rental listings for one menu id, with one tab per sub-menu passed
 * in the intent, pull-to-refresh, load-more, a draggable floating button and item taps that open a
 * detail screen. currentpage and requireid are shared state: refresh, load-more, tab selection and
 * onResume set them and then call getDate, which posts them and checks them again when the reply
 * arrives. Tabs are added before any listener is attached, so the tab selected while adding does
 * not trigger a fetch; the first fetch comes from onResume.
 */
package com.jalrevan.workmate.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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
import com.jalrevan.workmate.adapter.LeaseAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.LeaseBean;
import com.jalrevan.workmate.bean.SecondOneBean;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.UserinfoUtil;

import java.util.ArrayList;
import java.util.List;

public class LeaseMentActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener, View.OnClickListener, TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener {


    private static final String TAG = "工友帮>>>LeaseMentActivity";
    /**
     * Backing list shared with the adapter; page 1 replaces its contents and later pages append to
     * it.
     */
    private List<LeaseBean.DataBean> list = new ArrayList<>();
    private ImageView mImageView;
    /**
     * Value returned from the touch listener; true consumes the event, so the button's
     * OnClickListener does not fire.
     */
    private boolean isClick = false;
    /**
     * Start as display size, then are replaced on every ACTION_DOWN by the frame layout's size,
     * which bounds the drag.
     */
    private int screenWidth, screenHeight;
    private long startTime, endTime;
    private TextView tvTitle, tvBack;
    private TabLayout mTabLayout;
    private SmartRefreshLayout refreshLayout;
    private JumpInterface mJumpInterface;
    private ListView pListView;
    private LeaseAdapter adapter;
    private String pagesize = "15";
    /**
     * One-based page number sent as "currentpage".
     */
    private int currentpage = 1;
    /**
     * Menu id of the selected tab; mRequireid keeps the intent's id for tab 0.
     */
    private int requireid;
    private FrameLayout mFrameLayout;
    /**
     * Sub-menu entries from the intent; tab position i maps to index i.
     */
    private List<SecondOneBean.DataBean.SecondorderBean> bean;
    private int mRequireid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_ment);
        initViews();
        initDates();
        addlisteners();

    }

    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        mTabLayout = (TabLayout) findViewById(R.id.equipment_tablayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setPrimaryColor(Color.parseColor("#558ED5")));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableAutoLoadmore(true);//开启自动加载功能（非必须）
        refreshLayout.setEnableLoadmore(true);//是否启用上拉加载功能
        refreshLayout.setLoadmoreFinished(false);//是否完全加载完成
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);//刷新监听
        refreshLayout.setOnLoadmoreListener(this);//加载监听
        pListView = (ListView) findViewById(R.id.material_listview);
        pListView.setVerticalScrollBarEnabled(false);
        mFrameLayout = (FrameLayout) findViewById(R.id.equipment_ll);
        mJumpInterface = new JumpInterface(this);
        // Needs mFrameLayout, so it must run after that lookup.
        Move();
    }

    private void Move() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mImageView = (ImageView) findViewById(R.id.equipment_ImageView);
        // Drags the button inside the frame layout and decides whether the gesture still counts as
        // a click.
        mImageView.setOnTouchListener(new View.OnTouchListener() {
            private int btnHeight;

            //坐标x
            int lastX;
            //坐标y
            int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int ea = event.getAction();
                switch (ea) {
                    case MotionEvent.ACTION_DOWN:
                        isClick = false;
                        lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        screenWidth = mFrameLayout.getWidth();
                        screenHeight = mFrameLayout.getHeight();
                        btnHeight = mImageView.getHeight();
                        startTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Each move is measured from the previous event, because lastX and lastY
                        // are updated at the end of this case.
                        isClick = true;
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        // Clamping keeps the view's size. Example: left 10, width 80, dx -30 gives
                        // left -20, clamped to left 0 and right 80.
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
                        // layout() only moves the view until the next layout pass; the margins set
                        // on ACTION_UP make the new position persist.
                        v.layout(left, top, right, bottom);

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        FrameLayout.LayoutParams lpFeedback = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        // Both margin assignments are overwritten by setMargins with the same
                        // values.
                        lpFeedback.leftMargin = v.getLeft();
                        lpFeedback.topMargin = v.getTop();
                        lpFeedback.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        v.setLayoutParams(lpFeedback);

                        // A press held longer than 100 ms returns true and suppresses the click. A
                        // shorter press returns false, so the view's own handling runs and
                        // delivers the click, even if it moved.
                        if ((endTime - startTime) > 100) {
                            isClick = true;
                        } else {
                            isClick = false;
                        }
                        break;
                }
                return isClick;
            }
        });
    }

    private void addlisteners() {
        tvBack.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        // Attached after initDates has added the tabs, so adding them fires no selection callback.
        mTabLayout.setOnTabSelectedListener(this);
        pListView.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LeaseMentActivity");
        //统计时长
        MobclickAgent.onResume(this);
        // Runs on every resume, including the first one after onCreate, from page 1 with the current
        // menu id.
        currentpage = 1;
        getDate();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LeaseMentActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Must run after initViews, because it writes to tvTitle and mTabLayout.
     */
    private void initDates() {
        Intent intent = getIntent();
        // Unchecked cast of the serialized sub-menu list. Its size sets the number of tabs.
        bean = (List<SecondOneBean.DataBean.SecondorderBean>) intent.getSerializableExtra("object");
        tvTitle.setText(getIntent().getStringExtra("name"));
        requireid = getIntent().getIntExtra("requireid", 0);
        mRequireid = getIntent().getIntExtra("requireid", 0);
        for (int i = 0; i < bean.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(bean.get(i).getMenuname()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.equipment_ImageView:
                // Users for whom userIsEditInfo returns true get the publish dialog; the rest are
                // sent to AlterinfoActivity.
                if (UserinfoUtil.userIsEditInfo(this)) {
                    showAlterDialog();
                } else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 我要租售 求租求购
     */
    private void showAlterDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this, R.style.HKDialog).create();  //先得到构造器
        // A zero dim amount leaves the screen behind the dialog undarkened.
        dialog.getWindow().setDimAmount(0);
        dialog.show();
        Window window = dialog.getWindow();
        // The content is replaced after show(), because the dialog installs its own layout when it
        // is first shown.
        window.setContentView(R.layout.dialog_zu_qiuzu);
        TextView rent = (TextView) window.findViewById(R.id.tv_rent);
        rent.setText("我要租售");
        // 租售
        rent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The int extra 1 marks the rent/sell choice and 2 marks the wanted-to-rent-or-buy
                // choice.
                mJumpInterface.JumpInt(LeaseReleaseActivity.class, 1);
                dialog.dismiss();
            }
        });
        // 求租求购
        TextView soliciting = (TextView) window.findViewById(R.id.tv_soliciting);
        soliciting.setText("求租求购");
        soliciting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJumpInterface.JumpInt(LeaseReleaseActivity.class, 2);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentpage = 1;
        getDate();
        // The indicator is closed after a fixed 2000 ms, whatever the reply does.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advanced before the request. onFailure steps it back if this page fails.
        currentpage = currentpage + 1;
        getDate();
        refreshLayout.finishLoadmore(2000);
    }

    public void getDate() {
        Log.e(TAG, "id" + requireid);
        MobclickAgent.onEvent(LeaseMentActivity.this,"getSaleRentalListByMenuid");
        final AbRequestParams params = new AbRequestParams();
        // The page and menu id are captured so the reply can be checked against the current state.
        // Example: load-more asks for page 3, then a refresh resets currentpage to 1. The page-3
        // reply arrives with 3 > 1 and is dropped. A reply whose menu id no longer matches after a
        // tab switch is dropped too.
        final int requestPage = currentpage;
        final int requestMenuid = requireid;
        // All values are sent as strings, so pagesize stays "15" and the page becomes "1", "2" and
        // so on.
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        params.put("menuid", String.valueOf(requireid));
        abHttpUtil.post("http://api.service.example/getSaleRentalListByMenuid/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "一级页面" + s);
                // A response for a page or tab that is no longer current is ignored.
                if (requestPage > currentpage || requestMenuid != requireid) {
                    return;
                }
                LeaseBean bean = AbJsonUtil.fromJson(s, LeaseBean.class);
                if (bean.getCode() == 200) {
                    // A first-page reply replaces the list, and any later page appends to it.
                    if (requestPage == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    // The adapter is created once, on the first successful reply, and wraps the
                    // same list object. Later replies only notify it.
                    if (adapter == null) {
                        adapter = new LeaseAdapter(LeaseMentActivity.this, list);
                        pListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (bean.getCode() == 1000089) {
                    if (requestPage == 1) {
                        AbToastUtil.showToast(LeaseMentActivity.this, "暂无数据");
                        list.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        AbToastUtil.showToast(LeaseMentActivity.this, "没有更多数据");
                    }
                } else if (bean.getCode() == 1000094) {
                    // Same toasts as the case above, but the list is cleared only once an adapter
                    // exists.
                    if (requestPage == 1) {
                        AbToastUtil.showToast(LeaseMentActivity.this, "暂无数据");
                        if (adapter != null) {
                            list.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        AbToastUtil.showToast(LeaseMentActivity.this, "没有更多数据");
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(LeaseMentActivity.this, i, s, throwable, "http://api.service.example/getSaleRentalListByMenuid/v2.0");
                // Only a load-more page that is still the current request is rolled back. Example:
                // page 4 fails, currentpage becomes 3, and the next load-more asks for page 4
                // again. A failed page 1, or a reply that is no longer current, changes nothing.
                if (requestPage > 1 && requestPage == currentpage && requestMenuid == requireid) {
                    currentpage = requestPage - 1;
                }
            }
        });
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.e(TAG, "点了第几个元素" + tab.getPosition());
        // Switching tabs always restarts from page 1, so the next reply replaces the list.
        currentpage = 1;
        if (tab.getPosition() > 0) {
            // A non-zero position takes the menu id of the matching bean entry. Position 0
            // restores the id that came with the intent.
            requireid = bean.get(tab.getPosition()).getMenuid();
            getDate();
        } else if (tab.getPosition() == 0) {
            requireid = mRequireid;
            getDate();
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes list directly, because the ListView has no header views added here.
        int productid = list.get(position).getSaleid();
        Log.e(TAG, "id>>>>>>>" + productid);
        // The third argument to JumpFor follows getSalerentaltype: 1 or 2 when getSaleorrental is
        // 1 or 2. Any other combination opens nothing.
        if (list.get(position).getSaleorrental() == 1 && list.get(position).getSalerentaltype() == 1) {
            mJumpInterface.JumpFor(EquipmentDetailsActivity.class, productid, 1);
        } else if (list.get(position).getSaleorrental() == 1 && list.get(position).getSalerentaltype() == 2) {
            mJumpInterface.JumpFor(EquipmentDetailsActivity.class, productid, 2);
        } else if (list.get(position).getSaleorrental() == 2 && list.get(position).getSalerentaltype() == 1) {
            mJumpInterface.JumpFor(EquipmentDetailsActivity.class, productid, 1);
        } else if (list.get(position).getSaleorrental() == 2 && list.get(position).getSalerentaltype() == 2) {
            mJumpInterface.JumpFor(EquipmentDetailsActivity.class, productid, 2);
        }

    }
}
