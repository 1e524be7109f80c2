/*
 * Drives the profile, detail, project-experience, resume-preview and certification screens, then
 * checks the server's records and the saved preferences. Each test first calls login to insert a
 * user and copy its fields into shared preferences. It then starts a screen and simulates taps,
 * typed text and popup choices, and delivers the results the camera, gallery, crop and password
 * screens would return. The @Before setup registers a stub media provider, grants camera and
 * storage permissions and mounts storage, which the photo flows need. Some tests deny the camera
 * or unmount storage to reach failure paths.
 */
package com.jalrevan.workmate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.jalrevan.workmate.activity.AlbumActivity2;
import com.jalrevan.workmate.activity.AlterinfoActivity;
import com.jalrevan.workmate.activity.CertificationActivity;
import com.jalrevan.workmate.activity.DetailedInformationActivity;
import com.jalrevan.workmate.activity.ImagePagerActivity;
import com.jalrevan.workmate.activity.NewProjectExperienceActivity;
import com.jalrevan.workmate.activity.PreviewResumeActivity;
import com.jalrevan.workmate.activity.SettingPassWord;
import com.jalrevan.workmate.server.Db;
import com.jalrevan.workmate.utils.PickerScrollView;
import com.jalrevan.workmate.utils.UserinfoUtil;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends ServerTest {
    /** A 1×1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /**
     * Context for every preference read and write in these tests.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The device's media provider, for the one call the framework makes: for apps targeting API 23 it
     * has the camera output (a file:// uri) scanned before the camera starts, and passes on the uri
     * the scan answers. This one answers with the file's own uri (a real one gives a content:// uri
     * of the same file).
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Creation reports success so the provider can be registered; the remaining methods return
         * null or 0.
         */
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void deviceWithCameraAndStorage() {
        // Registered under the media store authority so that the call made before the camera
        // starts reaches this stub.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Both grants are needed by the camera and gallery flows; aPhotoNeedsTheCameraPermission
        // denies the camera again for its own run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage starts mounted; two tests unmount it after the camera has started to make the
        // shot unreadable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A user in server.db, logged in: the prefs LoginActivity stores from the record. */
    private Map<String, Object> login(Object... fields) {
        // Fields come as alternating key/value pairs, and the returned row carries its workerid.
        // Tests keep this map and read saved values from it after a screen saves.
        Map<String, Object> user = server.db.insert("user", "workerid", Db.of(fields));
        for (Map.Entry<String, Object> e : user.entrySet()) {
            // Each value must be an Integer or a String: ints such as usertype 10 go through
            // putInt, everything else through putString.
            if (e.getValue() instanceof Integer) {
                AbSharedUtil.putInt(app, e.getKey(), (Integer) e.getValue());
            } else {
                AbSharedUtil.putString(app, e.getKey(), (String) e.getValue());
            }
        }
        // Written after the loop, so isLogin ends as 10086 even if the row carried its own isLogin
        // field.
        AbSharedUtil.putInt(app, "isLogin", 10086);
        return user;
    }

    /**
     * Parent folders are created first because camera output paths can point into folders that
     * don't exist yet; an existing file is overwritten.
     */
    private static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), PNG);
        return file;
    }

    /**
     * Each call takes one intent off the started queue. A missing intent fails with "nothing
     * started" rather than returning null.
     */
    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The camera writes its picture where the screen asked, and answers OK; returns the picture. */
    private static File takePhoto(Activity activity) throws Exception {
        Intent camera = started(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The image must exist at the EXTRA_OUTPUT path before the result arrives, because the
        // intent passed back carries no picture.
        File photo = png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // No data intent is passed, so the screen can only find the picture through the output
        // path it chose.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        return photo;
    }

    /**
     * Only the most recently shown popup can be reached, so call this right after the tap that
     * opens it.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Matching on visible text means a changed label fails the assertNotNull here instead of
     * tapping the wrong view.
     */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view with text " + text, view);
        view.performClick();
        settle();
    }

    /**
     * Depth-first search returning the first TextView, EditText or Button (both subclass TextView)
     * whose text equals the string, or null if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText fires any text watchers but sends no key events and changes no focus.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The item view of a list or grid, as laid out on the screen. */
    private static View item(AdapterView<?> list, int position) {
        // Draining the main looper first lets pending layout run, so the list's children exist.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only laid-out children, so the position is shifted by the first
        // visible one: position 3 with first visible 2 is child 1. An item off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // The position is passed as the id as well, so a listener reading either sees the same
        // value.
        list.performItemClick(item(list, position), position, position);
        settle();
    }

    /**
     * The latest toast stays latest until another is shown or ShadowToast.reset runs, so asserting
     * the same text twice can pass without a second toast.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- 编辑资料

    @Test
    public void editsTheProfileWithANewPhoto() throws Exception {
        // The row has a password but no name, sex or skills. All profile fields therefore start
        // empty, and saving does not need the set-password step.
        Map<String, Object> user = login("usertel", "13800000001", "password", "abc123");
        AlterinfoActivity alter = start(AlterinfoActivity.class, null);
        // The set-password row is hidden for a user whose row already has a password.
        assertEquals(View.GONE, alter.findViewById(R.id.ll_set).getVisibility());
        type(alter, R.id.et_alter_name, "张三");
        type(alter, R.id.et_alter_age, "30");
        type(alter, R.id.et_alter_age_length, "5");

        click(alter, R.id.ll_alter_sex);
        PickerScrollView picker = popup().findViewById(R.id.dialog_sex);
        // The tap offset called row is 14sp scaled by 2.6, for example 36.4px at density 1.
        // Tapping that far below the picker's centre has to select the entry the assertion reads
        // as 女.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, picker.getResources().getDisplayMetrics()) * 2.6f;
        float y = picker.getHeight() / 2f + row;
        // A down then an up at the same point, both at time 0, is delivered to the picker as a tap
        // at y.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        click(popup(), "确定");
        assertEquals("女", text(alter, R.id.tv_alter_sex));

        // 技能：抽屉里技术岗的两项
        click(alter, R.id.tv_alter_skills);
        AdapterView<?> technique = alter.findViewById(R.id.alterinfo_slid_te_gridview);
        // The technical-trade grid in the drawer must hold eight entries; only the first two are
        // toggled.
        assertEquals(8, technique.getCount());
        // Each item's btn_gv_jn button toggles that skill. Items are fetched after layout through
        // item().
        item(technique, 0).findViewById(R.id.btn_gv_jn).performClick();
        item(technique, 1).findViewById(R.id.btn_gv_jn).performClick();
        click(alter, R.id.alterinfo_sure);
        // On screen each chosen skill ends with a comma, while the saved worktypename below has no
        // trailing comma.
        assertEquals("木工,瓦工,", text(alter, R.id.tv_alter_skills));

        // 所在地：第一个省、市、区
        alter.findViewById(R.id.tv_city_zone).performClick();
        // The area dialog appears asynchronously. The loop polls up to 200 times, sleeping 10 ms
        // and draining the looper each time, so about two seconds pass before the cast below meets
        // null.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The text search starts at the positive button itself, which must read 确定; the wheels'
        // starting positions give the first province, city and district.
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE), "确定");
        assertEquals("北京市 北京市 东城区", text(alter, R.id.tv_city_zone));

        // 头像：从相册选，再裁剪
        click(alter, R.id.ll_alter_photo);
        click(popup(), "从相册选择");
        Intent gallery = started(alter);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery answers with a file uri to a real PNG in the cache folder, and the screen
        // answers that by starting a crop.
        shadowOf(alter).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(new File(app.getCacheDir(), "me.png")))));
        Intent crop = started(alter);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answers with a 160×160 bitmap under data; saving later uploads it, giving a
        // workerphoto path under /upload/.
        shadowOf(alter).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888)));

        click(alter, R.id.bt_alter_save);
        assertTrue(alter.isFinishing());
        assertEquals("张三", user.get("workername"));
        // Sex is stored as a number: 女 from the picker is saved as 2.
        assertEquals(2, user.get("workersex"));
        assertEquals("30", user.get("workerage"));
        assertEquals("5", user.get("seniority"));
        assertEquals("木工,瓦工", user.get("worktypename"));
        assertEquals(2, user.get("usertype"));
        // Only the district name is saved in servicezone.
        assertEquals("东城区", user.get("servicezone"));
        // The password already in the row is sent back unchanged.
        assertEquals("abc123", user.get("password"));
        assertTrue(((String) user.get("workerphoto")).startsWith("/upload/"));
        // The uploaded path is also cached in preferences under photo.
        assertEquals(user.get("workerphoto"), AbSharedUtil.getString(app, "photo"));
        assertEquals("木工,瓦工", AbSharedUtil.getString(app, "worktypename"));
    }

    @Test
    public void setsAPasswordThenSavesWithoutAPhoto() {
        // A complete profile with no password, so the first save can only stop at the password
        // check.
        Map<String, Object> user = login("usertel", "13800000002", "workername", "李四", "workersex", 1,
                "workerage", "40", "worktypeid", "5,", "worktypename", "水暖工", "seniority", "10",
                "serviceprovince", "陕西省", "servicecity", "西安市", "servicezone", "雁塔区", "usertype", 2);
        AlterinfoActivity alter = start(AlterinfoActivity.class, null);
        // The saved city and district are shown joined by a comma and space, unlike the
        // space-separated text the area dialog writes.
        assertEquals("西安市, 雁塔区", text(alter, R.id.tv_city_zone));
        click(alter, R.id.bt_alter_save);
        assertEquals("请设置密码", toast());

        click(alter, R.id.ll_set);
        // The intent ll_set started is replayed into SettingPassWord, then reused below to deliver
        // its result under the same request.
        Intent request = started(alter);
        SettingPassWord setting = start(SettingPassWord.class, request);
        type(setting, R.id.et_rg_psd, "pw2024");
        type(setting, R.id.et_rg_psds, "pw2024");
        click(setting, R.id.tv_right1);
        assertTrue(setting.isFinishing());
        // Passes the password screen's result code and data back to the profile screen, as if it
        // had returned on its own.
        shadowOf(alter).receiveResult(request, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        // The chosen password is shown as plain text.
        assertEquals("pw2024", text(alter, R.id.tv_edit_password));

        click(alter, R.id.bt_alter_save);
        assertTrue(alter.isFinishing());
        assertEquals("pw2024", user.get("password"));
        // After the save userIsPassword is true, while the password preference differs from the
        // typed text and the server row holds the typed text.
        assertTrue(UserinfoUtil.userIsPassword(app));
        assertNotEquals("pw2024", AbSharedUtil.getString(app, "password"));
        assertEquals(1, user.get("workersex"));
        assertEquals("水暖工", user.get("worktypename"));
        // No avatar was chosen, so the row gets no workerphoto.
        assertNull(user.get("workerphoto"));
    }

    @Test
    public void aCancelledSexPickerLeavesTheSex() {
        Map<String, Object> user = login("usertel", "13800000003", "password", "abc123", "workername", "王芳", "workersex", 2,
                "workerage", "28", "worktypeid", "5,", "worktypename", "水暖工", "seniority", "3",
                "serviceprovince", "陕西省", "servicecity", "西安市", "servicezone", "雁塔区", "usertype", 2);
        AlterinfoActivity alter = start(AlterinfoActivity.class, null);
        click(alter, R.id.ll_alter_sex);
        // Cancelling must keep both the shown sex and the saved value at the row's 2.
        click(popup(), "取消");
        assertEquals("女", text(alter, R.id.tv_alter_sex));
        click(alter, R.id.bt_alter_save);
        assertTrue(alter.isFinishing());
        assertEquals(2, user.get("workersex"));
    }

    @Test
    public void passwordSettingChecksBothFields() {
        // Started with a plain intent, so no caller is waiting for a result.
        SettingPassWord setting = start(SettingPassWord.class, new Intent(app, SettingPassWord.class));
        click(setting, R.id.tv_right1);
        // Empty password first, then missing confirmation, then a mismatch; each failure only
        // toasts and leaves the screen open.
        assertEquals("请输入密码", toast());
        type(setting, R.id.et_rg_psd, "a1");
        click(setting, R.id.tv_right1);
        assertEquals("请输入确认密码", toast());
        type(setting, R.id.et_rg_psds, "a2");
        click(setting, R.id.tv_right1);
        assertEquals("两次输入密码不同", toast());
        assertFalse(setting.isFinishing());
    }

    @Test
    public void profileSaveAsksForTheNameThenTheSex() {
        login("usertel", "13800000004", "password", "abc123");
        AlterinfoActivity alter = start(AlterinfoActivity.class, null);
        // Validation stops at the first missing field, so the name prompt comes before the sex
        // prompt.
        click(alter, R.id.bt_alter_save);
        assertEquals("请输入姓名", toast());
        type(alter, R.id.et_alter_name, "张三");
        click(alter, R.id.bt_alter_save);
        assertEquals("请设置性别", toast());
        assertFalse(alter.isFinishing());
    }

    @Test
    public void aPhotoNeedsTheCameraPermission() {
        // Denies the camera for this test only; storage stays granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        login("usertel", "13800000005");
        AlterinfoActivity alter = start(AlterinfoActivity.class, null);
        click(alter, R.id.ll_alter_photo);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前应用缺少相应权限,请去设置界面打开", shadowOf(dialog).getTitle().toString());
        // The positive button, labelled 设置, must open this app's details page in system settings.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE), "设置");
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(alter).getAction());
    }

    @Test
    public void aCompanyEditsItsProfile() {
        // usertype 10 is the value company certification writes in appliesForCompanyCertification;
        // this screen then hides the personal name row and edits an address instead.
        Map<String, Object> user = login("usertel", "13800000006", "password", "abc123", "workername", "宏达建筑",
                "workerlinktel", "029-1234567", "companyaddress", "高新路1号", "introduction", "土建施工",
                "serviceprovince", "陕西省", "servicecity", "西安市", "servicezone", "雁塔区", "usertype", 10);
        AlterinfoActivity alter = start(AlterinfoActivity.class, null);
        assertEquals(View.GONE, alter.findViewById(R.id.ll_alter_name).getVisibility());
        assertEquals("高新路1号", text(alter, R.id.et_address));
        type(alter, R.id.et_address, "高新路2号");
        click(alter, R.id.bt_alter_save);
        assertTrue(alter.isFinishing());
        assertEquals("高新路2号", user.get("companyaddress"));
        assertEquals("高新路2号", AbSharedUtil.getString(app, "companyaddress"));
        // Fields not on the screen go back to the server unchanged.
        assertEquals("宏达建筑", user.get("workername"));
    }

    @Test
    public void aCompanyUnderReviewCannotChangeItsPhotoOrArea() {
        // isverify 1 is what a submitted certification sets; together with usertype 10 it blocks
        // photo and area edits.
        login("usertel", "13800000007", "workername", "宏达建筑", "usertype", 10, "isverify", 1);
        AlterinfoActivity alter = start(AlterinfoActivity.class, null);
        click(alter, R.id.ll_alter_photo);
        assertEquals("企业认证审核中, 不能编辑资料!", toast());
        // Reset so the second toast check cannot pass on the first toast.
        ShadowToast.reset();
        click(alter, R.id.tv_city_zone);
        assertEquals("企业认证审核中, 不能编辑资料!", toast());
        // Neither tap may start another screen.
        assertNull(shadowOf(alter).getNextStartedActivity());
    }

    // ---- 详细资料、项目经验

    @Test
    public void editsTheDetailsAndCertificatePhotos() throws Exception {
        // One certificate is already stored, so the grid opens with one entry.
        Map<String, Object> user = login("workername", "王五", "selfintroduction", "老木工", "skillscertificate1", "/upload/old.png");
        // A project row for this worker, which the project list below must show.
        server.db.insert("workerproject", "projectid", Db.of("workerid", user.get("workerid"), "projectname", "幸福小区",
                "projectzone", "西安市", "projectendtime", "2020-05-01", "projectdescription", "木工"));
        DetailedInformationActivity detail = start(DetailedInformationActivity.class, null);
        assertEquals("老木工", text(detail, R.id.et_rz_js));
        AdapterView<?> grid = detail.findViewById(R.id.relese_gridview);
        AdapterView<?> projects = detail.findViewById(R.id.detail_listview);
        assertEquals(1, grid.getCount());
        assertEquals("幸福小区", ((TextView) item(projects, 0).findViewById(R.id.tv_project_list_name)).getText().toString());

        click(detail, R.id.iv_rz_photo1);
        // Item 0 of the chooser takes a photo; item 1, used next, opens the album screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        takePhoto(detail);

        click(detail, R.id.iv_rz_photo1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = started(detail);
        assertEquals(AlbumActivity2.class.getName(), album.getComponent().getClassName());
        // The album screen is asked for num 2 while the grid already holds two pictures.
        assertEquals(2, album.getIntExtra("num", 0));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(png(new File(app.getCacheDir(), "cert.png")).getPath());
        // The album answers with a list of file paths under dataList.
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("dataList", chosen));
        settle();
        assertEquals(3, grid.getCount());
        // The third entry is the album picture, not an entry containing 上传.
        assertFalse(grid.getItemAtPosition(2).toString().contains("上传"));

        // Deleting item 0 drops the old certificate, leaving the camera shot and the album picture
        // in that order.
        item(grid, 0).findViewById(R.id.item_gridview_img_del).performClick();
        assertEquals(2, grid.getCount());
        type(detail, R.id.et_rz_js, "二十年木工");
        click(detail, R.id.tv_right1);
        assertEquals("保存成功", toast());
        assertTrue(detail.isFinishing());
        assertEquals("二十年木工", user.get("selfintroduction"));
        assertTrue(((String) user.get("skillscertificate1")).startsWith("/upload/"));
        assertTrue(((String) user.get("skillscertificate2")).endsWith("cert.png"));
        // With two pictures left, no third certificate field may be saved.
        assertFalse(user.containsKey("skillscertificate3"));
    }

    @Test
    public void detailsNeedASelfIntroductionAndAServer() {
        login("workername", "王五");
        DetailedInformationActivity detail = start(DetailedInformationActivity.class, null);
        click(detail, R.id.tv_right1);
        assertEquals("请填写自我介绍", toast());
        // Once the server is stopped, the next valid save only shows the network toast and the
        // screen stays open.
        server.stop();
        type(detail, R.id.et_rz_js, "木工");
        click(detail, R.id.tv_right1);
        assertEquals("网络连接失败，请检查网络", toast());
        assertFalse(detail.isFinishing());
    }

    /**
     * Fills the three text fields and confirms the date popup without moving it; the test below
     * expects that to give today's date.
     */
    private static void fillProject(Activity page, String name, String zone, String description) {
        type(page, R.id.et_project_name, name);
        type(page, R.id.et_project_address, zone);
        type(page, R.id.et_project_content, description);
        click(page, R.id.tv_project_time);
        click(popup(), "确定");
    }

    @Test
    public void addsEditsAndDeletesProjectExperiences() {
        Map<String, Object> user = login("workername", "王五");
        DetailedInformationActivity detail = start(DetailedInformationActivity.class, null);
        click(detail, R.id.tv_add);
        // Replayed into the project page, then reused to deliver that page's result back to the
        // detail screen.
        Intent add = started(detail);
        NewProjectExperienceActivity page = start(NewProjectExperienceActivity.class, add);
        assertEquals("新增项目经验", text(page, R.id.tv_title_topstyle1));
        fillProject(page, "幸福小区", "西安市雁塔区", "负责木工");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(page, R.id.tv_project_time));
        // project_sure_next saves, clears the form including the date, and keeps the page open for
        // another entry.
        click(page, R.id.project_sure_next);
        assertEquals("添加成功", toast());
        assertEquals("", text(page, R.id.et_project_name));
        assertFalse(page.isFinishing());
        // 日期也清了：不选日期不能保存
        type(page, R.id.et_project_name, "阳光花园");
        type(page, R.id.et_project_address, "西安市未央区");
        // project_sure saves and closes the page, but is first refused because the date was
        // cleared.
        click(page, R.id.project_sure);
        assertEquals("请选择项目完工时间", toast());
        fillProject(page, "阳光花园", "西安市未央区", "模板支护");
        click(page, R.id.project_sure);
        assertTrue(page.isFinishing());
        // The assertions below read rows again after the edit and the delete and expect it to
        // reflect both.
        List<Map<String, Object>> rows = server.db.table("workerproject");
        assertEquals(2, rows.size());
        assertEquals(user.get("workerid"), rows.get(1).get("workerid"));
        assertEquals("模板支护", rows.get(1).get("projectdescription"));

        // Only the result code is passed back, so the list count of 2 must come from reloading the
        // server's rows.
        shadowOf(detail).receiveResult(add, shadowOf(page).getResultCode(), null);
        settle();
        AdapterView<?> projects = detail.findViewById(R.id.detail_listview);
        assertEquals(2, projects.getCount());

        // Tapping a listed project opens the page in edit mode with its fields filled in.
        clickItem(projects, 1);
        page = start(NewProjectExperienceActivity.class, started(detail));
        assertEquals("编辑项目经验", text(page, R.id.tv_title_topstyle1));
        assertEquals("阳光花园", text(page, R.id.et_project_name));
        type(page, R.id.et_project_name, "阳光花园二期");
        click(page, R.id.project_sure);
        assertTrue(page.isFinishing());
        assertEquals("阳光花园二期", rows.get(1).get("projectname"));

        clickItem(projects, 0);
        Intent edit = started(detail);
        page = start(NewProjectExperienceActivity.class, edit);
        // In edit mode the second button reads 删除 and deletes the project instead of saving
        // another.
        assertEquals("删除", text(page, R.id.project_sure_next));
        click(page, R.id.project_sure_next);
        assertEquals("删除成功", toast());
        assertTrue(page.isFinishing());
        // After the delete, the remaining project moves to index 0.
        assertEquals(1, rows.size());
        assertEquals("阳光花园二期", rows.get(0).get("projectname"));
        shadowOf(detail).receiveResult(edit, shadowOf(page).getResultCode(), null);
        settle();
        assertEquals(1, projects.getCount());
    }

    @Test
    public void aProjectNeedsNameAddressDateAndWork() {
        login("workername", "王五");
        // type 添加 opens the page in add mode directly.
        NewProjectExperienceActivity page = start(NewProjectExperienceActivity.class,
                new Intent(app, NewProjectExperienceActivity.class).putExtra("type", "添加"));
        // Checks run in a fixed order: name, address, date, then work description; each one only
        // toasts.
        click(page, R.id.project_sure);
        assertEquals("请填写项目名称", toast());
        type(page, R.id.et_project_name, "幸福小区");
        click(page, R.id.project_sure);
        assertEquals("请填写项目所在地址", toast());
        type(page, R.id.et_project_address, "西安市");
        click(page, R.id.project_sure);
        assertEquals("请选择项目完工时间", toast());
        click(page, R.id.tv_project_time);
        click(popup(), "确定");
        click(page, R.id.project_sure);
        assertEquals("请填写项目项目中工作情况", toast());
        // None of the refused saves may insert a row.
        assertTrue(server.db.table("workerproject").isEmpty());
    }

    // ---- 预览简历

    @Test
    public void previewsAndSharesTheResume() {
        // Cleared so the share check below can read index 0.
        ShareAction.shared.clear();
        Map<String, Object> user = login("usertel", "13800000008", "password", "abc123", "workername", "赵六",
                "workersex", 2, "workerage", "35", "servicecity", "西安市", "servicezone", "雁塔区", "worktypeid", "4,",
                "worktypename", "电工", "seniority", "8", "selfintroduction", "持证电工", "skillscertificate1", "/upload/c1.png",
                "usertype", 2);
        server.db.insert("workerproject", "projectid", Db.of("workerid", user.get("workerid"), "projectname", "幸福小区",
                "projectzone", "西安市", "projectendtime", "2020-05-01", "projectdescription", "水电安装"));
        AlterinfoActivity alter = start(AlterinfoActivity.class, null);
        // For this user the right title action reads 预览简历 and opens the preview.
        assertEquals("预览简历", text(alter, R.id.tv_right1));
        click(alter, R.id.tv_right1);
        PreviewResumeActivity preview = next(alter, PreviewResumeActivity.class);
        assertEquals("赵六", text(preview, R.id.preview_name));
        // Sex 2 is shown as 女; age and seniority get 岁 and 年 appended, so 35 becomes 35岁 and 8
        // becomes 8年.
        assertEquals("女", text(preview, R.id.preview_sex));
        assertEquals("35岁", text(preview, R.id.preview_age1));
        assertEquals("西安市 雁塔区", text(preview, R.id.preview_address));
        assertEquals("电工", text(preview, R.id.preview_skill));
        assertEquals("8年", text(preview, R.id.preview_age));
        assertEquals("持证电工", text(preview, R.id.preview_content));
        AdapterView<?> projects = preview.findViewById(R.id.preview_listview);
        assertEquals("水电安装", ((TextView) item(projects, 0).findViewById(R.id.tv_project_list_content)).getText().toString());
        // With one project the empty-list view is hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.lv_xm_lv_empty).getVisibility());

        click(preview, R.id.tv_right3);
        // The shared link must end with teamId set to this user's workerid.
        assertEquals("http://happ.resumeapp.example/web/microResume.html?teamId=" + user.get("workerid"),
                ShareAction.shared.get(0).toUrl());
        assertEquals("WEIXIN 分享成功啦", toast());

        // Tapping the single certificate opens the image pager at 1/1.
        clickItem(preview.findViewById(R.id.workers_skills_gridview), 0);
        ImagePagerActivity pager = next(preview, ImagePagerActivity.class);
        assertEquals("1/1", text(pager, R.id.tv_image_pager_num));
    }

    @Test
    public void anEmptyResumeCannotBeShared() {
        ShareAction.shared.clear();
        // A user with only a phone number, so the resume has no projects or certificates.
        login("usertel", "13800000009");
        PreviewResumeActivity preview = start(PreviewResumeActivity.class, null);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.lv_xm_lv_empty).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_workers_skills).getVisibility());
        // Sharing an empty resume shows a prompt, closes the preview and records no share.
        click(preview, R.id.tv_right3);
        assertEquals("请先编辑资料!", toast());
        assertTrue(preview.isFinishing());
        assertTrue(ShareAction.shared.isEmpty());
    }

    // ---- 认证

    @Test
    public void appliesForPersonalCertification() throws Exception {
        Map<String, Object> user = login("usertel", "13800000010", "workername", "钱七", "workersex", 1);
        // The type extra chooses the form: 1 for personal, 2 for company.
        CertificationActivity page = start(CertificationActivity.class,
                new Intent(app, CertificationActivity.class).putExtra("type", 1));
        assertEquals("个人认证", text(page, R.id.tv_title_topstyle1));
        // The personal form hides the name row and needs only the photo.
        assertEquals(View.GONE, page.findViewById(R.id.ll_alter_name).getVisibility());
        click(page, R.id.iv_rz_photo1);
        click(popup(), "拍照");
        takePhoto(page);
        click(page, R.id.btn_rz_ct);
        assertEquals("认证提交成功,请等待审核!", toast());
        assertTrue(page.isFinishing());
        // Submitting sets isverify 1 both in preferences and on the server row.
        assertEquals(1, AbSharedUtil.getInt(app, "isverify"));
        assertEquals(1, user.get("isverify"));
        // The login phone number is copied into workerlinktel.
        assertEquals("13800000010", user.get("workerlinktel"));
        assertTrue(((String) user.get("identityimage1")).startsWith("/upload/"));
    }

    @Test
    public void appliesForCompanyCertification() throws Exception {
        // The user starts as usertype 2 and must become 10 once the company form is sent.
        Map<String, Object> user = login("usertel", "13800000011", "workername", "孙八", "usertype", 2);
        CertificationActivity page = start(CertificationActivity.class,
                new Intent(app, CertificationActivity.class).putExtra("type", 2));
        assertEquals("企业认证", text(page, R.id.tv_title_topstyle1));
        type(page, R.id.et_alter_name, "宏达建筑");
        type(page, R.id.et_alter_address, "高新路1号");
        type(page, R.id.et_alter_phone, "029-1234567");
        type(page, R.id.et_alter_introduce, "土建施工");
        click(page, R.id.iv_rz_photo1);
        click(popup(), "从相册选择");
        Intent gallery = started(page);
        File license = png(new File(app.getCacheDir(), "license.png"));
        // iv_rz_photo1 gets the licence from the gallery; iv_rz_photo gets the second picture from
        // the camera, and the two must upload to different paths.
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(license)));
        click(page, R.id.iv_rz_photo);
        click(popup(), "拍照");
        File photo = takePhoto(page);
        // 相册里的原图留着，拍照的临时文件删了
        assertTrue(license.exists());
        assertFalse(photo.exists());

        click(page, R.id.btn_rz_ct);
        assertEquals("认证提交成功,请等待审核!", toast());
        assertTrue(page.isFinishing());
        assertEquals(10, user.get("usertype"));
        assertEquals(1, user.get("isverify"));
        assertEquals("宏达建筑", user.get("workername"));
        assertEquals("土建施工", user.get("introduction"));
        assertTrue(((String) user.get("license")).startsWith("/upload/"));
        assertNotEquals(user.get("license"), user.get("workerphoto"));
        assertEquals(10, AbSharedUtil.getInt(app, "usertype"));
        assertEquals(1, AbSharedUtil.getInt(app, "isverify"));
        assertEquals(user.get("license"), AbSharedUtil.getString(app, "license"));
    }

    @Test
    public void certificationAsksForEachField() {
        login("usertel", "13800000012", "workername", "孙八");
        CertificationActivity personal = start(CertificationActivity.class,
                new Intent(app, CertificationActivity.class).putExtra("type", 1));
        click(personal, R.id.btn_rz_ct);
        assertEquals("请上传照片", toast());

        CertificationActivity company = start(CertificationActivity.class,
                new Intent(app, CertificationActivity.class).putExtra("type", 2));
        // Each row pairs the expected prompt with the text typed into fields[i] before that
        // submit. For example, row 2 types 高新路1号 into the address field and expects the phone
        // prompt; row 0 types nothing, so fields[0] is never used.
        String[][] steps = {{"请输入企业名称", null}, {"请输入企业地址", "宏达建筑"}, {"请输入企业联系电话", "高新路1号"},
                {"请上传营业执照照片", "029-1234567"}};
        int[] fields = {0, R.id.et_alter_name, R.id.et_alter_address, R.id.et_alter_phone};
        for (int i = 0; i < steps.length; i++) {
            if (i > 0) type(company, fields[i], steps[i][1]);
            click(company, R.id.btn_rz_ct);
            assertEquals(steps[i][0], toast());
        }
        assertFalse(company.isFinishing());
        // None of the refused submits may mark a user as under review.
        assertNull(server.db.first("user", "isverify", 1));
    }
    @Test
    public void aPhotoTakenWhileTheDetailsScreenWasRecreatedIsAdded() throws Exception {
        login("workername", "王五", "selfintroduction", "老木工");
        // Built through an ActivityController so the screen can be recreated while the camera is
        // still open.
        ActivityController<DetailedInformationActivity> screen = Robolectric.buildActivity(DetailedInformationActivity.class).setup();
        settle();
        click(screen.get(), R.id.iv_rz_photo1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = started(screen.get());
        // The picture is written before recreation and the result goes to the new instance, which
        // must still find the output path.
        png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        DetailedInformationActivity detail = screen.recreate().get();
        settle();
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        AdapterView<?> grid = detail.findViewById(R.id.relese_gridview);
        assertEquals(1, grid.getCount());
        // The only entry must be the photo itself, not an entry containing 上传.
        assertFalse(grid.getItemAtPosition(0).toString().contains("上传"));
    }

    @Test
    public void aCertificationShotThatCannotBeReadIsNotSent() {
        login("usertel", "13800000013", "workername", "钱七");
        CertificationActivity page = start(CertificationActivity.class,
                new Intent(app, CertificationActivity.class).putExtra("type", 1));
        click(page, R.id.iv_rz_photo1);
        click(popup(), "拍照");
        // Unmounting storage after the camera starts, with nothing written at the output path,
        // leaves no readable shot.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        shadowOf(page).receiveResult(started(page), Activity.RESULT_OK, null);
        settle();
        click(page, R.id.btn_rz_ct);
        // Without a usable photo the submit stops at the photo prompt and no user is marked for
        // review.
        assertEquals("请上传照片", toast());
        assertNull(server.db.first("user", "isverify", 1));
    }

    @Test
    public void aCompanyPhotoThatCannotBeReadIsLeftOut() throws Exception {
        Map<String, Object> user = login("usertel", "13800000014", "workername", "孙八", "usertype", 2);
        CertificationActivity page = start(CertificationActivity.class,
                new Intent(app, CertificationActivity.class).putExtra("type", 2));
        type(page, R.id.et_alter_name, "宏达建筑");
        type(page, R.id.et_alter_address, "高新路1号");
        type(page, R.id.et_alter_phone, "029-1234567");
        click(page, R.id.iv_rz_photo1);
        click(popup(), "拍照");
        // The licence shot is taken normally.
        takePhoto(page);
        click(page, R.id.iv_rz_photo);
        click(popup(), "拍照");
        // The second shot is made unreadable, yet the submission still succeeds with the licence
        // alone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        shadowOf(page).receiveResult(started(page), Activity.RESULT_OK, null);
        settle();
        click(page, R.id.btn_rz_ct);
        assertEquals("认证提交成功,请等待审核!", toast());
        assertTrue(((String) user.get("license")).startsWith("/upload/"));
    }

    @Test
    public void anEditedProjectIsNotSavedWithoutItsName() {
        Map<String, Object> user = login("workername", "王五");
        Map<String, Object> project = server.db.insert("workerproject", "projectid", Db.of("workerid", user.get("workerid"),
                "projectname", "幸福小区", "projectzone", "西安市", "projectendtime", "2020-05-01", "projectdescription", "木工"));
        DetailedInformationActivity detail = start(DetailedInformationActivity.class, null);
        clickItem(detail.findViewById(R.id.detail_listview), 0);
        NewProjectExperienceActivity page = start(NewProjectExperienceActivity.class, started(detail));
        // Clearing the name of an existing project must block the save and leave the server row's
        // name as it was.
        type(page, R.id.et_project_name, "");
        click(page, R.id.project_sure);
        assertEquals("请填写项目名称", toast());
        assertFalse(page.isFinishing());
        assertEquals("幸福小区", project.get("projectname"));
    }
}
