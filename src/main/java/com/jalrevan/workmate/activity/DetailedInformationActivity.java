/*
 * Shows and edits a worker's detail profile: a self-introduction, a grid of qualification photos
 * and a list of project experiences. On start it posts the stored worker id and fills the text
 * box, grid and list from the reply. Camera and album photos are uploaded one request each, and a
 * placeholder cell stands in for each photo until its reply arrives. Display entries and server
 * paths sit in two lists that loading, uploads, grid delete events and saving all share. Activity
 * results are routed by request code: 100 for camera, 200 for album and 300 for adding a project.
 */
package com.jalrevan.workmate.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.jalrevan.workmate.adapter.ProjectListAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.ProjectListBean;
import com.jalrevan.workmate.permission.PermissionsManager;
import com.jalrevan.workmate.permission.PermissionsResultAction;
import com.jalrevan.workmate.utils.CompressHelper;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.TextImage;
import com.jalrevan.workmate.view.MyGridView;
import com.jalrevan.workmate.view.MyListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailedInformationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "工友帮>>>DetailedInformationActivity";
    /**
     * 返回
     */
    private TextView tvBack;
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * 右边小字
     */
    private TextView tvRight;
    /**
     * 跳转接口
     */
    private JumpInterface mJumpInterface;
    /**
     * 项目列表
     */
    private MyListView myListView;
    /**
     * 项目列表数据源
     */
    private List<ProjectListBean.DataBean.TbworkerprojectBean> list = new ArrayList<>();
    /**
     * 项目列表适配器
     */
    private ProjectListAdapter adapter;
    /**
     * 添加按钮
     */
    private TextView tvAdd;
    /**
     * 资质图片
     */
    private ImageView ivRzPhoto1;
    /**
     * 自我介绍
     */
    private EditText etRzJs;
    /**
     * 拍照的uri
     */
    private Uri uri;
    /**
     * 图片名称
     */
    private String picname;
    /**
     * 资质证明 中的九宫格
     */
    private MyGridView myGridView;
    /**
     * 九宫格适配器
     */
    private MyGridViewAdapter adapter1;
    /**
     * 判断是否是点击添加跳转
     */
    private boolean setPhoto = true;
    /**
     * 九宫格展示数据源
     */
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * 服务器返回根路径
     */
    private ArrayList<String> dataListUri = new ArrayList<>();
    /**
     * 正在上传的数量
     */
    private int pendingUploads = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app may run while this activity is destroyed and recreated, so the photo
        // target uri is restored here for the request-code-100 result to find the file.
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("uri");
        }
        setContentView(R.layout.activity_detailed_information);
        mJumpInterface = new JumpInterface(this);
        //初始化控件
        initView();
        //初始化数据
        initDatas();
        //添加监听
        addListener();
        //请求Android6.0所需权限
        requestPermissions();
    }

    /**
     * Both callbacks are empty, so the outcome is not acted on here; the photo click handler
     * checks camera and storage permissions itself before each use.
     */
    @TargetApi(23)
    private void requestPermissions() {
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system's answer back to the shared manager so the pending request started in
        // requestPermissions can complete.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * 添加监听
     */
    private void addListener() {
        tvBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        ivRzPhoto1.setOnClickListener(this);
        myListView.setOnItemClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // Runs after initView, because the network reply writes into views that must already be
        // bound.
        tvTitle.setText("详细资料");
        getDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DetailedInformationActivity");
        MobclickAgent.onResume(this);
        // The check avoids registering twice when the screen resumes again; onPause unregisters,
        // so grid delete events arrive only while this screen is in the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Posted by the grid adapter when a cell is deleted, and run on the main thread. Only the
     * server path at that index is removed from dataListUri; dataList itself is not touched here.
     * The add button is shown again because the grid now holds fewer than the maximum.
     */
    public void onEventMainThread(MsgEvent.MyGridViewAdapter event) {
        int position = event.getPosition();
        ivRzPhoto1.setVisibility(View.VISIBLE);
        dataListUri.remove(position);
        adapter1.notifyDataSetChanged();
        Log.e(TAG, "klklk" + dataListUri.toString());
        Log.e(TAG, "界面>>" + dataList.size());
    }

    /**
     * 拉取个人资料
     */
    private void getDetail() {
        MobclickAgent.onEvent(this, "listDetail");
        AbRequestParams params = new AbRequestParams();
        // The worker id comes from shared preferences and is sent as a string; if it was never
        // stored, the getInt result is sent as is.
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/listDetail/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "内容" + content);
                // The reply is parsed straight into the bean; only code 200 leads to any view
                // update, and other codes are ignored silently.
                ProjectListBean bean = AbJsonUtil.fromJson(content, ProjectListBean.class);
                Log.e(TAG, "实体类" + bean.toString());
                if (bean.getCode() == 200) {
                    // Projects are cleared and refilled on every successful load, so a refresh
                    // after adding a project does not duplicate rows.
                    if (list.size() != 0) {
                        list.clear();
                    }
                    etRzJs.setText(bean.getData().getSelfintroduction());
                    //说明是刚进来没有点击添加拍照
                    if (setPhoto && dataListUri.size() == 0) {
                        // Certificate images are loaded only on first entry, when setPhoto is
                        // still true and no server paths are held yet; returning from the
                        // add-project screen reloads the profile without adding the same images
                        // twice. Each of the six slots is skipped when null or equal to "[]". The
                        // display list gets the host-prefixed URL, while dataListUri gets the raw
                        // path, for example "/a.jpg" and "host/a.jpg".
                        if (bean.getData().getSkillscertificate1() != null && !bean.getData().getSkillscertificate1().equals("[]")) {
                            dataList.add("http://files.service.example" + bean.getData().getSkillscertificate1());
                            dataListUri.add(bean.getData().getSkillscertificate1());
                        }
                        if (bean.getData().getSkillscertificate2() != null && !bean.getData().getSkillscertificate2().equals("[]")) {
                            dataList.add("http://files.service.example" + bean.getData().getSkillscertificate2());
                            dataListUri.add(bean.getData().getSkillscertificate2());
                        }
                        if (bean.getData().getSkillscertificate3() != null && !bean.getData().getSkillscertificate3().equals("[]")) {
                            dataList.add("http://files.service.example" + bean.getData().getSkillscertificate3());
                            dataListUri.add(bean.getData().getSkillscertificate3());
                        }
                        if (bean.getData().getSkillscertificate4() != null && !bean.getData().getSkillscertificate4().equals("[]")) {
                            dataList.add("http://files.service.example" + bean.getData().getSkillscertificate4());
                            dataListUri.add(bean.getData().getSkillscertificate4());
                        }
                        if (bean.getData().getSkillscertificate5() != null && !bean.getData().getSkillscertificate5().equals("[]")) {
                            dataList.add("http://files.service.example" + bean.getData().getSkillscertificate5());
                            dataListUri.add(bean.getData().getSkillscertificate5());
                        }
                        if (bean.getData().getSkillscertificate6() != null && !bean.getData().getSkillscertificate6().equals("[]")) {
                            dataList.add("http://files.service.example" + bean.getData().getSkillscertificate6());
                            dataListUri.add(bean.getData().getSkillscertificate6());
                        }
                    }

                    Log.e(TAG, "dataListUri>>>" + dataListUri.toString());
                    // The adapter is created lazily on the first non-empty data and then reused;
                    // an empty profile leaves the grid without an adapter until a photo is added.
                    if (dataList.size() != 0) {
                        Log.e(TAG, "什么情况" + dataList.toString());
                        if (adapter1 == null) {
                            adapter1 = new MyGridViewAdapter(DetailedInformationActivity.this, dataList, 0);
                            myGridView.setAdapter(adapter1);
                        } else {
                            adapter1.setData(dataList);
                            adapter1.notifyDataSetChanged();
                        }
                    }

                    // Six entries hide the add button and fewer show it; a count above six leaves
                    // the visibility unchanged.
                    if (dataList.size() == 6) {
                        ivRzPhoto1.setVisibility(View.GONE);
                    } else if (dataList.size() < 6) {
                        ivRzPhoto1.setVisibility(View.VISIBLE);
                    }
                    // The project list is a shared reference inside ProjectListAdapter, so adding
                    // into it and calling notifyDataSetChanged is enough to refresh the rows.
                    list.addAll(bean.getData().getTbworkerproject());
                    if (adapter == null) {
                        adapter = new ProjectListAdapter(DetailedInformationActivity.this, list);
                        myListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Failures are passed to the shared network helper along with the endpoint so it
                // can report them; the screen itself keeps its current contents.
                NetIntentl.onFailure(DetailedInformationActivity.this, statusCode, content, error, "http://api.service.example/gongyoubang/gyb/listDetail/v2.0");
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        tvRight = (TextView) findViewById(R.id.tv_right1);
        tvRight.setVisibility(View.VISIBLE);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        ivRzPhoto1 = (ImageView) findViewById(R.id.iv_rz_photo1);
        etRzJs = (EditText) findViewById(R.id.et_rz_js);
        // Emoji input is blocked in the self-introduction field before it is sent to the server.
        TextImage.setProhibitEmoji(etRzJs);
        myListView = (MyListView) findViewById(R.id.detail_listview);
        myGridView = (MyGridView) findViewById(R.id.relese_gridview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.tv_back_topstyle1:
                finish();
                break;
            //右边确定按钮
            case R.id.tv_right1:
                // Saving only goes ahead when the self-introduction is not blank; isEmpty shows
                // the prompt itself.
                if (!isEmpty()) {
                    //上传的网络接口
                    addDetail();
                }
                break;
            //添加项目经验
            case R.id.tv_add:
                // Turning setPhoto off keeps the reload that follows the request-code-300 result
                // from adding the certificate images again.
                setPhoto = false;
                mJumpInterface.JumpStringFor(NewProjectExperienceActivity.class, "添加", 300);
                break;
            //拍照
            case R.id.iv_rz_photo1:
                // Both the camera and the storage permission must be granted; if either is
                // missing, the user is sent to the settings dialog instead of the picker.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    AskForPermission();
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    AskForPermission();
                } else {
                    // A fresh file name is made from the current millisecond count on each tap, so
                    // every capture writes to its own JPG file.
                    picname = System.currentTimeMillis() + ".JPG";
                    showPic();
                }
                break;

        }
    }

    /**
     * 拍照，从相册选取
     */
    private void showPic() {
        new AlertDialog.Builder(this).setItems(
                new String[]{"拍照", "从相册中选取", "取消"},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        switch (which) {
                            //拍照
                            case 0:
                                // This guard compares the grid count against 9, while the toast
                                // text mentions 6.
                                if (dataList.size() < 9) {
                                    Intent intent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The camera app writes its full-size output under /WBPicture
                                    // on external storage; the folder is created on first use.
                                    File file1 = new File(
                                            Environment.getExternalStorageDirectory(),
                                            "/WBPicture");
                                    if (!file1.exists()) {
                                        file1.mkdirs();
                                    }
                                    // The uri is kept in a field because the camera result intent
                                    // carries no path; onActivityResult reads the file back from
                                    // this uri.
                                    uri = Uri.fromFile(new File(file1, picname));
                                    intent.putExtra(
                                            MediaStore.EXTRA_OUTPUT, uri);
                                    startActivityForResult(intent, 100);
                                } else {
                                    Toast.makeText(DetailedInformationActivity.this, "最多上传6张照片", Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();
                                break;
                            //相册中选取
                            case 1:
                                //已经上传了的 数量
                                int num = dataList.size();
                                // The album screen receives the number of grid entries already in
                                // use and returns the chosen paths under "dataList" with request
                                // code 200.
                                Intent intent = new Intent(DetailedInformationActivity.this, AlbumActivity2.class);
                                intent.putExtra("num", num);
                                startActivityForResult(intent, 200);
                                dialog.dismiss();
                                break;
                            // Cancel only closes the dialog; setCancelable(false) means tapping
                            // outside cannot dismiss it.
                            case 2:
                                dialog.dismiss();
                                return;
                        }
                    }
                }).setCancelable(false).show();

    }

    /**
     * Opens a dialog that can send the user to this app's system settings page, where the missing
     * permission can be turned on.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" scheme with this app's package name opens the settings page for
                // this app in particular.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * 添加个人资料
     */
    private void addDetail() {
        MobclickAgent.onEvent(this, "updateDetail");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", "" + AbSharedUtil.getInt(this, "workerid"));
        params.put("selfintroduction", etRzJs.getText().toString().trim());
        // The server path list is flattened into one comma string, for example the list "a.jpg",
        // "b.jpg" prints as "[a.jpg, b.jpg]" and becomes "a.jpg,b.jpg"; an empty list becomes an
        // empty string.
        String url = dataListUri.toString().replace("[", "").replace("]", "").replace(", ", ",");
        Log.e(TAG, url);
        params.put("image", url);
        Log.e(TAG, "发送的" + URLDecoder.decode(params.getParamString()));
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/updateDetail/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // The loading dialog blocks touches outside it while the save request runs, and
                // onFinish closes it on both success and failure.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "内容" + content);
                try {
                    JSONObject object = new JSONObject(content);
                    // Only code 200 shows the server message and closes the screen; any other code
                    // leaves the user on the form, and a reply that is not JSON is only logged.
                    if (object.getInt("code") == 200) {
                        AbToastUtil.showToast(DetailedInformationActivity.this, object.getString("message"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(DetailedInformationActivity.this, statusCode, content, error, "http://api.service.example/gongyoubang/gyb/updateDetail/v2.0");
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//        点击项目经验 跳转修改项目经验界面
        ProjectListBean.DataBean.TbworkerprojectBean bean = list.get(position);
        // Opens the project editor in "修改" mode with the tapped project's bean, looked up by row
        // position in the shared list.
        mJumpInterface.JumpStringObject(NewProjectExperienceActivity.class, "修改", bean);
    }

    /**
     * 检查输入框是否为空
     */
    private boolean isEmpty() {
        boolean isEmpty = false;
        // Whitespace-only input counts as empty because of the trim; the method returns true when
        // saving must stop.
        if (TextUtils.isEmpty(etRzJs.getText().toString().trim())) {
            Toast.makeText(this, "请填写自我介绍", Toast.LENGTH_SHORT).show();
            isEmpty = true;
        }
        return isEmpty;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DetailedInformationActivity");
        MobclickAgent.onPause(this);
        // Pairs with the registration in onResume so the bus holds no reference to this activity
        // while it is paused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity can still find the camera output file.
        outState.putParcelable("uri", uri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera result: the captured file is shrunk before upload.
            case 100:
                if (resultCode == RESULT_OK) {
                    // Reads the path from the uri saved when the camera was started or restored in
                    // onCreate.
                    File temp = new File(uri.getPath());
                    loading.show();
                    loading.setCanceledOnTouchOutside(false);
                    String path = Environment.getExternalStorageDirectory() + "/WBPicture";
                    // Compression fits the photo within 720 by 960 at JPEG quality 60 and writes
                    // it to /WBPicture under a new millisecond-based name, so the camera original
                    // is left as it was.
                    File newFile = new CompressHelper.Builder(this)
                            .setMaxWidth(720)
                            .setMaxHeight(960)
                            .setQuality(60)
                            .setFileName(String.valueOf(System.currentTimeMillis()))
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(path)
                            .build()
                            .compressToFile(temp);
                    // The placeholder holds a grid cell while the upload runs; upLoad's success
                    // handler later swaps it for the local file URL.
                    dataList.add("上传");
                    Log.e(TAG, "嘻嘻嘻" + dataList.toString());
                    if (adapter1 == null) {
                        adapter1 = new MyGridViewAdapter(this, dataList, 0);
                        myGridView.setAdapter(adapter1);
                    } else {
                        adapter1.setData(dataList);
                        adapter1.notifyDataSetChanged();
                    }
                    if (dataList.size() == 6) {
                        ivRzPhoto1.setVisibility(View.GONE);
                    } else if (dataList.size() < 6) {
                        ivRzPhoto1.setVisibility(View.VISIBLE);
                    }
                    // A count of 1 marks a single camera upload for the loading logic in upLoad's
                    // onFinish.
                    upLoad(newFile, 1);
                }
                break;
            case 200:
                // The album result is handled whenever data is returned, whatever the resultCode;
                // the loading dialog is shown once before all uploads start.
                if (data != null) {
                    List<String> list = data.getExtras().getStringArrayList("dataList");
                    loading.show();
                    loading.setCanceledOnTouchOutside(false);
                    // Each chosen path adds one placeholder and starts its own upload, all passing
                    // the total count; three photos mean three placeholders and three requests
                    // with num 3.
                    for (int i = 0; i < list.size(); i++) {
                        dataList.add("上传");
                        if (adapter1 == null) {
                            adapter1 = new MyGridViewAdapter(this, dataList, 0);
                            myGridView.setAdapter(adapter1);
                            upLoad(new File(list.get(i)), list.size());
                        } else {
                            Log.e(TAG, "位置>>" + i);
                            adapter1.setData(dataList);
                            adapter1.notifyDataSetChanged();
                            upLoad(new File(list.get(i)), list.size());
                        }
                        // Visibility is checked again after each placeholder, so the add button
                        // hides as soon as the sixth cell appears.
                        if (dataList.size() == 6) {
                            ivRzPhoto1.setVisibility(View.GONE);
                        } else if (dataList.size() < 6) {
                            ivRzPhoto1.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            // Return from the add-project screen: on RESULT_OK the profile is fetched again to
            // show the new project.
            case 300:
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, "ok");
                    getDetail();
                }
                break;
        }
    }

    /**
     * 上传照片
     *
     * @param num 判断是上传照片还是相册选取
     */
    private void upLoad(final File newFile, final int num) {
        MobclickAgent.onEvent(this, "upload");
        AbRequestParams params1 = new AbRequestParams();
        params1.put("uploadFile", newFile);
        // Counted before the request is posted, so pendingUploads equals the number of requests
        // still running and the loading dialog waits for all of them.
        pendingUploads++;
        abHttpUtil.post("http://api.service.example/gongyoubang/gyb/upload/v2.0", params1, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Each finished request, whether it succeeded or failed, lowers the count; the
                // dialog stays up until the last one finishes.
                pendingUploads--;
                if (pendingUploads > 0) {
                    return;
                }
                // For num 1 the dialog closes directly. For a larger num the loop reaches i + 1 ==
                // num once, so the dialog still closes a single time.
                if (num == 1) {
                    loading.dismiss();
                } else if (num > 1) {
                    Log.e(TAG, "建行卡哈考虑好" + num);
                    for (int i = 0; i < num; i++) {
                        Log.e(TAG, i + 1 + "<><><" + num);
                        if (i + 1 == num) {
                            Log.e(TAG, "关闭");
                            loading.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, statusCode + "什么啊" + content);
                Log.e(TAG, "文件名称" + newFile.getAbsolutePath());
                try {
                    JSONObject object = new JSONObject(content);
                    // A blank "image" field counts as a failed upload and only shows a toast; a
                    // non-blank one is appended to the server paths in the order replies arrive.
                    if (!object.getString("image").equals("")) {
                        dataListUri.add(object.getString("image"));
                        Log.e(TAG, "上传的" + dataListUri.toString());
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).equals("上传")) {
                                while (dataList.toString().indexOf(newFile.getAbsolutePath()) == -1) {
                                    dataList.remove(i);
                                    Log.e(TAG, "删除后" + dataList.toString());
                                    Log.e(TAG, "即将加入" + newFile.getAbsolutePath());
                                    dataList.add(i, "file://" + newFile.getAbsolutePath());
                                    Log.e(TAG, "加入后" + dataList.toString());
                                    if (adapter1 == null) {
                                        adapter1 = new MyGridViewAdapter(DetailedInformationActivity.this, dataList, 0);
                                        myGridView.setAdapter(adapter1);
                                    } else {
                                        adapter1.setData(dataList);
                                        adapter1.notifyDataSetChanged();
                                    }
                                    // Recomputed here because the replacement can happen after the
                                    // button state was last set.
                                    if (dataList.size() == 6) {
                                        ivRzPhoto1.setVisibility(View.GONE);
                                    } else if (dataList.size() < 6) {
                                        ivRzPhoto1.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } else {
                        AbToastUtil.showToast(DetailedInformationActivity.this, "上传失败,请重新上传照片!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failed request adds no server path and leaves its placeholder in the grid; the
                // shared helper reports the failure.
                NetIntentl.onFailure(DetailedInformationActivity.this, statusCode, content, error, "http://api.service.example/gongyoubang/gyb/upload/v2.0");
            }
        });
    }
}
