/*
 * Runs the screen for finding workers: two tabbed pages of worker listings, plus four drop-down
 * filters (region, work type, years worked, verification) above them. onCreate builds the views
 * and tab pages first, then wires the listeners, reads the province/city/county tree from the
 * city.json asset, and requests the work-type lists over HTTP. Each filter label toggles one
 * slide-in panel inside rl_content through a VisibleOrGone* method. The four boolean flags decide
 * whether that panel opens or closes and which arrow icon each label shows. A pick in a panel is
 * passed to the page-0 fragment Qufragment as an id, name or level. A draggable floating ImageView
 * opens a publishing or profile-editing screen when tapped.
 */
package com.jalrevan.workmate.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.util.ConvertUtils;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.CityAdapter;
import com.jalrevan.workmate.adapter.ProvinceAdapter;
import com.jalrevan.workmate.adapter.ScreeningAdapter;
import com.jalrevan.workmate.adapter.WorkAdapter;
import com.jalrevan.workmate.adapter.WorkAdapter1;
import com.jalrevan.workmate.adapter.ZoneAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.Address;
import com.jalrevan.workmate.bean.TypeOfWork;
import com.jalrevan.workmate.fragment.LookWorkQuFragment;
import com.jalrevan.workmate.fragment.LookWorkTjFragment;
import com.jalrevan.workmate.utils.AddFragment;
import com.jalrevan.workmate.utils.AddTab;
import com.jalrevan.workmate.utils.AddTitle;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.UserinfoUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Perfectdata2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag shared by every Log.e call in this activity.
     */
    private static final String TAG = "工友帮>>>Perfectdata2Activity";
    private TextView tvBack, tvTitle;
    private FrameLayout mFrameLayout;
    private RelativeLayout rl_content;
    private LinearLayout time_ll;
    private ListView timeListview;
    private LinearLayout work_ll;
    private LinearLayout city_ll;
    private TextView tvCity;
    private ListView provinceListview;
    private ListView cityListview;
    private ListView zoneListview;
    private TextView tvTime, tvVerify, tvWork;
    /**
     * Value returned from the floating button's touch listener. When it is true the touch is
     * consumed, so the button's onClick does not fire.
     */
    private boolean isClick = false;
    private ListView workListView;
    private TextView tvUnlimited, tvAdminister, tvTechnique;
    private LinearLayout llWork, llWorkers, llMaterial, llMarkets;
    private ImageView mImageView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> titles;
    private List<Fragment> fragments;
    private LookWorkQuFragment Qufragment;
    private LookWorkTjFragment Tjfragment;
    /**
     * Filled in place by getWork and read by position in the work list click handler while tagType
     * is 1; teBeen plays the same role while tagType is 0.
     */
    private List<TypeOfWork.DataBean.AdministerBean> adBeen = new ArrayList<>();
    private List<TypeOfWork.DataBean.TechniqueBean> teBeen = new ArrayList<>();
    private WorkAdapter workadapter;
    private WorkAdapter1 workadapter1;
    /**
     * Which filter the open panel belongs to: 0 region, 1 work type, 2 years worked, 3
     * verification. timeListview serves both 2 and 3, so its click handler uses this value to
     * decide what a row means.
     */
    private int tag = 0;
    /**
     * Which work-type list workListView is showing: 0 for teBeen (technique), 1 for adBeen
     * (administer). Rows are looked up in the matching list.
     */
    private int tagType = 0;
    /**
     * Set on ACTION_DOWN and ACTION_UP of the floating button; their difference decides tap or
     * hold.
     */
    private long startTime;
    private long endTime;
    /**
     * Seeded from the display metrics in move(), then replaced on every ACTION_DOWN by
     * mFrameLayout's size. Drags are therefore clamped to the container, not the full screen.
     */
    private int screenHeight;
    private int screenWidth;
    private JumpInterface mJumpInterface;
    /**
     * Row labels for the years-worked panel; a row's position indexes this array directly in the
     * timeListview handler.
     */
    private String[] timedates = new String[]{"不限", "1-5年", "5-10年", "10-15年", "15年以上"};
    /**
     * Row labels for the verification panel, shown in the same timeListview as timedates.
     */
    private String[] verifydates = new String[]{"不限", "未认证", "已认证",};
    private ScreeningAdapter sAdapter;
    /**
     * Each of these four flags is true when its panel is set to open on the next toggle. A toggle
     * method that opens its panel sets its own flag false. For each other flag that is false, it
     * shows the xiala icon on that label and resets the flag to true.
     */
    private boolean timeflag = true;
    private boolean workflag = true;
    private boolean verifyflag = true;
    private boolean cityflag = true;
    /**
     * Province, city and county adapters are created lazily by VisibleOrGoneCity, reused by the
     * list click handlers, and set to null when the region panel closes, so the next open rebuilds
     * the default lists.
     */
    private ProvinceAdapter adapter;
    private CityAdapter adapter1;
    private ZoneAdapter adapter2;
    private String zoneTypeName;
    private String cityTypeName;
    private String provinceTypeName;
    /**
     * Province tree built by City() from city.json. Each province's cities start with a synthetic
     * "全" entry, and each city's counties start with one too.
     */
    private List<Address> list = new ArrayList<>();

    /**
     * Index in list of the province whose cities are on screen.
     */
    private int mPosition = 0;
    /**
     * Index of the city whose counties the zone list shows. It defaults to 1 because index 0 is
     * the synthetic "全" city entry.
     */
    private int mPosition1 = 1;
    private String timeTypeName;
    /**
     * Bounds handed to Qufragment.setTime1. "不限" maps to 0/0 and "15年以上" maps to 15/0.
     */
    private int timeStartid;
    private int timeEndid;
    private String verifyTypeName;
    /**
     * Code handed to Qufragment.setVerify: 0 for "未认证", 2 for "已认证", 4 for "不限".
     */
    private int verifyTypeid;
    private String workTypeName;
    private int workTypeid;

    /**
     * True while page 0 is selected and false on page 1. When false, each filter label shows a
     * toast instead of opening its panel.
     */
    private boolean isClickable = true;


    /**
     * Order matters here. initViews must run first, because addListeners, move and initEvent use
     * the views it finds. City() must fill list before the region panel is first opened, since
     * VisibleOrGoneCity reads list.get(0). getWork only starts a request, and its result arrives
     * later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectdata2);
        initViews();
        initDatas();
        addListeners();
        move();
        getWork();
        City();
        initEvent();
    }

    /**
     * Attaches the row click handlers of the four panel lists. Each handler sets the other panels'
     * flags false before calling a toggle method, so those labels get the xiala icon and their
     * flags reset to true.
     */
    private void initEvent() {
        timeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Years-worked mode. Example: picking row 1, "1-5年", sets timeStartid 1 and
                // timeEndid 5, calls setTime1(1, 5), then closes the panel.
                if (tag == 2) {
                    workflag = false;
                    cityflag = false;
                    verifyflag = false;
                    timeTypeName = timedates[position];
                    tvTime.setText(timeTypeName);
                    if (timeTypeName.equals("不限")) {
                        timeStartid = 0;
                        timeEndid = 0;
                    } else if (timeTypeName.equals("1-5年")) {
                        timeStartid = 1;
                        timeEndid = 5;
                    } else if (timeTypeName.equals("5-10年")) {
                        timeStartid = 5;
                        timeEndid = 10;
                    } else if (timeTypeName.equals("10-15年")) {
                        timeStartid = 10;
                        timeEndid = 15;
                    } else if (timeTypeName.equals("15年以上")) {
                        timeStartid = 15;
                        timeEndid = 0;
                    }
                    Qufragment.setTime1(timeStartid, timeEndid);
                    VisibleOrGoneTime();
                } else if (tag == 3) {
                    workflag = false;
                    cityflag = false;
                    timeflag = false;
                    verifyTypeName = verifydates[position];
                    tvVerify.setText(verifyTypeName);
                    if (verifyTypeName.equals("未认证")) {
                        verifyTypeid = 0;
                    } else if (verifyTypeName.equals("已认证")) {
                        verifyTypeid = 2;

                    } else if (verifyTypeName.equals("不限")) {
                        verifyTypeid = 4;

                    }
                    Log.e(TAG, ">>>>" + verifyTypeid);
                    Qufragment.setVerify(verifyTypeid);
                    VisibleOrGoneVerify();

                }
            }
        });

        workListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only handled while the work panel is the active one (tag 1). The row position is
                // looked up in teBeen or adBeen according to tagType.
                if (tag == 1) {
                    cityflag = false;
                    timeflag = false;
                    verifyflag = false;
                    if (tagType == 0) {

                        workTypeName = teBeen.get(position).getWorktypename();
                        workTypeid = teBeen.get(position).getWorktypeid();
                        tvWork.setText(workTypeName);
                        Log.e(TAG, ">>>>" + workTypeid);
                        Qufragment.setWork(workTypeid);
                        VisibleOrGoneWork();
                    } else if (tagType == 1) {
                        workTypeName = adBeen.get(position).getWorktypename();
                        workTypeid = adBeen.get(position).getWorktypeid();
                        tvWork.setText(workTypeName);
                        Log.e(TAG, ">>>>" + workTypeid);
                        Qufragment.setWork(workTypeid);
                        VisibleOrGoneWork();
                    }
                }
            }
        });


        // Choosing a province filters at level 1 and refreshes the city and county lists. The
        // panel stays open so a city or county can be chosen next.
        provinceListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeflag = false;
                verifyflag = false;
                workflag = false;
                mPosition = position;
                // the zone list below shows the counties of city 1 of the new province
                mPosition1 = 1;
                provinceTypeName = list.get(position).getAreaName();
                Log.e(TAG, "省" + provinceTypeName);
                tvCity.setText(provinceTypeName);
                Qufragment.setAddress(provinceTypeName, 1);
                // Index 1 is the province's first real city, because City() put the synthetic "全"
                // entry at index 0.
                cityTypeName = list.get(position).getCities().get(1).getAreaName();
                List<Address.CitiesBean> citylist = list.get(position).getCities();
                // Reuses an existing adapter by swapping its list; creates one only if the panel
                // has not built it yet.
                if (adapter1 != null) {
                    adapter1.setList(citylist);
                    adapter1.notifyDataSetChanged();
                } else {
                    adapter1 = new CityAdapter(Perfectdata2Activity.this, citylist);
                    cityListview.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                }
                List<Address.CitiesBean.CountiesBean> zonelist = list.get(position).getCities().get(1).getCounties();

                if (adapter2 != null) {
                    adapter2.setList(zonelist);
                    adapter2.notifyDataSetChanged();
                } else {
                    adapter2 = new ZoneAdapter(Perfectdata2Activity.this, zonelist);
                    zoneListview.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                }


            }
        });


        // Cities are looked up in the province at mPosition, so a province must have been chosen,
        // or the default 0 is used.
        cityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeflag = false;
                verifyflag = false;
                workflag = false;
                cityTypeName = list.get(mPosition).getCities().get(position).getAreaName();
                Log.e(TAG, "市" + list.get(mPosition).getCities().get(position) + "");
                tvCity.setText(cityTypeName);
                // The chosen city's counties are copied into a new list before being given to the
                // zone adapter.
                List<Address.CitiesBean.CountiesBean> zonelist = new ArrayList<>();
                // A name without "全" is a real city. It becomes mPosition1, is sent at level 2,
                // and its counties are shown with the panel left open.
                if (cityTypeName.indexOf("全") == -1) {
                    Log.e(TAG, "有全>>>>" + cityTypeName);
                    mPosition1 = position;
                    Qufragment.setAddress(cityTypeName, 2);
                    zonelist.addAll(list.get(mPosition).getCities().get(position).getCounties());
                    if (adapter2 != null) {

                        adapter2.setList(zonelist);
                        adapter2.notifyDataSetChanged();
                    } else {
                        adapter2 = new ZoneAdapter(Perfectdata2Activity.this, zonelist);
                        zoneListview.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();
                    }

                } else {
                    // The synthetic "全<province>" entry is sent as a level-1 address, and the
                    // panel closes.
                    Qufragment.setAddress(cityTypeName, 1);
                    cityflag = false;
                    VisibleOrGoneCity();
                }

            }
        });


        // Counties are looked up under mPosition/mPosition1, which must match the zone list on
        // screen; the province and city handlers keep them in step.
        zoneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeflag = false;
                verifyflag = false;
                workflag = false;
                Log.e(TAG, "省" + list.get(mPosition).getAreaName());
                Log.e(TAG, "市" + list.get(mPosition).getCities().get(mPosition1).getAreaName());
                Log.e(TAG, "区" + list.get(mPosition).getCities().get(mPosition1).getCounties().get(position).getAreaName());
                zoneTypeName = list.get(mPosition).getCities().get(mPosition1).getCounties().get(position).getAreaName();
                // Position 0 is the synthetic "全<city>" entry, sent alone at level 2. Any other
                // county is sent as "city,county" at level 3; for example, a city "A" and county
                // "B" give "A,B".
                if (position != 0) {
                    Qufragment.setAddress(cityTypeName + "," + zoneTypeName, 3);
                } else {
                    Qufragment.setAddress(zoneTypeName, 2);
                }
                Log.e(TAG, "区" + zoneTypeName);
                // The picked county's name becomes the region label, and then the panel closes.
                tvCity.setText(zoneTypeName);
                cityflag = false;
                VisibleOrGoneCity();

            }
        });


    }


    /**
     * Reports the page start to the Umeng analytics agent; onPause reports the end.
     */
    @Override
    public void onResume() {
        super.onResume();
        /**
         * 友盟
         * **/
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 友盟
         * **/
        MobclickAgent.onPause(this);
    }

    /**
     * Parses assets/city.json, an array of provinces holding areaId, areaName and a nested
     * "cities" array whose items hold a "counties" array. It appends one Address per province to
     * list. A JSON or IO error is only printed, so provinces parsed before the error stay in list.
     */
    private void City() {
        try {
            String json = ConvertUtils.toString(getAssets().open("city.json"));
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                Address address = new Address();
                address.setAreaId(jsonArray.getJSONObject(i).getString("areaId"));
                address.setAreaName(jsonArray.getJSONObject(i).getString("areaName"));

                String cities = jsonArray.getJSONObject(i).getString("cities");
                JSONArray jsonArray1 = new JSONArray(cities);
                List<Address.CitiesBean> citiesBeanList = new ArrayList<>();
                // A synthetic first city, named "全" plus the province name with areaId "0", stands
                // for the whole province. For example, a province P with cities A and B becomes
                // ["全P", A, B].
                Address.CitiesBean bean01 = new Address.CitiesBean();
                bean01.setAreaName("全" + jsonArray.getJSONObject(i).getString("areaName"));
                bean01.setAreaId("0");
                citiesBeanList.add(bean01);
                for (int j = 0; j < jsonArray1.length(); j++) {
                    Address.CitiesBean bean = new Address.CitiesBean();
                    bean.setAreaName(jsonArray1.getJSONObject(j).getString("areaName"));
                    bean.setAreaId(jsonArray1.getJSONObject(j).getString("areaId"));


                    String counties = jsonArray1.getJSONObject(j).getString("counties");
                    JSONArray jsonArray2 = new JSONArray(counties);
                    List<Address.CitiesBean.CountiesBean> countiesBeanList = new ArrayList<>();
                    // A synthetic first county, named "全" plus the city name with areaId "0",
                    // stands for the whole city. The zone handler treats position 0 as this entry.
                    Address.CitiesBean.CountiesBean bean1 = new Address.CitiesBean.CountiesBean();
                    bean1.setAreaId("0");
                    bean1.setAreaName("全" + jsonArray1.getJSONObject(j).getString("areaName"));
                    countiesBeanList.add(bean1);
                    for (int k = 0; k < jsonArray2.length(); k++) {
                        Address.CitiesBean.CountiesBean bean2 = new Address.CitiesBean.CountiesBean();
                        bean2.setAreaId(jsonArray2.getJSONObject(k).getString("areaId"));
                        bean2.setAreaName(jsonArray2.getJSONObject(k).getString("areaName"));
                        countiesBeanList.add(bean2);

                    }
                    bean.setCounties(countiesBeanList);

                    citiesBeanList.add(bean);
                }
                address.setCities(citiesBeanList);

                list.add(address);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds all views, builds the two-page TabLayout/ViewPager with Qufragment on page 0 and
     * Tjfragment on page 1, and keeps isClickable in step with the selected page.
     */
    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        mFrameLayout = (FrameLayout) findViewById(R.id.FrameLayout);
        // Helper used by onClick to start the other activities.
        mJumpInterface = new JumpInterface(this);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        time_ll = (LinearLayout) findViewById(R.id.time_ll);
        timeListview = (ListView) findViewById(R.id.time_listview);//时间第二级
        work_ll = (LinearLayout) findViewById(R.id.work_ll);//工种第二级
        city_ll = (LinearLayout) findViewById(R.id.city_ll);//城市第二级
        tvCity = (TextView) findViewById(R.id.tv_city);
        provinceListview = (ListView) findViewById(R.id.province_listview);//省
        cityListview = (ListView) findViewById(R.id.city_listview);//市
        zoneListview = (ListView) findViewById(R.id.zone_listview);//区
        tvTime = (TextView) findViewById(R.id.tv_time_work);
        tvVerify = (TextView) findViewById(R.id.tv_verify);
        tvWork = (TextView) findViewById(R.id.tv_work);
        workListView = (ListView) findViewById(R.id.Type_of_work_listview);
        tvUnlimited = (TextView) findViewById(R.id.tv_unlimited);
        tvAdminister = (TextView) findViewById(R.id.tv_administer);
        tvTechnique = (TextView) findViewById(R.id.tv_technique);

        llWork = (LinearLayout) findViewById(R.id.ll_work);
        llWorkers = (LinearLayout) findViewById(R.id.ll_workers);
        llMaterial = (LinearLayout) findViewById(R.id.ll_material);
        llMarkets = (LinearLayout) findViewById(R.id.ll_markets);
        mImageView = (ImageView) findViewById(R.id.ImageView);

        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the clicked view's tag as an int page index: 0 enables the filter labels,
                // and 1 disables them.
                int pos = (int) v.getTag();
                switch (pos) {
                    case 0:
                        //进入全部工人
                        isClickable = true;
                        break;
                    case 1:
                        //求职工人
                        isClickable = false;
                        break;
                }
            }
        });
        // The TabLayout's first child holds the tab views. Setting a middle divider on it draws a
        // vertical line between the two tabs.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(1);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 enables the filter labels and page 1 disables them, matching the tab
                // click handler above.
                if (i == 0) {
                    //进入全部工人
                    isClickable = true;
                } else if (i == 1) {
                    //求职工人
                    isClickable = false;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Titles and fragments go in the same order, so tab 0 is "全部工人" with Qufragment. Every
        // filter in this activity is sent to Qufragment only.
        titles = AddTitle.addTitle("全部工人", "求职工人");
        Qufragment = new LookWorkQuFragment();
        Qufragment = LookWorkQuFragment.newInstance(2);
        Tjfragment = new LookWorkTjFragment();
        Tjfragment = LookWorkTjFragment.newInstance(2);
        fragments = AddFragment.addFragment(Qufragment, Tjfragment);
        // Binds the fragments to the pager and the pager to the tabs through the support fragment
        // manager.
        AddTab.addTab(mTabLayout, mViewPager, fragments, titles, getSupportFragmentManager());
    }

    /**
     * All of these views share this activity's onClick, which switches on the view id.
     */
    public void addListeners() {
        tvBack.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        llWork.setOnClickListener(this);
        llWorkers.setOnClickListener(this);
        llMaterial.setOnClickListener(this);
        llMarkets.setOnClickListener(this);
        //筛选
        tvTime.setOnClickListener(this);
        tvVerify.setOnClickListener(this);
        tvWork.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvUnlimited.setOnClickListener(this);
        tvAdminister.setOnClickListener(this);
        tvTechnique.setOnClickListener(this);

    }

    public void initDatas() {
        tvTitle.setText("招工人");
    }

    /**
     * Makes the floating ImageView draggable inside mFrameLayout, and lets a short tap through as
     * a click.
     */
    private void move() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mImageView.setOnTouchListener(new View.OnTouchListener() {
            int lastX, lastY;
            private int btnHeight;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // No rectangle bounds are computed for DOWN or UP; left/top/right/bottom are set
                // only in the MOVE branch.
                int ea = event.getAction();
                int left, right, top, bottom;
                switch (ea) {
                    // Stores the raw start point and the container size for clamping, and starts
                    // the hold timer. Returning false here lets the view's own touch handling run,
                    // so the later click can fire.
                    case MotionEvent.ACTION_DOWN:
                        isClick = false;
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        screenWidth = mFrameLayout.getWidth();
                        screenHeight = mFrameLayout.getHeight();
                        btnHeight = mImageView.getHeight();
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        // The position set with v.layout() during the drag is stored as margins.
                        // Without this, the next layout pass would put the button back at its XML
                        // position.
                        FrameLayout.LayoutParams lpFeedback = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        lpFeedback.leftMargin = v.getLeft();

                        lpFeedback.topMargin = v.getTop();

                        lpFeedback.setMargins(v.getLeft(), v.getTop(), 0, 0);

                        v.setLayoutParams(lpFeedback);
                        // A press of over 100 ms counts as a drag or hold and consumes the touch.
                        // A shorter tap returns false, so onClick opens the next screen.
                        if (endTime - startTime > 100) {
                            isClick = true;
                        } else {
                            isClick = false;
                        }
                        break;
                    // Moves the view by the finger's movement since the last event. Any move marks
                    // the gesture as consumed.
                    case MotionEvent.ACTION_MOVE:
                        isClick = true;
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        left = v.getLeft() + dx;
                        top = v.getTop() + dy;
                        right = v.getRight() + dx;
                        bottom = v.getBottom() + dy;
                        // 设置不能出界
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }

                        // Clamping keeps the view's size. For example, with a container width of
                        // 1080 and a view width of 150, a computed left of 1000 gives right 1150,
                        // which becomes right 1080 and left 930.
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
                        // The reference point is updated after each step, so dx/dy measure only
                        // the movement since the last event.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();

                        break;
                }
                return isClick;
            }
        });
    }

    /**
     * Handles the section buttons, the floating button, the work-type category tabs, and the four
     * filter labels.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The other section screens replace this one through finish(). ll_workers re-opens
            // this same class without finishing.
            case R.id.ll_work:
                mJumpInterface.Jump(Perfectdata1Activity.class);
                finish();
                break;
            case R.id.ll_workers:
                mJumpInterface.Jump(Perfectdata2Activity.class);
                break;
            case R.id.ll_material:
                mJumpInterface.Jump(Perfectdata3Activity.class);
                finish();
                break;
            case R.id.ll_markets:
                mJumpInterface.Jump(Perfectdata4Activity.class);
                finish();
                break;
            // Opens PublicNoWorkerActivity when UserinfoUtil.userIsEditInfo is true, otherwise
            // AlterinfoActivity.
            case R.id.ImageView:
                if (UserinfoUtil.userIsEditInfo(this)) {
                    mJumpInterface.Jump(PublicNoWorkerActivity.class);
                } else {
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
                Log.e(TAG, "点击登陆");
                break;
            //二级
            case R.id.tv_technique:
                // Switches workListView to the technique list with a new adapter. tagType tells
                // the row handler which list positions refer to.
                tagType = 0;
                workadapter = new WorkAdapter(this, teBeen);
                workListView.setAdapter(workadapter);
                workadapter.notifyDataSetChanged();
                break;
            case R.id.tv_administer:
                tagType = 1;
                workadapter1 = new WorkAdapter1(this, adBeen);
                workListView.setAdapter(workadapter1);
                workadapter1.notifyDataSetChanged();
                break;
            // Clears the work-type filter by sending id 0, then toggles the work panel. The other
            // flags are not cleared first here, so their labels keep their current state.
            case R.id.tv_unlimited:
                if(isClickable){
                    tvWork.setText("不限");
                    workTypeName = "不限";
                    Qufragment.setWork(0);
                    VisibleOrGoneWork();
                }else if(!isClickable){
                    Toast.makeText(this, "已经为您精确匹配过", Toast.LENGTH_SHORT).show();
                }
                break;
            // Hides the other panel containers before toggling, so only city_ll is visible in
            // rl_content.
            case R.id.tv_city:
                if(isClickable){
                    tag = 0;
                    workflag = false;
                    timeflag = false;
                    verifyflag = false;
                    time_ll.setVisibility(View.GONE);
                    work_ll.setVisibility(View.GONE);
                    VisibleOrGoneCity();
                }else if(!isClickable){
                    Toast.makeText(this, "已经为您精确匹配过", Toast.LENGTH_SHORT).show();
                }

                break;
            // Sets tag 1 so workListView clicks are accepted, then toggles the work panel.
            case R.id.tv_work:
                if(isClickable) {
                    tag = 1;
                    timeflag = false;
                    verifyflag = false;
                    cityflag = false;
                    time_ll.setVisibility(View.GONE);
                    city_ll.setVisibility(View.GONE);
                    VisibleOrGoneWork();
                }else if(!isClickable){
                    Toast.makeText(this, "已经为您精确匹配过", Toast.LENGTH_SHORT).show();
                }


                break;
            // The years and verification panels share timeListview. A new ScreeningAdapter loads
            // the right labels, and tag says how a row is read.
            case R.id.tv_time_work:
                if(isClickable){
                workflag = false;
                verifyflag = false;
                cityflag = false;
                work_ll.setVisibility(View.GONE);
                city_ll.setVisibility(View.GONE);
                tag = 2;
                sAdapter = new ScreeningAdapter(this, timedates);
                timeListview.setAdapter(sAdapter);
                VisibleOrGoneTime();
                }else if(!isClickable){
                    Toast.makeText(this, "已经为您精确匹配过", Toast.LENGTH_SHORT).show();
                }


                break;
            // Same container and list as the years panel, but loaded with verifydates and tag 3.
            case R.id.tv_verify:
                if(isClickable) {
                    workflag = false;
                    timeflag = false;
                    cityflag = false;
                    work_ll.setVisibility(View.GONE);
                    city_ll.setVisibility(View.GONE);
                    tag = 3;
                    sAdapter = new ScreeningAdapter(this, verifydates);
                    timeListview.setAdapter(sAdapter);
                    VisibleOrGoneVerify();
                }else if(!isClickable){
                    Toast.makeText(this, "已经为您精确匹配过", Toast.LENGTH_SHORT).show();
                }



                break;
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }

    //时间可见或消失
    private void VisibleOrGoneTime() {
        // Toggles the years-worked panel. The city, work and verify labels are set from their
        // flags first, and then the panel opens or closes by timeflag.
        Drawable drawable;
        Drawable drawable1;
        Log.e(TAG, "工种" + workflag + "<><>认证" + verifyflag);
        if (cityflag) {
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            cityflag = true;
        }
        if (workflag == true) {
            Log.e(TAG, "workflag == true");
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            Log.e(TAG, "workflag == false");
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            workflag = true;
        }
        if (verifyflag) {
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            verifyflag = true;
        }
        // Opening slides rl_content down over 500 ms, from one full height of itself above its
        // place to its place. fillAfter keeps it at the end position.
        if (timeflag) {
            timeflag = false;
            TranslateAnimation translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            translate.setDuration(500);//动画时间
            translate.setFillAfter(true);
            rl_content.startAnimation(translate);
            time_ll.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.VISIBLE);
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            // Closing sets timeflag back to true, so the next toggle opens the panel again, and
            // hides the container and rl_content.
            timeflag = true;
            TranslateAnimation translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1f
            );
            translate.setDuration(500);//动画时间
            translate.setFillAfter(false);
            rl_content.startAnimation(translate);
            time_ll.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
        }
    }

    //地区可见或者消失
    private void VisibleOrGoneCity() {

        // Lazily builds the default lists: all provinces, the cities of province 0, and the
        // counties of that province's city 1.
        if (adapter == null) {
            Log.e(TAG, "adapter>>" + list.toString());
            adapter = new ProvinceAdapter(this, list);
            provinceListview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        if (adapter1 == null) {
            Log.e(TAG, "adapter1>>" + list.get(0).getCities().toString());
            adapter1 = new CityAdapter(this, list.get(0).getCities());
            cityListview.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
        }
        if (adapter2 == null) {
            adapter2 = new ZoneAdapter(this, list.get(0).getCities().get(1).getCounties());
            zoneListview.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();
        }
        Drawable drawable;
        Drawable drawable1;
        // Resets the arrow icons and flags of the verify, time and work labels before the region
        // panel is toggled.
        if (verifyflag) {
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            verifyflag = true;
        }

        if (timeflag) {
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            timeflag = true;
        }

        if (workflag) {
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            workflag = true;
        }
        // Opens the region panel, following the same slide and icon pattern as the other toggle
        // methods.
        if (cityflag) {
            cityflag = false;
            TranslateAnimation translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            translate.setDuration(500);//动画时间
            translate.setFillAfter(true);
            rl_content.startAnimation(translate);
            city_ll.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.VISIBLE);
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);


            // Matches the zone list on screen, the counties of city mPosition1 of province
            // mPosition. A county picked without first choosing a city is then reported with this city.
            cityTypeName = list.get(mPosition).getCities().get(mPosition1).getAreaName();

        } else {
            // Closing also resets the selection indexes to province 0, city 1 and nulls all three
            // adapters. The next open therefore starts from the default lists, not from the last
            // pick.
            cityflag = true;
            TranslateAnimation translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1f
            );
            translate.setDuration(500);//动画时间
            translate.setFillAfter(false);
            rl_content.startAnimation(translate);
            city_ll.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);


            mPosition = 0;

            mPosition1 = 1;
            adapter = null;
            adapter1 = null;
            adapter2 = null;
        }

    }

    //工种可见或者消失
    private void VisibleOrGoneWork() {
        // Toggles the work-type panel, following the same flag and icon rules as
        // VisibleOrGoneTime, but keyed on workflag and work_ll.
        Drawable drawable;
        Drawable drawable1;
        Log.e(TAG, "认证" + verifyflag + "<><>时间" + timeflag);
        if (cityflag) {
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            cityflag = true;
        }
        if (verifyflag) {
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            verifyflag = true;
        }
        if (timeflag) {
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            timeflag = true;
        }
        // workflag true means the panel opens now and the flag flips to false; false means it
        // closes and the flag flips back to true.
        if (workflag) {
            workflag = false;
            TranslateAnimation translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            translate.setDuration(500);//动画时间
            translate.setFillAfter(true);
            rl_content.startAnimation(translate);
            work_ll.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.VISIBLE);
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            workflag = true;
            TranslateAnimation translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1f
            );
            translate.setDuration(500);//动画时间
            translate.setFillAfter(false);
            rl_content.startAnimation(translate);
            work_ll.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
        }

    }

    //认证可见或者消失
    private void VisibleOrGoneVerify() {
        // Toggles the verification panel. It reuses time_ll, which holds timeListview, but follows
        // verifyflag for open or closed and the tvVerify icon.
        Drawable drawable;
        Drawable drawable1;
        Log.e(TAG, "工种" + workflag + "<><>时间" + timeflag);
        if (cityflag) {
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            cityflag = true;
        }
        if (workflag) {
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            workflag = true;
        }
        if (timeflag) {
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            timeflag = true;
        }
        // Opening shows time_ll, so the verify list appears in the same place as the years list.
        if (verifyflag) {
            verifyflag = false;
            TranslateAnimation translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            translate.setDuration(500);//动画时间
            translate.setFillAfter(true);
            rl_content.startAnimation(translate);
            time_ll.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.VISIBLE);
            drawable = getResources().getDrawable(R.mipmap.shangla);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            verifyflag = true;
            TranslateAnimation translate = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1f
            );
            translate.setDuration(500);//动画时间
            translate.setFillAfter(false);
            rl_content.startAnimation(translate);
            time_ll.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
            drawable1 = getResources().getDrawable(R.mipmap.xiala);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);

        }

    }


    /**
     * Logs a Umeng event, then requests the work-type lists through abHttpUtil. The callback runs
     * after the response, so it rebuilds the list adapter itself.
     */
    public void getWork() {
        MobclickAgent.onEvent(this, "getworktype2");
        AbRequestParams params = new AbRequestParams();
        abHttpUtil.get("http://api.service.example/gongyoubang/gyb/getworktype/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "getSkills" + content);
                // A response that does not parse gives a null bean, and then nothing is changed.
                TypeOfWork bean = AbJsonUtil.fromJson(content, TypeOfWork.class);
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        // The lists are cleared and refilled in place, not replaced, so code
                        // holding these list objects sees the new contents.
                        if (teBeen.size() != 0) {
                            teBeen.clear();
                        }
                        teBeen.addAll(bean.getData().getTechnique());
                        if (adBeen.size() != 0) {
                            adBeen.clear();
                        }
                        adBeen.addAll(bean.getData().getAdminister());
                        // After loading, the technique list is shown by default and tagType is set
                        // to match it.
                        tagType = 0;
                        workadapter = new WorkAdapter(Perfectdata2Activity.this, teBeen);
                        workListView.setAdapter(workadapter);
                        workadapter.notifyDataSetChanged();
                    } else {
                        // A non-200 code shows the server's error message in a toast, and the
                        // lists keep their previous contents.
                        AbToastUtil.showToast(Perfectdata2Activity.this, bean.getErrorMessage());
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
            public void onFailure(int statusCode, String content, Throwable error) {
                // Network failures are handled by NetIntentl.onFailure, which is given the status,
                // body, error and request URL.
                NetIntentl.onFailure(Perfectdata2Activity.this, statusCode, content, error,
                        "http://api.service.example/gongyoubang/gyb/getworktype/v2.0");
            }
        });
    }

}
