/*
 * Shows a paged list of second-hand items from the server, with a horizontal strip of category
 * menus, a grid of menu names for quick search, a slide-in search panel and a draggable floating
 * button. onCreate binds views, requests the menu once and wires listeners, and each onResume
 * reloads page 1 of the full list. getDate and Search share currentpage, SecondBeanlist and one
 * adapter: page 1 replaces the list, later pages append, and a failed later page rolls currentpage
 * back by one. The shared tag field records which of the two requests ran last, so pull-to-refresh
 * and load-more repeat that mode. The other bottom tabs open sibling screens and finish this one.
 */
package com.jalrevan.workmate.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.SearchAdapter;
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
 * 二手市场
 */
public class Perfectdata4Activity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener, AdapterView.OnItemClickListener, TextWatcher {
    private static final String TAG = "工友帮>>>Perfectdata4Activity";
    private ImageView mImageView;
    /**
     * search is the sliding search panel toggled by search_ll; mGallery receives one inflated item
     * per first-level menu; the ll* views are the bottom tabs.
     */
    private LinearLayout llWork, llWorkers, llMaterial, llMarkets, mGallery, search, search_ll;
    private AutoCompleteTextView mAutoCompleteTextView;
    private FrameLayout mFrameLayout;
    /**
     * Start as the display size, then are overwritten on every ACTION_DOWN with the frame layout's
     * size, so dragging is clamped to the parent rather than the screen.
     */
    private int screenWidth, screenHeight;
    /**
     * Press and release times of the floating button; their difference decides at release whether
     * the gesture was a tap.
     */
    private long endTime, startTime;
    /**
     * Despite its name, true means the touch is consumed as a drag, so the button's
     * OnClickListener does not fire; false lets the click through.
     */
    private boolean isClick = false;
    private LayoutInflater mInflater;
    private TextView tvBack, tvTitle, tvSearch;
    /**
     * First-level menus from getlistMenu; gallery item j and OnClickListenerImpl(j) both index
     * this list.
     */
    private List<SecondOneBean.DataBean> list = new ArrayList<>();
    private JumpInterface mJumpInterface;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page number shared by getDate and Search; captured per request so late replies can
     * be checked against it.
     */
    private int currentpage = 1;
    private String pagesize = "15";
    private ListView pListView;
    /**
     * Sent as menuname by Search; filled from the typed text or from a grid item's name.
     */
    private String searchContent;
    /**
     * Backing list of the single SecondAdapter; written by both getDate and Search, read by
     * onItemClick.
     */
    private List<SecondBean.DataBean> SecondBeanlist = new ArrayList<>();
    private SecondAdapter adapter;
    /**
     * Grid labels: "全部" first, then each first-level name followed by its second-level names.
     */
    private List<String> titleList = new ArrayList<String>();
    private GridView titleGridView;
    private SearchAdapter searchAdapter;
    /**
     * 0 when getDate ran last, 1 when Search ran last; onRefresh and onLoadmore branch on it.
     */
    private int tag = 0;
    private List<SecondBean.DataBean> list1 = new ArrayList<SecondBean.DataBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectdata4);

        // initViews must run first because initDatas and addListeners use the views it looks up.
        initViews();

        initDatas();

        addListeners();
    }

    /**
     * 组件初始化
     */
    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        mInflater = LayoutInflater.from(this);
        mGallery = (LinearLayout) findViewById(R.id.gallery);
        mJumpInterface = new JumpInterface(Perfectdata4Activity.this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.SwipeRefreshLayout);

        //setRefreshHeader 设置 Header 为 贝塞尔雷达
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setPrimaryColor(Color.parseColor("#558ED5")));
        //setRefreshFooter 设置 Footer 为 球脉冲 样式
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Auto load-more is on even when the content does not fill the screen, so a short first
        // page can trigger onLoadmore right away.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setLoadmoreFinished(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        pListView = (ListView) findViewById(R.id.material_listview);
        pListView.setVerticalScrollBarEnabled(false);

        mFrameLayout = (FrameLayout) findViewById(R.id.cl_ll);
        search = (LinearLayout) findViewById(R.id.llll);
        tvSearch = (TextView) findViewById(R.id.search_textView);
        search_ll = (LinearLayout) findViewById(R.id.search_ll);
        titleGridView = (GridView) findViewById(R.id.title_GridView);

        mAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.AutoCompleteTextView);
        // Toggles the panel: when hidden it slides in, and with an empty box the button reads "取消"
        // so a second tap closes it; when visible it is hidden through clearAnim.
        search_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search.getVisibility() == View.GONE) {
                    if (mAutoCompleteTextView.getText().toString().trim().equals("")) {
                        tvSearch.setText("取消");
                    }
                    Animation anim = AnimationUtils.loadAnimation(Perfectdata4Activity.this, R.anim.search_anim);
                    search.setAnimation(anim);
                    search.setVisibility(View.VISIBLE);
                } else if (search.getVisibility() == View.VISIBLE) {
                    clearAnim();
                }

            }
        });

        llWork = (LinearLayout) findViewById(R.id.ll_work);
        llWorkers = (LinearLayout) findViewById(R.id.ll_workers);
        llMaterial = (LinearLayout) findViewById(R.id.ll_material);
        llMarkets = (LinearLayout) findViewById(R.id.ll_markets);

        // Initial bounds only; the touch handler replaces them with the frame layout's size on
        // each press.
        DisplayMetrics dm = getResources().getDisplayMetrics(); // 获取屏幕宽高
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        mImageView = (ImageView) findViewById(R.id.material_ImageView);

        /**
         * 触控监听,处理悬浮按钮的拖动事件
         */

        mImageView.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the previous event, so each ACTION_MOVE shifts the view by
            // the delta since the last move, not since the press.
            int lastX, lastY; // 记录移动的最后的位置
            private int btnHeight;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 获取手指的坐标位置
                int ea = event.getAction();
                switch (ea) {
                    case MotionEvent.ACTION_DOWN:
                        isClick = false;
                        // 获取按下时的x坐标
                        lastX = (int) event.getRawX();
                        // 获取按下时的y坐标
                        lastY = (int) event.getRawY();

                        // 获取父控件的高度与宽度
                        screenWidth = mFrameLayout.getWidth();
                        screenHeight = mFrameLayout.getHeight();
                        btnHeight = mImageView.getHeight();

                        // Press time, compared with endTime on ACTION_UP.
                        startTime = System.currentTimeMillis();

                        break;

                    // 当手指移动时
                    case MotionEvent.ACTION_MOVE:

                        // Any movement marks the gesture as a drag for the events that follow;
                        // ACTION_UP decides again from the duration.
                        isClick = true;

                        // 计算x坐标的偏移位移
                        int dx = (int) event.getRawX() - lastX;

                        // 计算y坐标的偏移位移
                        int dy = (int) event.getRawY() - lastY;

                        // 计算偏移后的位置
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;

                        // Each edge is clamped and the opposite edge recomputed to keep the width.
                        // Example: width 100, parent 1080, left 1000 and dx +50 give right 1150,
                        // clamped to right 1080 and left 980.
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

                        // 设置新位置
                        v.layout(left, top, right, bottom);

                        // 记录移动的最后位置
                        lastX = (int) event.getRawX();

                        lastY = (int) event.getRawY();

                        break;

                    // 当手指抬起时
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        // Copies the dragged position into margins; positions set only with
                        // v.layout would be lost on the parent's next layout pass.
                        FrameLayout.LayoutParams lpFeedback = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        lpFeedback.leftMargin = v.getLeft();
                        lpFeedback.topMargin = v.getTop();
                        lpFeedback.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        v.setLayoutParams(lpFeedback);
                        // Only the press duration decides, overriding the flag set during moves:
                        // released after 80 ms gives false and the click runs; held 150 ms gives
                        // true and the click is swallowed.
                        if ((endTime - startTime) > 100.0) {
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

    /**
     * 搜索框可见时将其隐藏
     */
    public void clearAnim1() {
        // Hides only when shown, so request callbacks can call it without opening a closed panel.
        if (search.getVisibility() == View.VISIBLE) {
            clearAnim();
        }
    }

    /**
     * 隐藏搜索框
     */
    private void clearAnim() {
        //隐藏键盘

        ((InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        // Slides the panel out, hides it and empties the box; emptying fires onTextChanged, which
        // resets the button label to "取消".
        Animation anim = AnimationUtils.loadAnimation(Perfectdata4Activity.this, R.anim.search_anim1);
        search.setAnimation(anim);
        search.setVisibility(View.GONE);
        mAutoCompleteTextView.setText("");
    }


    /**
     * 加载数据
     */
    public void initDatas() {
        // The menu is requested once per creation; the item list itself is loaded from onResume.
        tvTitle.setText("二手市场");
        getlistMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Perfectdata4Activity");
        MobclickAgent.onResume(this);          //统计时长
        Log.e(TAG, "currentpage" + currentpage);
        // Every resume restarts at page 1 and reloads, discarding appended pages, so a return from
        // detail or posting screens shows fresh data.
        currentpage = 1;
        getDate();
    }

    private void getDate() {
        MobclickAgent.onEvent(this, "listSecondary");
        // Marks full-list mode so later refresh and load-more repeat this request instead of the
        // search.
        tag = 0;
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        // Page this request asked for; currentpage may change before the reply arrives.
        final int page = currentpage;
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/listSecondary/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "二手市场列表" + s);
                // Drops replies for pages above the current one, e.g. page 3 still in flight after
                // a refresh reset currentpage to 1.
                if (page > currentpage) {
                    return;
                }
                SecondBean secondBean = AbJsonUtil.fromJson(s, SecondBean.class);
                clearAnim1();
                if (secondBean.getCode() == 200) {
                    // Page 1 replaces the list contents; any later page is appended to what is
                    // shown.
                    if (page == 1) {
                        SecondBeanlist.clear();
                    }
                    SecondBeanlist.addAll(secondBean.getData());
                    // The adapter is created on the first successful reply of either request and
                    // reused afterwards, since both notify it over SecondBeanlist.
                    if (adapter == null) {
                        adapter = new SecondAdapter(Perfectdata4Activity.this, SecondBeanlist);
                        pListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // Any code other than 200 only shows a toast; the list stays as it was.
                    AbToastUtil.showToast(Perfectdata4Activity.this, "暂无数据");
                }

            }

            @Override
            public void onStart() {
                // The blocking loading dialog is shown for this request only, not for Search or
                // the menu.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(Perfectdata4Activity.this, i, s, throwable, "http://api.workmate.example/gongyoubang/gyb/listSecondary/v2.0");
                // Rolls back a failed later page so the next load-more asks for it again, e.g.
                // page 2 fails, currentpage returns to 1, and the next pull requests 2. Skipped if
                // currentpage has already moved on.
                if (page > 1 && currentpage == page) {
                    currentpage = page - 1;
                }
            }
        });
    }


    /**
     * 为组件添加监听
     */
    public void addListeners() {
        tvBack.setOnClickListener(this);
        // The floating button has both a touch and a click listener; the onTouch return value
        // decides whether the click is delivered.
        mImageView.setOnClickListener(this);
        llWork.setOnClickListener(this);
        llWorkers.setOnClickListener(this);
        llMaterial.setOnClickListener(this);
        llMarkets.setOnClickListener(this);

        tvSearch.setOnClickListener(this);

        pListView.setOnItemClickListener(this);
        mAutoCompleteTextView.addTextChangedListener(this);

        titleGridView.setOnItemClickListener(new MyItemClickListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing started in onResume.
        MobclickAgent.onPageEnd("Perfectdata4Activity");
        MobclickAgent.onPause(this); //统计时长
    }

    /**
     * 菜单栏
     */
    public void getlistMenu() {
        // Called only from initDatas, so list, titleList and the gallery are filled once and never
        // cleared.
        MobclickAgent.onEvent(this, "listMenu1");
        AbRequestParams params = new AbRequestParams();
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/listMenu/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "二手市场菜单" + s);

                SecondOneBean secondOneBean = AbJsonUtil.fromJson(s, SecondOneBean.class);

                if (secondOneBean.getCode() == 200) {
                    list.addAll(secondOneBean.getData());
                    titleList.add("全部");
                    // Example: menu A with children a1, a2 and menu B with none give titles 全部, A,
                    // a1, a2, B, and two gallery items.
                    for (int j = 0; j < list.size(); j++) {
                        titleList.add(list.get(j).getMenuname());
                        for (int v = 0; v < list.get(j).getSecondorder().size(); v++) {
                            titleList.add(list.get(j).getSecondorder().get(v).getMenuname());
                        }
                        // Inflated against mGallery without attaching, so the parent's layout
                        // params apply, then added explicitly.
                        View view = mInflater.inflate(R.layout.hengxiang_item, mGallery,
                                false);

                        ImageView img = (ImageView) view.findViewById(R.id.heng_image);
                        // Image path is the menu's menupicture appended to a fixed host; disk
                        // caching is off, memory caching stays on, and the launcher icon shows
                        // while loading and on error.
                        Glide.with(Perfectdata4Activity.this)
                                .load("http://files.workmate.example" + list.get(j).getMenupicture())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(false)
                                .centerCrop()
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img);

                        TextView text = (TextView) view.findViewById(R.id.heng_text);
                        text.setText(list.get(j).getMenuname());
                        img.setOnClickListener(new OnClickListenerImpl(j));
                        mGallery.addView(view);
                    }

                    // The grid adapter is built after the loop so it sees the complete titleList;
                    // any code other than 200 leaves the grid and gallery empty.
                    searchAdapter = new SearchAdapter(Perfectdata4Activity.this, titleList);
                    titleGridView.setAdapter(searchAdapter);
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
                NetIntentl.onFailure(Perfectdata4Activity.this, i, s, throwable, "http://api.workmate.example/gongyoubang/gyb/listMenu/v2.0");
            }
        });
    }

    /**
     * Opens the second-level screen for the tapped gallery item, given its index in list.
     */
    private class OnClickListenerImpl implements View.OnClickListener {
        private int mPosition;

        public OnClickListenerImpl(int position) {
            mPosition = position;
            Log.e(TAG, "mPosition" + mPosition);
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < list.size(); i++) {
                Log.e(TAG, "mPosition" + mPosition + "<><>" + i);
                if (mPosition == i) {
                    // The child list starts with a synthetic "全部" entry, menuid 0, whose parentid
                    // is the parent's menuid, followed by the real second-level menus; parent id,
                    // name and this list go to SecondMentActivity.
                    List<SecondOneBean.DataBean.SecondorderBean> lists = new ArrayList<SecondOneBean.DataBean.SecondorderBean>();

                    SecondOneBean.DataBean.SecondorderBean bean = new SecondOneBean.DataBean.SecondorderBean();
                    bean.setMenuid(0);
                    bean.setMenuname("全部");
                    bean.setParentid(list.get(i).getMenuid());
                    lists.add(0,bean);
                    for(int j=0;j<list.get(i).getSecondorder().size();j++){
                        lists.add(list.get(i).getSecondorder().get(j));

                    }
                    mJumpInterface.JumpFor(SecondMentActivity.class, list.get(i).getMenuid(), list.get(i).getMenuname(), lists);
                }
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh restarts at page 1 in whichever mode ran last.
        currentpage = 1;
        if (tag == 0) {
            getDate();
        } else {
            Search();
        }

        // Ends the spinner after a fixed 2 s delay, independent of when the reply arrives.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Incremented before the request; the callbacks drop stale replies and undo the increment
        // on failure.
        currentpage++;
        if (tag == 0) {
            getDate();
        } else {
            Search();
        }
        refreshLayout.finishLoadmore(2000);
    }


    private void Search() {

        MobclickAgent.onEvent(this, "searchSecondary");
        // Marks search mode so later refresh and load-more repeat the search with the same
        // searchContent.
        tag = 1;
        AbRequestParams parasm = new AbRequestParams();
        // One key serves both free-text input and menu names chosen from the grid.
        parasm.put("menuname", searchContent);
        parasm.put("currentpage", String.valueOf(currentpage));
        parasm.put("pagesize", pagesize);
        final int page = currentpage;
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/searchSecondary/v2.0", parasm, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "搜索二手列表" + s);
                // Same stale-page guard as getDate.
                if (page > currentpage) {
                    return;
                }
                SecondBean secondBean = AbJsonUtil.fromJson(s, SecondBean.class);
                // 200 merges like getDate; 1000095 only toasts and keeps the list and panel;
                // 1000116 toasts, empties the list on page 1 so old results are not shown under an
                // empty search, and closes the panel. Other codes do nothing.
                if (secondBean.getCode() == 200) {

                    if (page == 1) {
                        SecondBeanlist.clear();
                    }
                    SecondBeanlist.addAll(secondBean.getData());

                    if (adapter == null) {
                        adapter = new SecondAdapter(Perfectdata4Activity.this, SecondBeanlist);
                        pListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        clearAnim1();
                    } else {
                        adapter.notifyDataSetChanged();
                        clearAnim1();
                    }
                } else if (secondBean.getCode() == 1000095) {
                    AbToastUtil.showToast(Perfectdata4Activity.this, "暂无数据");
                } else if (secondBean.getCode() == 1000116) {
                    AbToastUtil.showToast(Perfectdata4Activity.this, "暂无数据");
                    if (page == 1) {
                        SecondBeanlist.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    }
                    clearAnim1();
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
                NetIntentl.onFailure(Perfectdata4Activity.this, i, s, throwable, "http://api.workmate.example/gongyoubang/gyb/searchSecondary/v2.0");
                // Same rollback as getDate, so a failed search page is retried by the next
                // load-more.
                if (page > 1 && currentpage == page) {
                    currentpage = page - 1;
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The label acts as the panel's state: onClick reads it to search ("确定") or close ("取消").
        if (s.length() > 0) {
            tvSearch.setText("确定");
        } else if (s.length() == 0) {
            tvSearch.setText("取消");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes SecondBeanlist directly; the detail screen receives the item's
        // productid.
        int productid = SecondBeanlist.get(position).getProductid();
        mJumpInterface.JumpFor(SecondDetailsActivity.class, productid);
    }


    @Override
    public void onClick(View v) {
        // The work, workers and material tabs open their screens and finish this one; the market
        // tab reopens this screen without finishing.
        switch (v.getId()) {
            case R.id.ll_work:
                mJumpInterface.Jump(Perfectdata1Activity.class);
                finish();
                break;
            case R.id.ll_workers:
                mJumpInterface.Jump(Perfectdata2Activity.class);
                finish();
                break;

            case R.id.ll_material:
                mJumpInterface.Jump(Perfectdata3Activity.class);
                finish();
                break;

            case R.id.ll_markets:// 二手市场
                mJumpInterface.Jump(Perfectdata4Activity.class);
                break;

            case R.id.material_ImageView:
                // Users whose profile userIsEditInfo accepts go to the posting screen; others go
                // to profile editing first.
                if (UserinfoUtil.userIsEditInfo(this)) {
                    mJumpInterface.Jump(CargoPosteActivity.class);
                } else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
                break;
            case R.id.search_textView:
                // "确定" searches the trimmed text from page 1, or prompts when it is empty; "取消"
                // closes the panel.
                if (tvSearch.getText().toString().trim().equals("确定")) {
                    searchContent = mAutoCompleteTextView.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        currentpage = 1;
                        Search();
                    } else {
                        AbToastUtil.showToast(this, "请输入搜索内容");
                    }
                } else if (tvSearch.getText().toString().trim().equals("取消")) {
                    clearAnim();
                }
                break;

            case R.id.tv_back_topstyle1: // 返回
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * Grid taps start from page 1: "全部" reloads the full list through getDate, any other label is
     * searched as a menu name.
     */
    private class MyItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            searchContent = (String) titleList.get(position);
            currentpage = 1;
            if (!searchContent.equals("全部")) {
                Search();
            } else {
                getDate();
            }
        }
    }


}
