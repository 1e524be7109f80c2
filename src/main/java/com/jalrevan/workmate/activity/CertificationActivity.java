/*
 * Lets the user submit a verification request, either personal (type 1, one photo) or company
 * (type 2, with name, address, phone, introduction, a required license photo and an optional
 * company photo), chosen by the "type" intent extra. Tapping an image opens SelectPicTypePop,
 * which calls back usePhoto or useGallery. The picked bitmap arrives through onActivityResult, and
 * setPicToView saves a copy whose path goes into image1 or image2, as chosen by the shared field
 * which. The submit button validates the input, then posts a multipart request. After a company
 * upload succeeds, the user profile is fetched again and cached in shared preferences before the
 * screen closes.
 */
package com.jalrevan.workmate.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.UserBean;
import com.jalrevan.workmate.permission.PermissionsManager;
import com.jalrevan.workmate.permission.PermissionsResultAction;
import com.jalrevan.workmate.popup.SelectPicTypePop;
import com.jalrevan.workmate.utils.FileUtils;
import com.jalrevan.workmate.utils.ImageUtils;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.TextImage;

import java.io.File;

public class CertificationActivity extends BaseActivity implements View.OnClickListener, SelectPicTypePop.OnSelectPicLinstener {
    private static final String TAG = "工友帮>>>CertificationActivity";
    private static final String QYRZ_URL = "http://api.example/gongyoubang/gyb/companyUserVerify/v2.0";
    private static final String GETUSER_URL = "http://api.example/gongyoubang/gyb/getUserInfo/v2.0";
    private static final String GRRZ_URL = "http://api.example/gongyoubang/gyb/workerauth/v2.0";
    private Bitmap head;// 头像Bitmap
    /**
     * Directory that setPicToView creates when it is missing, each time external storage is
     * mounted and a picture is saved.
     */
    private static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";
    /**
     * Timestamp file name set on every image tap. usePhoto uses it as the camera output name, and
     * onActivityResult case 2 rebuilds the same path from it, so it must not change between
     * launching the camera and reading its result.
     */
    private String picname;
    /**
     * 1 routes a picked picture to ivPhoto1, image1 and setPhoto1; any other value routes it to
     * ivPhoto, image2 and setPhoto. setPicToView and both result paths read it.
     */
    private int which = 1;

    private TextView tvBack;
    private TextView tvTitle;//标题

    private LinearLayout llphoto;//照片
    private ImageView ivPhoto;

    private LinearLayout llname;//企业名称
    private EditText etname;

    private LinearLayout lladdress;//企业地址
    private EditText etaddress;

    private LinearLayout llphone;//企业联系电话
    private EditText etphone;

    private LinearLayout llintroduce;//企业简介
    private EditText etintroduce;

    private ImageView ivPhoto1;
    private Button button;
    /**
     * Any value other than 1 or 2 leaves the layout as inflated, and the submit button then does
     * nothing.
     */
    private int type = 0;//1&个人认证  2&企业认证
    private TextView title;
    /**
     * True only when the last company-photo pick decoded and image2 holds a path; qyrz uses it to
     * choose between sending a file and an empty string.
     */
    private boolean setPhoto;
    /**
     * Same rule for image1; both validation methods require it.
     */
    private boolean setPhoto1;

