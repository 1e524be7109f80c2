package com.jalrevan.workmate.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.jalrevan.workmate.utils.CompressHelper;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.TextImage;
import com.jalrevan.workmate.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类描述：二手发布
 */
public class CargoPosteActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private static final String TAG = "工友帮>>>CargoPosteActivity";
    private TextView tvBack,tvTitle;
    private DrawerLayout mDrawerLayout;
    private EditText mTitle,mContent,mPrice;
    private ImageView mImageView;
    private MyGridView mGridView;
    private TextView mTime;
    private LinearLayout mTimell;
    private LinearLayout mSeven;//7天
    private LinearLayout mFifteen;//15天
    private LinearLayout mThirty;//30
    private LinearLayout mSixty;//60天
    private TextView mClass;
    private ListView mListView;
    private LinearLayout mDeliveryll;
    private LinearLayout mSince;//自提
    private LinearLayout mLogistics;//物流
    private TextView mDelivery;
    private TextView mAddress;
    private Button mButton;

    private SecondOneAdapter adapter;
    private MyGridViewAdapter adapter1;
    /**
     * First-level category entries from listMenu, each holding its own second-level entries; empty
     * until that response arrives, and indexed by positions from item clicks and adapter events.
     */
    private List<SecondOneBean.DataBean> list=new ArrayList<>();

    private ArrayList<String> dataList=new ArrayList<>();
    /**
     * Target file the camera writes to; saved and restored through the bundle because the activity
     * can be recreated while the camera app is in front, and request 100 reads uri.getPath().
     */
    private Uri uri;
    /**
     * Name of the next camera photo, built from the current millis each time the photo button
     * passes the permission checks.
     */
    private String picname;

    /**
     * Sent as deliverymethod; defaults to self-pickup even if the user never opens the delivery
     * panel.
     */
    private int Delivery=0;//0为自提。1为物流
    /**
     * Validity in days (7, 15, 30 or 60); submit checks the mTime text rather than this value.
     */
    private int time=0;

    /**
     * Category id sent as menuid; stays 0 until a category is picked.
     */
    private int menuid = 0;
    private boolean isCheck = false;
    /**
     * Sent as productprice only when the price field is GONE.
     */
    private String price = "";//默认二手价格
    /**
     * Non-empty only when the user typed a custom name in a first-level entry; only then is it
     * posted as menuname.
     */
    private String menuName="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargo_poste);
        // Restore the camera target so onActivityResult can find the photo after recreation.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        // initViews must run first, since initDatas sets tvTitle and addListener attaches
        // listeners to the found views.
        initViews();
        initDatas();
        addListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
    }
    /**
     * 图片点击事件
     */
    public void onEventMainThread(MsgEvent.MyGridViewAdapter event) {
        // When the grid adapter reports appear, the add-photo view is shown again if it was
        // hidden; onActivityResult hides it once four photos are held.
        boolean appear=event.getAppear();
        if(appear){
            if(mImageView.getVisibility()==View.GONE){
                mImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onEventMainThread(MsgEvent.SecondOneAdapter event) {
        // Cleared first so a name typed for an earlier pick is not posted with the new category.
        menuName = "";
        int mPosition0=event.getmPosition0();
        int mPosition1=event.getmPosition1();
        // mPosition1 is the second-level index and -1 means the first-level entry itself; for
        // example (2, 0) picks list[2].getSecondorder()[0], while (2, -1) picks list[2].
        if(mPosition1!=-1){
            menuid = list.get(mPosition0).getSecondorder().get(mPosition1).getMenuid();
            Log.e(TAG, "menuid>>> !=-1" + menuid);
            Log.e(TAG, "menuName>>> !=-1" + menuName);
            mClass.setText(list.get(mPosition0).getSecondorder().get(mPosition1).getMenuname());
        }else if(mPosition1==-1){
            menuid = list.get(mPosition0).getMenuid();
            Log.e(TAG, "menuid>>>==-1" + menuid);
            Log.e(TAG, "menuName>>>==-1" + menuName);

            // An empty name means the first-level row was tapped; a non-empty one is a typed name,
            // shown in mClass and later posted as menuname with that row's menuid.
            if(event.getmenuName().equals("")){
                Log.e(TAG, "点击了一级列表中的item" );
                mClass.setText(list.get(mPosition0).getMenuname());
            }else if(!event.getmenuName().equals("")){
                Log.e(TAG, "点击了一级列表中的输入框" );
                menuName= event.getmenuName();
                mClass.setText(menuName);
            }
        }
        // Dropping the adapter makes setAdapter build a fresh one the next time the category panel
        // opens.
        adapter=null;
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CargoPosteActivity"); //统计页面
        MobclickAgent.onResume(this);
        // onResume runs every time the screen returns, and registering the same subscriber twice
        // would throw, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume; adapter events posted while stopped are not
        // delivered here.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        tvBack= (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle= (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        mDrawerLayout= (DrawerLayout) findViewById(R.id.mDrawerLayout);
        // Locked closed so the drawer cannot be swiped open; it opens only through openDrawer
        // calls in onClick.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mTitle= (EditText) findViewById(R.id.second_send_title);
        //标题禁止输入表情符号
        TextImage.setProhibitEmoji(mTitle);
        mContent= (EditText) findViewById(R.id.second_send_content);
        //描述禁止输入表情符号
        TextImage.setProhibitEmoji(mContent);
        mImageView= (ImageView) findViewById(R.id.second_send_image);
        mGridView= (MyGridView) findViewById(R.id.second_send_gridview);
        mTime= (TextView) findViewById(R.id.second_send_time);
        mTimell= (LinearLayout) findViewById(R.id.second_send_time_ll);
        mSeven= (LinearLayout) findViewById(R.id.second_send_time_seven);
        mFifteen= (LinearLayout) findViewById(R.id.second_send_time_fifteen);
        mThirty= (LinearLayout) findViewById(R.id.second_send_time_thirty);
        mSixty= (LinearLayout) findViewById(R.id.second_send_time_sixty);
        mPrice= (EditText) findViewById(R.id.second_send_price);
        //输入框禁止输入表情符号
        TextImage.setProhibitEmoji(mPrice);
        mClass= (TextView) findViewById(R.id.second_send_classification);
        mListView= (ListView) findViewById(R.id.second_send_ListView);
        mDelivery= (TextView) findViewById(R.id.second_send_delivery);
        mDeliveryll= (LinearLayout) findViewById(R.id.second_send_delivery_ll);
        mSince= (LinearLayout) findViewById(R.id.second_send_delivery_Since);
        mLogistics= (LinearLayout) findViewById(R.id.second_send_delivery_logistics);
        mAddress= (TextView) findViewById(R.id.second_send_address);
        mButton= (Button) findViewById(R.id.zl_but);
    }

    /**
     * 获得标题
     */
    private void getDateTitle() {
        MobclickAgent.onEvent(this, "listMenu");//统计二手------listMenu
        AbRequestParams params = new AbRequestParams();
        abHttpUtil.post("http://api.secondhand.example/gongyoubang/gyb/listMenu/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "租赁发布" + content);
                // A reply that fails to parse gives null, and list stays unchanged.
                SecondOneBean secondOneBean = AbJsonUtil.fromJson(content, SecondOneBean.class);
                if (secondOneBean != null) {
                    if (secondOneBean.getCode() == 200) {
                        Log.e(TAG, "000>>" + secondOneBean.toString());
                        list.addAll(secondOneBean.getData());
                        Log.e(TAG, "111>>" + list.toString());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable throwable) {
                // Failures are handed to NetIntentl along with the requested URL.
                NetIntentl.onFailure(CargoPosteActivity.this, statusCode, content, throwable,
                        "http://api.secondhand.example/gongyoubang/gyb/listMenu/v2.0");
            }
        });

    }

    private void initDatas() {
        tvTitle.setText("二手发布");
        // Starts the category download as early as possible so the list is ready when the user
        // opens the panel.
        getDateTitle();
    }

    private void addListener() {
        tvBack.setOnClickListener(this);
        mTime.setOnClickListener(this);
        mDelivery.setOnClickListener(this);
        mClass.setOnClickListener(this);
        mSince.setOnClickListener(this);
        mLogistics.setOnClickListener(this);
        mSeven.setOnClickListener(this);
        mFifteen.setOnClickListener(this);
        mThirty.setOnClickListener(this);
        mSixty.setOnClickListener(this);
        mButton.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.second_send_image:
                // Both camera and storage permission must already be granted; if either is missing
                // the user is sent toward settings instead of being asked at runtime.
                if (ContextCompat.checkSelfPermission(CargoPosteActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        AskForPermission();
                }else if(ContextCompat.checkSelfPermission(CargoPosteActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        AskForPermission();
                }else {
                    // A new file name on each tap keeps a second photo from overwriting the first.
                    picname = System.currentTimeMillis() + ".JPG";
                    showPic();
                }

                break;
            case R.id.second_send_time://期限
                // Each drawer case shows its own panel and hides the other two before opening, so
                // only one panel is visible at a time.
                mTimell.setVisibility(View.VISIBLE);
                mDeliveryll.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.second_send_classification://分类
                mListView.setVisibility(View.VISIBLE);
                // Binds the category list after it is made visible; this does nothing while list
                // is still empty.
                setAdapter();
                mTimell.setVisibility(View.GONE);
                mDeliveryll.setVisibility(View.GONE);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.second_send_delivery://配送方式
                mDeliveryll.setVisibility(View.VISIBLE);
                mTimell.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.zl_but://确定
                Log.e(TAG, "查看id"+menuid);
                Log.e(TAG, "查看Name"+menuName);
                // submit returns true when a field is missing, so the post is sent only on false.
                if (!submit()) {
                    postCargo();
                }
                break;
            case R.id.second_send_time_seven:
                mTime.setText("7天");
                time = 7;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.second_send_time_fifteen:
                mTime.setText("15天");
                time = 15;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);

                break;
            case R.id.second_send_time_thirty:
                mTime.setText("30天");
                time = 30;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);

                break;
            case R.id.second_send_time_sixty:
                mTime.setText("60天");
                time = 60;
                mDrawerLayout.closeDrawer(Gravity.RIGHT);

                break;
            case R.id.second_send_delivery_Since://自提
                Delivery = 0;
                mDelivery.setText("自提");
                mDrawerLayout.closeDrawer(Gravity.RIGHT);

                break;
            case R.id.second_send_delivery_logistics://物流
                Delivery = 1;
                mDelivery.setText("物流");
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_back_topstyle1:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the adapter only when none exists and categories are loaded; it is reset to null
     * after each selection, so each opening of the panel gets a new one.
     */
    private void setAdapter() {
        if (list.size() != 0) {
            if (adapter == null) {
                Log.e(TAG, "没有了" );
                adapter = new SecondOneAdapter(this, list);
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 发布
     */
    private void postCargo() {
        // Builds the form in server field order and uploads it; the loading dialog blocks the
        // screen until the request finishes.
        MobclickAgent.onEvent(this, "postSecondary");//统计二手------postSecondary
        AbRequestParams params = new AbRequestParams();
        params.put("menuid", String.valueOf(menuid));
        if(!menuName.equals("")){
            params.put("menuname", menuName);
        }
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(CargoPosteActivity.this, "workerid")));
        params.put("producttitle", mTitle.getText().toString().trim());
        params.put("productdescription", mContent.getText().toString().trim());
        // A visible price field sends the typed price and a GONE one sends the price field; if the
        // view is INVISIBLE neither branch runs and no productprice is sent.
        if (mPrice.getVisibility() == View.VISIBLE) {
            params.put("productprice", mPrice.getText().toString().trim());
            Log.e(TAG, "111" );

        } else if ((mPrice.getVisibility() == View.GONE)) {
            params.put("productprice", price);
            Log.e(TAG, "00" );

        }
        params.put("releasevalidity", String.valueOf(time));
        params.put("deliverymethod", String.valueOf(Delivery));
        params.put("deliveryaddress", mAddress.getText().toString().trim());
        for (int i = 0; i < dataList.size(); i++) {
            params.put("picture" + (i + 1), new File(dataList.get(i).replace("file://", "")));
        }
        // Logs the URL-decoded parameter string for reading.
        Log.e(TAG, URLDecoder.decode(params.getParamString()));
        abHttpUtil.post("http://api.secondhand.example/gongyoubang/gyb/postSecondary/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                loading.show();
                // Touches outside the dialog cannot close it, which keeps the user from editing
                // during the upload.
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "二手发布" + content);
                BaseBean mBaseBean = AbJsonUtil.fromJson(content, BaseBean.class);
                // Only code 200 shows the success toast and closes the screen; any other code
                // leaves the form as it was.
                if (mBaseBean != null && mBaseBean.getCode() == 200) {
                    AbToastUtil.showToast(CargoPosteActivity.this, "发布成功");
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable throwable) {
                NetIntentl.onFailure(CargoPosteActivity.this, statusCode, content, throwable,
                        "http://api.secondhand.example/gongyoubang/gyb/postSecondary/v2.0");
            }

        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CargoPosteActivity"); //统计页面
        MobclickAgent.onPause(this);
    }
    /**
     * 提示去设置界面打开权限
     */
    private void AskForPermission(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少相应权限,请去设置界面打开"); // 设置对话框标题

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The "package:" scheme tells the settings action which app's page to open.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }
    /**
     * Offers camera, album or cancel; setCancelable(false) means only these choices close the
     * dialog.
     */
    private void showPic(){
        new AlertDialog.Builder(this).setItems(new String[] { "拍照", "从相册中选取", "取消" },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Takes a camera photo only while fewer than four are held; the
                                // full-size image is written to WBPicture/picname in external
                                // storage and picked up under request 100.
                                if (dataList.size() < 4) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    File file = new File(Environment.getExternalStorageDirectory(), "/WBPicture");
                                    if (!file.exists()) {
                                        // The camera app needs the folder to exist before it can
                                        // write to it.
                                        file.mkdirs();
                                    }
                                    uri = Uri.fromFile(new File(file, picname));
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    // 激活相机
                                    startActivityForResult(intent, 100);
                                } else {
                                    Toast.makeText(CargoPosteActivity.this, "最多上传4张照片", Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();
                                break;
                            case 1:
                                //照片
                                int num=dataList.size();
                                Intent intent = new Intent(CargoPosteActivity.this,AlbumActivity.class);
                                intent.putExtra("num",num);
                                startActivityForResult(intent, 200);
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).setCancelable(false).show();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if(resultCode==RESULT_OK) {
                    // Reads the photo the camera wrote at uri and compresses it into the same
                    // folder as a JPEG at quality 60, within 720x960, named by the current millis;
                    // the compressed copy is the one kept.
                    File temp = new File(uri.getPath());
                    String path = Environment.getExternalStorageDirectory() +"/WBPicture";
                    // 压缩拍摄的照片
                    File newFile = new CompressHelper.Builder(this)
                            .setMaxWidth(720)
                            .setMaxHeight(960)
                            .setQuality(60)
                            .setFileName(String.valueOf(System.currentTimeMillis()))
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(path)
                            .build()
                            .compressToFile(temp);

                    Log.e(TAG, "照片" + newFile.getAbsolutePath());
                    dataList.add("file://" + newFile.getAbsolutePath());
                    // The grid adapter is created with the first photo and given the updated list
                    // afterwards.
                    if (adapter1 == null) {
                        adapter1 = new MyGridViewAdapter(this, dataList);
                        mGridView.setAdapter(adapter1);
                    } else {
                        adapter1.setData(dataList);
                        adapter1.notifyDataSetChanged();
                    }
                    // The add-photo view hides at exactly four photos and shows otherwise.
                    if(dataList.size()==4){
                        mImageView.setVisibility(View.GONE);
                    }else {
                        mImageView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 200:
                if (data != null) {
                    List<String> list=data.getExtras().getStringArrayList("dataList");
                    for(int i=0;i<list.size();i++){
                        Log.e(TAG, "照片" + list.get(i));
                        dataList.add("file://" + list.get(i));
                    }
                    if (adapter1 == null) {
                        adapter1 = new MyGridViewAdapter(this, dataList);
                        mGridView.setAdapter(adapter1);
                    } else {
                        adapter1.setData(dataList);
                        adapter1.notifyDataSetChanged();
                    }
                    if(dataList.size()==4){
                        mImageView.setVisibility(View.GONE);
                    }else {
                        mImageView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
        // Passed on so the base class sees every result too.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 验证
     * @return true 表示有未填写的项
     */
    private boolean submit() {
        // 验证数据
        String zwmc = mTitle.getText().toString().trim();
        if (TextUtils.isEmpty(zwmc)) {
            Toast.makeText(this, "请输入商品名称", Toast.LENGTH_SHORT).show();
            return true;
        }
        String tvqztype2 = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(tvqztype2)) {
            Toast.makeText(this, "请输入商品详情", Toast.LENGTH_SHORT).show();
            return true;
        }
        // The validity text is set only by the period choices, so empty means no period was
        // picked.
        String tdcount = mTime.getText().toString().trim();
        if (TextUtils.isEmpty(tdcount)) {
            Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT).show();
            return true;
        }
        // A price is required only while the price field is shown.
        if(mPrice.getVisibility()==View.VISIBLE){
            String mprice = mPrice.getText().toString().trim();
            if (TextUtils.isEmpty(mprice)) {
                Toast.makeText(this, "请输入商品租赁价格", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        String mclass = mClass.getText().toString().trim();
        if (TextUtils.isEmpty(mclass)) {
            Toast.makeText(this, "请选择商品分类", Toast.LENGTH_SHORT).show();
            return true;
        }
        String mdelivery = mDelivery.getText().toString().trim();
        if (TextUtils.isEmpty(mdelivery)) {
            Toast.makeText(this, "请选择配送方式", Toast.LENGTH_SHORT).show();
            return true;
        }
        String tvriqi2 = mAddress.getText().toString().trim();
        if (TextUtils.isEmpty(tvriqi2)) {
            Toast.makeText(this, "请输入商品地址", Toast.LENGTH_SHORT).show();
            return true;
        }
        // At least one photo is required before posting.
        if (dataList.size() == 0) {
            Toast.makeText(this, "请上传最少1张商品照片", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // hideSoftInputFromWindow needs the focused view's window token; imm is
                    // checked in case the service is missing.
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
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // No focus or a non-EditText focus never hides the keyboard.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes list directly and picks that first-level category with no typed
        // name.
        menuid = list.get(position).getMenuid();
        menuName = "";
        Log.e(TAG, "menuid>>>" + menuid);
        mClass.setText(list.get(position).getMenuname());
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        // Forces setAdapter to build a new adapter the next time the category panel opens.
        adapter=null;
    }
}
