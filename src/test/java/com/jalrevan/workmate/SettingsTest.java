/*
 * Drives the settings, feedback, help-centre, wallet, withdrawal and activity-page screens against
 * the local test server. Each test seeds rows in server.db, starts an activity and then checks
 * views, toasts, dialogs, started intents and the rows the server changed. Most tests first call
 * logIn, which inserts a worker row and writes matching values into AbSharedUtil storage, so the
 * screens see a logged-in user whose token matches that row. The click helper settles after every
 * tap, so the request the tap fires and its main-thread callback have both run before the next
 * assertion. Several tests stop the server to check how a screen behaves when its requests fail.
 */
package com.jalrevan.workmate;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jalrevan.workmate.activity.AboutUsActivity;
import com.jalrevan.workmate.activity.BigWheelActivity;
import com.jalrevan.workmate.activity.HelpCenterActivity;
import com.jalrevan.workmate.activity.HomePageActivity;
import com.jalrevan.workmate.activity.MoreActivity;
import com.jalrevan.workmate.activity.ProtocolActivity;
import com.jalrevan.workmate.activity.SuggestActivity;
import com.jalrevan.workmate.activity.TixianActivity;
import com.jalrevan.workmate.activity.WalletActivity;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.server.Db;
import com.jalrevan.workmate.wxapi.WXEntryActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends ServerTest {
    /**
     * Robolectric's application, passed as the Context to every AbSharedUtil and JPushInterface
     * call in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A worker in server.db with the given balance, logged in as LoginActivity leaves it. */
    private Map<String, Object> logIn(int balance) {
        // The returned map is the row held in server.db, and tests read it again later to see what
        // the server changed, such as isstopmsg going to 1 or currentfee dropping from 50 to 0.
        // The balance goes into currentfee, and the totals of 80.0 and 30.0 are what the wallet
        // shows as income and as already withdrawn.
        Map<String, Object> user = server.db.insert("user", "workerid", Db.of("usertel", "13800000001",
                "workername", "张三", "usertoken", "tk1", "authcode", "AB12", "isstopmsg", 0,
                "currentfee", balance, "totalfee", 80.0, "totaltackcash", 30.0));
        // workerid is not among the supplied values, so it is read back from the inserted row; the
        // cast is needed because the row's values are typed as Object.
        AbSharedUtil.putInt(app, "workerid", (Integer) user.get("workerid"));
        AbSharedUtil.putString(app, "usertel", "13800000001");
        AbSharedUtil.putString(app, "workername", "张三");
        // Same value as the row's usertoken; the activity-page test expects it appended to the
        // loaded URL as token=tk1.
        AbSharedUtil.putString(app, "token", "tk1");
        AbSharedUtil.putString(app, "authcode", "AB12");
        AbSharedUtil.putInt(app, "isstopmsg", 0);
        // The log-out test expects this value to be reset to 0.
        AbSharedUtil.putInt(app, "isLogin", 10086);
        return user;
    }

    /**
     * settle() after performClick lets any request the tap started reach the server and its
     * callback run before the caller asserts.
     */
    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheVersionAndSwitchPushOffAndOn() {
        Map<String, Object> user = logIn(0);
        MoreActivity more = start(MoreActivity.class, null);
        // Two spaces follow the V, exactly as the label is expected to read.
        assertEquals("V  2.1.16", text(more, R.id.tv_more_vname));

        // Each tap toggles push. The first tap sets isstopmsg to 1 in the server row and in local
        // storage and stops JPush; the second tap restores all three.
        click(more, R.id.tv_more_msg);
        assertEquals(1, user.get("isstopmsg"));
        assertEquals(1, AbSharedUtil.getInt(app, "isstopmsg"));
        assertTrue(JPushInterface.isPushStopped(app));

        click(more, R.id.tv_more_msg);
        assertEquals(0, user.get("isstopmsg"));
        assertEquals(0, AbSharedUtil.getInt(app, "isstopmsg"));
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        logIn(0);
        // This row is older than the installed 2.1.16, so the dialog built from the 2.2.0 row
        // shows that the newer entry is the one offered.
        server.db.insert("appversion", "id", Db.of("platform", "1", "version", "2.1.9", "url", "http://x/old.apk"));
        server.db.insert("appversion", "id", Db.of("platform", "1", "version", "2.2.0",
                "content", "修复了已知问题", "url", "http://files.workmate.example/app-2.2.0.apk", "forcedupdate", false));
        MoreActivity more = start(MoreActivity.class, null);
        click(more, R.id.ll_test_version);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 2.2.0", shadowOf(dialog).getTitle().toString());
        assertEquals("修复了已知问题", shadowOf(dialog).getMessage().toString());
        // The positive button must lead to an ACTION_VIEW intent for the row's url; settle runs
        // anything the click posted before the started intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent download = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://files.workmate.example/app-2.2.0.apk", download.getDataString());
    }

    @Test
    public void theCurrentVersionIsNotOfferedAndAboutUsShowsTheServersPage() {
        logIn(0);
        // A row equal to the installed version must not raise the update dialog.
        server.db.insert("appversion", "id", Db.of("platform", "1", "version", "2.1.16", "url", "http://x/a.apk"));
        server.db.insert("system", "id", Db.of("aboutusimage", "/about/us.png"));
        MoreActivity more = start(MoreActivity.class, null);
        click(more, R.id.ll_test_version);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // By this point MyUtil holds the server's aboutusimage path, loaded by the requests
        // MoreActivity made.
        assertEquals("/about/us.png", MyUtil.getAboutUsImage());

        click(more, R.id.tv_about);
        AboutUsActivity about = next(more, AboutUsActivity.class);
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于我们"));
    }

    @Test
    public void settingsOpenFeedbackAndTheDisclaimer() {
        logIn(0);
        MoreActivity more = start(MoreActivity.class, null);
        click(more, R.id.tv_suggest);
        // Feedback is only checked as an intent, while the disclaimer below is started for real so
        // that its title can be read.
        assertEquals(SuggestActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        click(more, R.id.tv_about1);
        ProtocolActivity protocol = next(more, ProtocolActivity.class);
        assertEquals("免责声明", text(protocol, R.id.tv_title_topstyle1));
    }

    @Test
    public void logOutClearsTheUserAndGoesHome() {
        logIn(0);
        // A chat login and a push alias are set up first so that logout can be seen clearing both.
        // The callback is empty because its outcome is not checked.
        EMClient.getInstance().login("w-1", "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        JPushInterface.setAlias(app, "w_1", null);
        MoreActivity more = start(MoreActivity.class, null);
        click(more, R.id.btn_more_loginout);

        assertEquals(0, AbSharedUtil.getInt(app, "isLogin"));
        assertNull(AbSharedUtil.getString(app, "token"));
        assertEquals("", JPushInterface.alias);
        assertNull(EMClient.getInstance().getCurrentUser());
        assertTrue(more.isFinishing());
        Intent home = shadowOf(more).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries this type extra, and the activity that sent it is finishing.
        assertEquals("退出", home.getStringExtra("type"));
    }

    @Test
    public void feedbackIsSent() {
        Map<String, Object> user = logIn(0);
        SuggestActivity suggest = start(SuggestActivity.class, null);
        ((TextView) suggest.findViewById(R.id.et_feedback)).setText("  希望增加夜班项目  ");
        ((TextView) suggest.findViewById(R.id.et_number)).setText("13800000001");
        click(suggest, R.id.more_bt_feedback);

        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertTrue(suggest.isFinishing());
        // get(0) is the single row the submit created.
        Map<String, Object> row = server.db.table("suggest").get(0);
        assertEquals(user.get("workerid"), row.get("userid"));
        assertEquals("希望增加夜班项目", row.get("fankuicontent"));
        assertEquals("13800000001", row.get("contactinformation"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        logIn(0);
        SuggestActivity suggest = start(SuggestActivity.class, null);
        ((TextView) suggest.findViewById(R.id.et_feedback)).setText("   ");
        click(suggest, R.id.more_bt_feedback);
        assertEquals("您还未填写任何内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.table("suggest").isEmpty());
    }

    @Test
    public void theHelpCentreAnswersCommonQuestions() {
        // No logIn here, so the help centre is shown without a logged-in user.
        HelpCenterActivity help = start(HelpCenterActivity.class, null);
        String page = String.join("\n", texts(help.getWindow().getDecorView()));
        assertTrue(page.contains("帮助中心"));
        assertTrue(page.contains("如何提现"));
    }

    @Test
    public void theWalletShowsTheServersAmountsAndWithdrawsThroughWeChat() {
        Map<String, Object> user = logIn(50);
        // Registers a package with WeChat's package name in the shadow package manager, so the
        // wallet's install check passes. The test without this package gets the install prompt
        // instead.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);

        WalletActivity wallet = start(WalletActivity.class, null);
        // currentfee was inserted as the int 50, so it shows without decimals, while the two
        // double totals keep their .0.
        assertEquals("￥50", text(wallet, R.id.tv_wallet_z));
        assertEquals("￥80.0", text(wallet, R.id.tv_wallet_sr));
        assertEquals("￥30.0", text(wallet, R.id.tv_wallet_tx));

        click(wallet, R.id.btn_wallet_tixian);
        // The withdraw button goes through WXEntryActivity, which starts TixianActivity with an
        // openid extra; that openid is later matched against the cash row.
        WXEntryActivity entry = next(wallet, WXEntryActivity.class);
        TixianActivity tixian = next(entry, TixianActivity.class);
        String openid = tixian.getIntent().getStringExtra("openid");
        // The amount field starts filled with the whole balance.
        assertEquals("50", text(tixian, R.id.tv_money));
        click(tixian, R.id.btn_tixian_commit);

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("提现申请已提交，50元将转入您的微信", ((TextView) done.findViewById(R.id.tv_text_pay_notice)).getText().toString());
        // After withdrawing 50, currentfee goes from 50 to 0 and totaltackcash from 30.0 to 80.0.
        assertEquals(0, user.get("currentfee"));
        assertEquals(80.0, user.get("totaltackcash"));
        Map<String, Object> cash = server.db.table("cash").get(0);
        assertEquals(openid, cash.get("openid"));
        assertEquals(50, cash.get("takecashfee"));
        // A system-message row of type 6 is recorded for the withdrawal.
        assertEquals(6, server.db.table("sysmsg").get(0).get("type"));
        done.findViewById(R.id.btn_pay_sure22).performClick();
        assertTrue(tixian.isFinishing());
    }

    @Test
    public void aBalanceUnder30CannotBeWithdrawn() {
        // 29 is refused here, while the no-WeChat test with 30 gets past this check, so 30 is the
        // lowest amount allowed.
        logIn(29);
        WalletActivity wallet = start(WalletActivity.class, null);
        click(wallet, R.id.btn_wallet_tixian);
        assertEquals("余额满30元才可提现，请继续邀请好友哦！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void withoutWeChatTheWalletAsksToInstallIt() {
        logIn(30);
        WalletActivity wallet = start(WalletActivity.class, null);
        click(wallet, R.id.btn_wallet_tixian);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您未安装微信客户端, 请下载并安装后使用本软件!",
                ((TextView) prompt.findViewById(R.id.installation_content)).getText().toString());
        prompt.findViewById(R.id.installation_sure).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerLeavesTheWalletEmpty() {
        logIn(50);
        // The server is stopped before the wallet starts, so its balance request fails: a network
        // toast appears and the label stays empty.
        server.stop();
        WalletActivity wallet = start(WalletActivity.class, null);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(wallet, R.id.tv_wallet_z));
    }

    @Test
    public void anEmptyAmountIsNotSent() {
        logIn(50);
        // Starting TixianActivity directly with an openid skips the wallet and WeChat steps.
        TixianActivity tixian = start(TixianActivity.class, new Intent().putExtra("openid", "o1"));
        ((TextView) tixian.findViewById(R.id.tv_money)).setText("");
        click(tixian, R.id.btn_tixian_commit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.table("cash").isEmpty());
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefused() {
        Map<String, Object> user = logIn(50);
        TixianActivity tixian = start(TixianActivity.class, new Intent().putExtra("openid", "o1"));
        ((TextView) tixian.findViewById(R.id.tv_money)).setText("51");
        click(tixian, R.id.btn_tixian_commit);
        assertEquals(50, user.get("currentfee"));
        assertTrue(server.db.table("cash").isEmpty());
        assertFalse(tixian.isFinishing());
    }

    @Test
    public void anActivityPageOpensWithTheUsersTokenAndIsShared() {
        logIn(0);
        // Cleared so that get(0) below is the share made by this test.
        ShareAction.shared.clear();
        BigWheelActivity page = start(BigWheelActivity.class, new Intent()
                .putExtra("url", "http://www.app.example/act?id=3").putExtra("shareurl", "http://www.app.example/s/3")
                .putExtra("sharetitle", "抽奖").putExtra("sharediscription", "邀请好友抽奖"));
        WebView web = page.findViewById(R.id.big_wheel);
        // The page URL already has a query, so token and usertel are appended with &.
        assertEquals("http://www.app.example/act?id=3&token=tk1&usertel=13800000001", shadowOf(web).getLastLoadedUrl());

        // tv_right3 is the share button; the shared item must carry the intent's shareurl, title
        // and description.
        click(page, R.id.tv_right3);
        UMWeb shared = ShareAction.shared.get(0);
        assertEquals("http://www.app.example/s/3", shared.toUrl());
        assertEquals("抽奖", shared.getTitle());
        assertEquals("邀请好友抽奖", shared.getDescription());
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageWithoutShareUrlHidesSharing() {
        // With no login and an empty shareurl, the URL is loaded as given and the share button is
        // GONE.
        BigWheelActivity page = start(BigWheelActivity.class, new Intent()
                .putExtra("url", "http://www.app.example/act").putExtra("shareurl", ""));
        assertEquals("http://www.app.example/act", shadowOf((WebView) page.findViewById(R.id.big_wheel)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.tv_right3).getVisibility());
    }
    @Test
    public void aPushSwitchThatFailsKeepsItsIcon() {
        logIn(0);
        MoreActivity more = start(MoreActivity.class, null);
        // The server is stopped only after the screen has loaded, so only the toggle request
        // fails. The right-hand compound drawable, index 2 (left, top, right, bottom), must stay
        // msgopen, and isstopmsg must stay 0.
        server.stop();
        click(more, R.id.tv_more_msg);
        TextView msg = more.findViewById(R.id.tv_more_msg);
        assertEquals(R.mipmap.msgopen, shadowOf(msg.getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals(0, AbSharedUtil.getInt(app, "isstopmsg"));
    }
}
