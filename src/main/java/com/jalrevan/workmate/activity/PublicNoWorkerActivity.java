/*
 * An Android activity holding the form that posts a recruitment project to the server. Job type is
 * picked in a right-hand drawer whose two grids are filled from the work-type endpoint, and
 * project cycle comes from a fixed list in the same drawer. Sex comes from a popup picker and
 * location from a map screen. Grid taps arrive as EventBus events that keep at most one work type
 * checked across both lists. The selections land in fields such as worktypeid and sexId, and
 * nextTemp reads them once submit finds no empty field.
 */
package com.jalrevan.workmate.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.MsgEvent.MsgEvent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.CycleAdapter;
import com.jalrevan.workmate.adapter.WorkChoose1Adapter;
import com.jalrevan.workmate.adapter.WorkChooseAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.bean.Pickers;
import com.jalrevan.workmate.bean.ProjectDetails;
import com.jalrevan.workmate.bean.TypeOfWork;
import com.jalrevan.workmate.global.MyApplication;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.PickerScrollView;
import com.jalrevan.workmate.utils.SystemBarTintManager;
import com.jalrevan.workmate.utils.TextImage;
import com.jalrevan.workmate.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PublicNoWorkerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "工友帮>>>PublicNoWorkerActivity";
    private TextView tvBack;
    private TextView tvTitle;
    private LinearLayout llqztype;
    private TextView tvqztype;
    private EditText tvjstype;
    private LinearLayout llriqi;
    private TextView tvriqi;
    private LinearLayout llcity;
    private TextView tvcity;
    private Button button;
    private LinearLayout llsex;
    private TextView tvsex;
    private LinearLayout llage;
    private TextView tvage;
    private EditText etzwname, etP1Tdcount, etP1Desc;
    private TextView etP1Qypname, etP1Qyphone;
    private DrawerLayout mDrawerLayout;
    private MyGridView teGridView;
    private MyGridView adGridView;
    private TextView alterinfoResetting, alterinfoSure, tvPublicSlidad, tvPublicSlidte;
    private LinearLayout publicSlidll;

    private MyGridView zqGridView;

    private int tag = 0;
    private PickerScrollView mPickerScrollView;
    /**
     * sex holds the label chosen in the popup picker and sexId its server code; sexId, not the
     * label, is what nextTemp sends as requiresex.
     */
    private String sexId, sex;

    /**
     * Cycle labels shown in the drawer grid, in grid order. onItemClick indexes this array by
     * tapped position, and nextTemp maps each label to a numeric projectcycle value.
     */
    private String[] dates = new String[]{"面议", "打突击(随时)", "一周", "一个月", "三个月", "半年", "长期"};

    /**
     * Set by getJineng or getJineng1 from the checked work type and posted by nextTemp. It stays 0
     * until a drawer confirm finds a checked item.
     */
    private int worktypeid;
    private String worktypename;
    private WorkChooseAdapter adapter;
    private WorkChoose1Adapter adapter1;
    private CycleAdapter mCycleAdapter;
    /**
     * These two lists are the same instances handed to the grid adapters. getSkills refills them
     * in place, and the event handlers flip their check flags so the adapters redraw from them.
     */
    private List<TypeOfWork.DataBean.AdministerBean> adBeen = new ArrayList<>();
    private List<TypeOfWork.DataBean.TechniqueBean> teBeen = new ArrayList<>();
    private PopupWindows mPopupWindows;
    /**
     * Backing list for the sex picker, rebuilt by setData every time the popup opens.
     */
    private List<Pickers> mPickers = new ArrayList<Pickers>();

    /**
     * initView must run before initDates and initEvent, because both write to or attach listeners
     * on the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBar(this);
        setContentView(R.layout.activity_public_no_worker);
        Log.e(TAG, "竟来了");
        //初始化控件
        initView();
        //初始化数据
        initDates();
        initEvent();

    }

    /**
     * Prefills the contact name and phone from the shared-preference keys "workername" and
     * "usertel". submit later rejects the form if either is still empty.
     */
    private void initDates() {
        etP1Qypname.setText(AbSharedUtil.getString(this, "workername"));
        etP1Qyphone.setText(AbSharedUtil.getString(this, "usertel"));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PublicNoWorkerActivity"); //统计页面
        MobclickAgent.onResume(this);
        // The guard stops a second registration when onResume runs again without an onStop in
        // between. onStop is where the subscriber is removed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs on every resume, including the return from the map screen, so the work-type grids
        // are fetched again each time.
        getSkills();
    }

    //接口获取技能
    private void getSkills() {
        MobclickAgent.onEvent(this, "getworktype3");//统计网络接口调用次数
        AbRequestParams params = new AbRequestParams();
        abHttpUtil.get("https://api.jobboard.example/api/getworktype/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "getSkills" + s);
                // A null parse result leaves both lists and grids unchanged.
                TypeOfWork bean = AbJsonUtil.fromJson(s, TypeOfWork.class);
                if (bean != null) {
                    // The lists are cleared and refilled rather than replaced, because the
                    // adapters keep references to these exact list objects.
                    if (teBeen.size() != 0) {
                        teBeen.clear();
                    }
                    teBeen.addAll(bean.getData().getTechnique());
                    if (adBeen.size() != 0) {
                        adBeen.clear();
                    }
                    adBeen.addAll(bean.getData().getAdminister());
                    // Each adapter is created and attached only on the first successful response.
                    // Later responses just notify the existing adapter about the refilled list.
                    if (adapter == null) {
                        adapter = new WorkChooseAdapter(PublicNoWorkerActivity.this, teBeen);
                        teGridView.setAdapter(adapter);
                        adapter.notifyDataSetChanged(1);
                    } else if (adapter != null) {
                        Log.e(TAG, "返回adapter");
                        adapter.notifyDataSetChanged(1);
                    }
                    if (adapter1 == null) {
                        adapter1 = new WorkChoose1Adapter(PublicNoWorkerActivity.this, adBeen);
                        adGridView.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                    } else if (adapter1 != null) {
                        Log.e(TAG, "返回adapter1");
                        adapter1.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Failure handling is delegated to NetIntentl, with the URL passed along so it can
                // report which call failed.
                NetIntentl.onFailure(PublicNoWorkerActivity.this, i, s, throwable, "https://api.jobboard.example/api/getworktype/v2.0");
            }
        });
    }

    /*
   * 管理岗点击事件
   */
    public void onEventMainThread(MsgEvent.WorkChoose1Adapter event) {
        // Delivered on the main thread by EventBus because of the onEventMainThread name, and
        // chosen over the other overload by the event type. The handler unchecks every item in
        // both lists and then checks only the tapped one, so a single work type is selected across
        // both grids.
        for (int i = 0; i < adBeen.size(); i++) {
            adBeen.get(i).setCheck(false);
            adBeen.get(i).getWorktypeid();
        }
        for (int i = 0; i < teBeen.size(); i++) {
            teBeen.get(i).setCheck(false);
            adapter.notifyDataSetChanged(1);
        }
        // event.getMsg() is used directly as an index into adBeen, so it must be a valid position
        // in the list as it stands now.
        adBeen.get(event.getMsg()).setCheck((true));
        Log.e(TAG, "管理岗消息");
        adapter1.notifyDataSetChanged();
    }

    /*
  * 技能岗点击事件
  */
    public void onEventMainThread(MsgEvent.WorkChooseAdapter event) {
        // Mirror of the administrative-grid handler. It clears both lists, then checks the tapped
        // technical item at index event.getMsg().
        for (int i = 0; i < teBeen.size(); i++) {
            teBeen.get(i).setCheck(false);
            teBeen.get(i).getWorktypeid();
        }
        for (int i = 0; i < adBeen.size(); i++) {
            adBeen.get(i).setCheck(false);
            adapter1.notifyDataSetChanged();
        }
        teBeen.get(event.getMsg()).setCheck((true));
        Log.e(TAG, "技能岗消息");
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume. While the activity is stopped, grid events are
        // not delivered here.
        EventBus.getDefault().unregister(this);
    }

    //设置沉浸式状态栏
    public static void initSystemBar(Activity activity) {
        // The translucent status flag is only applied on KitKat and above. The tint manager is
        // still created and coloured with app_color on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.app_color);//通知栏所需颜色
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit and leaves the other window flags alone.
        // With on=false, the "& ~bits" mask keeps every bit except that one.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    //初始化控件
    public void initView() {
        tvBack = ((TextView) findViewById(R.id.tv_back_topstyle1));
        tvTitle = ((TextView) findViewById(R.id.tv_title_topstyle1));

        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("发布");
        llqztype = ((LinearLayout) findViewById(R.id.ll_p1_qztype));
        tvqztype = ((TextView) findViewById(R.id.tv_p1_qztype));
        tvjstype = ((EditText) findViewById(R.id.tv_p1_jstype));
        TextImage.setProhibitEmoji(tvjstype);

        llriqi = ((LinearLayout) findViewById(R.id.ll_p1_riqi));
        tvriqi = ((TextView) findViewById(R.id.tv_p1_riqi));

        llcity = ((LinearLayout) findViewById(R.id.ll_p1_city));
        tvcity = ((TextView) findViewById(R.id.tv_p1_city));
        button = ((Button) findViewById(R.id.btn_p_p1));
        llsex = ((LinearLayout) findViewById(R.id.ll_p1_sex));
        tvsex = ((TextView) findViewById(R.id.tv_p1_sex));
        llage = ((LinearLayout) findViewById(R.id.ll_p1_age));
        tvage = ((TextView) findViewById(R.id.tv_p1_age));
        etzwname = ((EditText) findViewById(R.id.et_p1_zwmc));
        TextImage.setProhibitEmoji(etzwname);
        etP1Tdcount = ((EditText) findViewById(R.id.et_p1_tdcount));
        TextImage.setProhibitEmoji(etP1Tdcount);
        etP1Desc = ((EditText) findViewById(R.id.et_p1_desc));
        TextImage.setProhibitEmoji(etP1Desc);
        etP1Qypname = ((TextView) findViewById(R.id.et_p1_qypname));
        etP1Qyphone = ((TextView) findViewById(R.id.et_p1_qyphone));

        mDrawerLayout = ((DrawerLayout) findViewById(R.id.mDrawerLayout));
        teGridView = ((MyGridView) findViewById(R.id.public_slid_te_gridview));
        adGridView = ((MyGridView) findViewById(R.id.public_slid_ad_gridview));
        alterinfoSure = ((TextView) findViewById(R.id.public_sure));
        alterinfoResetting = ((TextView) findViewById(R.id.public_resetting));
        publicSlidll = ((LinearLayout) findViewById(R.id.public_slid_ll));
        tvPublicSlidad = ((TextView) findViewById(R.id.tv_public_slid_ad));
        tvPublicSlidte = ((TextView) findViewById(R.id.tv_public_slid_te));

        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//禁止手势打开DrawerLayout，只能通过点击打开

        zqGridView = ((MyGridView) findViewById(R.id.fb_zq));
    }

    //项目周期gridview点击事件
    //返回项目周期
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position i indexes the same dates array passed to CycleAdapter, so position 3
        // writes "一个月" into the cycle field.
        tvriqi.setText(dates[i]);
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }


    // 校验输入，有未填项时返回true
    private boolean submit() {
        // validate
        String zwmc = etzwname.getText().toString().trim();
        // Checks run in on-screen order and stop at the first empty field, so only one toast
        // appears. For example, with every field blank except the project name, only the job-type
        // prompt is shown.
        if (TextUtils.isEmpty(zwmc)) {
            Toast.makeText(this, "请输入项目名称", Toast.LENGTH_SHORT).show();
            return true;
        }
        String tvqztype1 = tvqztype.getText().toString().trim();
        if (TextUtils.isEmpty(tvqztype1)) {
            Toast.makeText(this, "请选择求职类型", Toast.LENGTH_SHORT).show();
            return true;
        }

        String etP1Tdcount1 = etP1Tdcount.getText().toString().trim();
        if (TextUtils.isEmpty(etP1Tdcount1)) {
            Toast.makeText(this, "请输入所需人数", Toast.LENGTH_SHORT).show();
            return true;
        }

        String tvjstype1 = tvjstype.getText().toString().trim();
        if (TextUtils.isEmpty(tvjstype1)) {
            Toast.makeText(this, "请输入薪资结算方法", Toast.LENGTH_SHORT).show();
            return true;
        }

        String tvriqi1 = tvsex.getText().toString().trim();
        if (TextUtils.isEmpty(tvriqi1)) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return true;
        }

        String tvriqi2 = tvage.getText().toString().trim();
        if (TextUtils.isEmpty(tvriqi2)) {
            Toast.makeText(this, "请选择年龄范围", Toast.LENGTH_SHORT).show();
            return true;
        }

        String tvriqi3 = tvriqi.getText().toString().trim();
        if (TextUtils.isEmpty(tvriqi3)) {
            Toast.makeText(this, "请选择项目周期", Toast.LENGTH_SHORT).show();
            return true;
        }

        String tvcity1 = tvcity.getText().toString().trim();
        if (TextUtils.isEmpty(tvcity1)) {
            Toast.makeText(this, "请选择项目地点", Toast.LENGTH_SHORT).show();
            return true;
        }
        String etP1Qypname1 = etP1Qypname.getText().toString().trim();
        if (TextUtils.isEmpty(etP1Qypname1)) {
            Toast.makeText(this, "请输入企业联系人", Toast.LENGTH_SHORT).show();
            return true;
        }
        String etP1Qyphone1 = etP1Qyphone.getText().toString().trim();
        if (TextUtils.isEmpty(etP1Qyphone1)) {
            Toast.makeText(this, "请输入联系人电话", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    //添加点击事件
    private void initEvent() {
        // The drawer's confirm and reset buttons and the cycle grid share this one listener and
        // item-click handler with the form rows. onClick and onItemClick tell them apart by view
        // id.
        tvBack.setOnClickListener(this);
        llqztype.setOnClickListener(this);
        llriqi.setOnClickListener(this);
        llcity.setOnClickListener(this);
        button.setOnClickListener(this);
        llsex.setOnClickListener(this);
        llage.setOnClickListener(this);
        alterinfoSure.setOnClickListener(this);
        alterinfoResetting.setOnClickListener(this);
        zqGridView.setOnItemClickListener(this);
    }

    // 点击事件
    @Override
    public void onClick(View view) {
        // Only the location branch uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.ll_p1_qztype:
                // Opening the drawer in job-type mode hides the cycle grid and shows both
                // work-type grids. The cycle branch below does the reverse, so the same drawer
                // serves both pickers.
                zqGridView.setVisibility(View.GONE);
                publicSlidll.setVisibility(View.VISIBLE);
                tvPublicSlidad.setVisibility(View.VISIBLE);
                teGridView.setVisibility(View.VISIBLE);
                adGridView.setVisibility(View.VISIBLE);
                tvPublicSlidte.setText("技术岗");
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.ll_p1_sex:
                // The PopupWindows constructor shows itself. The field is assigned after the
                // constructor returns, which is before any of the popup's buttons can be tapped.
                mPopupWindows = new PopupWindows(this, llsex);
                break;
            case R.id.ll_p1_riqi:
                publicSlidll.setVisibility(View.GONE);
                tvPublicSlidad.setVisibility(View.GONE);
                tvPublicSlidte.setText("选择项目周期");
                teGridView.setVisibility(View.GONE);
                adGridView.setVisibility(View.GONE);
                zqGridView.setVisibility(View.VISIBLE);
                // A new CycleAdapter is built on every open; the dates array itself never changes.
                mCycleAdapter = new CycleAdapter(this, dates);
                zqGridView.setAdapter(mCycleAdapter);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.ll_p1_city:
                // Without fine-location permission the map screen is not opened. The user is sent
                // to the permission dialog instead.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    AskForPermission();
                } else {
                    intent.setClass(this, MapActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.btn_p_p1:
                // 提交
                if (submit()) {
                    return;
                }
                // Reached only when submit reports that every required field is filled.
                nextTemp();
                break;
            case R.id.public_resetting:
                // Unchecks every item in both lists. worktypeid and the job-type field keep
                // whatever value the last confirm set.
                if (teBeen.size() != 0 && adapter != null) {
                    for (int i = 0; i < teBeen.size(); i++) {
                        teBeen.get(i).setCheck(false);
                        adapter.notifyDataSetChanged(1);
                    }
                }
                if (adBeen.size() != 0 && adapter1 != null) {
                    for (int i = 0; i < adBeen.size(); i++) {
                        adBeen.get(i).setCheck(false);
                        adapter1.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.public_sure:
                /*
       * 得到点击的哪个子项目信息
       */
                for (int i = 0; i < teBeen.size(); i++) {
                    // When nothing is checked, neither getter runs and the drawer stays open. The
                    // event handlers keep at most one item checked, so at most one getter runs.
                    if (teBeen.get(i).isCheck()) {
                        getJineng();
                    }
                }
                for (int i = 0; i < adBeen.size(); i++) {
                    if (adBeen.get(i).isCheck()) {
                        getJineng1();
                    }
                }
                break;

        }
    }

    private void getJineng1() {
        for (int i = 0; i < adBeen.size(); i++) {
            if (adBeen.get(i).isCheck()) {
                // Scans the whole list and keeps the last checked item. With the single-selection
                // rule from the event handlers, that is simply the one checked entry.
                worktypeid = adBeen.get(i).getWorktypeid();
                worktypename = adBeen.get(i).getWorktypename();
            }
        }
        // Closes the drawer and shows the chosen name in the job-type field, which submit then
        // checks for emptiness.
        mDrawerLayout.closeDrawers();
        tvqztype.setText(worktypename);
    }

    private void getJineng() {
        for (int i = 0; i < teBeen.size(); i++) {
            if (teBeen.get(i).isCheck()) {
                worktypeid = teBeen.get(i).getWorktypeid();
                worktypename = teBeen.get(i).getWorktypename();
            }
        }
        mDrawerLayout.closeDrawers();
        tvqztype.setText(worktypename);
        adapter.notifyDataSetChanged(1);
    }

    PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

        @Override
        public void onSelect(Pickers pickers) {
            // Called by the picker as the user scrolls. It records the label and id of the current
            // entry, and the confirm button later copies the label into the sex field.
            sex = pickers.getShowConetnt();
            sexId = pickers.getShowId();
        }
    };

    //给性别选择器绑定数据
    private void setData() {
        // Parallel arrays: label k goes with id k, so "女" pairs with "2" and "不限" with "0". The id
        // is what ends up in requiresex.
        String[] mDatas = new String[3];
        String[] mDatasid = new String[3];
        mDatas[0] = "男";
        mDatas[1] = "女";
        mDatas[2] = "不限";
        mDatasid[0] = "1";
        mDatasid[1] = "2";
        mDatasid[2] = "0";
        // Defaults match entry 0, which the popup selects right after loading the data. A user who
        // confirms without scrolling therefore still gets a consistent "男"/"1".
        sex = "男";
        sexId = "1";

        // Clearing first keeps the list at exactly three entries, however many times the popup is
        // opened.
        if (mPickers.size() != 0) {
            mPickers.clear();
        }
        for (int i = 0; i < mDatas.length; i++) {
            mPickers.add(new Pickers(mDatas[i], mDatasid[i]));
        }
    }

    private void AskForPermission() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少相应权限,请去设置界面打开");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Declining closes the whole form, not just the dialog.
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens this app's system details page, where the permission can be granted. The
                // user then taps the location row again.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * A bottom sheet holding the sex picker. It builds, animates and shows itself entirely inside
     * its constructor, and writes its result into the outer activity's fields.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_sex, null);
            //给view设置渐显动画
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_ins);
            view.startAnimation(animation);
            //给内容添加动画
            LinearLayout dialogll = ((LinearLayout) view.findViewById(R.id.dialog_ll));
            Animation animationDome = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2);
            dialogll.startAnimation(animationDome);
            //点击事件
            TextView dialogcal = ((TextView) view.findViewById(R.id.dialog_cal));
            TextView dialogsu = ((TextView) view.findViewById(R.id.dialog_su));
            mPickerScrollView = ((PickerScrollView) view.findViewById(R.id.dialog_sex));
            mPickerScrollView.setVerticalScrollBarEnabled(false);//隐藏竖向滚动条


            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // A background drawable, combined with focusable and outside-touchable, lets a tap
            // outside the sheet dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            setContentView(view);
            //显示PopupWindow
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            // Filling mPickers and installing the listener after the window is shown still happens
            // inside this same call, before any user interaction.
            setData();
            mPickerScrollView.setOnSelectListener(pickerListener);
            if (mPickers.size() != 0) {
                Log.e(TAG, "klklk");
                mPickerScrollView.setData(mPickers);
                mPickerScrollView.setSelected(0);
            } else {
                Log.e(TAG, "kjdlkasj");
            }

            dialogcal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener goes through the outer mPopupWindows field. That field points
                    // at this instance by the time a tap can happen. Cancel leaves the sex field
                    // unchanged.
                    if (mPopupWindows.isShowing()) {
                        mPopupWindows.dismiss();
                        mPickerScrollView.setSelected(0);
                    }
                }
            });
            dialogsu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm copies the label last reported by the picker into the sex field,
                    // then dismisses the sheet and resets the picker to entry 0.
                    tvsex.setText(sex);
                    if (mPopupWindows.isShowing()) {
                        mPopupWindows.dismiss();
                        mPickerScrollView.setSelected(0);
                    }
                }
            });
        }
    }


    //保存发布信息 接口
    private void nextTemp() {
        // Builds the form fields into request parameters and posts them. A loading dialog covers
        // the request from start to finish.
        MobclickAgent.onEvent(this, "companysendrequire");//企业发布求职  统计网络接口调用次数
        AbRequestParams params = new AbRequestParams();
        // The worker id comes from shared preferences as an int and is sent as its decimal string.
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("projectname", etzwname.getText().toString().trim());
        params.put("worktypeid", String.valueOf(worktypeid));
        params.put("workernumber", etP1Tdcount.getText().toString().trim());
        params.put("payrolldetails", tvjstype.getText().toString().trim());
        // The code from the picker, not the visible label; "不限" is sent as "0".
        params.put("requiresex", sexId);
        params.put("age", tvage.getText().toString().trim());
        // Converts the chosen cycle label into a number, for example "三个月" to 90 and "长期" to 2.
        // Any text matching none of the seven labels adds no projectcycle parameter.
        if (tvriqi.getText().toString().trim().equals("面议")) {
            params.put("projectcycle", String.valueOf(0));
        } else if (tvriqi.getText().toString().trim().equals("打突击(随时)")) {
            params.put("projectcycle", String.valueOf(1));
        } else if (tvriqi.getText().toString().trim().equals("一周")) {
            params.put("projectcycle", String.valueOf(7));
        } else if (tvriqi.getText().toString().trim().equals("一个月")) {
            params.put("projectcycle", String.valueOf(30));
        } else if (tvriqi.getText().toString().trim().equals("三个月")) {
            params.put("projectcycle", String.valueOf(90));
        } else if (tvriqi.getText().toString().trim().equals("半年")) {
            params.put("projectcycle", String.valueOf(180));
        } else if (tvriqi.getText().toString().trim().equals("长期")) {
            params.put("projectcycle", String.valueOf(2));
        }
        params.put("workaddress", tvcity.getText().toString().trim());
        // Coordinates and the province, city and district fields are read from MyUtil, which the
        // map screen fills. The longitude is sent under the key "dimension".
        params.put("lat", String.valueOf(MyUtil.getLat()));
        params.put("dimension", String.valueOf(MyUtil.getLng()));
        params.put("serviceprovince", MyUtil.getFabu_province());//    string	监管省
        params.put("servicecity", MyUtil.getFabu_city());//string	监管市
        params.put("servicezone", MyUtil.getFabu_quyu());//   string	监管区县
        params.put("projectbrief", etP1Desc.getText().toString().trim());
        abHttpUtil.post("https://api.jobboard.example/api/companysendrequire/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // Touches outside the loading dialog do not dismiss it while the request is
                // running.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "onSuccess码" + i + "内容" + s);
                ProjectDetails bean = AbJsonUtil.fromJson(s, ProjectDetails.class);
                if (bean == null) {
                    return;
                }
                // 200 shows the server message and closes the form. 1000020 opens the blocking
                // sign-out dialog. Any other code shows the error message and leaves the form open
                // for another try.
                if (bean.getCode() == 200) {
                    AbToastUtil.showToast(PublicNoWorkerActivity.this, bean.getMessage());
                    finish();
                } else if (bean.getCode() == 1000020) {
                    showToSureAlert(bean.getErrorMessage());
                } else {
                    AbToastUtil.showToast(PublicNoWorkerActivity.this, bean.getErrorMessage());
                }

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(PublicNoWorkerActivity.this, i, s, throwable, "https://api.jobboard.example/api/companysendrequire/v2.0");
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PublicNoWorkerActivity"); //统计页面
        MobclickAgent.onPause(this);
    }

    /*
   *设置 弹出框
   */
    private void showToSureAlert(String content) {
        // Shows a dialog that cannot be cancelled, carrying the server's message. Its only button
        // signs the user out and returns them to the home screen.
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.dialog).create();
        // The dialog is shown before its window content is replaced, because an AlertDialog
        // installs its own layout when first shown and would otherwise overwrite loginout_notice.
        dlg.show();
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        //设置窗口位置
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.loginout_notice);
        TextView tv = (TextView) window.findViewById(R.id.tv_text_noticect);
        tv.setText(content);
        Button b = (Button) window.findViewById(R.id.btn_know);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is: close the dialog, wipe the default shared preferences, reset the
                // push alias through mAliasCallback, log out of the chat client without waiting on
                // its callback, record the analytics sign-off, then open HomePageActivity with
                // type "退出" and finish this screen.
                dlg.cancel();
                AbSharedUtil.putInt(PublicNoWorkerActivity.this, "point", 0);
                //清除sharpPreferences数据
                AbSharedUtil.getDefaultSharedPreferences(PublicNoWorkerActivity.this).edit().clear().commit();
                //清除JPUSH别名（极光别名）
                JPushInterface.setAlias(MyApplication.applicationContext, "", mAliasCallback);
                // 退出环信
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
                MobclickAgent.onProfileSignOff();
                Intent intent = new Intent();
                intent.setClass(PublicNoWorkerActivity.this, HomePageActivity.class);
                intent.putExtra("type", "退出");
                startActivity(intent);
                finish();
            }
        });
    }

    /*
   * 设置别名的回调
   */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Every result code reaches the default branch, so alias results are ignored.
            switch (code) {
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100, the map screen, is handled. resultCode and the returned intent are not
        // read.
        switch (requestCode) {
            case 100:
                // The address comes from MyUtil, which the map screen fills, rather than from the
                // result intent. A null or empty address leaves the location field untouched.
                if (MyUtil.getFabu_address() == null || MyUtil.getFabu_address().equals("")) {
                    Log.e(TAG, "空的城市");
                } else {
                    Log.e(TAG, "空城市");
                    tvcity.setText(MyUtil.getFabu_address());
                }

                break;
        }

    }

    //     ----------------键盘隐藏-------------------------------------
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is hidden when the focused view is an EditText and the
        // touch falls outside it. The event is then still passed on normally, so the tap reaches
        // its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the EditText's bounds in window coordinates. For a field
        // at left 40, top 300, 600 wide and 80 tall, the inside box is x 40..640 and y 300..380. A
        // tap at (100, 350) returns false and keeps the keyboard, while a tap at (100, 500)
        // returns true.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // hides the keyboard. A non-EditText or null focus always returns false.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
