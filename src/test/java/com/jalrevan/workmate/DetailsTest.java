/*
 * Checks the project, worker, rental and second-hand detail screens against the test server: what
 * each shows for a stored record, and what favourite, apply, invite, call, share, chat and map do,
 * including the rows written to the store, request, invite and sysmsg tables. Each test calls
 * twoUsers first, so boss publishes and me is the logged-in viewer, then starts a screen from a
 * stored row and asserts on texts, toasts, started intents or tables. The last tests cover
 * refusals: acting on one's own item, a banned account and a stopped server.
 */
package com.jalrevan.workmate;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.baidu.mapapi.map.MapView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.jalrevan.workmate.activity.ChatActivity;
import com.jalrevan.workmate.activity.EquipmentDetailsActivity;
import com.jalrevan.workmate.activity.HomePageActivity;
import com.jalrevan.workmate.activity.PmapActivity;
import com.jalrevan.workmate.activity.ProjestDetailActivity;
import com.jalrevan.workmate.activity.SecondDetailsActivity;
import com.jalrevan.workmate.activity.WorkerDetailActivity;
import com.jalrevan.workmate.server.Db;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsTest extends DetailsFixture {
    /**
     * Set by twoUsers; boss publishes the records under test and me views them.
     */
    private Map<String, Object> boss;
    private Map<String, Object> me;

    private void twoUsers() {
        boss = user("王老板", "13800000001");
        me = user("李师傅", "13800000002");
        login(me);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void projectDetailsShowThePublishedProject() {
        twoUsers();
        ProjestDetailActivity a = start(ProjestDetailActivity.class, projectIntent(project(boss)));
        // texts gathers every text in the window, and containsAll ignores order and extra texts;
        // projectcycle 30 shows as one month and requiresex 1 as male.
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("项目详情", "地铁站装修", "木工", "10人",
                "男", "18-50岁", "300元/天", "一个月", "陕西省 西安市 雁塔区 科技路", "2024.05.01", "王老板", "(0)条", "申请")));
        // The favourite label starts uncollected because no store row exists yet.
        assertEquals("未收藏", text(a, R.id.tv_pd_collect));
    }

    @Test
    public void workerDetailsShowTheProfileExperienceAndCertificates() {
        twoUsers();
        // Put on boss's map before the intent is built, so the certificate reaches the screen
        // through the bean and fills the single grid cell checked below.
        boss.put("skillscertificate1", "/upload/cert.jpg");
        // One experience row for boss gives the single entry in the experience list.
        server.db.insert("workerproject", "projectid", Db.of("workerid", boss.get("workerid"), "projectname", "万达广场",
                "projectzone", "西安", "projectendtime", "2023-10", "projectdescription", "吊顶"));
        WorkerDetailActivity a = start(WorkerDetailActivity.class, workerIntent(boss));
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("工人详情", "王老板", "男", "35岁",
                "木工", "西安市  雁塔区", "10年", "做了十年木工", "邀请")));
        assertEquals(1, ((ListView) a.findViewById(R.id.workers_experience)).getAdapter().getCount());
        assertEquals(1, ((android.widget.GridView) a.findViewById(R.id.workers_skills_gridview)).getAdapter().getCount());
    }

    @Test
    public void rentalDetailsCountTheView() {
        twoUsers();
        Map<String, Object> item = rental(boss);
        // The rental screen loads its record by id, so itemIntent with type 1 is all it needs.
        EquipmentDetailsActivity a = start(EquipmentDetailsActivity.class, itemIntent((Integer) item.get("saleid"), 1));
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("挖掘机出租", "￥ 800.0元/天",
                "(不含运费,含发票6%)", "一个月起租", "物流", "西安市长安区", "15", "小松挖掘机，带司机")));
        // Opening the screen raises views from 4 to 5, read back through the map the builder
        // returned.
        assertEquals(5, item.get("views"));
    }

    @Test
    public void secondHandDetailsShowTheItem() throws Exception {
        twoUsers();
        Map<String, Object> item = secondHand(boss);
        // 999 plus one more comment is 1000, which the label shows as (999+).
        item.put("commentsnum", 999);
        SecondDetailsActivity a = start(SecondDetailsActivity.class, itemIntent((Integer) item.get("productid"), 0));
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("九成新电钻", "￥ 120.0", "自提",
                "西安市碑林区", "3", "用过两次", "(999)条")));
        a.findViewById(R.id.rel_xq_liuyan).performClick();
        // Reuses the comment sender; this screen keeps its comment popup under the same field
        // name.
        CommentsTest.send(a, "mPopupWindows", "还在吗？");
        assertEquals("(999+)条", text(a, R.id.tv_xq_liuyan));
    }

    @Test
    public void favouriteAndUnfavouriteEachKind() {
        twoUsers();
        ProjestDetailActivity p = start(ProjestDetailActivity.class, projectIntent(project(boss)));
        // The first click adds a store row of kind project; the second removes it and toasts the
        // cancellation.
        click(p, R.id.tv_pd_collect);
        assertEquals("已收藏", text(p, R.id.tv_pd_collect));
        assertEquals("project", server.db.table("store").get(0).get("kind"));
        click(p, R.id.tv_pd_collect);
        assertEquals("收藏取消", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.table("store").isEmpty());

        // The other three screens each add one row, giving the kinds worker, salerental, secondary
        // in that order.
        click(start(WorkerDetailActivity.class, workerIntent(boss)), R.id.tv_pd_collect1);
        int saleid = (Integer) rental(boss).get("saleid");
        click(start(EquipmentDetailsActivity.class, itemIntent(saleid, 1)), R.id.tv_pd_collect);
        click(start(SecondDetailsActivity.class, itemIntent((Integer) secondHand(boss).get("productid"), 0)), R.id.tv_pd_collect);
        assertEquals(Arrays.asList("worker", "salerental", "secondary"),
                Arrays.asList(server.db.table("store").stream().map(s -> s.get("kind")).toArray()));
        // 再次打开时显示已收藏
        assertEquals("已收藏", text(start(EquipmentDetailsActivity.class, itemIntent(saleid, 1)), R.id.tv_pd_collect));
    }

    @Test
    public void applyForAProjectOnce() {
        twoUsers();
        Map<String, Object> project = project(boss);
        ProjestDetailActivity a = start(ProjestDetailActivity.class, projectIntent(project));
        // Applying writes one request row and a type 1 system message to the publisher naming the
        // applicant and the project.
        click(a, R.id.ll_pd_invite);
        assertEquals("已申请", text(a, R.id.tv_pd_invite));
        Map<String, Object> request = server.db.table("request").get(0);
        assertEquals(Arrays.asList(me.get("workerid"), project.get("requireid")), Arrays.asList(request.get("workerid"), request.get("requireid")));
        Map<String, Object> msg = server.db.table("sysmsg").get(0);
        assertEquals(Arrays.asList(boss.get("workerid"), 1, project.get("requireid"), "李师傅申请了您的项目「地铁站装修」"),
                Arrays.asList(msg.get("workerid"), msg.get("type"), msg.get("requireid"), msg.get("msgcontent")));
        // A second apply is refused with a toast, and a freshly started screen still shows the
        // applied state, so it comes from the server.
        click(a, R.id.ll_pd_invite);
        assertEquals("您已经申请过了", ShadowToast.getTextOfLatestToast());
        assertEquals("已申请", text(start(ProjestDetailActivity.class, projectIntent(project)), R.id.tv_pd_invite));
    }

    @Test
    public void inviteAWorker() {
        twoUsers();
        // me needs a published project for the invite to refer to; the invite row carries its
        // requireid.
        Map<String, Object> mine = project(me);
        WorkerDetailActivity a = start(WorkerDetailActivity.class, workerIntent(boss));
        // Inviting writes an invite row from me to boss and a type 4 system message to boss.
        click(a, R.id.ll_wd_invite);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已邀请", text(a, R.id.tv_wd_invite));
        Map<String, Object> invite = server.db.table("invite").get(0);
        assertEquals(Arrays.asList(me.get("workerid"), boss.get("workerid"), mine.get("requireid")),
                Arrays.asList(invite.get("workerid"), invite.get("invitedid"), invite.get("requireid")));
        Map<String, Object> msg = server.db.table("sysmsg").get(0);
        assertEquals(Arrays.asList(boss.get("workerid"), 4, "李师傅邀请您参加项目"),
                Arrays.asList(msg.get("workerid"), msg.get("type"), msg.get("msgcontent")));
    }

    @Test
    public void callThePublisher() {
        twoUsers();
        EquipmentDetailsActivity a = start(EquipmentDetailsActivity.class, itemIntent((Integer) rental(boss).get("saleid"), 1));
        // Opens the dialler, not a direct call, with the publisher's number as a tel: URI.
        a.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void shareAProject() {
        twoUsers();
        Map<String, Object> project = project(boss);
        ProjestDetailActivity a = start(ProjestDetailActivity.class, projectIntent(project));
        // ShareAction.shared records each share; the last one's URL ends with the project's
        // requireid, and the toast reports the share as done.
        a.findViewById(R.id.tv_pd_share).performClick();
        assertEquals("http://h5.jobboard.example/web/itemDetails.html?requireId=" + project.get("requireid"),
                ShareAction.shared.get(ShareAction.shared.size() - 1).toUrl());
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatWithThePublisher() {
        twoUsers();
        ProjestDetailActivity a = start(ProjestDetailActivity.class, projectIntent(project(boss)));
        // The chat button opens the chat screen titled with the publisher's name.
        a.findViewById(R.id.tv_project_chat).performClick();
        ChatActivity chat = next(a, ChatActivity.class);
        assertEquals("王老板", text(chat, R.id.tv_title_topstyle1));
        ((TextView) chat.findViewById(R.id.et_chat_content)).setText("你好，还招人吗");
        chat.findViewById(R.id.btn_chat_send).performClick();
        // The sent message is listed once, prefixed for the sender.
        assertEquals(Arrays.asList(Arrays.asList("我：你好，还招人吗")), rows(chat.findViewById(R.id.lv_chat)));
        // Logging the chat client in as boss shows the message landed in boss's conversation with
        // me.
        EMClient.getInstance().login("w-" + boss.get("workerid"), "123456", DetailsFixture.CHAT);
        assertEquals("你好，还招人吗", ((EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversation("w-" + me.get("workerid")).getAllMessages().get(0).getBody()).getMessage());
    }

    @Test
    public void chatLogsInToTheChatServiceWhenItIsNotLoggedIn() {
        twoUsers();
        // screens and chat are index-aligned: each id in chat is the chat button on the screen at
        // the same index.
        android.app.Activity[] screens = {start(ProjestDetailActivity.class, projectIntent(project(boss))),
                start(WorkerDetailActivity.class, workerIntent(boss)),
                start(EquipmentDetailsActivity.class, itemIntent((Integer) rental(boss).get("saleid"), 1)),
                start(SecondDetailsActivity.class, itemIntent((Integer) secondHand(boss).get("productid"), 0))};
        int[] chat = {R.id.tv_project_chat, R.id.tv_wd_chat, R.id.chat, R.id.second_details_chat};
        for (int i = 0; i < screens.length; i++) {
            // Logging out first means each click must log the chat client back in as me before
            // opening the chat screen with the publisher's id.
            EMClient.getInstance().logout(true, null);
            screens[i].findViewById(chat[i]).performClick();
            assertEquals("w-" + me.get("workerid"), EMClient.getInstance().getCurrentUser());
            assertEquals("w-" + boss.get("workerid"), next(screens[i], ChatActivity.class).getIntent().getStringExtra("userId"));
        }
    }

    @Test
    public void callAndChatWaitForTheItemsDetails() {
        twoUsers();
        // With the server stopped the details never load, so call and chat have no publisher yet
        // and start no activity.
        server.stop();
        EquipmentDetailsActivity rental = start(EquipmentDetailsActivity.class, itemIntent(1, 1));
        rental.findViewById(R.id.call).performClick();
        rental.findViewById(R.id.chat).performClick();
        assertNull(shadowOf(rental).getNextStartedActivity());
        SecondDetailsActivity second = start(SecondDetailsActivity.class, itemIntent(1, 0));
        second.findViewById(R.id.second_details_call).performClick();
        second.findViewById(R.id.second_details_chat).performClick();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void seeTheProjectSiteOnTheMap() {
        twoUsers();
        // The map screen is opened with fine location permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ProjestDetailActivity a = start(ProjestDetailActivity.class, projectIntent(project(boss)));
        a.findViewById(R.id.ll_p_map).performClick();
        PmapActivity map = next(a, PmapActivity.class);
        // The first overlay marks the site at the project's lat and dimension values.
        com.baidu.mapapi.model.LatLng at = ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays().get(0).getPosition();
        assertEquals(Arrays.asList(34.23, 108.94), Arrays.asList(at.latitude, at.longitude));
    }

    @Test
    public void noChatApplyOrCallWithOneself() {
        twoUsers();
        // Logging in as boss makes the viewer the publisher, so each action below is refused with
        // its own toast.
        login(boss);
        ProjestDetailActivity a = start(ProjestDetailActivity.class, projectIntent(project(boss)));
        a.findViewById(R.id.tv_project_chat).performClick();
        assertEquals("请勿对自己发起聊天哦!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_pd_invite).performClick();
        assertEquals("不能对自己的项目意向申请!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        SecondDetailsActivity s = start(SecondDetailsActivity.class, itemIntent((Integer) secondHand(boss).get("productid"), 0));
        s.findViewById(R.id.second_details_call).performClick();
        assertEquals("不能对自己拨打电话!", ShadowToast.getTextOfLatestToast());
        // A chat screen opened with one's own chat id finishes at once.
        ChatActivity self = start(ChatActivity.class, new Intent().putExtra("userId", "w-" + boss.get("workerid")));
        assertTrue(self.isFinishing());
    }

    @Test
    public void aBannedAccountIsLoggedOut() {
        twoUsers();
        // Flags me as banned in the stored row; applying then shows the ban dialog and stores no
        // request.
        me.put("isblack", 1);
        ProjestDetailActivity a = start(ProjestDetailActivity.class, projectIntent(project(boss)));
        click(a, R.id.ll_pd_invite);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该账户已被禁用，请联系客服", ((TextView) dialog.getWindow().findViewById(R.id.tv_text_noticect)).getText().toString());
        // Acknowledging the dialog clears the stored workerid to 0 and sends the user to the home
        // screen with the logout type extra.
        dialog.getWindow().findViewById(R.id.btn_know).performClick();
        assertEquals(0, AbSharedUtil.getInt(ctx, "workerid"));
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("退出", home.getStringExtra("type"));
        assertTrue(server.db.table("request").isEmpty());
    }

    @Test
    public void aFailedRequestIsReported() {
        twoUsers();
        ProjestDetailActivity a = start(ProjestDetailActivity.class, projectIntent(project(boss)));
        // The server stops after the screen has loaded, so only the favourite click fails: it
        // toasts a network error and the label keeps its uncollected state.
        server.stop();
        click(a, R.id.tv_pd_collect);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals("未收藏", text(a, R.id.tv_pd_collect));
    }
}
