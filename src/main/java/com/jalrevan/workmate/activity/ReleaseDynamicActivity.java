/*
 * Composes and publishes a post made of text, an optional topic picked from a right-side drawer,
 * and up to nine images taken with the camera or picked from an album screen. onCreate loads the
 * topic list, and may preselect the topic passed in. Camera and album results are added to one
 * path list shared with the grid adapter. Publishing checks that the text is not empty, then sends
 * every path in the list as a multipart file. The screen is registered with EventBus while
 * visible, so the grid adapter can tell it to show the add-image button again.
 */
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.jalrevan.workmate.adapter.TopicAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.bean.Topic;
import com.jalrevan.workmate.utils.CompressHelper;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：发布动态
 */
public class ReleaseDynamicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "工友帮>>>ReleaseDynamicActivity";
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private LinearLayout tvTitlelist;
    private EditText etContent;
    private ImageView imageView;
    private MyGridView myGridView;
    private MyGridViewAdapter adapter1;
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * Target file for the camera photo; onActivityResult reads it back, so it is saved in
     * onSaveInstanceState and restored in onCreate.
     */
    private Uri uri;
    /**
     * Timestamp file name picked just before the chooser opens, e.g. "1500000000000.JPG".
     */
    private String picname;
    private DrawerLayout drawerLayout;
    private ListView listView;
    private TextView tvTitleHint;
    private TextView tvTitleContent;
    private List<Topic.DataBean> list = new ArrayList<>();
    private TopicAdapter adapter;
    /**
     * Topic id from the "type" extra (default 0), matched against the loaded topics to preselect
     * one.
     */
    private int tid;
    /**
     * getTopic builds its paging parameters from these two values.
     */
    private int currentpage = 1;//当前页
    private String pagesize = "15";//每页行数
    /**
     * Stays an empty string until a topic is tapped or preselected, and is sent as it is when
     * publishing.
     */
    private String topicid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_dynamic);
        // The activity may be recreated while the camera app is open; without restoring uri, the
        // camera result would call getPath on null.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        initViews();
        iniDates();
        addListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ReleaseDynamicActivity");
        MobclickAgent.onResume(this);
        // onResume can run again without an onStop in between, while the screen is still
        // registered; the check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReleaseDynamicActivity");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop pairs with the guarded registration in onResume, so no events
        // arrive while the screen is hidden.
        EventBus.getDefault().unregister(this);

    }

    /**
     * 事件
     *
     * @param adapter
     */
    public void onEventMainThread(MsgEvent.MyGridViewAdapter adapter) {
        boolean flag = adapter.getAppear();
        Log.e(TAG, "界面>>" + dataList.size());
        if (flag && imageView.getVisibility() == View.GONE) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private void addListeners() {
        tvBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        imageView.setOnClickListener(this);
        tvTitlelist.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void iniDates() {
        tvTitle.setText("发布动态");
        tvRight.setText("发布");
        tid = getIntent().getIntExtra("type", 0);
        // Starts the asynchronous topic request; preselection happens when it returns, not here.
        getTopic();
    }

    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        tvRight = (TextView) findViewById(R.id.tv_right1);
        tvRight.setVisibility(View.VISIBLE);
        tvTitlelist = (LinearLayout) findViewById(R.id.tv_release_title);
        etContent = (EditText) findViewById(R.id.et_release_content);
        imageView = (ImageView) findViewById(R.id.relese_imageview);
        myGridView = (MyGridView) findViewById(R.id.relese_gridview);
        tvTitleHint = (TextView) findViewById(R.id.tv_release_title_hint);
        tvTitleContent = (TextView) findViewById(R.id.tv_release_title_content);
        drawerLayout = (DrawerLayout) findViewById(R.id.release_drawerLayout);
        listView = (ListView) findViewById(R.id.relese_listview);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_release_title:
                //设置侧滑打开
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.relese_imageview:
                // Both the camera and write-storage permissions are needed, because the photo is
                // written to external storage. If either is missing, the settings dialog opens
                // instead of a runtime request.
                if (ContextCompat.checkSelfPermission(ReleaseDynamicActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    AskForPermission();
                } else if (ContextCompat.checkSelfPermission(ReleaseDynamicActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    AskForPermission();
                } else {
                    picname = System.currentTimeMillis() + ".JPG";
                    showPic();
                }
                break;
            case R.id.tv_back_topstyle1:
                //回传值
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_right1:
                // Blank or whitespace-only text blocks publishing even when images are attached.
                boolean isEmpty = TextUtils.isEmpty(etContent.getText().toString().trim());
                if (isEmpty) {
                    AbToastUtil.showToast(this, "请编辑分享的内容!");
                } else {
                    postRelease();
                }
                break;
        }
    }


    /**
     * 发布动态
     */
    private void postRelease() {
        MobclickAgent.onEvent(this, "publishDynamic");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("topicid", topicid);
        params.put("content", etContent.getText().toString().trim());
        params.put("city", MyUtil.getCity());
        if (dataList.size() != 0) {
            for (int i = 0; i < dataList.size(); i++) {
                File file = new File(dataList.get(i).replace("file://", ""));
                params.put("image" + (i + 1), file);
            }
        }
        Log.e(TAG, "图片数量" + dataList.size());
        Log.e(TAG, "发布动态实体" + URLDecoder.decode(params.getParamString()));
        abHttpUtil.post("http://api.jobboard.example/gongyoubang/gyb/publishDynamic/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // The loading dialog blocks outside touches for the whole request; onFinish closes
                // it whether the request succeeds or fails.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, i + "发布动态返回" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("code");
                    // Only code 200 closes the screen. Other codes leave it open and show a toast;
                    // unparsable JSON leaves it open and shows nothing.
                    if (code == 200) {
                        //回传值
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        AbToastUtil.showToast(ReleaseDynamicActivity.this, "发布失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Network failures are handled by NetIntentl, which is given the endpoint for
                // context.
                NetIntentl.onFailure(ReleaseDynamicActivity.this, i, s, throwable, "http://api.jobboard.example/gongyoubang/gyb/publishDynamic/v2.0");
            }
        });
    }

    private void showPic() {
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "从相册中选取", "取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The camera option checks the nine-image limit itself. The album option
                        // only passes the current count as "num".
                        if (dataList.size() < 9) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The photo goes into a WBPicture folder on external storage, created
                            // if missing. Its Uri is kept in the field so that request 100 can
                            // find the file.
                            File file = new File(Environment.getExternalStorageDirectory(), "/WBPicture");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            uri = Uri.fromFile(new File(file, picname));
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, 100);
                        } else {
                            Toast.makeText(ReleaseDynamicActivity.this, "最多上传9张照片", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                        break;
                    case 1:
                        int num = dataList.size();
                        Intent intent = new Intent(ReleaseDynamicActivity.this, AlbumActivity1.class);
                        intent.putExtra("num", num);
                        startActivityForResult(intent, 200);
                        dialog.dismiss();
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        }).setCancelable(false).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, ">>>>>" + requestCode);
        Log.e(TAG, "<<<<<" + resultCode);
        Log.e(TAG, "000000" + data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // The full-size photo is shrunk to at most 720 by 960, saved as a JPEG at
                    // quality 60 with a timestamp name in the same folder, and only the compressed
                    // file's path is added to the list.
                    File temp = new File(uri.getPath());

                    String dir = Environment.getExternalStorageDirectory() + "/WBPicture";
                    File compressedImage = new CompressHelper.Builder(this)
                            .setMaxWidth(720.0F)
                            .setMaxHeight(960.0F)
                            .setQuality(60)
                            .setFileName(String.valueOf(System.currentTimeMillis())) // 设置你需要修改的文件名
                            .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置压缩为jpg格式
                            .setDestinationDirectoryPath(dir)
                            .build()
                            .compressToFile(temp);
                    String path = compressedImage.getAbsolutePath();
                    dataList.add("file://" + path);

                    // The grid adapter is created with the first image and reused after that, so
                    // later results only refresh it.
                    if (adapter1 == null) {
                        adapter1 = new MyGridViewAdapter(this, dataList);
                        myGridView.setAdapter(adapter1);
                    } else {
                        adapter1.setData(dataList);
                        adapter1.notifyDataSetChanged();
                    }
                    // At exactly nine images the add button is hidden; below nine it is shown.
                    if (dataList.size() == 9) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 200:
                // Album results are taken whenever data is present, without checking resultCode.
                // Each returned path under "dataList" is prefixed and added after the existing
                // ones.
                if (data != null) {
                    List<String> string = data.getExtras().getStringArrayList("dataList");
                    for (int i = 0; i < string.size(); i++) {
                        String path = "file://" + string.get(i);
                        dataList.add(path);
                    }

                    if (adapter1 == null) {
                        adapter1 = new MyGridViewAdapter(this, dataList);
                        myGridView.setAdapter(adapter1);
                    } else {
                        adapter1.setData(dataList);
                        adapter1.notifyDataSetChanged();
                    }

                    if (dataList.size() == 9) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does not ask for permissions directly. The positive button opens this app's system details
     * screen through a "package:" Uri, where the user can grant them.
     */
    private void AskForPermission() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseDynamicActivity.this);
        builder.setTitle("当前应用缺少相应权限,请去设置界面打开");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     *
     *  ListView点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the topic list the drawer adapter shows. The chosen topic's name
        // replaces the hint, and its tid becomes the topicid sent when publishing.
        tvTitleContent.setText(list.get(position).getName());
        tvTitleHint.setVisibility(View.INVISIBLE);
        topicid = list.get(position).getTid() + "";
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * 获取话题
     */
    public void getTopic() {
        Log.e(TAG, "jkjkjk");
        MobclickAgent.onEvent(this, "getTopicList");
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        abHttpUtil.post("http://api.jobboard.example/gongyoubang/gyb/getTopicList/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "话题列表" + s);
                Topic bean;
                // The response is parsed into Topic, and the list is cleared before refilling, so
                // a reload replaces the topics instead of adding to them.
                bean = AbJsonUtil.fromJson(s, Topic.class);
                if (list.size() != 0) {
                    list.clear();
                }
                list.addAll(bean.getData());
                // The drawer adapter is built on the first response and only refreshed on later
                // ones.
                if (adapter == null) {
                    adapter = new TopicAdapter(ReleaseDynamicActivity.this, list);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                }

                // 预选传入的话题
                for (int i1 = 0; i1 < list.size(); i1++) {
                    if (tid != -1) {
                        if (tid == list.get(i1).getTid()) {
                            tvTitleContent.setText(list.get(i1).getName());
                            topicid = tid + "";
                            tvTitleHint.setVisibility(View.INVISIBLE);
                        }
                    }
                }

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(ReleaseDynamicActivity.this, i, s, throwable, "http://api.jobboard.example/gongyoubang/gyb/getTopicList/v2.0");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the toolbar back button: it returns RESULT_OK,
        // finishes, and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
