/*
 * Runs a job-search screen with two tabs of project lists and a row of drop-down filters for area,
 * job type, duration and verification. It also lets a worker publish a job request through a
 * dialog. Each filter choice is passed to the first-tab fragment through its setter methods. Four
 * boolean flags record which drop-down panel is open and which arrow image each header shows. The
 * area tree is read twice from the city.json asset: once with synthetic "全…" entries for the
 * filters, and once without them for the publish dialog's address grids. The dialog, a right-hand
 * drawer and EventBus events from the job-type grids pass the chosen job type and address between
 * them, and postFabu sends the result to the server.
 */
package com.jalrevan.workmate.activity;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.MsgEvent.MsgEvent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.CityAdapter;
import com.jalrevan.workmate.adapter.CityAdapter1;
import com.jalrevan.workmate.adapter.ProvinceAdapter;
import com.jalrevan.workmate.adapter.ProvinceAdapter1;
import com.jalrevan.workmate.adapter.ScreeningAdapter;
import com.jalrevan.workmate.adapter.WorkAdapter;
import com.jalrevan.workmate.adapter.WorkAdapter1;
import com.jalrevan.workmate.adapter.WorkToChoose1Adapter;
import com.jalrevan.workmate.adapter.WorkToChooseAdapter;
import com.jalrevan.workmate.adapter.ZoneAdapter;
import com.jalrevan.workmate.adapter.ZoneAdapter1;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.Address;
import com.jalrevan.workmate.bean.Release;
import com.jalrevan.workmate.bean.TypeOfWork;
import com.jalrevan.workmate.fragment.LookWorkQuFragment;
import com.jalrevan.workmate.fragment.LookWorkTjFragment;
import com.jalrevan.workmate.utils.AddFragment;
import com.jalrevan.workmate.utils.AddTab;
import com.jalrevan.workmate.utils.AddTitle;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.UserinfoUtil;
import com.jalrevan.workmate.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 找工作页面：筛选工作并发布求职信息
 */
