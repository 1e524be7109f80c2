/*
 * Shows the materials rent-and-sale screen as two tabbed fragments in a ViewPager, a horizontal
 * row of category menus loaded from the server, a slide-in search panel and a draggable floating
 * button. onCreate runs initViews, initDatas and addListeners in that order. The menu request
 * fills list and titleList. The gallery click listeners, the grid adapter and the grid click
 * listener all read those two lists. Searching, either by typed text or by tapping a grid name,
 * calls screening on both fragments, or setDate when the choice is "全部". The search button's
 * label, kept in step by the TextWatcher methods, decides whether a tap filters or only closes the
 * panel.
 */
package com.jalrevan.workmate.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.SearchAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.SecondOneBean;
import com.jalrevan.workmate.fragment.LookWorkQuFragment;
import com.jalrevan.workmate.fragment.LookWorkTjFragment;
import com.jalrevan.workmate.utils.AddFragment;
import com.jalrevan.workmate.utils.AddTab;
import com.jalrevan.workmate.utils.AddTitle;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.UserinfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善资料--3
 */
public class Perfectdata3Activity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Log tag used for every Log.e call in this class.
     */
    private static final String TAG = "工友帮>>>Perfectdata3Activity";

    private TextView tvBack;
    private TextView tvTitle;
    private LinearLayout mGallery;//菜单分组
    private ImageView mImageView;
    private LinearLayout search;
    private LayoutInflater mInflater;
    private JumpInterface mJumpInterface;
    /**
     * Returned by the floating button's touch listener; true consumes the event, so the button's
     * own click handling is skipped after a drag or a long press.
     */
    private boolean isClick = false;
    private FrameLayout mFrameLayout;
    private TextView tvSearch;
    private LinearLayout search_ll;
    private AutoCompleteTextView mAutoCompleteTextView;
    private GridView titleGridView;
    private SearchAdapter searchAdapter;
    private List<String> titles;//tablayout标题集合
    private LookWorkQuFragment Qufragment;
    private LookWorkTjFragment Tjfragment;
    /**
     * Top-level menu entries from getlistMenu; each entry's index equals the position given to its
     * gallery view's OnClickListenerImpl.
     */
    private List<SecondOneBean.DataBean> list=new ArrayList<>();
    private int tag=0;
    /**
     * Flattened names for the search grid: "全部" first, then each top-level name followed by its
     * second-level names; grid positions index straight into this list.
     */
    private List<String> titleList=new ArrayList<>();
    private String searchContent;//编辑框
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragments;
    private LinearLayout llMarkets;
    private LinearLayout llMaterial;
    private LinearLayout llWorkers;
    private LinearLayout llWork;
 /**********拖拽*************/
    private int screenWidth;
    private int screenHeight;
    /**
     * startTime and endTime measure how long the floating button was held, to tell a tap from a
     * drag.
     */
    private long startTime;
    private long endTime;
    /****************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before addListeners, because the listeners attach to views it looks
        // up; initDatas needs tvTitle from it too.
        setContentView(R.layout.activity_perfectdata3);
        //初始化组件
        initViews();
        //初始化数据
        initDatas();
        //添加监听器
        addListeners();
    }


    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        mInflater = LayoutInflater.from(Perfectdata3Activity.this);
        mGallery = (LinearLayout) findViewById(R.id.gallery);
        mJumpInterface = new JumpInterface(Perfectdata3Activity.this);
        mFrameLayout = (FrameLayout) findViewById(R.id.cl_ll);
        search = (LinearLayout) findViewById(R.id.llll);
        tvSearch = (TextView) findViewById(R.id.search_textView);
        search_ll = (LinearLayout) findViewById(R.id.search_ll);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.material_viewPager);
        //设置标签分割线
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        // The TabLayout's first child is the strip that holds the tab views, so the dividers
        // appear between tabs.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(1);
        // The title order must match the fragment order passed to AddTab below.
        titles = AddTitle.addTitle("租售","求租求购");
        Qufragment = new LookWorkQuFragment();
        // These kept references are the same fragments that later receive screening and setDate
        // from both search paths.
        Qufragment = LookWorkQuFragment.newInstance(3);
        Tjfragment = new LookWorkTjFragment();
        Tjfragment = LookWorkTjFragment.newInstance(3);
        fragments = AddFragment.addFragment(Qufragment,Tjfragment);
        AddTab.addTab(mTabLayout,mViewPager,fragments,titles,getSupportFragmentManager());
        titleGridView = (GridView) findViewById(R.id.title_GridView);
        mAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.AutoCompleteTextView);
        // Toggles the search panel: when it is hidden it slides in with search_anim, and the label
        // becomes "取消" if the box is empty; when it is visible, clearAnim closes it.
        search_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search.getVisibility() == View.GONE) {
                    //动画
                    if (mAutoCompleteTextView.getText().toString().trim().equals("")) {
                        tvSearch.setText("取消");
                    }
                    Animation anim = AnimationUtils.loadAnimation(Perfectdata3Activity.this, R.anim.search_anim);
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
        //获取屏幕高宽
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Initial drag bounds only; ACTION_DOWN overwrites them with the container's size.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mImageView = (ImageView) findViewById(R.id.material_ImageView);
        // Drags the floating button inside mFrameLayout and decides, through isClick, whether the
        // gesture also counts as a click.
        mImageView.setOnTouchListener(new View.OnTouchListener() {
            // Raw pointer position of the previous event; each MOVE shifts the view by the
            // difference and then updates these.
            int lastX, lastY;
            private int btnHeight;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int ea = event.getAction();
                switch (ea) {
                    case MotionEvent.ACTION_DOWN: // 按下
                        // Each press starts as a possible click; the ACTION_UP timing makes the
                        // final decision.
                        isClick = false;
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        screenWidth = mFrameLayout.getWidth();
                        screenHeight = mFrameLayout.getHeight();
                        btnHeight = mImageView.getHeight();
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isClick = true;
                        // Example: the pointer moves from raw x 300 to 320, so dx = 20 and the
                        // view's left and right edges both move 20 px right.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        // Clamping keeps the full width inside the container: with width 100 and
                        // screenWidth 1080, a right edge of 1100 becomes 1080 and left becomes
                        // 980.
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
                        // layout() moves the view for this frame only; the margins set on
                        // ACTION_UP keep the position when the parent lays out again.
                        v.layout(left, top, right, bottom);

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        FrameLayout.LayoutParams lpFeedback = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);

                        // Stores the dragged position as top-left margins, so the button stays
                        // where it was dropped after a relayout.
                        lpFeedback.leftMargin = v.getLeft();
                        lpFeedback.topMargin = v.getTop();
                        lpFeedback.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        v.setLayoutParams(lpFeedback);

                        // A press longer than 100 ms returns true and consumes the event, e.g. 250
                        // ms, so onClick does not run; a press of 100 ms or less returns false and
                        // lets the button's click handling proceed.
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

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking; onPause here pairs with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);

    }

    //搜索框可见时清除动画
    public void clearAnim1() {
        // Runs clearAnim only when the panel is showing, so a hidden panel is not animated out
        // again.
        if (search.getVisibility() == View.VISIBLE) {
            clearAnim();
        }
    }

    //清除动画
    private void clearAnim() {
        //隐藏键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        //动画
        Animation anim = AnimationUtils.loadAnimation(Perfectdata3Activity.this, R.anim.search_anim1);
        // Plays the exit animation while hiding the panel.
        search.setAnimation(anim);
        search.setVisibility(View.GONE);
        // Emptying the box fires onTextChanged with length 0, which resets the button label to
        // "取消".
        mAutoCompleteTextView.setText("");
    }

    public void initDatas() {
        tvTitle.setText("材料租售");//设置标题
        // Asynchronous; the gallery and search grid stay empty until the response arrives.
        getlistMenu();//材料菜单

    }

    public void addListeners() {
        tvBack.setOnClickListener(this);
        // mImageView also has the touch listener from initViews; the value that listener returns
        // decides whether this click listener fires.
        mImageView.setOnClickListener(this);
        llWork.setOnClickListener(this);
        llWorkers.setOnClickListener(this);
        llMaterial.setOnClickListener(this);
        llMarkets.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // The activity itself watches the text so the search button label follows the box content.
        mAutoCompleteTextView.addTextChangedListener(this);
        titleGridView.setOnItemClickListener(new MyItemClickListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        // The ll_work, ll_workers and ll_markets cases finish this screen after jumping to the
        // sibling screen.
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                Perfectdata3Activity.this.finish();
                break;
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
                break;
            case R.id.ll_markets:
                mJumpInterface.Jump(Perfectdata4Activity.class);
                finish();
                break;
            case R.id.material_ImageView:
                // When userIsEditInfo returns true the posting dialog opens; otherwise
                // AlterinfoActivity opens.
                if (UserinfoUtil.userIsEditInfo(Perfectdata3Activity.this)){
                    showAlterDialog();
                } else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
                break;
            case R.id.search_textView:
                // The label set by onTextChanged picks the action: "确定" filters, "取消" only closes
                // the panel.
                if (tvSearch.getText().toString().trim().equals("确定")) {
                    searchContent = mAutoCompleteTextView.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        // "全部" resets both fragments with setDate instead of filtering by that
                        // text.
                        if (!searchContent.equals("全部")) {
                            Qufragment.screening(searchContent);
                            Tjfragment.screening(searchContent);
                        } else {
                            Qufragment.setDate();
                            Tjfragment.setDate();
                        }
                        clearAnim();//清除动画
                    } else {
                        // Reached when the box holds only spaces: the label reads "确定", but the
                        // trimmed text is empty.
                        AbToastUtil.showToast(Perfectdata3Activity.this, "请输入搜索内容");
                    }
                } else if (tvSearch.getText().toString().trim().equals("取消")) {
                    clearAnim();//清除动画
                }
                break;
        }
    }
    private void showAlterDialog() {
        // Uses the HKDialog style; the dialog is final so both option listeners can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(Perfectdata3Activity.this,R.style.HKDialog).create();
        // Removes the dimmed backdrop behind the dialog.
        dialog.getWindow().setDimAmount(0.0f);//去除背景阴影
        // setContentView comes after show() so the custom layout replaces the content the
        // AlertDialog sets up when first shown.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_zu_qiuzu);

        TextView rent = (TextView) window.findViewById(R.id.tv_rent);
        rent.setText("我要租售");
        rent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two options differ only in the int passed to JumpInt: 1 here, 2 for the
                // second option.
                mJumpInterface.JumpInt(LeaseReleaseActivity.class,1);
                dialog.dismiss();
            }
        });
        TextView soliciting = (TextView) window.findViewById(R.id.tv_soliciting);
        soliciting.setText("求租求购");
        soliciting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJumpInterface.JumpInt(LeaseReleaseActivity.class,2);
                dialog.dismiss();
            }
        });

    }

    //材料菜单获取
    public void getlistMenu() {
        // Records an analytics event, then posts with empty params for the material menu.
        MobclickAgent.onEvent(this, "getMaterialType1");
        AbRequestParams params = new AbRequestParams();
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/getMaterialType/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "租赁菜单" + s);
                Log.e(TAG, "二手市场菜单" + s);
                SecondOneBean bean = AbJsonUtil.fromJson(s, SecondOneBean.class);
                // Only code 200 is handled; any other code leaves the gallery and grid empty.
                if (bean.getCode() == 200) {
                    list.addAll(bean.getData());
                    // Example: data [A with seconds a1,a2; B with none] gives titleList
                    // ["全部","A","a1","a2","B"].
                    titleList.add("全部");
                    for (int j = 0; j < list.size(); j++) {
                        titleList.add(list.get(j).getMenuname());
                        for (int k = 0; k < list.get(j).getSecondorder().size(); k++) {
                            titleList.add(list.get(j).getSecondorder().get(k).getMenuname());
                        }
                        // Inflated without attaching, then added explicitly by addView below, so
                        // each menu gets one view in order.
                        View view = mInflater.inflate(R.layout.hengxiang_item, mGallery, false);
                        ImageView img = (ImageView) view.findViewById(R.id.heng_image);
                        //加载图片
                        Glide.with(getApplicationContext()).load("http://files.workmate.example" + list.get(j).getMenupicture())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(false)
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(img);
                        TextView text = (TextView) view.findViewById(R.id.heng_text);
                        text.setText(list.get(j).getMenuname());

                        // Each listener captures j, the index into list of this view's menu entry.
                        img.setOnClickListener(new OnClickListenerImpl(j));
                        mGallery.addView(view);
                    }
                    // The adapter is built once, after titleList is complete.
                    searchAdapter = new SearchAdapter(Perfectdata3Activity.this, titleList);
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
                // Failures go to NetIntentl along with the request URL.
                NetIntentl.onFailure(Perfectdata3Activity.this, i, s, throwable, "http://api.workmate.example/gongyoubang/gyb/getMaterialType/v2.0");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text, even spaces, shows "确定"; an empty box shows "取消".
        if (s.length() > 0) {
            tvSearch.setText("确定");
        } else if (s.length() == 0) {
            tvSearch.setText("取消");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //菜单点击监听
    private class OnClickListenerImpl implements View.OnClickListener {
        /**
         * Index into list of the tapped menu, fixed when the gallery view is built.
         */
        private int mPosition;

        public OnClickListenerImpl(int position) {
            this.mPosition = position;
            Log.e(TAG, "mPosition" + mPosition);
        }

        @Override
        public void onClick(View v) {
            // Only the entry whose index equals mPosition launches LeaseMentActivity.
            for (int i = 0; i < list.size(); i++) {
                Log.e(TAG, "mPosition" + mPosition + "<><>" + i);
                if (mPosition == i) {
                    List<SecondOneBean.DataBean.SecondorderBean> lists = new ArrayList<>();
                    // A placeholder "全部" entry with menuid 0 and the parent's menuid as parentid
                    // goes first, followed by the real second-level entries; e.g. seconds [a1,a2]
                    // give ["全部",a1,a2].
                    SecondOneBean.DataBean.SecondorderBean bean = new SecondOneBean.DataBean.SecondorderBean();
                    bean.setMenuid(0);
                    bean.setMenuname("全部");
                    bean.setParentid(list.get(i).getMenuid());
                    lists.add(0, bean);
                    for (int j = 0; j < list.get(i).getSecondorder().size(); j++) {
                        lists.add(list.get(i).getSecondorder().get(j));

                    }
                    Log.e(TAG, "id" + list.get(i).getMenuid());
                    // Passes the parent's id, its name and the built list to LeaseMentActivity.
                    mJumpInterface.JumpFor(LeaseMentActivity.class, list.get(i).getMenuid(), list.get(i).getMenuname(), lists);
                }
            }
        }
    }

    //gridviewItem点击监听
    private class MyItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions match titleList because the grid's adapter was built from that same list.
            searchContent = titleList.get(position);
            if (!searchContent.equals("全部")) {
                Qufragment.screening(searchContent);
                Tjfragment.screening(searchContent);
            } else {
                Qufragment.setDate();
                Tjfragment.setDate();
            }
        }
    }
}
