/*
 * Drives the login, registration, password reset and password change screens, plus the agreement
 * pages, through Robolectric against a test server whose user table and SMS outbox each test seeds
 * and then inspects. Most flows enter through loginFromHome, so they start exactly as a signed-out
 * user tapping the "my" tab would. Asking for an SMS code takes two steps: pictureDialog answers
 * the picture-code dialog, and sms then reads the code back from the newest outbox entry. The
 * assertions then check the stored preferences, the server rows, the toasts and which activity
 * opens next.
 */
package com.jalrevan.workmate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.hyphenate.chat.EMClient;
import com.jalrevan.workmate.activity.ForgetPsdActivity;
import com.jalrevan.workmate.activity.HomePageActivity;
import com.jalrevan.workmate.activity.LoginActivity;
import com.jalrevan.workmate.activity.MyActivity;
import com.jalrevan.workmate.activity.ProtocolActivity;
import com.jalrevan.workmate.server.Db;
import com.jalrevan.workmate.utils.UserinfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTest {
    /**
     * The one phone number the code flows use. pictureDialog looks up the captcha row by it, and
     * sms() asserts the outbox entry is addressed to it, so the phone field must hold TEL before a
     * code is requested.
     */
    private static final String TEL = "13800138000";

    /**
     * No login is stored at this point, so tapping the "my" tab on the home page starts
     * LoginActivity, and the helper returns that new activity.
     */
    private LoginActivity loginFromHome() {
        // 用户已允许读取手机状态，登录页不再请求权限
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HomePageActivity home = start(HomePageActivity.class, new Intent());
        home.findViewById(R.id.tv_home_my).performClick();
        return next(home, LoginActivity.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Unlike a bare performClick, this follows with settle(). Later assertions on toasts, server
     * rows and started activities are made after it.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Inserts a user row keyed by workerid and returns it. Every row gets the same authcode, which
     * the registration test types as the invitation code and then expects to find stored as
     * introauthcode.
     */
    private Map<String, Object> user(String tel, String password) {
        return server.db.insert("user", "workerid", Db.of("usertel", tel, "password", password,
                "workername", "老王", "workersex", 1, "authcode", "K7P2Q9"));
    }

    /** Opens the picture-code dialog, waits for the server's picture and types the code it holds. */
    private AlertDialog pictureDialog(Activity a, int button, String captcha) {
        // Opening the dialog makes it the latest AlertDialog, which the next step picks up.
        click(a, button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The picture arrives asynchronously, so the code is typed only once it is on screen.
        waitForPicture(dialog);
        ((EditText) dialog.findViewById(R.id.et_sms_captcha)).setText(
                captcha != null ? captcha : (String) server.db.first("captcha", "usertel", TEL).get("code"));
        dialog.findViewById(R.id.tv_sms_captcha).performClick();
        settle();
        return dialog;
    }

    /**
     * Runs the main looper's queued work until the image view has a drawable, bounded by ten
     * seconds of wall-clock time. If the picture never comes, the final assertion fails the test
     * instead of leaving it waiting.
     */
    private static void waitForPicture(AlertDialog dialog) {
        ImageView picture = dialog.findViewById(R.id.iv_sms_captcha);
        long end = System.currentTimeMillis() + 10000;
        while (picture.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no picture code shown", picture.getDrawable());
    }

    /** The SMS code the server sent last. */
    private String sms(Activity a, int button) {
        // Requires the phone field to already hold TEL. A correct picture code must close the
        // dialog, and only then is the newest outbox entry, a [phone, code] pair, read.
        AlertDialog dialog = pictureDialog(a, button, null);
        assertFalse(dialog.isShowing());
        String[] last = server.outbox.get(server.outbox.size() - 1);
        assertEquals(TEL, last[0]);
        return last[1];
    }

    @Test
    public void registersWithAnSmsCodeFromHome() {
        // The seeded user's authcode is the invitation code typed below, so the invitation points
        // at an existing user while TEL itself is still unregistered.
        user("13900000000", "x");
        LoginActivity login = loginFromHome();
        type(login, R.id.et_l_phone, TEL);
        type(login, R.id.et_l_yzm, sms(login, R.id.btn_yzm));
        // Once a code is sent, the button shows its countdown label.
        assertEquals("60秒后重新获取", text(login, R.id.btn_yzm));
        type(login, R.id.et_l_yqm, "K7P2Q9");
        ((CheckBox) login.findViewById(R.id.cb_register)).setChecked(true);
        // TEL has no row yet, so with the box checked this click creates the user. The assertions
        // below then compare the preferences with the newly inserted row.
        click(login, R.id.btn_login);

        Map<String, Object> user = server.db.first("user", "usertel", TEL);
        assertEquals("K7P2Q9", user.get("introauthcode"));
        int id = AbSharedUtil.getInt(login, "workerid");
        assertEquals(user.get("workerid"), id);
        assertEquals(10086, AbSharedUtil.getInt(login, "isLogin"));
        assertEquals(user.get("usertoken"), AbSharedUtil.getString(login, "token"));
        assertEquals(user.get("authcode"), AbSharedUtil.getString(login, "authcode"));
        // The chat login and the push alias are both built from the stored workerid, with
        // different separators: "w-" for one and "w_" for the other.
        assertEquals("w-" + id, EMClient.getInstance().getCurrentUser());
        assertEquals("w_" + id, JPushInterface.alias);
        HomePageActivity home = next(login, HomePageActivity.class);
        assertEquals("登录", home.getIntent().getStringExtra("type"));
        assertTrue(login.isFinishing());

        // 登录后“我的”打开我的页面
        home.findViewById(R.id.tv_home_my).performClick();
        assertEquals(MyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // 倒计时结束后可重新获取
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新验证", text(login, R.id.btn_yzm));
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        Map<String, Object> user = user(TEL, "abc123");
        LoginActivity login = loginFromHome();
        // Switches the page to password mode. The toggle relabels itself, and the get-code
        // button's text is no longer in the window.
        click(login, R.id.tv_password);
        assertEquals("快速登录", text(login, R.id.tv_password));
        assertFalse(texts(login.getWindow().getDecorView()).contains("获取验证码"));
        type(login, R.id.et_l_phone, TEL);
        type(login, R.id.et_l_psd, "abc123");
        ((CheckBox) login.findViewById(R.id.cb_register)).setChecked(true);
        click(login, R.id.btn_login);

        next(login, HomePageActivity.class);
        assertTrue(UserinfoUtil.userIsPassword(login));
        // The saved password must differ from what was typed, so the plain text is never what ends
        // up in preferences.
        assertNotEquals("abc123", AbSharedUtil.getString(login, "password"));
        assertEquals("老王", AbSharedUtil.getString(login, "workername"));
        assertEquals(user.get("usertoken"), AbSharedUtil.getString(login, "token"));
        // Logging in must not add a second row for an existing phone.
        assertEquals(1, server.db.table("user").size());
    }

    @Test
    public void resetsAForgottenPasswordBySms() {
        user(TEL, "old");
        LoginActivity login = loginFromHome();
        login.findViewById(R.id.tv_to_forgetpsd).performClick();
        // Opened from the login page, the screen is in find-password mode, as its title shows.
        ForgetPsdActivity forget = next(login, ForgetPsdActivity.class);
        assertEquals("找回密码", text(forget, R.id.tv_title_topstyle1));
        type(forget, R.id.et_fg_phone, TEL);
        type(forget, R.id.et_fg_sms, sms(forget, R.id.btn_for_getsms));
        assertEquals("60秒后重新获取", text(forget, R.id.btn_for_getsms));
        type(forget, R.id.et_fg_psd, "new456");
        type(forget, R.id.et_fg_psd1, "new456");
        click(forget, R.id.btn_fg_ok);

        // A successful reset toasts, writes the new password to the server row and sends the user
        // back to LoginActivity.
        assertEquals("修改完成,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("new456", server.db.first("user", "usertel", TEL).get("password"));
        next(forget, LoginActivity.class);
    }

    @Test
    public void changingThePasswordLogsOut() {
        user(TEL, "old");
        // Puts the app in a logged-in state first, so the test can show that changing the password
        // clears it.
        AbSharedUtil.putInt(RuntimeEnvironment.getApplication(), "isLogin", 10086);
        ForgetPsdActivity change = start(ForgetPsdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPsdActivity.class).putExtra("type", "修改密码"));
        assertEquals("修改密码", text(change, R.id.tv_title_topstyle1));
        type(change, R.id.et_fg_phone, TEL);
        type(change, R.id.et_fg_sms, sms(change, R.id.btn_for_getsms));
        type(change, R.id.et_fg_psd, "new456");
        type(change, R.id.et_fg_psd1, "new456");
        click(change, R.id.btn_fg_ok);

        assertEquals("new456", server.db.first("user", "usertel", TEL).get("password"));
        // After the change isLogin is zero, so the user has to log in again.
        assertEquals(0, AbSharedUtil.getInt(change, "isLogin"));
        next(change, LoginActivity.class);
    }

    @Test
    public void readsTheAgreementAndTheDisclaimer() throws Exception {
        LoginActivity login = loginFromHome();
        // Without a type extra, ProtocolActivity shows the user agreement.
        login.findViewById(R.id.tv_text_cb_register).performClick();
        ProtocolActivity agreement = next(login, ProtocolActivity.class);
        assertEquals("用户服务协议", text(agreement, R.id.tv_title_topstyle1));
        WebView web = agreement.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/new_file.html", shadowOf(web).getLastLoadedUrl());
        // The asset's own title is checked as well, so the loaded URL cannot point at the wrong
        // file and still pass.
        assertTrue(asset("new_file.html").contains("<title>用户服务协议</title>"));

        ProtocolActivity disclaimer = start(ProtocolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProtocolActivity.class).putExtra("type", 1));
        assertEquals("免责声明", text(disclaimer, R.id.tv_title_topstyle1));
        WebView web1 = disclaimer.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/new_file1.html", shadowOf(web1).getLastLoadedUrl());
        assertTrue(asset("new_file1.html").contains("<title>免责声明</title>"));
    }

    /**
     * Reads the whole asset as UTF-8 and closes the stream with try-with-resources.
     */
    private static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Walks the validation in order, filling one field at a time. The last two assertions show
     * that no SMS was sent and no user created, so every check runs before any request.
     */
    @Test
    public void emptyFieldsAreToldBeforeAnyRequest() {
        LoginActivity login = loginFromHome();
        click(login, R.id.btn_yzm);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A ten-digit number is rejected as a wrong number, not an empty one.
        type(login, R.id.et_l_phone, "2380013800");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_l_phone, TEL);
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_l_yzm, "123456");
        click(login, R.id.btn_login);
        assertEquals("未同意用户注册协议", ShadowToast.getTextOfLatestToast());
        // In password mode an empty password is the first thing reported. The second click on
        // tv_password switches back to code mode.
        click(login, R.id.tv_password);
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        click(login, R.id.tv_password);
        click(login, R.id.btn_yzm);
        // Confirming the picture dialog with an empty field toasts at once; no settle is needed
        // before the assertion.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sms_captcha).performClick();
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());

        ForgetPsdActivity forget = start(ForgetPsdActivity.class,
                new Intent(login, ForgetPsdActivity.class).putExtra("type", "找回密码"));
        type(forget, R.id.et_fg_phone, TEL);
        type(forget, R.id.et_fg_sms, "123456");
        type(forget, R.id.et_fg_psd, "a1");
        click(forget, R.id.btn_fg_ok);
        assertEquals("请再次输入密码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_fg_psd1, "a2");
        click(forget, R.id.btn_fg_ok);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(server.outbox.isEmpty());
        assertTrue(server.db.table("user").isEmpty());
    }

    @Test
    public void wrongCodesAreRefused() {
        LoginActivity login = loginFromHome();
        type(login, R.id.et_l_phone, TEL);
        // A wrong picture code keeps the dialog open, clears its field and sends no SMS.
        AlertDialog dialog = pictureDialog(login, R.id.btn_yzm, "0000");
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_sms_captcha)).getText().toString());
        assertTrue(server.outbox.isEmpty());
        // The dialog must show a picture again before it is dismissed and the real code is
        // requested.
        waitForPicture(dialog);
        dialog.dismiss();

        String code = sms(login, R.id.btn_yzm);
        // Picks a six-digit code that cannot match: if the server sent 111111, 222222 is typed,
        // otherwise 111111.
        type(login, R.id.et_l_yzm, code.equals("111111") ? "222222" : "111111");
        ((CheckBox) login.findViewById(R.id.cb_register)).setChecked(true);
        click(login, R.id.btn_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.table("user").isEmpty());
        assertEquals(0, AbSharedUtil.getInt(login, "isLogin"));

        ForgetPsdActivity forget = start(ForgetPsdActivity.class,
                new Intent(login, ForgetPsdActivity.class).putExtra("type", "找回密码"));
        type(forget, R.id.et_fg_phone, TEL);
        // The SMS code is genuine, but the failed registration left TEL unregistered, so the reset
        // is refused with the not-registered toast.
        type(forget, R.id.et_fg_sms, code);
        type(forget, R.id.et_fg_psd, "a1");
        type(forget, R.id.et_fg_psd1, "a1");
        click(forget, R.id.btn_fg_ok);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordLoginChecksThePhoneAndThePassword() {
        user(TEL, "abc123");
        LoginActivity login = loginFromHome();
        click(login, R.id.tv_password);
        ((CheckBox) login.findViewById(R.id.cb_register)).setChecked(true);
        // A number with no row gets the not-registered toast. The registered number with a
        // one-character-off password gets the wrong-password toast.
        type(login, R.id.et_l_phone, "13911112222");
        type(login, R.id.et_l_psd, "abc123");
        click(login, R.id.btn_login);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_l_phone, TEL);
        type(login, R.id.et_l_psd, "abc124");
        click(login, R.id.btn_login);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // With the server stopped, the same click fails with the network toast and starts no
        // activity.
        server.stop();
        click(login, R.id.btn_login);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
