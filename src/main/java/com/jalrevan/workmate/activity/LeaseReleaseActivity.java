/*
 * Builds and submits a listing form: goods for rent or sale when the launching intent's type is 1,
 * or a request to rent or buy when it is 2. onCreate restores the camera Uri, binds the views,
 * applies the type-specific layout, attaches listeners and asks for permissions, and initDatas
 * also starts the category download that fills list. Drawer choices, the category adapter's
 * EventBus messages and picture results write into shared fields (times, times1, menuid, menuName,
 * Delivery, isyunfei, isfapiao, rate1, dataList). postCargo reads those fields later. The publish
 * button runs submit first and calls postCargo only when submit returns false, meaning every
 * required field is filled.
 */
package com.jalrevan.workmate.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.MsgEvent.MsgEvent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.MyGridViewAdapter;
import com.jalrevan.workmate.adapter.SecondOneAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.BaseBean;
import com.jalrevan.workmate.bean.SecondOneBean;
import com.jalrevan.workmate.permission.PermissionsManager;
import com.jalrevan.workmate.permission.PermissionsResultAction;
import com.jalrevan.workmate.utils.CompressHelper;
import com.jalrevan.workmate.utils.FileUtils;
import com.jalrevan.workmate.utils.ImageUtils;
import com.jalrevan.workmate.utils.InputTools;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.TextImage;
import com.jalrevan.workmate.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布租赁
 */