    private String image1;//营业执照
    private String image2;//企业照片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        initView();
        initDates();
        initEvent();
        // The grant and deny callbacks are empty, so the screen goes on the same way whatever the
        // user answers.
        requestPermissions();
    }

    private void initDates() {
        // Defaults to 0 when the extra is absent, in which case neither branch below runs.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tvTitle.setText("个人认证");
            title.setText("请上传身份证正面照片");
            // Personal mode hides every company-only row, including the optional company photo, so
            // only ivPhoto1 can be tapped.
            llphoto.setVisibility(View.GONE);
            llname.setVisibility(View.GONE);
            lladdress.setVisibility(View.GONE);
            llphone.setVisibility(View.GONE);
            llintroduce.setVisibility(View.GONE);
        } else if (type == 2) {
            tvTitle.setText("企业认证");
            title.setText("请上传企业营业执照");
            llphoto.setVisibility(View.VISIBLE);
            llname.setVisibility(View.VISIBLE);
            lladdress.setVisibility(View.VISIBLE);
            llphone.setVisibility(View.VISIBLE);
            llintroduce.setVisibility(View.VISIBLE);
        }

    }
    @TargetApi(23)
    private void requestPermissions(){
        // Requests every permission declared in the manifest that is not yet granted.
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
       // Passes the system's grant results to PermissionsManager so it can settle the request
       // started in requestPermissions.
       PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);


        ivPhoto1 = (ImageView) findViewById(R.id.iv_rz_photo1);
        button = (Button) findViewById(R.id.btn_rz_ct);
        title = (TextView) findViewById(R.id.tv_rz_title);

        llphoto = (LinearLayout) findViewById(R.id.ll_alter_photo);
        ivPhoto = (ImageView) findViewById(R.id.iv_rz_photo);

        llname = (LinearLayout) findViewById(R.id.ll_alter_name);
        etname = (EditText) findViewById(R.id.et_alter_name);
        TextImage.setProhibitEmoji(etname);

        lladdress = (LinearLayout) findViewById(R.id.ll_alter_address);
        etaddress = (EditText) findViewById(R.id.et_alter_address);
        TextImage.setProhibitEmoji(etaddress);

        llphone = (LinearLayout) findViewById(R.id.ll_alter_phone);
        etphone = (EditText) findViewById(R.id.et_alter_phone);
        TextImage.setProhibitEmoji(etphone);

        llintroduce = (LinearLayout) findViewById(R.id.ll_alter_introduce);
        etintroduce = (EditText) findViewById(R.id.et_alter_introduce);
        TextImage.setProhibitEmoji(etintroduce);
    }

    // 校验企业认证信息, 返回true表示未通过
    private boolean submit1() {
        // Starts as failed and is cleared only when every check passes. Checks run in the order
        // name, address, phone, license photo, so only the first missing item is reported.
        // Introduction and company photo are not checked, which makes them optional.
        boolean b = true;
        if (TextUtils.isEmpty(etname.getText().toString().trim())) {
            Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etaddress.getText().toString().trim())) {
            Toast.makeText(this, "请输入企业地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etphone.getText().toString().trim())) {
            Toast.makeText(this, "请输入企业联系电话", Toast.LENGTH_SHORT).show();
        } else if (!setPhoto1) {
            Toast.makeText(this, "请上传营业执照照片", Toast.LENGTH_SHORT).show();
        } else {
            b = false;
        }
        return b;
    }

    // 校验个人认证信息, 返回true表示未通过
    private boolean submit() {
        // Only the image1 photo is required; the other values sent by rz come from shared
        // preferences.
        boolean b = false;
        if (!setPhoto1) {
            Toast.makeText(this, "请上传照片", Toast.LENGTH_SHORT).show();
            b = true;
        }
        return b;
    }

    private void initEvent() {
        tvBack.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        ivPhoto1.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rz_ct:
                // The validators return true on failure, hence the negation before sending.
                if (type == 1) {
                    if (!submit()) {
                        rz();
                    }
                } else if (type == 2) {
                    if (!submit1()) {
                        qyrz();
                    }
                }
                break;
            case R.id.iv_rz_photo:
                // A fresh name such as 1500000000000.JPG, so successive camera captures do not
                // overwrite each other.
                picname = System.currentTimeMillis() + ".JPG";
                SelectPicTypePop picTypePop = new SelectPicTypePop(this, ivPhoto);
                picTypePop.setOnSelectPicLinstener(this);
                // which is read only when a picture result is handled, after the user has chosen
                // in the popup, so setting it after creating the popup still applies to this pick.
                which = 2;
                break;
            case R.id.iv_rz_photo1:
                picname = System.currentTimeMillis() + ".JPG";
                SelectPicTypePop picTypePop1 = new SelectPicTypePop(this, ivPhoto1);
                picTypePop1.setOnSelectPicLinstener(this);
                which = 1;
                break;
            case R.id.tv_back_topstyle1:
                finish();
                break;
            default:
                break;
        }
    }

    private void qyrz() {
        MobclickAgent.onEvent(this, "companyUserVerify");
        AbRequestParams params = new AbRequestParams();
        // The user id comes from shared preferences, not from this screen.
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        // The company name is sent under the workername key.
        params.put("workername", etname.getText().toString().trim());
        params.put("introduction", etintroduce.getText().toString().trim());
        params.put("companyaddress", etaddress.getText().toString().trim());
        params.put("workerlinktel", etphone.getText().toString().trim());
        // setPhoto true implies image2 is non-null, so the File gets a real path. Otherwise an
        // empty string stands in for the photo.
        if (setPhoto) {
            Log.e(TAG, "有企业照片");
            params.put("workerphoto", new File(image2));
        } else {
            Log.e(TAG, "没有企业照片");
            params.put("workerphoto", "");
        }
        // image1 is non-null here because submit1 required setPhoto1, which is only true when
        // image1 was set.
        params.put("license", new File(image1));
        abHttpUtil.post(QYRZ_URL, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String responseString) {
                Log.e(TAG, "码" + statusCode + "内容" + responseString);
                UserBean bean = AbJsonUtil.fromJson(responseString, UserBean.class);
                // Only code 200 is acted on; any other code leaves the screen open with no
                // message.
                if (bean.getCode() == 200) {
                    Log.e(TAG, "实体" + bean.toString());
                    AbToastUtil.showToast(CertificationActivity.this, "认证提交成功,请等待审核!");
                    // getDate closes the activity itself, so the screen closes only after the
                    // profile refresh also returns 200.
                    getDate();
                    if (head != null && head.isRecycled()) {
                        head.recycle();
                        head = null;
                    }

                }
            }

            @Override
            public void onStart() {
                loading.show();
                // The dialog cannot be dismissed by touching outside it, so the form stays blocked
                // until onFinish dismisses it.
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFailure(int statusCode, String responseString,
                                  Throwable throwable) {
                // Network errors go to the shared handler, which receives the URL so it can tell
                // the requests apart.
                NetIntentl.onFailure(CertificationActivity.this, statusCode, responseString, throwable, QYRZ_URL);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }
        });
    }

    /**
     * Fetches the current user's profile, caches its fields in shared preferences and closes the
     * screen, so cached values such as isverify reflect the server after a company submission.
     */
    private void getDate() {
        MobclickAgent.onEvent(this, "getUserInfo");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        abHttpUtil.post(GETUSER_URL, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String responseString) {
                Log.e(TAG, "getDate" + responseString);
                UserBean bean = AbJsonUtil.fromJson(responseString, UserBean.class);
                if (bean.getCode() == 200) {
                    AbSharedUtil.putString(CertificationActivity.this, "photo", bean.getData().getWorkerphoto());
                    AbSharedUtil.putString(CertificationActivity.this, "workername", bean.getData().getWorkername());
                    AbSharedUtil.putString(CertificationActivity.this, "workerlinktel", bean.getData().getWorkerlinktel());
                    AbSharedUtil.putInt(CertificationActivity.this, "usertype", bean.getData().getUsertype());
                    AbSharedUtil.putInt(CertificationActivity.this, "isverify", bean.getData().getIsverify());
                    AbSharedUtil.putString(CertificationActivity.this, "introduction", bean.getData().getIntroduction());
                    AbSharedUtil.putString(CertificationActivity.this, "companyaddress", bean.getData().getCompanyaddress());
                    AbSharedUtil.putString(CertificationActivity.this, "license", bean.getData().getLicense());
                    // Finishing only on code 200 means a failed refresh leaves the user on this
                    // screen even though the upload succeeded.
                    finish();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String responseString,
                                  Throwable throwable) {
                NetIntentl.onFailure(CertificationActivity.this, statusCode, responseString, throwable, GETUSER_URL);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void rz() {
        MobclickAgent.onEvent(this, "workerauth");
        AbRequestParams params = new AbRequestParams();
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        // Personal submissions take name, sex and phone from cached preferences, because the text
        // fields are hidden in this mode. The phone is read from "usertel" but sent as
        // workerlinktel.
        params.put("workername", AbSharedUtil.getString(this, "workername"));
        params.put("workersex", String.valueOf(AbSharedUtil.getInt(this, "workersex")));
        params.put("workerlinktel", AbSharedUtil.getString(this, "usertel"));
        // image1 holds the saved copy of the ID photo picked through ivPhoto1.
        params.put("identityImage1", new File(image1));
        abHttpUtil.post(GRRZ_URL, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String responseString) {
                Log.e(TAG, "码" + statusCode + "内容" + responseString);
                UserBean bean = AbJsonUtil.fromJson(responseString, UserBean.class);
                if (bean.getCode() == 200) {
                    AbToastUtil.showToast(CertificationActivity.this, "认证提交成功,请等待审核!");
                    // Marks the user as verified-pending locally instead of refetching the
                    // profile, then closes.
                    AbSharedUtil.putInt(CertificationActivity.this, "isverify", 1);
                    finish();
                    if (head != null && head.isRecycled()) {
                        head.recycle();
                        head = null;
                    }

                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFailure(int statusCode, String responseString,
                                  Throwable throwable) {
                NetIntentl.onFailure(CertificationActivity.this, statusCode, responseString, throwable, GRRZ_URL);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause, so each visit is counted between these two
        // calls.
        MobclickAgent.onPageStart("CertificationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CertificationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from useGallery and 2 from usePhoto.
        switch (requestCode) {
            // 如果是直接从相册获取
            case 1:
                if (data != null && resultCode == RESULT_OK) {
                    if (resultCode == RESULT_OK) {
                        // The picked image's content URI is resolved to a file path by
                        // sendPicByUri.
                        Uri selectedImage = data.getData();
                        Log.e(TAG, "selectedImage" + selectedImage.toString());
                        sendPicByUri(selectedImage);
                    }
                }
                break;
            // 如果是调用相机拍照时
            case 2:
                if (resultCode == RESULT_OK) {
                    // With EXTRA_OUTPUT set the camera writes the file itself, so the path is
                    // rebuilt from picname exactly as usePhoto built it.
                    File temp = new File(Environment.getExternalStorageDirectory()
                            + "/WBPicture/" + picname);
                    Bitmap bitmap = ImageUtils.getUriBitmap(temp.getAbsolutePath());
                    if (bitmap != null) {
                        // setPicToView runs only for a decoded bitmap. It records the saved copy's
                        // path and then deletes this capture.
                        setPicToView(bitmap, temp.getAbsolutePath());
                    }
                    if (which == 1) {
                        Log.e(TAG, "营业执照");
                        ivPhoto1.setImageBitmap(bitmap);
                        // A failed decode clears the image view and the flag. If storage was not
                        // mounted, image1 keeps whatever value it had before.
                        setPhoto1 = bitmap != null && image1 != null;
                    } else {
                        Log.e(TAG, "企业照片");
                        ivPhoto.setImageBitmap(bitmap);
                        setPhoto = bitmap != null && image2 != null;
                    }
                }
                break;
        }
    }

    protected void sendPicByUri(Uri selectedImage) {
        // Asks the media provider for the DATA column, which holds the image's file system path.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        if (cursor != null) {
            Log.e(TAG, "cursor");
            // Only the first row is read; the cursor is closed before the file is decoded.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            // The literal text "null" is rejected as well as a null reference.
            if ((picturePath != null) && (!picturePath.equals("null"))) {
                Bitmap bitmap = ImageUtils.getUriBitmap(picturePath);
                if (bitmap != null) {
                    setPicToView(bitmap, picturePath);
                }
                if (which == 1) {
                    Log.e(TAG, "营业执照");
                    ivPhoto1.setImageBitmap(bitmap);
                    setPhoto1 = bitmap != null && image1 != null;
                } else {
                    Log.e(TAG, "企业照片");
                    ivPhoto.setImageBitmap(bitmap);
                    setPhoto = bitmap != null && image2 != null;
                }
            } else {
                // Centered so the notice is not hidden at the bottom edge.
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else { // 无法查询时直接按文件路径读取
            Log.e(TAG, "No-cursor");
            // With no cursor, the URI's own path is used as a file path; if that file is missing,
            // nothing happens and the flags keep their values.
            File file = new File(selectedImage.getPath());
            if (file.exists()) {
                Bitmap bitmap = ImageUtils.getUriBitmap(file.getAbsolutePath());
                if (bitmap != null) {
                    setPicToView(bitmap, file.getAbsolutePath());
                }
                if (which == 1) {
                    Log.e(TAG, "营业执照");
                    ivPhoto1.setImageBitmap(bitmap);
                    setPhoto1 = bitmap != null && image1 != null;
                } else {
                    Log.e(TAG, "企业照片");
                    ivPhoto.setImageBitmap(bitmap);
                    setPhoto = bitmap != null && image2 != null;
                }
            }
        }
    }

    /**
     * The camera output URI built by usePhoto.
     */
    private Uri uri;

    @Override
    public void usePhoto() {
        Intent intent = null;
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Camera captures go to /WBPicture under external storage, the same folder
        // onActivityResult case 2 reads from.
        File file = new File(Environment.getExternalStorageDirectory(),
                "/WBPicture");
        if (!file.exists()) {
            file.mkdirs();
        }
        // picname must already be set by an image tap, or the file name would be null.
        uri = Uri.fromFile(new File(file, picname));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 2 sends the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    public void useGallery() {
        Intent intent = null;
        // 打开相册
        intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Keeps a copy of the picked picture only when external storage is mounted, then removes the
     * source file at path.
     */
    private void setPicToView(Bitmap mBitmap, String path) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The copy gets its own timestamp name, separate from picname, and the path returned
            // by FileUtils.saveBitToSD is what gets uploaded.
            String cameraImagePath = FileUtils.saveBitToSD(mBitmap,
                    System.currentTimeMillis() + ".JPG");
            File file = new File(SDPATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Uses the same which rule as the callers, so the path lands in the slot whose flag
            // they set next.
            if (which == 1) {
                image1 = cameraImagePath;
            } else {
                image2 = cameraImagePath;
            }
            // The source path is handed to ImageUtils.deleteTempFile after the copy is saved; for
            // a camera capture this is the /WBPicture file, for a gallery pick the resolved image
            // path.
            ImageUtils.deleteTempFile(path);
        }
    }

}