public class Perfectdata1Activity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "工友帮>>>Perfectdata1Activity";
    private LinearLayout llMarkets;
    //滑动
    private LinearLayout ll_Skills;
    /**
     * teGridView shows the teBeen entries and adGridView the adBeen entries inside the drawer. The
     * other three grids pick a province, a city and a county from list1_1 for the publish address.
     */
    private MyGridView teGridView, adGridView, province_mygridview, city_mygridview, zone_mygridview;
    private LinearLayout llMaterial;

    /**
     * The tv_address_* views are the chips for the chosen province, city and county; the plain
     * tv_province, tv_city and tv_zone views are the headings shown above each grid while that
     * level is still open.
     */
    private TextView tv_address_province;
    private TextView tv_address_city;
    private TextView tv_address_zone;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_zone;
    private LinearLayout ll_address;
    /**
     * alterinfo_sure confirms the drawer's address choice. pos and address live inside the publish
     * dialog, so they stay null until showAlterdlog has run at least once.
     */
    private TextView alterinfo_sure,pos,address;
    private LinearLayout llWork;
    private LinearLayout llWorkers;
    private TextView tvTitle;
    private TextView tvBack;
    /**
     * Row that holds the three address chips; several handlers hide it again once every chip in it
     * is invisible.
     */
    private LinearLayout ll_address_sur;
    //时间下拉筛选
    private TextView tvTime;
    //认证筛选
    private TextView tvVerify;
    //工种
    private TextView tvWork;
    //屏幕筛选
    private RelativeLayout rl_content;
    //地区
    private LinearLayout city_ll;
    /**
     * Panel holding timeListview; the duration and verification filters both open this same panel
     * and fill it with different adapters.
     */
    private LinearLayout time_ll;
    //工种
    private LinearLayout work_ll;
    /**
     * Header of the area filter; it also shows the name of the last province, city or county
     * picked from the drop-down.
     */
    private TextView tvCity;
    //时间筛选
    private ListView timeListview;
    //省份筛选
    private ListView provinceListview;
    //城市筛选
    private ListView cityListview;

    //区县筛选
    private ListView zoneListview;

    /**
     * Buttons above workListView: one sets the job filter to unrestricted, and the other two swap
     * the list between adBeen and teBeen.
     */
    private TextView tvUnlimited, tvAdminister, tvTechnique;
    private ListView workListView;
    //跳转工具类
    private JumpInterface mJumpInterface;
    private DrawerLayout mDrawerLayout;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    //全部项目和推荐项目
    private List<String> titles;
    //全部项目和推荐项目页面
    private List<Fragment> fragments;
    //悬浮按钮
    private ImageView mImageView;
    //悬浮按钮的父布局
    private FrameLayout mFrameLayout;
    private LookWorkQuFragment Qufragment;
    private LookWorkTjFragment Tjfragment;
    /**
     * Which drop-down was last opened: 0 area, 1 job type, 2 duration, 3 verification. The shared
     * timeListview click handler uses 2 and 3 to tell its two meanings apart.
     */
    private int tag = 0;
    /**
     * 0 while workListView shows teBeen and 1 while it shows adBeen. The work list click handler
     * reads from the list this value names, so it must change together with the adapter.
     */
    private int tagType = 0;
    private ScreeningAdapter sAdapter;

    /**
     * Labels of the duration list, in display order. The click handler maps each label to the id
     * sent to the fragment, so a new entry here needs a matching branch there, or the previous id
     * is kept.
     */
    private String[] timedates = {"不限", "面议", "打突击(随时)", "一周", "一个月", "三个月", "半年", "长期"};
    /**
     * Labels of the verification list, mapped to ids in the same way as timedates.
     */
    private String[] verifydates = {"不限", "未认证", "已认证"};
    private String timeTypeName;
    private String verifyTypeName;
    private int timeTypeid, verifyTypeid;
    /**
     * Each of timeflag, cityflag, workflag and verifyflag is true while its own panel is closed,
     * so the next toggle opens it and sets it to false. A toggle also checks the other three: a
     * flag a caller has set to false gets the xiala image and returns to true, while a flag still
     * true gets the shangla image.
     */
    private boolean timeflag = true;
    private WorkAdapter workadapter;
    private WorkAdapter1 workadapter1;

    //工种选择 技能岗和管理岗
    private List<TypeOfWork.DataBean.AdministerBean> adBeen = new ArrayList<>();
    private List<TypeOfWork.DataBean.TechniqueBean> teBeen = new ArrayList<>();

    //工种筛选
    private String workTypeName;
    private int workTypeid;
    private boolean workflag = true, verifyflag = true;

    /**
     * Name of the city currently used when a county is picked. It is prefixed to the county name
     * in the level-3 address sent to the fragment.
     */
    private String cityTypeName;
    private String zoneTypeName;
    private boolean cityflag = true;
    private ProvinceAdapter adapter;
    private CityAdapter adapter1;
    private ZoneAdapter adapter2;

    /**
     * list is the filter tree built by City(), with a "全…" entry at index 0 of every city and
     * county list. list1_1 is the publish-address tree built by City1() without those entries.
     */
    private List<Address> list = new ArrayList<>();
    private List<Address> list1_1 = new ArrayList<>();
    /**
     * mPosition indexes the province in list and mPosition1 the city inside it. mPosition1
     * defaults to 1 because index 0 is the synthetic "全<province>" entry.
     */
    private int mPosition = 0;
    private int mPosition1 = 1;
    private String provinceTypeName;
    private String cityText;
    private String zoneText;
    private AlertDialog dialog;
    private ProvinceAdapter1 adapter1_1;
    private CityAdapter1 adapter2_1;
    private ZoneAdapter1 adapter3_1;
    private WorkToChooseAdapter adapter3;
    private WorkToChoose1Adapter adapter4;
    //悬浮按钮拖动范围
    private int screenWidth;
    private int screenHeight;
    /**
     * True while the first tab is shown; the filter headers only react while it is true, otherwise
     * they show a toast.
     */
    private boolean isClickable = true;
    /**
     * Province and city indexes into list1_1 for the address grids; setAddress resets both to 0.
     */
    private int mPosition1_1 = 0;
    private int mPosition1_2=0;

    //时间
    private long startTime;
    /**
     * Set by the two EventBus handlers when a job type is checked in a grid; postFabu sends
     * worktypeid as a string.
     */
    private String worktypename;
    private String worktypeid;
    private long endTime;
    /**
     * Returned from the floating button's touch listener; true consumes the event, so the button's
     * click does not fire.
     */
    private boolean isClick = false;
    /**
     * Address parts sent by postFabu; an empty string means that level was not chosen. Picking a
     * province clears city and zone.
     */
    private String province = "";
    private String city = "";
    private String zone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before every later step, because they all dereference the views it
        // looks up.
        setContentView(R.layout.activity_perfectdata1);
        initView();
        initDatas();
        addListeners();
        // Work() fills the filter job list; the drawer grids are filled separately by getSkills in
        // onResume, which calls the same endpoint.
        Work();
        // Builds list before any area header tap, since VisibleOrGoneCity indexes list.get(0).
        City();
        initEvent();
        // Wires dragging of the floating button; it needs mImageView and mFrameLayout from
        // initView.
        move();
        City1();
    }

    /**
     * Parses city.json into list, adding at index 0 of each province's cities a "全<province>"
     * entry with id "0", and at index 0 of each city's counties a "全<city>" entry. For a province
     * P with cities C1 and C2, P's city list becomes ["全P", C1, C2], and C1's counties become
     * ["全C1", ...].
     */
    private void City() {
        try {
            String s = ConvertUtils.toString(getAssets().open("city.json"));
            JSONArray array = new JSONArray(s);
            String s1 = null;
            String s0_1 = null;
            for (int i = 0; i < array.length(); i++) {
                Address address1 = new Address();
                address1.setAreaId(array.getJSONObject(i).getString("areaId"));
                address1.setAreaName(array.getJSONObject(i).getString("areaName"));
                // getString on a nested array returns its JSON text, which is parsed again as a
                // JSONArray on the next line.
                s0_1 = array.getJSONObject(i).getString("cities");
                JSONArray citiy = new JSONArray(s0_1);
                List<Address.CitiesBean> cityList = new ArrayList<>();
                Address.CitiesBean cityOne = new Address.CitiesBean();
                cityOne.setAreaName("全" + array.getJSONObject(i).getString("areaName"));
                cityOne.setAreaId("0");
                cityList.add(cityOne);
                for (int i1 = 0; i1 < citiy.length(); i1++) {
                    Address.CitiesBean citiesBean = new Address.CitiesBean();
                    citiesBean.setAreaName(citiy.getJSONObject(i1).getString("areaName"));
                    citiesBean.setAreaId(citiy.getJSONObject(i1).getString("areaId"));
                    s1 = citiy.getJSONObject(i1).getString("counties");
                    JSONArray areaId2 = new JSONArray(s1);
                    List<Address.CitiesBean.CountiesBean> cityList1 = new ArrayList<>();
                    Address.CitiesBean.CountiesBean countiesBean00 = new Address.CitiesBean.CountiesBean();
                    countiesBean00.setAreaId("0");
                    countiesBean00.setAreaName("全" + citiy.getJSONObject(i1).getString("areaName"));
                    cityList1.add(countiesBean00);
                    for (int i2 = 0; i2 < areaId2.length(); i2++) {
                        Address.CitiesBean.CountiesBean countiesBean = new Address.CitiesBean.CountiesBean();
                        countiesBean.setAreaId(areaId2.getJSONObject(i2).getString("areaId"));
                        countiesBean.setAreaName(areaId2.getJSONObject(i2).getString("areaName"));
                        cityList1.add(countiesBean);
                    }
                    citiesBean.setCounties(cityList1);
                    cityList.add(citiesBean);
                }
                address1.setCities(cityList);
                list.add(address1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Parses the same asset into list1_1 without any synthetic "全…" entries, so index 0 of each
     * level is a real province, city or county.
     */
    private void City1() {
        try {
            String s = ConvertUtils.toString(getAssets().open("city.json"));
            JSONArray array = new JSONArray(s);
            String s1 = null;
            String s0_1 = null;
            for (int i = 0; i < array.length(); i++) {
                Address address1 = new Address();
                address1.setAreaId(array.getJSONObject(i).getString("areaId"));
                address1.setAreaName(array.getJSONObject(i).getString("areaName"));
                s0_1 = array.getJSONObject(i).getString("cities");
                JSONArray citiy = new JSONArray(s0_1);
                List<Address.CitiesBean> cityList = new ArrayList<>();
                for (int i1 = 0; i1 < citiy.length(); i1++) {
                    Address.CitiesBean citiesBean = new Address.CitiesBean();
                    citiesBean.setAreaName(citiy.getJSONObject(i1).getString("areaName"));
                    citiesBean.setAreaId(citiy.getJSONObject(i1).getString("areaId"));
                    s1 = citiy.getJSONObject(i1).getString("counties");
                    JSONArray areaId2 = new JSONArray(s1);
                    List<Address.CitiesBean.CountiesBean> cityList1 = new ArrayList<>();
                    for (int i2 = 0; i2 < areaId2.length(); i2++) {
                        Address.CitiesBean.CountiesBean countiesBean = new Address.CitiesBean.CountiesBean();
                        countiesBean.setAreaId(areaId2.getJSONObject(i2).getString("areaId"));
                        countiesBean.setAreaName(areaId2.getJSONObject(i2).getString("areaName"));
                        cityList1.add(countiesBean);
                    }
                    citiesBean.setCounties(cityList1);
                    cityList.add(citiesBean);
                }
                address1.setCities(cityList);
                list1_1.add(address1);
            }
            Log.e(TAG, "区域" + list1_1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initEvent() {
        // timeListview serves two filters: tag 2 means it holds timedates and tag 3 means
        // verifydates. Any other tag makes a tap do nothing.
        timeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (tag == 2) {
                    // Clears the other three flags so the toggle below gives their headers the
                    // xiala image and re-arms them as closed.
                    workflag = false;
                    cityflag = false;
                    verifyflag = false;
                    // The position indexes timedates because sAdapter was built from that array.
                    // For example, position 3 gives "一周", so timeTypeid becomes 7 and is passed to
                    // setTime.
                    timeTypeName = timedates[position];
                    tvTime.setText(timeTypeName);
                    if (timeTypeName.equals("不限")) {
                        timeTypeid = 3;
                    }else if (timeTypeName.equals("面议")) {
                        timeTypeid = 0;
                    }else if (timeTypeName.equals("打突击(随时)")) {
                        timeTypeid = 1;
                    } else if (timeTypeName.equals("一周")) {
                        timeTypeid = 7;
                    } else if (timeTypeName.equals("一个月")) {
                        timeTypeid = 30;
                    } else if (timeTypeName.equals("三个月")) {
                        timeTypeid = 90;
                    } else if (timeTypeName.equals("半年")) {
                        timeTypeid = 180;
                    } else if (timeTypeName.equals("长期")) {
                        timeTypeid = 2;
                    }
                    Log.e(TAG, ">>>>" + timeTypeid);
                    Qufragment.setTime(timeTypeid);
                    // The panel is open, so timeflag is false and this toggle closes it.
                    VisibleOrGoneTime();
                } else if (tag == 3) {
                    workflag = false;
                    cityflag = false;
                    timeflag = false;
                    // Same flow for verification: for example, position 2 gives "已认证", id 2, and
                    // the panel is then closed through VisibleOrGoneVerify.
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
                // Only reacts while the job panel is the one last opened.
                if (tag == 1) {
                    cityflag = false;
                    timeflag = false;
                    verifyflag = false;
                    // tagType chooses which list the position indexes, so it must match the
                    // adapter that tv_technique or tv_administer last installed.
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

        // Picking a province sends it to the fragment as a level-1 address, then shows its cities
        // and the counties of its city 1, the first real city after "全<province>".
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

                Log.e(TAG, "省"+ provinceTypeName);

                tvCity.setText(provinceTypeName);
                Qufragment.setAddress(provinceTypeName, 1);
                // Assumes the province has at least one real city after the synthetic entry at
                // index 0.
                cityTypeName = list.get(position).getCities().get(1).getAreaName();
                List<Address.CitiesBean> citylist = list.get(position).getCities();
                if (adapter1 != null) {
                    adapter1.setList(citylist);
                    adapter1.notifyDataSetChanged();
                } else {
                    adapter1 = new CityAdapter(Perfectdata1Activity.this, citylist);
                    cityListview.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                }
                List<Address.CitiesBean.CountiesBean> zonelist = list.get(position).getCities().get(1).getCounties();
                if (adapter2 != null) {
                    adapter2.setList(zonelist);
                    adapter2.notifyDataSetChanged();
                } else {
                    adapter2 = new ZoneAdapter(Perfectdata1Activity.this, zonelist);
                    zoneListview.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                }
            }
        });
        // Picking a city either drills down to its counties or, for the synthetic "全<province>"
        // entry, ends the area choice at province level.
        cityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeflag = false;
                verifyflag = false;
                workflag = false;
                cityTypeName = list.get(mPosition).getCities().get(position).getAreaName();
                Log.e(TAG, "市"+ String.valueOf(list.get(mPosition).getCities().get(position)));
                tvCity.setText(cityTypeName);
                List<Address.CitiesBean.CountiesBean> zonelist = new ArrayList<>();
                // Only the synthetic entries contain "全" here; a real city is sent as a level-2
                // address and becomes the city used by the zone list.
                if (cityTypeName.indexOf("全") == -1) {
                    Log.e(TAG, "有全>>>>"+ cityTypeName);
                    mPosition1 = position;
                    Qufragment.setAddress(cityTypeName, 2);
                    zonelist.addAll(list.get(mPosition).getCities().get(position).getCounties());
                    if (adapter2 != null) {
                        adapter2.setList(zonelist);
                        adapter2.notifyDataSetChanged();
                    } else {
                        adapter2 = new ZoneAdapter(Perfectdata1Activity.this, zonelist);
                        zoneListview.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();
                    }
                } else {
                    // The "全<province>" entry sends that label as a level-1 address and closes the
                    // area panel.
                    Qufragment.setAddress(cityTypeName, 1);
                    cityflag = false;
                    VisibleOrGoneCity();
                }

            }
        });

        zoneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeflag = false;
                verifyflag = false;
                workflag = false;
                Log.e(TAG, "位置"+ mPosition + "<>" + mPosition1);
                // Reads counties of the city held in mPosition1, which the province or city
                // handler set before this list was shown.
                zoneTypeName = list.get(mPosition).getCities().get(mPosition1).getCounties().get(position).getAreaName();
                // Position 0 is the synthetic "全<city>" entry, sent alone at level 2. Any other
                // county is sent with its city at level 3, for example "C1,Z2".
                if (position != 0) {
                    Qufragment.setAddress(cityTypeName + "," + zoneTypeName,3);
                }else {
                    Qufragment.setAddress(zoneTypeName,2);
                }
                Log.e(TAG, "区"+ zoneTypeName);
                tvCity.setText(zoneTypeName);
                cityflag = false;
                VisibleOrGoneCity();
            }
        });
        // Picking a province in the drawer shows its chip, clears any chosen city and county,
        // hides the province grid, and reloads the city and county adapters for that province.
        province_mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ll_address_sur.setVisibility(View.VISIBLE);
                tv_address_province.setText("");
                tv_address_province.setVisibility(View.VISIBLE);
                tv_address_province.setText(list1_1.get(position).getAreaName());
                province = list1_1.get(position).getAreaName();
                city = "";
                zone = "";
                tv_address_city.setText("");
                tv_address_zone.setText("");

               // The city index goes back to 0 so a later county tap without a city tap uses the
               // first city.
               mPosition1_1 =position;
                mPosition1_2 = 0;
                tv_province.setVisibility(View.GONE);
                province_mygridview.setVisibility(View.GONE);
                List<Address.CitiesBean> citylist = list1_1.get(position).getCities();
                if (adapter2_1 != null) {
                    adapter2_1.setList(citylist);
                    adapter2_1.notifyDataSetChanged();
                } else {
                    adapter2_1 = new CityAdapter1(Perfectdata1Activity.this, citylist);
                    cityListview.setAdapter(adapter2_1);
                    adapter2_1.notifyDataSetChanged();
                }
                // Counties of city 0; list1_1 has no synthetic entries, so this is a real city.
                List<Address.CitiesBean.CountiesBean> zonelist = list1_1.get(position).getCities().get(0).getCounties();
                if (adapter3_1 != null) {
                    adapter3_1.setList(zonelist);
                    adapter3_1.notifyDataSetChanged();
                } else {
                    adapter3_1 = new ZoneAdapter1(Perfectdata1Activity.this, zonelist);
                    zoneListview.setAdapter(adapter3_1);
                    adapter3_1.notifyDataSetChanged();
                }

            }
        });
        // Picking a city records it, hides both upper grids and loads that city's counties into
        // the county adapter.
        city_mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ll_address_sur.setVisibility(View.VISIBLE);
                tv_address_city.setVisibility(View.VISIBLE);
                tv_address_city.setText(list1_1.get(mPosition1_1).getCities().get(position).getAreaName());
                city=list1_1.get(mPosition1_1).getCities().get(position).getAreaName();
                mPosition1_2 =position;
                tv_province.setVisibility(View.GONE);
                province_mygridview.setVisibility(View.GONE);
                tv_city.setVisibility(View.GONE);
                city_mygridview.setVisibility(View.GONE);
                List<Address.CitiesBean.CountiesBean> zonelist = list1_1.get(mPosition1_1).getCities().get(position).getCounties();
                if (adapter3_1 != null) {
                    adapter3_1.setList(zonelist);
                    adapter3_1.notifyDataSetChanged();
                } else {
                    adapter3_1 = new ZoneAdapter1(Perfectdata1Activity.this, zonelist);
                    zoneListview.setAdapter(adapter3_1);
                    adapter3_1.notifyDataSetChanged();
                }

            }
        });
        // Picking a county fills in any level the user skipped with index 0 of the current
        // province before storing the county.
        zone_mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ll_address_sur.setVisibility(View.VISIBLE);
                tv_address_zone.setVisibility(View.VISIBLE);
                tv_address_zone.setText(list1_1.get(mPosition1_1).getCities().get(mPosition1_2).getCounties().get(position).getAreaName());

                // Both indexes at 0 is treated as "no province or city chosen": province 0 and its
                // city 0 are filled in and shown. If the user picked province 3 but no city, the
                // next branch fills in city 0 of province 3 instead.
                if (mPosition1_1 == 0 && mPosition1_2 == 0) {
                    province = list1_1.get(0).getAreaName();
                    tv_address_province.setVisibility(View.VISIBLE);
                    tv_address_province.setText(province);
                    tv_address_city.setVisibility(View.VISIBLE);
                    city = list1_1.get(0).getCities().get(0).getAreaName();
                    tv_province.setVisibility(View.GONE);
                    province_mygridview.setVisibility(View.GONE);
                    tv_address_city.setText(city);
                    tv_city.setVisibility(View.GONE);
                    city_mygridview.setVisibility(View.GONE);
                } else if (mPosition1_1 > 0 && mPosition1_2 == 0) {
                    tv_address_city.setVisibility(View.VISIBLE);
                    city = list1_1.get(mPosition1_1).getCities().get(0).getAreaName();
                    tv_address_city.setText(city);
                    tv_city.setVisibility(View.GONE);
                    city_mygridview.setVisibility(View.GONE);
                }
                zone = list1_1.get(mPosition1_1).getCities().get(mPosition1_2).getCounties().get(position).getAreaName();
                tv_zone.setVisibility(View.GONE);
                zone_mygridview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles a tap in the adBeen grid. It unchecks every entry in both lists, so only one job
     * type stays checked, then returns the choice to the publish dialog.
     */
    public void onEventMainThread(MsgEvent.WorkToChoose1Adapter event) {
        int i;
        for (i = 0; i < adBeen.size(); i++) {
            adBeen.get(i).setCheck(false);
            adBeen.get(i).getWorktypeid();
        }
        for (i = 0; i < teBeen.size(); i++) {
            teBeen.get(i).setCheck(false);
            adapter3.notifyDataSetChanged(1);
        }
        // event.getMsg() is an index into adBeen and must be in range.
        adBeen.get(event.getMsg()).setCheck(true);
        Log.e(TAG, "管理岗消息");
        adapter4.notifyDataSetChanged();
        // Relies on dialog having been created by showAlterdlog; the dialog is shown again with
        // the chosen name and the drawer is closed.
        if (!dialog.isShowing()) {
            dialog.show();
            pos.setText(adBeen.get(event.getMsg()).getWorktypename());
            worktypeid = String.valueOf(adBeen.get(event.getMsg()).getWorktypeid());
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }

    }

    /**
     * Handles a tap in the teBeen grid, where the event carries a list of checked positions.
     */
    public void onEventMainThread(MsgEvent.WorkToChooseAdapter event) {
        int i;
        for (i = 0; i < teBeen.size(); i++) {
            teBeen.get(i).setCheck(false);
            teBeen.get(i).getWorktypeid();
        }
        for (i = 0; i < adBeen.size(); i++) {
            adBeen.get(i).setCheck(false);
            adapter4.notifyDataSetChanged();
        }
        List<Integer> list = event.getMsg();
        // Every listed position is checked, but the name and id kept are those of the last one.
        // For a message [2, 5], both entries are checked and worktypeid comes from entry 5.
        for (i = 0; i < list.size(); i++) {
            int position = list.get(i);
            teBeen.get(position).setCheck(true);
            worktypename = teBeen.get(position).getWorktypename();
            worktypeid = String.valueOf(teBeen.get(position).getWorktypeid());

        }
        Log.e(TAG, "技能岗消息" + event.getMsg() + "<><>"+worktypename+"<><>"+worktypeid );
        adapter3.notifyDataSetChanged();

        if (!dialog.isShowing()) {
            dialog.show();
            pos.setText(worktypename);
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }
    public void initView() {
        // Looks up every view used later, builds the two tabs and their fragments, and ties the
        // tab state to isClickable.
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        //跳转工具类
        mJumpInterface = new JumpInterface(this);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout);
        // Touching the drawer while the publish dialog is hidden resets the address picker and
        // brings the dialog back.
        mDrawerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dialog != null && !dialog.isShowing()) {
                    Log.e(TAG, "点击了关闭");
                    Invisible();
                    dialog.show();
                }
                // Returning false lets the drawer still handle the touch itself.
                return false;
            }
        });
        //滑动
        ll_Skills=(LinearLayout)findViewById(R.id.ll_Skills);
        teGridView = (MyGridView) findViewById(R.id.alterinfo_slid_te_gridview);
        adGridView = (MyGridView) findViewById(R.id.alterinfo_slid_ad_gridview);

        ll_address=(LinearLayout)findViewById(R.id.ll_address);
        ll_address_sur=(LinearLayout)findViewById(R.id.ll_address_sur);

        //初始化选择地址
        tv_address_province = (TextView) findViewById(R.id.tv_address_province);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_address_city = (TextView) findViewById(R.id.tv_address_city);
        tv_city = (TextView) findViewById(R.id.tv_city1);
        tv_address_zone = (TextView) findViewById(R.id.tv_address_zone);
        tv_zone = (TextView) findViewById(R.id.tv_zone);
        province_mygridview = (MyGridView) findViewById(R.id.province_mygridview);
        city_mygridview = (MyGridView) findViewById(R.id.city_mygridview);
        zone_mygridview = (MyGridView) findViewById(R.id.zone_mygridview);
         //信息完善布局
        alterinfo_sure=(TextView) findViewById(R.id.alterinfo_sure);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        timeListview = (ListView) findViewById(R.id.time_listview);
        time_ll = (LinearLayout) findViewById(R.id.time_ll);
        work_ll = (LinearLayout) findViewById(R.id.work_ll);
        city_ll = (LinearLayout) findViewById(R.id.city_ll);
        tvCity = (TextView) findViewById(R.id.tv_city);
        provinceListview = (ListView) findViewById(R.id.province_listview);
        cityListview = (ListView) findViewById(R.id.city_listview);
        zoneListview = (ListView) findViewById(R.id.zone_listview);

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
        llMarkets =(LinearLayout) findViewById(R.id.ll_markets);

        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        // Uses the same rule as onPageSelected: index 0 enables the filter headers and index 1
        // disables them.
        mTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                if (pos==0) {
                    isClickable = true;
                }else if (pos==1) {
                    isClickable = false;
                }

            }
        });

        // The tab strip is the TabLayout's first child; a divider is drawn between the two tab
        // items.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);  //两个tabitem中间的分割线显示
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(Perfectdata1Activity.this, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(1);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    isClickable = true;
                }else if (i == 1) {
                    isClickable = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //添加标题和页面到TabLayout和ViewPager
        titles = AddTitle.addTitle("全部项目","推荐项目");
        // The first tab's fragment receives every filter choice through its setters, so this
        // reference must be the instance placed in the ViewPager.
        Qufragment = new LookWorkQuFragment();
        Qufragment = LookWorkQuFragment.newInstance(1);
        Tjfragment = new LookWorkTjFragment();
        Tjfragment = LookWorkTjFragment.newInstance(1);
        fragments = AddFragment.addFragment(Qufragment, Tjfragment);
        AddTab.addTab(mTabLayout, mViewPager, fragments, titles, getSupportFragmentManager());


        mFrameLayout = (FrameLayout) findViewById(R.id.FrameLayout);
        mImageView = (ImageView) findViewById(R.id.ImageView);
    }

    public void initDatas() {
        tvTitle.setText("找工作");
    }

    /**
     * Routes all plain taps to onClick below.
     */
    public void addListeners() {
        tvBack.setOnClickListener(this);
        llWork.setOnClickListener(this);
        llWorkers.setOnClickListener(this);
        llMaterial.setOnClickListener(this);
        llMarkets.setOnClickListener(this);
        tv_address_province.setOnClickListener(this);
        tv_address_city.setOnClickListener(this);
        tv_address_zone.setOnClickListener(this);
        alterinfo_sure.setOnClickListener(this);

        tvTime.setOnClickListener(this);
        tvVerify.setOnClickListener(this);
        tvWork.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        tvUnlimited.setOnClickListener(this);
        tvAdminister.setOnClickListener(this);
        tvTechnique.setOnClickListener(this);
        mImageView.setOnClickListener(this);

    }
    /**
     * Makes the floating button draggable inside its parent FrameLayout, while a short press still
     * counts as a click.
     */
    private void move() {
        //获取屏幕宽
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mImageView.setOnTouchListener(new View.OnTouchListener() {

            int lastX, lastY, ea;
            private int btnHeight;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ea = event.getAction();
                switch (ea) {
                    case MotionEvent.ACTION_DOWN:
                        // A fresh press starts as a possible tap, and the parent size is read now
                        // because layout may have changed since creation.
                        isClick = false;
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        //获取屏幕宽(所以这里要获取父布局的参数)FrameLayout
                        screenWidth = mFrameLayout.getWidth();
                        screenHeight = mFrameLayout.getHeight();
                        //获取自己的高度
                        btnHeight = mImageView.getHeight();
                        startTime = System.currentTimeMillis();//手指放在上面的时候记录时候
                        break;
                    // Stores the dragged position as margins, so a later layout pass keeps the
                    // button where v.layout() moved it.
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        FrameLayout.LayoutParams lpFeedback = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lpFeedback.leftMargin = v.getLeft();
                        lpFeedback.topMargin = v.getTop();
                        lpFeedback.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        v.setLayoutParams(lpFeedback);
                        // A press longer than 100 ms is not treated as a tap. For example, 80 ms
                        // returns false and the click fires, while 150 ms returns true and
                        // consumes the release.
                        if ((endTime - startTime) > 100) {
                            isClick = true;
                        } else {
                            isClick = false;
                        }
                        break;
                    // Moves the button by the finger's offset since the last event; any move marks
                    // the gesture as a drag.
                    case MotionEvent.ACTION_MOVE:
                        isClick = true;
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        // Clamps the button into the parent. With a parent 1080 px wide and a 150
                        // px button, a left edge of 1000 gives right 1150, which is clamped to
                        // right 1080 and left 930.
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
                        v.layout(left, top, right, bottom);
                        // The last raw position is updated, so each move applies only the offset
                        // since the previous event.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                }
                // False on press lets the view start its own click tracking; true on a move or a
                // long release consumes it.
                return isClick;
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alterinfo_sure:
                // Confirms the drawer address: it reshows the dialog, closes the drawer and writes
                // the three chip texts separated by spaces.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                    if (address != null) {
                        address.setText(tv_address_province.getText().toString().trim() + " " + tv_address_city.getText().toString().trim() + " " + tv_address_zone.getText().toString().trim());
                        // If all chips were empty the trimmed text is empty, and the picker is
                        // left as it is so the user can continue.
                        if (!TextUtils.isEmpty(address.getText().toString().trim())) {
                            Invisible();
                        }
                    }
                }
                break;
            case R.id.ll_work:
                // Reopens this same screen; the other three entries open their activity and finish
                // this one.
                mJumpInterface.Jump(Perfectdata1Activity.class);
                break;
            case R.id.ll_workers:
                mJumpInterface.Jump(Perfectdata2Activity.class);
                finish();
                break;
            case R.id.ll_material:
                mJumpInterface.Jump(Perfectdata3Activity.class);
                finish();
                break;
            case R.id.ll_markets:
                mJumpInterface.Jump(Perfectdata4Activity.class);
                finish();
                break;
            // The floating button opens the publish dialog only for users who have completed their
            // profile, and otherwise opens the profile page.
            case R.id.ImageView:
                Log.e(TAG, "点击登陆");
                //判断用户是否完善过资料
                if (UserinfoUtil.userIsEditInfo(this)) {
                    //跳转弹框
                    showAlterdlog();
                } else {//跳转资料完善页面
                    mJumpInterface.Jump(AlterinfoActivity.class);
                }
                break;
            // Switches the job list to teBeen; tagType changes with it so item taps read the same
            // list.
            case R.id.tv_technique:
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
            // Sends job id 0 with the label "不限" and closes the job panel.
            case R.id.tv_unlimited:
                if (isClickable) {
                    tvWork.setText("不限");
                    workTypeName = "不限";
                    Qufragment.setWork(0);
                    VisibleOrGoneWork();
                }else if (!isClickable) {
                    Toast.makeText(this, "已经为您精确匹配过", Toast.LENGTH_SHORT).show();
                }

                break;

            // Opens or closes the area panel after hiding the other two panels and clearing the
            // other flags.
            case R.id.tv_city:
                if (isClickable) {
                    tag = 0;
                    workflag = false;
                    timeflag = false;
                    verifyflag = false;
                    time_ll.setVisibility(View.GONE);
                    work_ll.setVisibility(View.GONE);
                    VisibleOrGoneCity();
                }else if (!isClickable) {
                    Toast.makeText(this, "已经为您精确匹配过", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_work:
                if (isClickable) {
                    tag = 1;
                    timeflag = false;
                    verifyflag = false;
                    cityflag = false;
                    time_ll.setVisibility(View.GONE);
                    city_ll.setVisibility(View.GONE);
                    VisibleOrGoneWork();
                }else if (!isClickable) {
                    Toast.makeText(this, "已经为您精确匹配过", Toast.LENGTH_SHORT).show();
                }

                break;
            // Fills the shared panel with timedates and sets tag 2 before toggling, so list taps
            // are read as durations.
            case R.id.tv_time_work:
                if (isClickable) {
                    workflag = false;
                    verifyflag = false;
                    cityflag = false;
                    work_ll.setVisibility(View.GONE);
                    city_ll.setVisibility(View.GONE);
                    tag = 2;
                    sAdapter = new ScreeningAdapter(this, timedates);
                    timeListview.setAdapter(sAdapter);
                    VisibleOrGoneTime();
                }else if (!isClickable) {
                    Toast.makeText(this, "已经为您精确匹配过", Toast.LENGTH_SHORT).show();
                }

                break;
            // Fills the same panel with verifydates and sets tag 3 before toggling.
            case R.id.tv_verify:
                if (isClickable) {
                    workflag = false;
                    timeflag = false;
                    cityflag = false;
                    work_ll.setVisibility(View.GONE);
                    city_ll.setVisibility(View.GONE);
                    tag = 3;
                    sAdapter = new ScreeningAdapter(this, verifydates);
                    timeListview.setAdapter(sAdapter);
                    VisibleOrGoneVerify();
                }else if (!isClickable) {
                    Toast.makeText(this, "已经为您精确匹配过", Toast.LENGTH_SHORT).show();
                }

                break;
            // Tapping a chip removes that choice and shows its grid again; the summary row is
            // hidden once no other chip is visible.
            case R.id.tv_address_province:
                tv_address_province.setVisibility(View.INVISIBLE);
                tv_address_province.setText("");
                tv_province.setVisibility(View.VISIBLE);
                province_mygridview.setVisibility(View.VISIBLE);
                if (tv_address_city.getVisibility() == View.INVISIBLE && tv_address_zone.getVisibility()== View.INVISIBLE) {
                    ll_address_sur.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_address_city:
                // The city chip can only be removed while no county is chosen, so a county never
                // stays without its city.
                if (TextUtils.isEmpty(tv_address_zone.getText().toString().trim())) {
                    tv_address_city.setVisibility(View.INVISIBLE);
                    tv_address_city.setText("");
                    tv_city.setVisibility(View.VISIBLE);
                    city_mygridview.setVisibility(View.VISIBLE);
                    if (tv_address_province.getVisibility() == View.INVISIBLE && tv_address_zone.getVisibility()== View.INVISIBLE) {
                        ll_address_sur.setVisibility(View.GONE);
                    }
                }


                break;
            case R.id.tv_address_zone:
                tv_address_zone.setVisibility(View.INVISIBLE);
                tv_address_zone.setText("");
                tv_zone.setVisibility(View.VISIBLE);
                zone_mygridview.setVisibility(View.VISIBLE);
                if (tv_address_province.getVisibility() == View.INVISIBLE && tv_address_city.getVisibility()== View.INVISIBLE) {
                    ll_address_sur.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_back_topstyle1:
                finish();
                break;


            default:
                break;
        }
    }
    /**
     * 弹出发布求职的对话框
     */
    private void showAlterdlog() {
        Log.e(TAG, "发布求职");
        // The dialog is shown before its window content is replaced with dialog_quzhi, and pos and
        // address are looked up from that window.
        dialog =
                new AlertDialog.Builder(this, R.style.HKDialog).create();
        EditText editText = new EditText(this);
        dialog.setView(editText);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_quzhi);

        TextView cal = (TextView) window.findViewById(R.id.tv_dialog_rete_cal);
        TextView sur = (TextView) window.findViewById(R.id.tv_dialog_rete_sur);
        pos = (TextView) window.findViewById(R.id.dialog_position);
        address = (TextView) window.findViewById(R.id.dialog_address);
        // Cancel clears both fields, resets the address picker and closes the dialog.
        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                address.setText("");
                pos.setText("");
                Invisible();
                dialog.dismiss();

            }
        });
        // Confirm resets the picker and posts the job request; the values sent are the province,
        // city, zone and worktypeid fields, not the dialog texts.
        sur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "工种" + pos.getText().toString().trim());
                Log.e(TAG, "工种id" +worktypeid);
                Log.e(TAG, "区域" + address.getText().toString().trim());
                Invisible();
                postFabu();
                dialog.dismiss();

            }
        });


        // Tapping the address opens the drawer on the address grids, reset to the first province,
        // and hides the dialog until the drawer is confirmed or touched.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //地址布局
                ll_address.setVisibility(View.VISIBLE);
                ll_Skills.setVisibility(View.GONE);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                dialog.dismiss();
                setAddress();
            }
        });

        // Tapping the job type opens the drawer on the two job-type grids; the EventBus handlers
        // reshow the dialog after a pick.
        pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //工种布局
                ll_Skills.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.GONE);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                dialog.dismiss();

            }
        });


    }

    private void postFabu() {
        // Posts the job request with the worker id stored in shared preferences and the chosen job
        // type and address, and reports the result in a toast.
        Log.e(TAG, "worktypeid>>>>"+ worktypeid);
        Log.e(TAG, "province>>>>"+ province);
        Log.e(TAG, "city>>>>"+ city);
        Log.e(TAG, "zone>>>>"+ zone);
        MobclickAgent.onEvent(this, "publishFindWork");
        AbRequestParams params = new AbRequestParams();
        // The stored int is converted to a string because the request parameters are strings.
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("worktypeid",worktypeid);
        params.put("province",province);
        params.put("city",city);
        params.put("zone",zone);
        Log.e(TAG, "求职发布"+ URLDecoder.decode(params.getParamString()));
        abHttpUtil.post("http://api.jobboard.example/gongyoubang/gyb/publishFindWork/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "postFabu" + content);
                Release bean = AbJsonUtil.fromJson(content, Release.class);
                // A reply that does not parse gives no message; code 200 counts as success, and
                // any other code shows the server's error text.
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 200) {
                    AbToastUtil.showToast(Perfectdata1Activity.this, "发布信息成功");
                }else {
                    Toast.makeText(Perfectdata1Activity.this, bean.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onStart() {
                // loading comes from the base class; it blocks the screen for the whole request
                // and is dismissed in onFinish.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Failures are passed to the shared network error helper together with the
                // endpoint.
                NetIntentl.onFailure(Perfectdata1Activity.this, statusCode, content, error, "http://api.jobboard.example/gongyoubang/gyb/publishFindWork/v2.0");
            }
        });
    }

    private void Invisible() {
        // Resets the address picker to its starting state: every chip hidden, every grid and
        // heading shown, then the adapters are pointed back at the first province.
        ll_address_sur.setVisibility(View.GONE);
        tv_address_province.setVisibility(View.INVISIBLE);
        tv_address_city.setVisibility(View.INVISIBLE);
        tv_address_zone.setVisibility(View.INVISIBLE);
        province_mygridview.setVisibility(View.VISIBLE);
        tv_province.setVisibility(View.VISIBLE);
        city_mygridview.setVisibility(View.VISIBLE);
        tv_city.setVisibility(View.VISIBLE);
        zone_mygridview.setVisibility(View.VISIBLE);
        tv_zone.setVisibility(View.VISIBLE);
        setAddress();
    }
    //地址默认显示

    private void setAddress() {
        // Points the three address grids at province 0, its city 0 and that city's counties,
        // creating each adapter on first use. It requires list1_1 to hold at least one province
        // with one city.
        mPosition1_1 = 0;
        mPosition1_2 = 0;

        if (adapter1_1 == null) {
            adapter1_1 = new ProvinceAdapter1(this, list1_1);
            province_mygridview.setAdapter(adapter1_1);
            adapter1_1.notifyDataSetChanged();
        } else {
            adapter1_1.notifyDataSetChanged();
        }


        if (adapter2_1 == null) {
            adapter2_1 = new CityAdapter1(this, list1_1.get(0).getCities());
            city_mygridview.setAdapter(adapter2_1);
            adapter2_1.notifyDataSetChanged();
        } else {
            adapter2_1.setList(list1_1.get(0).getCities());
            adapter2_1.notifyDataSetChanged();
        }

        if (adapter3_1 == null) {
            adapter3_1 = new ZoneAdapter1(this, list1_1.get(0).getCities().get(0).getCounties());

            zone_mygridview.setAdapter(adapter3_1);
            adapter3_1.notifyDataSetChanged();
        } else {
            adapter3_1.setList(list1_1.get(0).getCities().get(0).getCounties());
            adapter3_1.notifyDataSetChanged();
        }
    }
    /**
     * 切换时间筛选的显示
     */

    private void VisibleOrGoneTime() {
        Log.e(TAG, "工种" + workflag+"<><>"+"认证"+verifyflag);
        Drawable down;
        Drawable top;
        // For each of the other three headers, a flag cleared by the caller gets the xiala image
        // and goes back to true; a flag still true gets the shangla image.
        if (cityflag) {
            top = getResources().getDrawable(R.mipmap.shangla);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            down = getResources().getDrawable(R.mipmap.xiala);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            cityflag = true;
        }
        if (workflag) {
            Log.e(TAG, "workflag == true");
            top = getResources().getDrawable(R.mipmap.shangla);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            Log.e(TAG, "workflag == false");
            down = getResources().getDrawable(R.mipmap.xiala);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            workflag = true;
        }

        if (verifyflag) {
            top = getResources().getDrawable(R.mipmap.shangla);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            down = getResources().getDrawable(R.mipmap.xiala);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            verifyflag = true;
        }
        // A closed panel opens by sliding down from one own-height above, and it stays in place
        // because fill-after is set. An open panel slides back up and is hidden.
        if (timeflag) {
            timeflag = false;
            TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            translate.setDuration(500);
            translate.setFillAfter(true);
            rl_content.startAnimation(translate);
            time_ll.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.VISIBLE);
            top = getResources().getDrawable(R.mipmap.shangla);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            timeflag = true;
            TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f);
            translate.setDuration(500);
            translate.setFillAfter(false);
            rl_content.startAnimation(translate);
            time_ll.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
            down = getResources().getDrawable(R.mipmap.xiala);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
        }
    }
    private void VisibleOrGoneCity() {
        // Adapters are created lazily from province 0 and its city 1, the first real city; closing
        // the panel nulls them so the next opening starts from there again.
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
        Drawable down;
        Drawable top;
        if (verifyflag) {
            top = getResources().getDrawable(R.mipmap.shangla);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            down = getResources().getDrawable(R.mipmap.xiala);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            verifyflag = true;
        }
        if (timeflag) {
            top = getResources().getDrawable(R.mipmap.shangla);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            down = getResources().getDrawable(R.mipmap.xiala);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            timeflag = true;
        }
        if (workflag) {
            top = getResources().getDrawable(R.mipmap.shangla);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            down = getResources().getDrawable(R.mipmap.xiala);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            workflag = true;
        }

        if (cityflag) {
            cityflag = false;
            TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            translate.setDuration(500);
            translate.setFillAfter(true);
            rl_content.startAnimation(translate);
            city_ll.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.VISIBLE);
            top = getResources().getDrawable(R.mipmap.shangla);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
            // On opening, the city used for county labels is the one at the current indexes, which
            // defaults to province 0, city 1.
            cityTypeName = list.get(mPosition).getCities().get(mPosition1).getAreaName();
        } else {
            cityflag = true;
            TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f);
            translate.setDuration(500);
            translate.setFillAfter(false);
            rl_content.startAnimation(translate);
            city_ll.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
            down = getResources().getDrawable(R.mipmap.xiala);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            // Closing resets the indexes to their defaults to match the adapters rebuilt on the
            // next opening.
            mPosition = 0;
            mPosition1 = 1;
            adapter = null;
            adapter1 = null;
            adapter2 = null;
        }
    }
    /**
     * Toggles the job panel in the same way as VisibleOrGoneTime, with workflag as its own flag.
     */
    private void VisibleOrGoneWork() {
        Log.e(TAG, "认证" + verifyflag+"<><>"+"时间"+timeflag);
        Drawable down;
        Drawable top;
        if (cityflag) {
            top = getResources().getDrawable(R.mipmap.shangla);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            down = getResources().getDrawable(R.mipmap.xiala);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            cityflag = true;
        }
        if (verifyflag) {
            top = getResources().getDrawable(R.mipmap.shangla);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            down = getResources().getDrawable(R.mipmap.xiala);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            verifyflag = true;
        }
        if (timeflag) {
            top = getResources().getDrawable(R.mipmap.shangla);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            down = getResources().getDrawable(R.mipmap.xiala);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            timeflag = true;
        }
        if (workflag) {
            workflag = false;
            TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            translate.setDuration(500);
            translate.setFillAfter(true);
            rl_content.startAnimation(translate);
            work_ll.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.VISIBLE);
            top = getResources().getDrawable(R.mipmap.shangla);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            workflag = true;
            TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f);
            translate.setDuration(500);
            translate.setFillAfter(false);
            rl_content.startAnimation(translate);
            work_ll.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
            down = getResources().getDrawable(R.mipmap.xiala);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
        }
    }
    /**
     * Toggles verification; it opens and closes time_ll, the same panel as the duration filter.
     */
    private void VisibleOrGoneVerify() {
        Log.e(TAG, "工种" + workflag+"<><>"+"时间"+timeflag);
        Drawable down;
        Drawable top;
        if (cityflag) {

            top = getResources().getDrawable(R.mipmap.shangla);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            down = getResources().getDrawable(R.mipmap.xiala);
            tvCity.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            cityflag = true;
        }
        if (workflag) {

            top = getResources().getDrawable(R.mipmap.shangla);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            down = getResources().getDrawable(R.mipmap.xiala);
            tvWork.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            workflag = true;
        }
        if (timeflag) {
            top = getResources().getDrawable(R.mipmap.shangla);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            down = getResources().getDrawable(R.mipmap.xiala);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
            timeflag = true;
        }
        if (verifyflag) {
            verifyflag = false;
            TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f);
            translate.setDuration(500);
            translate.setFillAfter(true);
            rl_content.startAnimation(translate);
            time_ll.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.VISIBLE);
            top = getResources().getDrawable(R.mipmap.shangla);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        } else {
            verifyflag = true;
            TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f);
            translate.setDuration(500);
            translate.setFillAfter(false);
            rl_content.startAnimation(translate);
            time_ll.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
            down = getResources().getDrawable(R.mipmap.xiala);
            tvVerify.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        /*
         * 在调用EventBus之前判断是否已经注册，避免重复注册的错误
         */
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reloads the job types each time the screen comes back, which refreshes the drawer grids.
        getSkills();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with registering in onResume, so grid events are only
        // handled while the screen is visible.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取技能工种
     */
    private void getSkills() {
        // Fetches the job types and shows them in the drawer grids; entries are grouped into
        // teBeen and adBeen.
        MobclickAgent.onEvent(this, "getworktype");
        AbRequestParams params = new AbRequestParams();
        abHttpUtil.get("http://api.jobboard.example/gongyoubang/gyb/getworktype/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "getSkills" + content);

                TypeOfWork bean = AbJsonUtil.fromJson(content, TypeOfWork.class);
                if (bean != null) {
                    //工种数据
                    if (bean.getCode() == 200) {
                        // The lists are cleared and refilled in place, then each grid adapter is
                        // created once or notified.
                        if (teBeen.size() != 0) {
                            teBeen.clear();
                        }
                        teBeen.addAll(bean.getData().getTechnique());
                        if (adBeen.size() != 0) {
                            adBeen.clear();
                        }
                        adBeen.addAll(bean.getData().getAdminister());

                        //职业展示
                        if (adapter3 == null) {
                            adapter3 = new WorkToChooseAdapter(Perfectdata1Activity.this, teBeen,1);
                            teGridView.setAdapter(adapter3);
                            adapter3.notifyDataSetChanged(1);
                        } else if (adapter3 != null) {
                            adapter3.notifyDataSetChanged(1);
                        }
                        //管理岗选取
                        if (adapter4 == null) {
                            adapter4 = new WorkToChoose1Adapter(Perfectdata1Activity.this, adBeen,1);
                            adGridView.setAdapter(adapter4);
                            adapter4.notifyDataSetChanged();
                        } else if (adapter4 != null) {
                            adapter4.notifyDataSetChanged();
                        }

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
                NetIntentl.onFailure(Perfectdata1Activity.this, statusCode, content, error, "http://api.jobboard.example/gongyoubang/gyb/getworktype/v2.0");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
    //获取工种
    public void Work() {
        // Fetches the job types for the filter list and shows the teBeen list first, with tagType
        // 0 to match.
        AbRequestParams params = new AbRequestParams();
        abHttpUtil.get("http://api.jobboard.example/gongyoubang/gyb/getworktype/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "getSkills" + content);
                TypeOfWork bean = AbJsonUtil.fromJson(content, TypeOfWork.class);
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        //工种数据
                        MobclickAgent.reportError(Perfectdata1Activity.this, "编辑资料获取工种>>>" + bean.toString() + "<<<<服务器返回的数据" + content);
                        if (teBeen.size() != 0) {
                            teBeen.clear();
                        }
                        teBeen.addAll(bean.getData().getTechnique());
                        if (adBeen.size() != 0) {
                            adBeen.clear();
                        }
                        adBeen.addAll(bean.getData().getAdminister());
                        //listview工种的选择
                        tagType = 0;
                        workadapter = new WorkAdapter(Perfectdata1Activity.this, teBeen);
                        workListView.setAdapter(workadapter);
                        workadapter.notifyDataSetChanged();

                    } else {
                        // A non-200 code shows the server's error message, and the lists keep
                        // their previous contents.
                        AbToastUtil.showToast(Perfectdata1Activity.this, bean.getErrorMessage());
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
                NetIntentl.onFailure(Perfectdata1Activity.this, statusCode, content, error, "http://api.jobboard.example/gongyoubang/gyb/getworktype/v2.0");
            }
        });
    }
}
