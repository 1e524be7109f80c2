/*
 * Lets the signed-in user file a report: it loads the report reasons from the server, shows them
 * as a single-choice list, takes a typed reason and an optional cropped photo, and posts them to
 * the endpoint chosen by the "type" intent extra. onCreate wires the views, starts the reasons
 * request and attaches the click listeners. getreport fills list and the adapter, and row taps
 * move the selection index num. The commit button then calls one of four report methods, which
 * read list, num, etport, setPhoto and image1. The photo path runs from the image view through a
 * permission check and SelectPicTypePop to usePhoto or useGallery, then through onActivityResult
 * and cropPhoto to setPicToView, which saves the JPEG that the report methods upload.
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
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.ReportAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.BaseBean;
import com.jalrevan.workmate.bean.Report;
import com.jalrevan.workmate.popup.SelectPicTypePop;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.TextImage;
import com.jalrevan.workmate.view.MyListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements View.OnClickListener, SelectPicTypePop.OnSelectPicLinstener {

    private static final String TAG = "工友帮>>>ReportActivity";
    private TextView tvBack;
    private TextView tvTitle;
    private Button button;
    private MyListView listview;
    /**
     * Starts empty, so the commit button sends nothing until getreport has replaced it with the
     * server's reasons.
     */
    private List<Report> list = new ArrayList<>();
    private ReportAdapter adapter;
    /**
     * Index into list of the checked reason; it starts at 0 to match getreport, which pre-checks
     * the first row.
     */
    private int num = 0;
    /**
     * Read from the intent in initDatas, defaulting to 0. 1 posts to reportrequireinfo, 2 to
     * reportWorker, 3 to reportSalerental and 4 to reportSecondary; any other value makes the
     * commit button do nothing.
     */
    private int type;
    private ImageView ivReport;
    /**
     * Timestamp file name made fresh on each permitted tap of the image view, e.g. 12345 ms gives
     * "12345.JPG". Both the camera output in /WBPicture and the cropped copy in SDPATH use it.
     */
    private String picname;
    /**
     * Path of the saved cropped JPEG, or null when external storage isn't mounted or the file
     * can't be opened.
     */
    private String image1;
    private Bitmap head;
    /**
     * Directory for cropped images; the path is built once, when the class loads.
     */
    private static String SDPATH = Environment.getExternalStorageDirectory()
            + "/formats/";
    private EditText etport;
    /**
     * True only after a crop result was saved with image1 non-null. It decides whether each report
     * sends a file or an empty "reportpictures" value.
     */
    private boolean setPhoto = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initViews();
        initDatas();
        addListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page and session tracking; onPause ends them with the same page name.
        MobclickAgent.onPageStart("ReportActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReportActivity");
        MobclickAgent.onPause(this);
    }

    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        button = (Button) findViewById(R.id.btn_commit);
        listview = (MyListView) findViewById(R.id.lv_report_lv);
        etport = (EditText) findViewById(R.id.et_report);
        TextImage.setProhibitEmoji(etport);
        ivReport = (ImageView) findViewById(R.id.iv_report);
        // Keeps exactly one row checked: every item is cleared, the tapped one is marked, and its
        // index goes into num for the commit. Tapping the third row gives i = 2, so num = 2 and
        // list.get(2).getReportid() is sent as questiontype.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setCheck(false);
                }
                list.get(i).setCheck(true);
                num = i;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void initDatas() {
        tvTitle.setText("举报");
        // A missing extra yields 0, which matches no report branch in onClick.
        type = getIntent().getIntExtra("type",0);
        Log.e(TAG,"type"+type);
        getreport();
    }



    /**
     * Posts with no parameters and parses the reply as a Report. On code 200 with at least one
     * reason, it checks the first one and builds the adapter. On any other code, it toasts the
     * server's error message.
     */
    private void getreport() {
        MobclickAgent.onEvent(this, "getReport");
        AbRequestParams params = new AbRequestParams();
        String url = "http://api.workmate.example/gongyoubang/gyb/getReport/v2.0";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "getreport" + "内容" + content);
                Report bean = AbJsonUtil.fromJson(content, Report.class);
                // list is replaced before the code is checked, so on a non-200 reply it holds
                // whatever data that reply carried.
                list = bean.getData();
                if (bean.getCode() == 200) {
                    if (list.size() > 0) {
                        list.get(0).setCheck(true);
                        adapter = new ReportAdapter(ReportActivity.this, list);
                        listview.setAdapter(adapter);
                    }
                } else {
                    AbToastUtil.showToast(ReportActivity.this, bean.getErrorMessage());
                }
            }

            @Override
            public void onStart() {
                // The loading dialog lasts from request start to finish, and touches outside it
                // don't close it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Failures are handled by NetIntentl, which receives the url for context.
                NetIntentl.onFailure(ReportActivity.this, statusCode, content, error, url);
            }
        });
    }

    public void addListeners() {
        tvBack.setOnClickListener(this);
        button.setOnClickListener(this);
        ivReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.btn_commit:
                // Submitting needs a non-blank trimmed reason and a loaded reason list. With an
                // empty list, nothing happens and no message is shown.
                if (!TextUtils.isEmpty(etport.getText().toString().trim())) {
                    if (list.size() != 0) {
                        if (type==1){
                            projectReport();
                        }else if(type==2){
                            workReport();
                        }else if (type==3){
                            LeaseReport();
                        }else if(type==4){
                            SecondReport();
                        }
                    }
                } else {
                    mToast(this, "请输入举报原因");
                }
                break;
            case R.id.iv_report:
                // Camera and storage-write permissions are both required. If either is missing,
                // the settings dialog opens instead of a runtime request. Only when both are
                // granted is a new picname made and the photo-source popup shown; the popup then
                // calls usePhoto or useGallery on this listener.
                if (ContextCompat.checkSelfPermission(ReportActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    AskForPermission();
                } else if (ContextCompat.checkSelfPermission(ReportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    AskForPermission();
                } else {
                    picname = System.currentTimeMillis() + ".JPG";
                    SelectPicTypePop picTypePop = new SelectPicTypePop(this, ivReport);
                    picTypePop.setOnSelectPicLinstener(this);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reports a second-hand product. It sends the current user's stored workerid, the "requireid"
     * extra as productid, the selected reason id, the trimmed text, and the photo file or an empty
     * string. Whatever code comes back, it toasts the server text and closes the screen. It shows
     * no loading dialog, because onStart and onFinish are empty.
     */
    private void SecondReport() {
        MobclickAgent.onEvent(this, "reportSecondary");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", "" + AbSharedUtil.getInt(ReportActivity.this, "workerid"));
        params.put("productid", "" + getIntent().getIntExtra("requireid", 0));
        params.put("questiontype", "" + list.get(num).getReportid());
        params.put("questiondesc", etport.getText().toString().trim());
        if (setPhoto) {
            params.put("reportpictures", new File(image1));
        } else {
            params.put("reportpictures", "");
        }
        String url = "http://api.workmate.example/gongyoubang/gyb/reportSecondary/v2.0";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "二手产品举报" + content);
                BaseBean bean = AbJsonUtil.fromJson(content, BaseBean.class);
                if (bean.getCode() == 200) {
                    mToast(ReportActivity.this, bean.getMessage());
                    finish();
                } else {
                    mToast(ReportActivity.this, bean.getErrorMessage());
                    finish();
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
                NetIntentl.onFailure(ReportActivity.this, statusCode, content, error, url);
            }
        });
    }

    /**
     * Same request shape as SecondReport, but the reported item's id goes in saleid and it posts
     * to the sale/rental endpoint. It also closes after any server reply, without a loading
     * dialog.
     */
    private void LeaseReport() {
        MobclickAgent.onEvent(this, "reportSalerental");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", "" + AbSharedUtil.getInt(ReportActivity.this, "workerid"));
        params.put("saleid", "" + getIntent().getIntExtra("requireid", 0));
        params.put("questiontype", "" + list.get(num).getReportid());
        params.put("questiondesc", etport.getText().toString().trim());
        if (setPhoto) {
            params.put("reportpictures", new File(image1));
        } else {
            params.put("reportpictures", "");
        }
        String url = "http://api.workmate.example/gongyoubang/gyb/reportSalerental/v2.0";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "材料租赁举报" + content);
                BaseBean bean = AbJsonUtil.fromJson(content, BaseBean.class);
                if (bean.getCode() == 200) {
                    mToast(ReportActivity.this, bean.getMessage());
                    finish();
                } else {
                    mToast(ReportActivity.this, bean.getErrorMessage());
                    finish();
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
                NetIntentl.onFailure(ReportActivity.this, statusCode, content, error, url);
            }
        });
    }

    /**
     * Here the roles differ from the other reports: the reported worker's id, taken from the
     * "requireid" extra, is sent as workerid, and the current user's stored workerid is sent as
     * userid. It shows the loading dialog while the request runs.
     */
    private void workReport() {
        MobclickAgent.onEvent(this, "reportWorker");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", "" + getIntent().getIntExtra("requireid", 0));
        params.put("userid", "" + AbSharedUtil.getInt(ReportActivity.this, "workerid"));
        params.put("questiontype", "" + list.get(num).getReportid());
        params.put("questiondesc", etport.getText().toString().trim());
        if (setPhoto) {
            params.put("reportpictures", new File(image1));
        } else {
            params.put("reportpictures", "");
        }
        String url = "http://api.workmate.example/gongyoubang/gyb/reportWorker/v2.0";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "workReport" + "内容" + content);
                BaseBean bean = AbJsonUtil.fromJson(content, BaseBean.class);
                if (bean.getCode() == 200) {
                    mToast(ReportActivity.this, bean.getMessage());
                    finish();
                } else {
                    mToast(ReportActivity.this, bean.getErrorMessage());
                    finish();
                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(ReportActivity.this, statusCode, content, error, url);
            }
        });
    }

    /**
     * Reports a requirement posting: the user's stored workerid, the "requireid" extra, the
     * selected reason, the text and the optional photo. It shows the loading dialog and closes the
     * screen after any server reply.
     */
    private void projectReport() {
        MobclickAgent.onEvent(this, "reportrequireinfo");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", "" + AbSharedUtil.getInt(ReportActivity.this, "workerid"));
        params.put("requireid", "" + getIntent().getIntExtra("requireid", 0));
        params.put("questiontype", "" + list.get(num).getReportid());
        params.put("questiondesc", etport.getText().toString().trim());
        if (setPhoto) {
            params.put("reportpictures", new File(image1));
        } else {
            params.put("reportpictures", "");
        }
        String url = "http://api.workmate.example/gongyoubang/gyb/reportrequireinfo/v2.0";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "projectReport" + "内容" + content);
                BaseBean bean = AbJsonUtil.fromJson(content, BaseBean.class);
                if (bean.getCode() == 200) {
                    mToast(ReportActivity.this, bean.getMessage());
                    finish();
                } else {
                    mToast(ReportActivity.this, bean.getErrorMessage());
                    finish();
                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(ReportActivity.this, statusCode, content, error, url);
            }
        });
    }


    /**
     * Explains that a permission is missing and offers a way to grant it by hand. "设置" opens this
     * app's system details page through a "package:" URI.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少相应权限,请去设置界面打开");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    // 1: picked from gallery, 2: taken with camera, 3: cropped result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes come from useGallery (1), usePhoto (2) and cropPhoto (3). Results for
        // codes 1 and 2 feed the cropper, and code 3 delivers the final bitmap.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        cropPhoto(data.getData());
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The camera was given EXTRA_OUTPUT, so its result intent isn't used. The file
                    // is rebuilt from the same /WBPicture directory and picname as in usePhoto,
                    // which is why picname must not change between the capture and this callback.
                    File temp = new File(Environment.getExternalStorageDirectory()
                            + "/WBPicture/" + picname);
                    cropPhoto(Uri.fromFile(temp));
                }
                break;
            case 3:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // The bitmap arrives inline in the "data" extra because cropPhoto sets
                    // "return-data" to true.
                    head = extras.getParcelable("data");
                    if (head != null) {
                        setPicToView(head);
                        ivReport.setImageBitmap(head);
                        // setPhoto follows the outcome of this save, so a failed save after an
                        // earlier success turns it back to false and the report sends no picture.
                        setPhoto = image1 != null;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the system crop activity with a 1:1 aspect ratio and a 300 x 300 output returned in
     * the result intent, so the bitmap stays small. The result comes back with request code 3.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Saves the bitmap as a JPEG at quality 90 to SDPATH plus picname, creating the directory if
     * needed. On success, image1 is that path; if storage is unmounted or the file can't be
     * opened, image1 is null. The finally block flushes and closes the stream whenever it was
     * opened.
     */
    private void setPicToView(Bitmap mBitmap) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            image1 = null;
            return;
        }
        FileOutputStream b = null;
        File file = new File(SDPATH);
        if (!file.exists()) {
            file.mkdirs();
        }

        image1 = SDPATH + picname;
        try {
            b = new FileOutputStream(image1);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, b);

        } catch (FileNotFoundException e) {
            image1 = null;
            e.printStackTrace();
        } finally {
            if (b != null) {
                try {
                    b.flush();
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void usePhoto() {
        // Has the camera write the full-size photo to /WBPicture/picname, creating the directory
        // first. The result comes back with request code 2.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(Environment.getExternalStorageDirectory(),
                "/WBPicture");
        if (!dir.exists())
            dir.mkdirs();
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(dir, picname)));
        startActivityForResult(intent, 2);
    }

    @Override
    public void useGallery() {
        // Asks for any image from the external media store. The result comes back with request
        // code 1, and its data URI is then cropped.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }
}
