/*
 * Builds a feed screen: a list of posts under a header that holds a banner carousel and a grid of
 * topics, plus a floating button that can be dragged or tapped to open the post editor. onCreate
 * inflates the views, then fires three independent HTTP requests (banner, topics, first page of
 * posts) whose callbacks fill the shared lists and create or refresh the adapters. Pull-to-refresh
 * resets currentpage to 1 and load-more increments it before calling getList, which replaces or
 * appends according to the page it captured. A result with request code 100 patches matching posts
 * in place, and one with request code 200 reloads page one. Banner auto-scroll starts in onResume
 * and stops in onPause.
 */
package com.jalrevan.workmate.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.CircleAdapter;
import com.jalrevan.workmate.adapter.DynamicTitleAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.Banner;
import com.jalrevan.workmate.bean.Circle;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.bean.Topic;
import com.jalrevan.workmate.utils.ImgUtils;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.banner.NetworkImageHolderView;
import com.jalrevan.workmate.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class WorkersCircleActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener, AdapterView.OnItemClickListener, OnItemClickListener {
    private static final String TAG = "工友帮>>>WorkersCircleActivity";
    private TextView tvBack, tvTitle;
    private ImageView imageView;
    private ListView myListView;
    private CircleAdapter circleAdapter;
    /**
     * Topics backing the header grid; a grid position indexes this list directly.
     */
    private List<Topic.DataBean> list = new ArrayList<>();
    private DynamicTitleAdapter titleAdapter;
    private MyGridView myGridView;
    /**
     * Posts backing circleAdapter; a ListView position is one more than the index here because of
     * the header row.
     */
    private List<Circle.DataBean> lists = new ArrayList<>();
    private View header;
    private FrameLayout mFrameLayout;
    /**
     * Width and height of mFrameLayout, read on each ACTION_DOWN and used as the drag bounds for
     * the floating button.
     */
    private int screenWidth;
    private int screenHeight;
    private float height1;
    /**
     * True marks the current gesture as a drag; onTouch returns it, so true consumes the event and
     * no click follows.
     */
    private boolean isClick = false;
    /**
     * Press and release times; their difference decides between drag and click on ACTION_UP.
     */
    private long startTime;
    private long endTime;
    private SmartRefreshLayout refreshLayout;
    /**
     * Sent as-is as the page size for both the post list and the topic list.
     */
    private String pagesize = "15";
    /**
     * 1-based page of posts last requested; changed by refresh and load-more, and stepped back
     * when a load-more request fails.
     */
    private int currentpage = 1;
    //轮播图
    private ConvenientBanner convenientBanner;
    /**
     * Filled in getBaner from MyUtil's banner data; onItemClick(int) reads the link and share
     * lists at the tapped banner position.
     */
    private List<String> imgsList = new ArrayList<>();
    private List<String> linkList = new ArrayList<>();
    private List<String> shareUrl = new ArrayList<>();
    private List<String> shareTitle = new ArrayList<>();
    private List<String> shareContent = new ArrayList<>();

    private JumpInterface mJumpInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workers_circle);
        initViews();
        iniDates();
        addListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WorkersCircleActivity");
        MobclickAgent.onResume(this);
        if (convenientBanner != null) {
            // The carousel auto-turns every 3000 ms only when it has more than one image; a single
            // image is left still.
            if (imgsList.size() > 1) {
                convenientBanner.startTurning(3000);
            } else {
                convenientBanner.stopTurning();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WorkersCircleActivity");
        MobclickAgent.onPause(this);
        // Auto-turn is stopped while the screen is hidden and restarted by onResume.
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    private void addListeners() {
        tvBack.setOnClickListener(this);
        imageView.setOnClickListener(this);
        myListView.setOnItemClickListener(this);
    }

    private void iniDates() {
        tvTitle.setText("工友圈");
        getPic();
        getTopic();
        getList();
    }

    /**
     * banner
     */
    //获取轮播图
    private void getPic() {
        MobclickAgent.onEvent(this, "getShowPic2");
        String urlbanner1 = "http://api.workapp.example/app/gyb/getShowPic/v2.0?type=3";
        abHttpUtil.get(urlbanner1, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "内容" + content);
                Banner info = AbJsonUtil.fromJson(content, Banner.class);
                // Only a parsed response with code 200 is used; the data and a flag are stored in
                // MyUtil, and an empty list hides the banner. Failures leave the banner as it was.
                if (info != null && info.getCode() == 200) {
                    MyUtil.setBanner1(info.getData());
                    MyUtil.setHasbanner1(true);
                    if (info.getData().size() != 0) {
                        convenientBanner.setVisibility(View.VISIBLE);
                        getBaner();
                    } else {
                        convenientBanner.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //设置图片轮播
    public void getBaner() {
        // imgsList and linkList are cleared so a second load replaces the images and links instead
        // of appending to them.
        imgsList.clear();
        linkList.clear();
        Log.e(TAG, "工友圈轮播图" + MyUtil.getBanner1().toString());
        for (int i = 0; i < MyUtil.getBanner1().size(); i++) {
            Log.e(TAG, MyUtil.getBanner1().get(i).getImage());
            // Image paths go through ImgUtils.setImgUrl before being shown; the link and share
            // fields are copied as they come.
            imgsList.add(ImgUtils.setImgUrl(MyUtil.getBanner1().get(i).getImage()));
            linkList.add(MyUtil.getBanner1().get(i).getUrl());
            shareUrl.add(MyUtil.getBanner1().get(i).getShareurl());
            shareTitle.add(MyUtil.getBanner1().get(i).getSharetitle());
            shareContent.add(MyUtil.getBanner1().get(i).getSharediscription());
        }
        Log.e(TAG, imgsList.size() + "数量" + imgsList.toString());
        Log.e(TAG, linkList.size() + "数量1" + linkList.toString());
        // Each page uses a NetworkImageHolderView, two indicator icons mark plain and focused
        // pages, and a page tap calls back into onItemClick(int).
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, imgsList)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setOnItemClickListener(this);
        if (imgsList.size() > 1) {
            convenientBanner.startTurning(3000);
        }
    }

    private void getList() {
        MobclickAgent.onEvent(this, "getDynamicList");
        AbRequestParams params = new AbRequestParams();
        // The worker id is stored as an int in shared preferences and sent as a string.
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        // page captures the page number at call time, so the callback knows which page it answers
        // even if currentpage changes meanwhile.
        final int page = currentpage;
        final String url = "http://api.workapp.example/app/gyb/getDynamicList/v2.0";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, i + "动态列表" + s);
                // Drops a late reply for a page beyond the current one; for example, load-more to
                // page 3 followed by a refresh to page 1 makes the page-3 reply (3 > 1) return
                // here instead of appending to the fresh list.
                if (page > currentpage) {
                    return;
                }
                Circle bean = AbJsonUtil.fromJson(s, Circle.class);
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 200) {
                    // Page 1 replaces the list; any later page appends to it.
                    if (page == 1) {
                        lists.clear();
                    }
                    lists.addAll(bean.getData());
                    // The adapter is created and attached on the first successful reply; later
                    // replies only notify it because they change the same lists object.
                    if (circleAdapter == null) {
                        circleAdapter = new CircleAdapter(WorkersCircleActivity.this, lists,mJumpInterface);
                        myListView.setAdapter(circleAdapter);
                        circleAdapter.notifyDataSetChanged();
                    } else {
                        circleAdapter.notifyDataSetChanged();
                    }
                } else if (bean.getCode() == 1000136) {
                    AbToastUtil.showToast(WorkersCircleActivity.this, "暂无数据");
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(WorkersCircleActivity.this, i, s, throwable, url);
                // Steps back a failed load-more only if no newer request has moved currentpage;
                // for example, a failed page 3 while currentpage is still 3 sets it to 2, so the
                // next load-more asks for page 3 again.
                if (page > 1 && currentpage == page) {
                    currentpage = page - 1;
                }
            }
        });
    }

    private void initViews() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels, used to size the banner.
        int width = dm.widthPixels;
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);

        //返回键可见
        tvBack.setVisibility(View.VISIBLE);

        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();


        header = LayoutInflater.from(this).inflate(R.layout.item_circle_header, null);

        //轮播图
        convenientBanner = (ConvenientBanner) header.findViewById(R.id.mAbSlidingPlayView_banner_fghome);
        convenientBanner.setFocusable(true);
        convenientBanner.setFocusableInTouchMode(true);
        convenientBanner.requestFocus();
        ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();

        //获取当前控件的布局对象
        lp.width = width;//设置当前控件布局的宽度
        // Keeps a 720:210 aspect ratio; a 1080 px wide screen gives 1080 * 210 / 720 = 315 px of
        // height.
        lp.height = width * 210 / 720;//设置当前控件布局的高度
        convenientBanner.setLayoutParams(lp);//将设置好的布局参数应用到控件中

        myGridView = (MyGridView) header.findViewById(R.id.circle_mygridview);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid shows topics, so its position indexes list, not the posts in lists.
                int tid = list.get(position).getTid();
                mJumpInterface.JumpInt(MyDynamicActivity.class,2,tid,200);
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setPrimaryColor(Color.parseColor("#558ED5")));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Load-more fires automatically at the bottom of the list, even when the content does not
        // fill the screen.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setLoadmoreFinished(false);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        myListView = (ListView) findViewById(R.id.circle_mylistview);
        // The header takes ListView position 0 before any adapter is set in getList; onItemClick
        // subtracts one for it.
        myListView.addHeaderView(header);
        imageView = (ImageView) findViewById(R.id.ImageView);
        mFrameLayout = (FrameLayout) findViewById(R.id.cl_ll);
        // Created here and used by the click handlers and passed to CircleAdapter on the first
        // post reply.
        mJumpInterface = new JumpInterface(this);
        move();
    }

    private void move() {
        imageView.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the last handled touch event; each move is measured from
            // them.
            int lastX;
            int lastY;
            private int btnHeight;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int ea = event.getAction();
                switch (ea) {
                    case MotionEvent.ACTION_DOWN:
                        isClick = false;
                        // 获取手指按下时的坐标
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();

                        // The bounds are re-read on every press, so any change in the container's
                        // size is picked up.
                        screenWidth = mFrameLayout.getWidth();
                        screenHeight = mFrameLayout.getHeight();
                        btnHeight = imageView.getHeight();

                        startTime = System.currentTimeMillis();
                        break;
                    //移动时的坐标
                    case MotionEvent.ACTION_MOVE:
                        // Any move marks a drag for now; ACTION_UP decides again from the press
                        // duration.
                        isClick = true;
                        //获取手指移动的距离
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        //得到view最新的start， top，right，bottom的位置
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;

                        //不让图片移动超出屏幕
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

                        //更新view的最新位置
                        v.layout(left, top, right, bottom);

                        //记录移动的最后的位置
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    //移动后的坐标
                    case MotionEvent.ACTION_UP:
                        //判断是否为点击事件
                        endTime = System.currentTimeMillis();//获取结束时间
                        //解决与点击事件冲突
                        FrameLayout.LayoutParams lpFeedback = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Copying the current position into FrameLayout margins keeps the button
                        // where it was dropped after later layout passes.
                        lpFeedback.leftMargin = v.getLeft();
                        lpFeedback.topMargin = v.getTop();
                        lpFeedback.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        v.setLayoutParams(lpFeedback);
                        // Duration alone decides: a press over 100 ms counts as a drag even
                        // without movement, and an 80 ms press counts as a click, so onTouch
                        // returns false and onClick runs.
                        if ((endTime - startTime) > 100.0) {//设置长按时间判定
                            isClick = true;//如果大于，则是拖动事件
                        } else {
                            isClick = false;//如果小于，则是单击事件
                        }
                        break;
                }
                return isClick;//如果是拖动则不点击，单击则点击
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1://返回监听
                finish();
                break;
            case R.id.ImageView:
                // Opens the post editor with code 200; a result with request code 200 reloads page
                // one in onActivityResult.
                mJumpInterface.JumpForResult(ReleaseDynamicActivity.class,200);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e(TAG, "下拉");
        // Refresh always restarts from page 1, which makes getList clear the list before adding.
        currentpage = 1;
        getList();
        // The refresh animation ends after a fixed 2000 ms, whether or not the request has
        // answered.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        Log.e(TAG, "上拉");
        // The page is advanced before the request; a failure in getList steps it back.
        currentpage += 1;
        getList();
        refreshLayout.finishLoadmore(2000);
    }

    /**
     * item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(TAG, "点击动态列表");
        // 位置0是列表头
        if (position < 1) {
            return;
        }
        int did = lists.get(position - 1).getDid();
        // The post's isdel value is passed to the detail screen as its like state.
        boolean isZan = lists.get(position - 1).isdel();
        //评论详情
        mJumpInterface.JumpCircleObject(CommentDetailsActivity.class,did,100,isZan);
    }

    public void getTopic() {
        Log.e(TAG, "jkjkjk");
        MobclickAgent.onEvent(this, "getTopicList1");
        AbRequestParams params = new AbRequestParams();
        // Topics are always loaded as page 1 with no paging.
        params.put("currentpage", "1");
        params.put("pagesize", pagesize);
        final String url = "http://api.workapp.example/app/gyb/getTopicList/v2.0";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "话题列表" + s);
                Topic bean = AbJsonUtil.fromJson(s, Topic.class);
                if (bean.getCode() == 200) {
                    // The old topics are cleared so a reload replaces them rather than appending.
                    if (list.size() != 0) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    if (titleAdapter == null) {
                        titleAdapter = new DynamicTitleAdapter(WorkersCircleActivity.this, list);
                        myGridView.setAdapter(titleAdapter);
                        titleAdapter.notifyDataSetChanged();
                    } else {
                        titleAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(WorkersCircleActivity.this, i, s, throwable, url);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // The "type" extra carries the post id; every value defaults to 0 when absent, and
                // isZan to true.
                int did = data.getIntExtra("type", 0);
                int num = data.getIntExtra("num", 0);
                boolean isZan = data.getBooleanExtra("isZan", true);
                int zanNum = data.getIntExtra("zanNum", 0);
                int numZan = data.getIntExtra("numZan", 0);
                int zan = data.getIntExtra("zan", 0);
                Log.e(TAG, "返回值" + did);
                // Every post with a matching id is updated, and the adapter is notified for each
                // match.
                for (int i = 0; i < lists.size(); i++) {
                    if (did == lists.get(i).getDid()) {
                        Log.e(TAG, "评论" + num);
                        lists.get(i).setCommentsnum(num);
                        // The zanNum extra is written into the post's views field.
                        lists.get(i).setViews(zanNum);
                        // Like state and like count change only when the zan extra is 1; otherwise
                        // only the comment count and views are updated.
                        if (zan == 1) {
                            if (isZan) {
                                lists.get(i).setIsdel(true);
                            } else {
                                lists.get(i).setIsdel(false);
                            }
                            lists.get(i).setClicknum(numZan);
                        }

                        circleAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 200) {
                Log.e(TAG, "斤斤计较");
                // Reloads from page 1 so a new post shows at its place in the first page.
                currentpage = 1;
                getList();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // A banner tap opens BigWheelActivity only when its link is not null, passing the link and
        // the share fields at the same position.
        if (linkList.get(position) != null) {
            Intent intent = new Intent(this, BigWheelActivity.class);
            intent.putExtra("url", linkList.get(position));
            intent.putExtra("shareurl", shareUrl.get(position));
            intent.putExtra("sharetitle", shareTitle.get(position));
            intent.putExtra("sharediscription", shareContent.get(position));
            startActivity(intent);
        }
    }
}