public class LeaseReleaseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Add-picture button. onActivityResult hides it when dataList holds exactly four entries, and
     * a grid-adapter EventBus message can show it again.
     */
    private ImageView mImageView;//添加图片按钮;
    private EditText leaseTitle, content, address;//标题，描述，地址
    /**
     * Price sent while the price box is hidden: "-1" after ticking the negotiable toggle, "" after
     * unticking it.
     */
    private String price;
    private EditText mEditText;//天数，
    private DrawerLayout mDrawerLayout;//弹出布局
    /**
     * time shows the rental cycle and xiaoTime the validity period. submit checks these by their
     * label text, so an empty label means nothing has been chosen.
     */
    private TextView time, timeSure, delivery, releseText, tvBack,
            xiaoTime, mClass, tv_checkBox, timeTextview,
            invoice, freight, tvTitleLeft, tvTitleRight, endTitle;
    /**
     * Price box; its visibility, not its text, decides whether submit asks for a price and where
     * postCargo takes the price from.
     */
    private EditText priceEditText;
    private LinearLayout ll_time;
    private LinearLayout timexiaoll, timeseven, timefifteen, timethirty, timesixty, llTitle;
    private LinearLayout timell, oneMonths, threeMonths, halfYear, oneMonths1, threeMonths1, halfYear1;
    private LinearLayout deliveryll, deliverySince, deliveryLogistics;
    private Button mButton;
    private ListView mListView;
    private MyGridView myGridView;
    /**
     * picname is the camera file name, set from the millisecond clock each time the add-picture
     * button passes its permission checks.
     */
    private String conTent, title, Time, picname;
    private ArrayList<String> dataList = new ArrayList<>();//存储图片地址集合
    private MyGridViewAdapter adapter1;
    /**
     * Camera output Uri. It is kept in the saved state because the activity can be recreated while
     * the camera app is in front, and case 100 of onActivityResult reads the photo from it.
     */
    private Uri uri;
    /**
     * Category adapter. It is set to null after each category selection, so setAdapter builds a
     * new one the next time the category drawer opens.
     */
    private SecondOneAdapter adapter;
    /**
     * Category tree from getDateTitle. Click positions and event positions index into it, so they
     * are only valid once the download has filled it.
     */
    private List<SecondOneBean.DataBean> list = new ArrayList<>();
    /**
     * Delivery mode sent as salerentaldelivery: 0 for pick-up, 1 for logistics, -1 after the
     * freight toggle is turned off.
     */
    private int Delivery = 0;
    /**
     * times is the rental cycle in days (30, 90, 180 or a custom number); times1 is the validity
     * period in days (7, 15, 30 or 60). Both are sent as 0 if never chosen.
     */
    private int times = 0;
    private int times1 = 0;
    /**
     * Category id sent to the server; reset to 0 at the start of every adapter category event.
     */
    private int menuid = 0;
    /**
     * Mode from the launching intent: 1 posts goods with photos and 2 posts a request without
     * photos. With any other value neither branch of initDatas runs.
     */
    private int type = 0;
    /**
     * isfapiao and isyunfei are 1 when off and 2 when on; the matching booleans hold the toggle
     * state that the click handlers test.
     */
    private int isfapiao = 1;
    private boolean isCheckfapiao = false;
    private int isyunfei = 1;
    private boolean isCheckyunfei = false;
    /**
     * saleorrental is 1 on the rental tab and 2 on the sale tab, and salerentaltype mirrors type.
     * Both stay 0 only if type is neither 1 nor 2 and no tab is tapped.
     */
    private int saleorrental = 0;
    private int salerentaltype = 0;
    /**
     * Tax-rate dialog. Turning the invoice toggle on creates it if it does not exist, and turning
     * the toggle off dismisses it and sets it back to null.
     */
    private AlertDialog dialog;
    private int rate;
    /**
     * Accepted tax rate as typed, sent as taxrate. It stays empty until the dialog's confirm
     * button accepts a value between 3 and 17.
     */
    private String rate1 = "";
    private static final String TAG = "工友帮>>>LeaseReleaseActivity";
    /**
     * True while the price is negotiable and the price box is hidden.
     */
    private boolean isCheck = false;
    /**
     * Custom category text typed in a first-level row; sent as menuname only when non-empty.
     */
    private String menuName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_release);
        // The Uri must be restored before any result is delivered, so that the camera branch of
        // onActivityResult can find the photo after recreation.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        // Order matters: views are bound before initDatas sets their texts and before addListener
        // attaches handlers to them.
        initViews();
        initDatas();
        addListener();
        requestPermissions();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        // Asks for every permission declared in the manifest. Both callbacks ignore the outcome,
        // so the add-picture click checks camera and storage again on its own.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the system's grant results back to PermissionsManager, which issued the request in
        // requestPermissions.
        PermissionsManager.getInstance()
                .notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Binds every view once. The four drawer panels (timexiaoll, timell, deliveryll, mListView)
     * share the right drawer, and onClick shows only one of them at a time.
     */
    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        llTitle = (LinearLayout) findViewById(R.id.ll_title_cetenr);
        llTitle.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.VISIBLE);
        tvTitleLeft = (TextView) findViewById(R.id.tv_title_cetenr_left);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_cetenr_right);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout);//侧滑功能实现
        leaseTitle = (EditText) findViewById(R.id.lease_relese_title);//租赁标题
        // Emoji input is blocked through TextImage on every free-text field: title, description,
        // price, address and custom cycle.
        TextImage.setProhibitEmoji(leaseTitle);
        content = (EditText) findViewById(R.id.lease_relese_content);//商品描述
        TextImage.setProhibitEmoji(content);
        mImageView = (ImageView) findViewById(R.id.lease_relese_imageview);//租赁图片
        releseText = (TextView) findViewById(R.id.lease_relese_text);//图片提示文字
        myGridView = (MyGridView) findViewById(R.id.lease_relese_gridview);//展示多张图片
        xiaoTime = (TextView) findViewById(R.id.lease_relese_xiao_time);//待选时间（7,15,30，60天）
        ll_time = (LinearLayout) findViewById(R.id.ll_lease_relese_time);//隐藏租赁周期
        time = (TextView) findViewById(R.id.lease_relese_time);//租赁周期
        endTitle = (TextView) findViewById(R.id.fb_zl_jg1);
        freight = (TextView) findViewById(R.id.fb_zl_freight);//运费
        invoice = (TextView) findViewById(R.id.fb_zl_invoice);//发票
        priceEditText = (EditText) findViewById(R.id.lease_relese_price_edittext);//价格输入框
        TextImage.setProhibitEmoji(priceEditText);
        tv_checkBox = (TextView) findViewById(R.id.lease_relese_price_checkbox);//面议
        mClass = (TextView) findViewById(R.id.lease_relese_classification);//商品分类
        address = (EditText) findViewById(R.id.lease_relese_address);//商品地址
        TextImage.setProhibitEmoji(address);
        delivery = (TextView) findViewById(R.id.lease_relese_delivery);//配送方式
        mButton = (Button) findViewById(R.id.lease_relese_but);//提交按钮

        timexiaoll = (LinearLayout) findViewById(R.id.lease_relese_time_xiao_ll);//右侧抽屉中的天数ll
        timeseven = (LinearLayout) findViewById(R.id.lease_relese_time_seven);//7天
        timefifteen = (LinearLayout) findViewById(R.id.lease_relese_time_fifteen);//15天
        timethirty = (LinearLayout) findViewById(R.id.lease_relese_time_thirty);//30天
        timesixty = (LinearLayout) findViewById(R.id.lease_relese_time_sixty);//60天
        timell = (LinearLayout) findViewById(R.id.lease_relese_time_ll);//右侧抽屉中月ll
        oneMonths = (LinearLayout) findViewById(R.id.lease_relese_time_one_months);//一个月
        // Each month option exists twice. The plain ids are shown for type 1 and the "1" ids for
        // type 2; initDatas shows one set and hides the other.
        oneMonths1 = (LinearLayout) findViewById(R.id.lease_relese_time_one_months1);//一个月
        threeMonths = (LinearLayout) findViewById(R.id.lease_relese_time_three_months);//三个月
        threeMonths1 = (LinearLayout) findViewById(R.id.lease_relese_time_three_months1);//三个月
        halfYear = (LinearLayout) findViewById(R.id.lease_relese_time_half_year);//半年
        halfYear1 = (LinearLayout) findViewById(R.id.lease_relese_time_half_year1);//半年
        timeTextview = (TextView) findViewById(R.id.lease_relese_time_textview);//天数/月
        mEditText = (EditText) findViewById(R.id.lease_relese_time_edittext);//自定义天数编辑框
        TextImage.setProhibitEmoji(mEditText);
        timeSure = (TextView) findViewById(R.id.lease_relese_time_sure);//确定
        deliveryll = (LinearLayout) findViewById(R.id.lease_relese_delivery_ll);//右侧抽屉“配送方式”
        deliverySince = (LinearLayout) findViewById(R.id.lease_relese_delivery_since);//自提
        deliveryLogistics = (LinearLayout) findViewById(R.id.lease_relese_delivery_logistics);//物流
        mListView = (ListView) findViewById(R.id.lease_relese_time_listview);
    }

    private void initDatas() {
        // Defaults to 0 when the extra is missing; then neither branch runs, and the layout keeps
        // its XML visibility and texts.
        type = getIntent().getIntExtra("type", 0);
        // Type 1 shows the photo section and the "from N months" rental options, with the price
        // unit per day.
        if (type == 1) {
            //发布租赁
            tvTitleLeft.setText("发布租赁");
            tvTitleRight.setText("发布售卖");
            mImageView.setVisibility(View.VISIBLE);
            myGridView.setVisibility(View.VISIBLE);
            releseText.setVisibility(View.VISIBLE);
            oneMonths.setVisibility(View.VISIBLE);
            threeMonths.setVisibility(View.VISIBLE);
            halfYear.setVisibility(View.VISIBLE);
            oneMonths1.setVisibility(View.GONE);
            threeMonths1.setVisibility(View.GONE);
            halfYear1.setVisibility(View.GONE);
            timeTextview.setText("天起租");
            endTitle.setText("元/天");
            saleorrental = 1;
            salerentaltype = 1;
        } else if (type == 2) {
            //求租
            tvTitleLeft.setText("求租");
            tvTitleRight.setText("求购");
            mImageView.setVisibility(View.GONE);
            myGridView.setVisibility(View.GONE);
            releseText.setVisibility(View.GONE);
            oneMonths.setVisibility(View.GONE);
            threeMonths.setVisibility(View.GONE);
            halfYear.setVisibility(View.GONE);
            oneMonths1.setVisibility(View.VISIBLE);
            threeMonths1.setVisibility(View.VISIBLE);
            halfYear1.setVisibility(View.VISIBLE);
            timeTextview.setText("天");
            endTitle.setText("元/天");
            saleorrental = 1;
            salerentaltype = 2;
        }
        // Starts the category download right away, so list is normally filled before the category
        // drawer is first opened.
        getDateTitle();

    }

    /**
     * Each clickable view is routed to onClick, which dispatches on the view id. Row clicks on the
     * category ListView go to onItemClick instead.
     */
    private void addListener() {
        tvBack.setOnClickListener(this);
        tvTitleLeft.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        time.setOnClickListener(this);
        xiaoTime.setOnClickListener(this);
        timeseven.setOnClickListener(this);
        timefifteen.setOnClickListener(this);
        timethirty.setOnClickListener(this);
        timesixty.setOnClickListener(this);
        mClass.setOnClickListener(this);
        delivery.setOnClickListener(this);
        mButton.setOnClickListener(this);
        oneMonths.setOnClickListener(this);
        threeMonths.setOnClickListener(this);
        halfYear1.setOnClickListener(this);
        oneMonths1.setOnClickListener(this);
        threeMonths1.setOnClickListener(this);
        halfYear.setOnClickListener(this);
        timeSure.setOnClickListener(this);
        tv_checkBox.setOnClickListener(this);
        freight.setOnClickListener(this);
        invoice.setOnClickListener(this);
        deliverySince.setOnClickListener(this);
        deliveryLogistics.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page start and resume to MobclickAgent; onPause reports the matching end.
        MobclickAgent.onPageStart("LeaseReleaseActivity");    //统计页面的开始
        MobclickAgent.onResume(this);        // 友盟
        // The isRegistered check keeps the activity from registering twice when onResume runs
        // again without an onStop in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters on stop, so adapter events posted while the screen is stopped are not
        // delivered here; onResume registers again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Grid adapter message: when appear is true, the add-picture button is shown again if it is
     * currently hidden.
     */
    public void onEventMainThread(MsgEvent.MyGridViewAdapter event) {
        boolean appear = event.getAppear();
        if (appear) {
            if (mImageView.getVisibility() == View.GONE) {
                mImageView.setVisibility(View.VISIBLE);


            }

        }
    }

    /**
     * Category choice from the two-level adapter. mPosition0 is the first-level index, and
     * mPosition1 is the second-level index under it, or -1 when the first-level row itself was
     * used.
     */
    public void onEventMainThread(MsgEvent.SecondOneAdapter event) {
        // Both values are reset first, so an earlier custom name or id cannot carry over into this
        // selection.
        menuName = "";
        menuid = 0;
        //获取一级的position
        int mPosition0 = event.getmPosition0();
        //获取二级的position
        int mPosition1 = event.getmPosition1();
        //如果不为-1，就被点击了二级中的一个item
        if (mPosition1 != -1) {
            // Example: mPosition0 = 2 and mPosition1 = 0 take the id and label from the first
            // second-level entry of the third category.
            menuid = list.get(mPosition0).getSecondorder().get(mPosition1).getMenuid();
            Log.e(TAG, "menuid>>> !=-1" + menuid);
            Log.e(TAG, "menuName>>> !=-1" + menuName);
            mClass.setText(list.get(mPosition0).getSecondorder().get(mPosition1).getMenuname());
        } else if (mPosition1 == -1) {
            // A first-level row always supplies the id. The label is either that row's own name
            // or, when the event carries text, the custom name typed in the row.
            menuid = list.get(mPosition0).getMenuid();
            Log.e(TAG, "menuid>>>" + "==-1" + menuid);
            if (event.getmenuName().equals("")) {
                Log.e(TAG, "点击了一级列表中的item");
                Log.e(TAG, "menuName>>>" + "==-1" + menuName);
                mClass.setText(list.get(mPosition0).getMenuname());

            } else if (!event.getmenuName().equals("")) {
                Log.e(TAG, "点击了一级列表中的输入框" + menuName);
                // The custom text goes into menuName, so postCargo sends it as menuname next to
                // the first-level menuid.
                menuName = event.getmenuName();
                mClass.setText(menuName);

            }


        }
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        // Clearing the adapter makes setAdapter build a fresh one the next time the category
        // drawer opens.
        adapter = null;
    }

    //获取商品分类菜单
    public void getDateTitle() {
        MobclickAgent.onEvent(this, "getMaterialType");
        AbRequestParams params = new AbRequestParams();
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/getMaterialType/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "租赁菜单" + content);
                // Only a reply with code 200 adds categories, and the entries are appended to list
                // rather than replacing it.
                SecondOneBean bean = AbJsonUtil.fromJson(content, SecondOneBean.class);
                if (bean.getCode() == 200) {
                    Log.e(TAG, "000>>" + bean.toString());
                    list.addAll(bean.getData());
                    Log.e(TAG, "111>>" + list.toString());
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Failures are passed to NetIntentl together with the request URL.
                NetIntentl.onFailure(LeaseReleaseActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/getMaterialType/v2.0");

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Handles every registered click by view id. Drawer option items store their value, update
        // the label that submit checks, and close the drawer.
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            // Left tab selects rental mode: it shows the rental-cycle row, sets saleorrental to 1
            // and uses a per-day price unit.
            case R.id.tv_title_cetenr_left:
                tvTitleLeft.setBackground(getResources().getDrawable(R.drawable.buttonstyletextviewleft));
                tvTitleLeft.setTextColor(getResources().getColor(R.color.white));
                tvTitleRight.setBackground(getResources().getDrawable(R.drawable.buttonstyletextviewright1));
                tvTitleRight.setTextColor(getResources().getColor(R.color.app_color));
                ll_time.setVisibility(View.VISIBLE);
                if (type == 1) {
                    Log.e(TAG, "11111");
                    saleorrental = 1;
                    salerentaltype = 1;
                    endTitle.setText("元/天");
                } else if (type == 2) {
                    Log.e(TAG, "22222");
                    saleorrental = 1;
                    salerentaltype = 2;
                    endTitle.setText("元/天");
                }
                break;
            // Right tab selects sale mode: it hides the rental-cycle row, sets saleorrental to 2
            // (which makes submit skip the cycle check) and uses a plain price unit.
            case R.id.tv_title_cetenr_right:

                tvTitleLeft.setBackground(getResources().getDrawable(R.drawable.buttonstyletextviewleft1));
                tvTitleLeft.setTextColor(getResources().getColor(R.color.app_color));
                tvTitleRight.setBackground(getResources().getDrawable(R.drawable.buttonstyletextviewright));
                tvTitleRight.setTextColor(getResources().getColor(R.color.white));
                ll_time.setVisibility(View.GONE);
                if (type == 1) {
                    Log.e(TAG, "33333");
                    saleorrental = 2;
                    salerentaltype = 1;
                    endTitle.setText("元");
                } else if (type == 2) {
                    Log.e(TAG, "44444");
                    saleorrental = 2;
                    salerentaltype = 2;
                    endTitle.setText("元");
                }
                break;
            case R.id.lease_relese_imageview://添加图片
                // Camera and storage permissions are both checked before the chooser opens. If
                // either is missing, a dialog offers the app's settings screen instead.
                if (ContextCompat.checkSelfPermission(LeaseReleaseActivity.this, android.Manifest.permission.CAMERA) != PackageManager.
                        PERMISSION_GRANTED) {
                    AskForPermission();
                } else if (ContextCompat.checkSelfPermission(LeaseReleaseActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.
                        PERMISSION_GRANTED) {
                    AskForPermission();
                } else {
                    // The file is named before the chooser appears, so the capture branch of
                    // showPic writes to a fresh name based on the current millisecond.
                    picname = System.currentTimeMillis() + ".JPG";
                    showPic();
                }
                break;
            // Every drawer opener shows its own panel and hides the other three, because all four
            // panels live in the same right drawer.
            case R.id.lease_relese_xiao_time://有效期
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                timexiaoll.setVisibility(View.VISIBLE);
                timell.setVisibility(View.GONE);
                deliveryll.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                break;
            case R.id.lease_relese_time://租赁周期
                timell.setVisibility(View.VISIBLE);
                timexiaoll.setVisibility(View.GONE);
                deliveryll.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            // Negotiable toggle. Ticking sets price to "-1" and clears and hides the box;
            // unticking sets price to "" and shows the box again, and postCargo then sends the
            // typed text.
            case R.id.lease_relese_price_checkbox:// 面议
                Drawable drawable2;
                if (!isCheck) {//勾选的
                    drawable2 = getResources().getDrawable(R.mipmap.yixuan);
                    tv_checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                    isCheck = true;
                    price = "-1";
                    priceEditText.setText("");
                    priceEditText.setVisibility(View.GONE);
                    endTitle.setVisibility(View.GONE);
                } else if (isCheck) {//没勾选的
                    drawable2 = getResources().getDrawable(R.mipmap.weixuan);
                    tv_checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                    isCheck = false;
                    price = "";
                    priceEditText.setVisibility(View.VISIBLE);
                    endTitle.setVisibility(View.VISIBLE);
                }
                break;
            // The freight toggle also sets the delivery mode. On selects logistics (Delivery 1,
            // isyunfei 2); off clears the delivery label and sets Delivery to -1, so submit asks
            // for a delivery mode again.
            case R.id.fb_zl_freight://运费
                if (!isCheckyunfei) {//勾选的
                    isCheckyunfei = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.msgclose);
                    freight.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isyunfei = 2;
                    delivery.setText("物流");
                    Delivery = 1;
                } else if (isCheckyunfei) {//没勾选的
                    isCheckyunfei = false;
                    Drawable drawable = getResources().getDrawable(R.mipmap.msgopen);
                    freight.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isyunfei = 1;
                    delivery.setText("");
                    Delivery = -1;
                }
                break;
            // Invoice toggle. On sets isfapiao to 2 and opens the rate dialog; off sets it to 1
            // and calls the same method, which closes the dialog. rate1 keeps its last accepted
            // value in both cases.
            case R.id.fb_zl_invoice://发票
                if (!isCheckfapiao) {//勾选的
                    isCheckfapiao = true;
                    showAlterdialog();
                    Drawable drawable = getResources().getDrawable(R.mipmap.msgclose);
                    invoice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isfapiao = 2;

                } else if (isCheckfapiao) {//没勾选的
                    isCheckfapiao = false;
                    showAlterdialog();
                    Drawable drawable = getResources().getDrawable(R.mipmap.msgopen);
                    invoice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isfapiao = 1;
                }
                break;


            // setAdapter runs before the drawer opens so the list shows the current categories; it
            // does nothing while list is still empty.
            case R.id.lease_relese_classification://选择分类
                mListView.setVisibility(View.VISIBLE);
                timexiaoll.setVisibility(View.GONE);
                deliveryll.setVisibility(View.GONE);
                timell.setVisibility(View.GONE);
                setAdapter();
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.lease_relese_delivery://配送
                deliveryll.setVisibility(View.VISIBLE);
                timexiaoll.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                timell.setVisibility(View.GONE);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            // submit returns true when any check fails, so the post is sent only when it returns
            // false.
            case R.id.lease_relese_but://立即发布
                Log.e(TAG, "查看id" + menuid);
                Log.e(TAG, "查看Name" + menuName);
                if (!submit()) {
                    postCargo();
                }
                break;
            // Validity options set times1 in days and fill the xiaoTime label that submit checks.
            case R.id.lease_relese_time_seven:
                xiaoTime.setText("7天");
                times1 = 7;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.lease_relese_time_fifteen:
                xiaoTime.setText("15天");
                times1 = 15;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.lease_relese_time_thirty:
                xiaoTime.setText("30天");
                times1 = 30;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.lease_relese_time_sixty:
                xiaoTime.setText("60天");
                times1 = 60;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            // Rental cycle options store months as days: one month is 30, three months 90, half a
            // year 180.
            case R.id.lease_relese_time_one_months:
                time.setText("一个月起租");
                times = 30;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.lease_relese_time_one_months1:
                time.setText("一个月");
                times = 30;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.lease_relese_time_three_months:
                time.setText("三个月起租");
                times = 90;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.lease_relese_time_three_months1:
                time.setText("三个月");
                times = 90;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.lease_relese_time_half_year:
                time.setText("半年起租");
                times = 180;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.lease_relese_time_half_year1:
                time.setText("半年");
                times = 180;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            // Custom cycle: the trimmed text is shown with a type-specific suffix and parsed as
            // whole days. For example, "45" shows "45天起租" for type 1 and sets times to 45.
            case R.id.lease_relese_time_sure://自定义"确定"
                if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    Toast.makeText(LeaseReleaseActivity.this, "请输入自定义的租赁周期", Toast.LENGTH_SHORT).show();
                } else {
                    if (type == 1) {
                        time.setText(mEditText.getText().toString().trim() + "天起租");
                    } else if (type == 2) {
                        time.setText(mEditText.getText().toString().trim() + "天");
                    }
                    times = Integer.valueOf(mEditText.getText().toString().trim());
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
                break;
            // Pick-up sets Delivery to 0 and resets the freight toggle to off (isyunfei 1); the
            // delivery label reads pick-up.
            case R.id.lease_relese_delivery_since://自提
                delivery.setText("自提");
                Delivery = 0;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);

                isCheckyunfei = false;
                Drawable drawable = getResources().getDrawable(R.mipmap.msgopen);
                freight.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                isyunfei = 1;
                break;
            // Logistics sets Delivery to 1 and leaves a freight toggle that is already on
            // unchanged. Only when freight is off does it refresh the icon and keep isyunfei at 1.
            case R.id.lease_relese_delivery_logistics://配送方式物流配送
                delivery.setText("物流");
                Delivery = 1;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                if (!isCheckyunfei) {
                    Drawable drawable1 = getResources().getDrawable(R.mipmap.msgopen);
                    freight.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                    isyunfei = 1;
                }
                break;

        }
    }

    /**
     * Builds the category adapter on the first open or after a selection has cleared it; otherwise
     * it only refreshes the existing one. With an empty list it does nothing, so the drawer list
     * has no rows.
     */
    private void setAdapter() {
        if (list.size() != 0) {
            if (adapter == null) {
                Log.e(TAG, "没有了");
                adapter = new SecondOneAdapter(this, list);
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }

        }
    }

    //发票提示框和输入税率
    private void showAlterdialog() {
        if (isCheckfapiao) {
            if (dialog == null) {
                // An EditText is set as the dialog view, and after show the window content is
                // replaced with dialog_rate. The lookups below read views from that replacement
                // layout, so they must come after setContentView.
                dialog = new AlertDialog.Builder(this, R.style.HKDialog).create();
                EditText editText = new EditText(this);
                dialog.setView(editText);
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.dialog_rate);
                final EditText editText1 = (EditText) window.findViewById(R.id.et_dialog_rete);
                TextImage.setProhibitEmoji(editText1);
                InputTools.KeyBoard(editText1, "open");
                final TextView cal = (TextView) window.findViewById(R.id.tv_dialog_rete_cal);
                cal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel clears the entry, closes the dialog and every keyboard, and
                        // leaves both the invoice toggle and rate1 unchanged.
                        editText1.setText("");
                        dialog.dismiss();
                        InputTools.KeyBoard(editText1, "close");
                        InputTools.KeyBoard(leaseTitle, "close");
                        InputTools.KeyBoard(content, "close");
                        InputTools.KeyBoard(priceEditText, "close");
                        InputTools.KeyBoard(address, "close");
                    }
                });

                TextView sur = (TextView) window.findViewById(R.id.tv_dialog_rete_sur);
                sur.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Confirm accepts whole numbers from 3 to 17 inclusive. For example, 17 is
                        // stored in rate1 and closes the dialog, while 2 or 18 shows a toast and
                        // keeps the dialog open.
                        if (!TextUtils.isEmpty(editText1.getText().toString().trim())) {
                            rate = Integer.valueOf(editText1.getText().toString().trim());
                            Log.e(TAG, "税率" + rate);
                            if (rate < 3 || rate > 17) {
                                Log.e(TAG, "税率输入不正确" + rate);
                                AbToastUtil.showToast(LeaseReleaseActivity.this, "请输入正确税率");
                            } else {
                                Log.e(TAG, "税率输入正确" + rate);
                                rate1 = editText1.getText().toString().trim();
                                dialog.dismiss();
                                InputTools.KeyBoard(editText1,"close");
                                InputTools.KeyBoard(leaseTitle, "close");
                                InputTools.KeyBoard(content, "close");
                                InputTools.KeyBoard(priceEditText, "close");
                                InputTools.KeyBoard(address, "close");

                            }
                        } else {
                            AbToastUtil.showToast(LeaseReleaseActivity.this, "请输入税率");
                        }

                    }
                });
            }

        } else {
            if (!isCheckfapiao) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }

        }
    }

    //缺少权限时提示去设置界面打开
    private void AskForPermission() {
        // Says that a permission is missing and offers the app's system details page, opened with
        // ACTION_APPLICATION_DETAILS_SETTINGS and a "package:" Uri built from this app's package
        // name.
        AlertDialog.Builder builder = new AlertDialog.Builder(LeaseReleaseActivity.this);
        builder.setTitle("当前应用缺少相应权限,请去设置界面打开");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);

            }
        });
        builder.create().show();

    }


    //发布租赁售卖
    private void postCargo() {
        // Collects every form value into multipart parameters; numeric state is converted to
        // strings before sending.
        MobclickAgent.onEvent(this, "publishSaleRentalGoods");
        final AbRequestParams params = new AbRequestParams();

        // workerid is read from shared preferences through AbSharedUtil.
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("goodstitle", leaseTitle.getText().toString().trim());
        params.put("salerentalinfo", content.getText().toString().trim());
        params.put("salerentalcycle", String.valueOf(times));
        params.put("publishcycle", String.valueOf(times1));
        // The price box's visibility picks the source: hidden sends the price field ("-1" while
        // negotiable), visible sends the typed text.
        if (priceEditText.getVisibility() == View.GONE) {
            params.put("salerentalprice", price);
        } else if (priceEditText.getVisibility()==View.VISIBLE){
            params.put("salerentalprice", priceEditText.getText().toString().trim());
        }

        params.put("menuid", String.valueOf(menuid));
        // menuname is added only when a custom category was typed; otherwise only menuid
        // identifies the category.
        if (!menuName.equals("")) {
            params.put("menuname", menuName);
        }
        params.put("salerentaladdress", address.getText().toString().trim());
        params.put("salerentaldelivery", String.valueOf(Delivery));
        if (type == 1) {
            for (int i = 0; i < dataList.size(); i++) {
                File file1 = new File(dataList.get(i).replace("file://", ""));
                params.put("image" + (i + 1), file1);
            }
        }

        params.put("saleorrental", String.valueOf(saleorrental));
        params.put("salerentaltype", String.valueOf(salerentaltype));
        params.put("isfapiao", String.valueOf(isfapiao));
        params.put("isyunfei", String.valueOf(isyunfei));
        // taxrate is always sent, as an empty string when no rate has been accepted.
        params.put("taxrate", rate1);
        Log.e(TAG, "税率传值" + rate1);
        Log.e(TAG, URLDecoder.decode(params.getParamString()));

        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/publishSaleRentalGoods/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // The loading dialog cannot be closed by touching outside it while the post runs;
                // onFinish closes it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "租赁发布" + content);
                final BaseBean bean = AbJsonUtil.fromJson(content, BaseBean.class);
                // Only code 200 shows the success toast and closes the screen; any other code
                // leaves the form filled.
                if (bean != null && bean.getCode() == 200) {
                    AbToastUtil.showToast(LeaseReleaseActivity.this, "发布成功");
                    LeaseReleaseActivity.this.finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(LeaseReleaseActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/publishSaleRentalGoods/v2.0");

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page that onResume started in MobclickAgent.
        MobclickAgent.onPageEnd("LeaseReleaseActivity");
        MobclickAgent.onPause(this);            //统计页面的结束
    }

    /**
     * Checks fields in a fixed order and shows a toast for the first one missing. The order is
     * title, description, validity, the rental cycle in rental mode, the price if its box is
     * visible, category, delivery, address, and at least one photo for type 1.
     */
    private boolean submit() {
        boolean de = true;
        String zwmc = leaseTitle.getText().toString().trim();
        if (TextUtils.isEmpty(zwmc)) {
            Toast.makeText(this, "请输入商品名称", Toast.LENGTH_SHORT).show();
        } else {
            String tvqztype2 = content.getText().toString().trim();
            if (TextUtils.isEmpty(tvqztype2)) {
                Toast.makeText(this, "请输入商品详情", Toast.LENGTH_SHORT).show();
            } else {
                String tdcount1 = xiaoTime.getText().toString().trim();
                if (TextUtils.isEmpty(tdcount1)) {
                    Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT).show();
                } else {
                    // Only rental mode (saleorrental 1) requires a rental cycle; sale mode goes
                    // straight to the price check.
                    if (saleorrental == 1) {
                        String tdcount = time.getText().toString().trim();
                        if (TextUtils.isEmpty(tdcount)) {
                            Toast.makeText(this, "请选择商品租赁周期", Toast.LENGTH_SHORT).show();
                        } else {
                            // A hidden price box means the price is negotiable, so no price is
                            // required.
                            if (priceEditText.getVisibility() == View.VISIBLE) {
                                String tvriqi1 = priceEditText.getText().toString().trim();
                                if (TextUtils.isEmpty(tvriqi1)) {
                                    Toast.makeText(this, "请输入商品租赁价格", Toast.LENGTH_SHORT).show();
                                } else {
                                    String typename1 = mClass.getText().toString().trim();
                                    if (TextUtils.isEmpty(typename1)) {
                                        Toast.makeText(this, "请选择商品分类", Toast.LENGTH_SHORT).show();
                                    } else {
                                        String deliveryType = delivery.getText().toString().trim();
                                        if (TextUtils.isEmpty(deliveryType)) {
                                            Toast.makeText(this, "请选择配送方式", Toast.LENGTH_SHORT).show();
                                        } else {
                                            String tvriqi2 = address.getText().toString().trim();
                                            if (TextUtils.isEmpty(tvriqi2)) {
                                                Toast.makeText(this, "请输入商品地址", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // Photos are required only for type 1; for any other
                                                // type this step passes.
                                                if (type == 1) {
                                                    if (dataList.size() == 0) {
                                                        Toast.makeText(this, "请上传最少1张商品照片", Toast.LENGTH_SHORT).show();
                                                    } else {

                                                        de = false;
                                                    }

                                                } else {
                                                    de = false;
                                                }
                                            }
                                        }

                                    }
                                }
                            } else {
                                String typename1 = mClass.getText().toString().trim();
                                if (TextUtils.isEmpty(typename1)) {
                                    Toast.makeText(this, "请选择商品分类", Toast.LENGTH_SHORT).show();
                                } else {
                                    String deliveryType = delivery.getText().toString().trim();
                                    if (TextUtils.isEmpty(deliveryType)) {
                                        Toast.makeText(this, "请选择配送方式", Toast.LENGTH_SHORT).show();
                                    } else {
                                        String tvriqi2 = address.getText().toString().trim();
                                        if (TextUtils.isEmpty(tvriqi2)) {
                                            Toast.makeText(this, "请输入商品地址", Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (type == 1) {
                                                if (dataList.size() == 0) {
                                                    Toast.makeText(this, "请上传最少1张商品照片", Toast.LENGTH_SHORT).show();
                                                } else {

                                                    de = false;
                                                }

                                            } else {
                                                de = false;
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        // Sale mode runs the same price, category, delivery, address and photo
                        // checks, without the rental-cycle step.
                        if (priceEditText.getVisibility() == View.VISIBLE) {
                            String priceEdit = priceEditText.getText().toString().trim();
                            if (TextUtils.isEmpty(priceEdit)) {
                                Toast.makeText(this, "请输入商品租赁价格", Toast.LENGTH_SHORT).show();
                            } else {
                                String typename1 = mClass.getText().toString().trim();
                                if (TextUtils.isEmpty(typename1)) {
                                    Toast.makeText(this, "请选择商品分类", Toast.LENGTH_SHORT).show();
                                } else {
                                    String deliveryType = delivery.getText().toString().trim();
                                    if (TextUtils.isEmpty(deliveryType)) {
                                        Toast.makeText(this, "请选择配送方式", Toast.LENGTH_SHORT).show();
                                    } else {
                                        String tvriqi2 = address.getText().toString().trim();
                                        if (TextUtils.isEmpty(tvriqi2)) {
                                            Toast.makeText(this, "请输入商品地址", Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (type == 1) {
                                                if (dataList.size() == 0) {
                                                    Toast.makeText(this, "请上传最少1张商品照片", Toast.LENGTH_SHORT).show();
                                                } else {

                                                    de = false;
                                                }

                                            } else {
                                                de = false;
                                            }
                                        }
                                    }

                                }
                            }
                        } else {
                            String typename1 = mClass.getText().toString().trim();
                            if (TextUtils.isEmpty(typename1)) {
                                Toast.makeText(this, "请选择商品分类", Toast.LENGTH_SHORT).show();
                            } else {
                                String deliveryType = delivery.getText().toString().trim();
                                if (TextUtils.isEmpty(deliveryType)) {
                                    Toast.makeText(this, "请选择配送方式", Toast.LENGTH_SHORT).show();
                                } else {
                                    String tvriqi2 = address.getText().toString().trim();
                                    if (TextUtils.isEmpty(tvriqi2)) {
                                        Toast.makeText(this, "请输入商品地址", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (type == 1) {
                                            if (dataList.size() == 0) {
                                                Toast.makeText(this, "请上传最少1张商品照片", Toast.LENGTH_SHORT).show();
                                            } else {

                                                de = false;
                                            }

                                        } else {
                                            de = false;
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        // de starts true and becomes false only in the innermost branches where every check has
        // passed.
        return de;


    }


    /**
     * Picker dialog: item 0 takes a photo, item 1 opens AlbumActivity, item 2 closes.
     * setCancelable(false) makes an item tap the only way to close it.
     */
    private void showPic() {
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从相册中选取", "取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The camera opens only while fewer than four pictures are listed. It
                        // writes to picname in WBPicture on external storage through uri, and the
                        // result arrives under request code 100.
                        if (dataList.size() < 4) {
                            Intent captrueIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File sdPath = new File(Environment.getExternalStorageDirectory(), "/WBPicture");
                            if (!sdPath.exists()) {
                                sdPath.mkdirs();
                            }
                            uri = Uri.fromFile(new File(sdPath, picname));
                            captrueIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(captrueIntent, 100);
                        } else {
                            Toast.makeText(LeaseReleaseActivity.this, "最多上传4张照片", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                        break;
                    case 1:
                        // The album receives the current picture count as num and returns its
                        // picks under request code 200.
                        int num = dataList.size();
                        Intent intent = new Intent(LeaseReleaseActivity.this, AlbumActivity.class);
                        intent.putExtra("num", num);
                        startActivityForResult(intent, 200);
                        dialog.dismiss();

                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        }).setCancelable(false)
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        Log.e(TAG, ">>>>>" + requestCode);
        Log.e(TAG, "<<<<<" + resultCode);
        Log.e(TAG, "000000" + data);
        // Both branches add to dataList, create the grid adapter or refresh it, and hide the add
        // button only when the count is exactly four.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // The camera photo at uri is compressed to at most 720 by 960 at JPEG quality
                    // 60 into WBPicture under a millisecond name, and only the compressed copy is
                    // listed.
                    File temp = new File(uri.getPath());
                    String path = Environment.getExternalStorageDirectory() + "/WBPicture";
                    File newFile = new CompressHelper.Builder(this)
                            .setMaxWidth(720f)   //最大宽度720
                            .setMaxHeight(960f)   //最大高度960
                            .setQuality(60)    // 压缩质量60
                            .setFileName(String.valueOf(System.currentTimeMillis()))
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)   // 压缩为jpg格式
                            .setDestinationDirectoryPath(path)
                            .build()
                            .compressToFile(temp);
                    dataList.add("file://" + newFile.getAbsolutePath());
                    if (adapter1 == null) {
                        adapter1 = new MyGridViewAdapter(this, dataList);
                        myGridView.setAdapter(adapter1);
                    } else {
                        adapter1.setData(dataList);
                        adapter1.notifyDataSetChanged();
                    }
                    if (dataList.size() == 4) {
                        mImageView.setVisibility(View.GONE);
                    } else {
                        mImageView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 200:
                if (data != null) {
                    List<String> list = data.getExtras().getStringArrayList("dataList");
                    for (int i = 0; i < list.size(); i++) {
                        dataList.add("file://" + list.get(i));
                    }
                    if (adapter1 == null) {
                        adapter1 = new MyGridViewAdapter(this, dataList);
                        myGridView.setAdapter(adapter1);
                    } else {
                        adapter1.setData(dataList);
                        adapter1.notifyDataSetChanged();
                    }
                    if (dataList.size() == 4) {
                        mImageView.setVisibility(View.GONE);
                    } else {
                        mImageView.setVisibility(View.VISIBLE);
                    }
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setPicToView(Bitmap mBitmap, String path) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            return;
        }
        String path1 = System.currentTimeMillis() + ".JPG";
        String cameraImagePath = FileUtils.saveBitToSD(mBitmap, path1);

        File file = new File(cameraImagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        dataList.add("file://" + cameraImagePath);
        ImageUtils.deleteTempFile(path);
        Log.e(TAG, "da" + dataList.toString());
        if (adapter1 == null) {
            adapter1 = new MyGridViewAdapter(this, dataList);
            myGridView.setAdapter(adapter1);
        } else {
            adapter1.setData(dataList);
            adapter1.notifyDataSetChanged();
        }
        if (dataList.size() == 4) {
            mImageView.setVisibility(View.GONE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
        }
        if (mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    /**
     * A direct row click selects a first-level category by position, clears any custom name, and
     * clears the adapter so it is rebuilt on the next open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(TAG, "点击了一级累");
        menuid = list.get(position).getMenuid();
        menuName = "";
        mClass.setText(list.get(position).getMenuname());

        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        adapter = null;
    }

}
