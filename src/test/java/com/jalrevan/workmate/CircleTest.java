/*
 * Robolectric tests for the workers' circle: the feed reached from the home page, posting with a
 * topic and photos, the user's own posts, a topic's posts, and the comment detail with likes,
 * shares, comments and replies. Each test seeds user, dynamic, topic, banner or message rows into
 * server.db, and writes matching prefs where a login is needed. It then starts a screen, drives
 * taps, scrolls and drags, and settles the main looper before asserting on bound row texts,
 * toasts, returned results or stored rows. Screens started for a result are answered by hand
 * through receiveResult, which is how a new post or counts changed in the detail reach the feed.
 */
package com.jalrevan.workmate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalrevan.workmate.activity.AlbumActivity1;
import com.jalrevan.workmate.activity.BigWheelActivity;
import com.jalrevan.workmate.activity.CommentDetailsActivity;
import com.jalrevan.workmate.activity.HomePageActivity;
import com.jalrevan.workmate.activity.MyActivity;
import com.jalrevan.workmate.activity.MyDynamicActivity;
import com.jalrevan.workmate.activity.ReleaseDynamicActivity;
import com.jalrevan.workmate.activity.WorkersCircleActivity;
import com.jalrevan.workmate.server.Db;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleTest extends ServerTest {
    /**
     * The application context used for prefs, intents and granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A user in server.db and the prefs LoginActivity stores for them; returns the workerid. */
    private int login(String name) {
        // Besides the login fields, the user row gets a photo, a service city and an authcode, and
        // authcode also goes into prefs; the generated workerid is returned.
        int id = (int) server.db.insert("user", "workerid", Db.of("usertel", "13800000001", "password", "123456",
                "workername", name, "workerphoto", "/p.png", "servicecity", "西安市", "authcode", "A1")).get("workerid");
        AbSharedUtil.putInt(app, "isLogin", 10086);
        AbSharedUtil.putInt(app, "workerid", id);
        AbSharedUtil.putString(app, "workername", name);
        AbSharedUtil.putString(app, "password", "123456");
        AbSharedUtil.putString(app, "authcode", "A1");
        return id;
    }

    /** A post as publishDynamic stores it. */
    private int post(int workerid, String content, Map<String, Object> topic) {
        // Without a topic, topicid is an empty string and name is null. createtime is in seconds,
        // views start at 0 and images are empty, so a bound row shows 0 views.
        return (int) server.db.insert("dynamic", "did", Db.of("workerid", workerid, "workername", "李四",
                "city", "西安市", "topicid", topic == null ? "" : topic.get("tid"), "name", topic == null ? null : topic.get("name"),
                "content", content, "createtime", System.currentTimeMillis() / 1000, "views", 0, "images", new ArrayList<>())).get("did");
    }

    private Map<String, Object> topic(String name) {
        // Read back by name to get the generated tid; with duplicate names the first match is
        // returned.
        server.db.insert("topic", "tid", Db.of("name", name));
        return server.db.first("topic", "name", name);
    }

    private WorkersCircleActivity openCircle() {
        HomePageActivity home = start(HomePageActivity.class, new Intent(app, HomePageActivity.class));
        home.findViewById(R.id.tv_home_circle).performClick();
        // Reaching the feed through the home page's circle entry makes it a started activity of
        // home; next checks the launched class and returns the new activity.
        return next(home, WorkersCircleActivity.class);
    }

    /** The texts of row i of the list, as the adapter binds it. */
    private static List<String> row(ListView list, int i) {
        // A null convertView binds any position, visible or not.
        return texts(list.getAdapter().getView(i, null, list));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theFeedShowsBannerTopicsAndPosts() {
        // Two banners, of types 3 and 1, are seeded. Only one page shows in the banner below, and
        // tapping it carries that banner's url and share fields to BigWheelActivity.
        server.db.insert("banner", "id", Db.of("image", "/c.png", "url", "http://www.app.example/c", "shareurl", "http://s.example/c",
                "sharetitle", "抽奖", "sharediscription", "来抽奖", "type", "3"));
        server.db.insert("banner", "id", Db.of("image", "/h.png", "url", "http://www.app.example/h", "type", "1"));
        int me = login("张三");
        post(me, "今天收工早", null);
        post(me, "工地来了新塔吊", topic("#工地趣事#"));
        WorkersCircleActivity circle = openCircle();
        assertEquals("工友圈", text(circle, R.id.tv_title_topstyle1));
        ListView list = circle.findViewById(R.id.circle_mylistview);
        // Two posts give three rows: row 0 is not a post, so posts begin at row 1, newest first.
        assertEquals(3, list.getAdapter().getCount());
        // A post with a topic shows its content prefixed by the topic name and a space; views read
        // 0.
        assertTrue(row(list, 1).containsAll(List.of("李四", "西安市", "#工地趣事# 工地来了新塔吊", "0")));
        assertTrue(row(list, 2).contains("今天收工早"));
        assertEquals("[#工地趣事#]", texts(circle.findViewById(R.id.circle_mygridview)).toString());

        ConvenientBanner<?> banner = circle.findViewById(R.id.mAbSlidingPlayView_banner_fghome);
        assertEquals(1, banner.getViewPager().getAdapter().getCount());
        banner.getViewPager().getChildAt(0).performClick();
        Intent wheel = shadowOf(circle).getNextStartedActivity();
        assertEquals(BigWheelActivity.class.getName(), wheel.getComponent().getClassName());
        assertEquals("http://www.app.example/c", wheel.getStringExtra("url"));
        assertEquals("http://s.example/c", wheel.getStringExtra("shareurl"));
        assertEquals("抽奖", wheel.getStringExtra("sharetitle"));
        assertEquals("来抽奖", wheel.getStringExtra("sharediscription"));
    }

    @Test
    public void theFeedPagesByFifteenAndRefreshes() {
        int me = login("张三");
        for (int i = 1; i <= 16; i++) post(me, "第" + i + "条", null);
        WorkersCircleActivity circle = openCircle();
        ListView list = circle.findViewById(R.id.circle_mylistview);
        SmartRefreshLayout refresh = circle.findViewById(R.id.SwipeRefreshLayout);
        // 16 rows are the extra row 0 plus the first 15 posts; newest first puts the last one
        // inserted at row 1.
        assertEquals(16, list.getAdapter().getCount());
        assertTrue(row(list, 1).contains("第16条"));
        scroll(list, true);
        // Scrolling to the end appends the one remaining post, giving 17 rows with the oldest at
        // row 16.
        assertEquals(17, list.getAdapter().getCount());
        assertTrue(row(list, 16).contains("第1条"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scroll(list, true);
        // There is no third page: a toast appears and no rows are added.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Reset so the assertion below sees a toast raised by the pull-up drag, not the one left
        // by the scroll.
        ShadowToast.reset();
        drag(refresh, false);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scroll(list, false);
        // Back at the top, a refresh reloads page one in place of both pages, so the count is 16
        // again.
        drag(refresh, true);
        assertEquals(16, list.getAdapter().getCount());
    }

    @Test
    public void aWorkerPostsTextWithATopicAndPhotos() throws Exception {
        int me = login("张三");
        WorkersCircleActivity circle = openCircle();
        circle.findViewById(R.id.ImageView).performClick();
        ReleaseDynamicActivity release = next(circle, ReleaseDynamicActivity.class);

        release.findViewById(R.id.tv_release_title).performClick();
        ListView topics = release.findViewById(R.id.relese_listview);
        // Item 1 of the release screen's topic list fills the topic field; no topic rows are
        // seeded in this test.
        topics.performItemClick(null, 1, 1);
        assertEquals("#工地趣事#", text(release, R.id.tv_release_title_content));

        // Permissions are granted first so the photo chooser proceeds; its item 1 opens the album
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        release.findViewById(R.id.relese_imageview).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choose).clickOnItem(1);
        Intent album = shadowOf(release).getNextStartedActivity();
        assertEquals(AlbumActivity1.class.getName(), album.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"one", "two"}) {
            File photo = File.createTempFile(name, ".jpg");
            Files.write(photo.toPath(), ("photo " + name).getBytes());
            photos.add(photo.getPath());
        }
        // Two temp files with known bytes come back as the album's dataList result. The grid shows
        // two photos, and the upload can be compared byte for byte.
        shadowOf(release).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("dataList", photos));
        assertEquals(2, ((GridView) release.findViewById(R.id.relese_gridview)).getAdapter().getCount());

        ((TextView) release.findViewById(R.id.et_release_content)).setText(" 新塔吊到了 ");
        release.findViewById(R.id.tv_right1).performClick();
        settle();
        assertTrue(release.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
        Map<String, Object> stored = server.db.table("dynamic").get(0);
        assertEquals(me, stored.get("workerid"));
        assertEquals("新塔吊到了", stored.get("content"));
        assertEquals("#工地趣事#", stored.get("name"));
        List<?> images = (List<?>) stored.get("images");
        assertEquals(2, images.size());
        String image = String.valueOf(((Map<?, ?>) images.get(0)).get("image"));
        // Each photo is stored as a path under /upload/, and the server serves it back with the
        // same bytes.
        assertTrue(image.startsWith("/upload/"));
        try (InputStream in = new URL(server.origin() + image).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(photos.get(0)).toPath()), in.readAllBytes());
        }

        // The feed started the release screen for a result; answering RESULT_OK makes it reload,
        // so the new post appears at row 1.
        shadowOf(circle).receiveResult(shadowOf(circle).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        settle();
        ListView list = circle.findViewById(R.id.circle_mylistview);
        assertTrue(row(list, 1).containsAll(List.of("张三", "西安市", "#工地趣事# 新塔吊到了")));
    }

    @Test
    public void anEmptyPostIsRefused() {
        login("张三");
        ReleaseDynamicActivity release = start(ReleaseDynamicActivity.class, new Intent(app, ReleaseDynamicActivity.class));
        ((TextView) release.findViewById(R.id.et_release_content)).setText("   ");
        release.findViewById(R.id.tv_right1).performClick();
        settle();
        assertEquals("请编辑分享的内容!", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
        assertTrue(server.db.table("dynamic").isEmpty());
    }
    @Test
    public void aPostTheServerRefusesSaysSoAndStays() {
        // No login prefs are written in this test; the publish is refused, a toast says so and the
        // screen stays open.
        ReleaseDynamicActivity release = start(ReleaseDynamicActivity.class, new Intent(app, ReleaseDynamicActivity.class));
        ((TextView) release.findViewById(R.id.et_release_content)).setText("新塔吊到了");
        release.findViewById(R.id.tv_right1).performClick();
        settle();
        assertEquals("发布失败", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
        assertTrue(server.db.table("dynamic").isEmpty());
    }
    @Test
    public void myPostsListsMineAndDeletesOne() {
        int me = login("张三");
        post(me, "我的第一条", null);
        int second = post(me, "我的第二条", null);
        // A post by another workerid, which the user's own list must leave out.
        post(me + 100, "别人的", null);
        MyActivity my = start(MyActivity.class, new Intent(app, MyActivity.class));
        my.findViewById(R.id.ll_me_dynamic).performClick();
        MyDynamicActivity mine = next(my, MyDynamicActivity.class);
        assertEquals("我的动态", text(mine, R.id.tv_title_topstyle1));
        ListView list = mine.findViewById(R.id.my_dynamic_listview);
        // Two rows with no extra leading row on this screen, newest first.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0).contains("我的第二条"));

        // The delete button is taken from a freshly bound row 0 view and confirmed in the alert
        // dialog.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_circle_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_sure22).performClick();
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, 0).contains("我的第一条"));
        assertNull(server.db.first("dynamic", "did", second));
        // Only the deleted post is gone; the first post and the other user's post remain.
        assertEquals(2, server.db.table("dynamic").size());
    }

    @Test
    public void aLoadMoreThatFailedAsksForTheSamePageAgain() {
        int me = login("张三");
        for (int i = 1; i <= 16; i++) post(me, "第" + i + "条", null);
        MyActivity my = start(MyActivity.class, new Intent(app, MyActivity.class));
        my.findViewById(R.id.ll_me_dynamic).performClick();
        MyDynamicActivity mine = next(my, MyDynamicActivity.class);
        ListView list = mine.findViewById(R.id.my_dynamic_listview);
        assertEquals(15, list.getAdapter().getCount());
        // Port 1 on loopback is unreachable, so the load-more fails while the server keeps
        // running.
        System.setProperty("workmate.server", "http://127.0.0.1:1");
        scroll(list, true);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        System.setProperty("workmate.server", server.origin());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the address is restored, pulling up yields 16 rows with the oldest at row 15, so
        // the failed page was asked for again.
        drag(mine.findViewById(R.id.SwipeRefreshLayout), false);
        assertEquals(16, list.getAdapter().getCount());
        assertTrue(row(list, 15).contains("第1条"));
    }

    @Test
    public void aTopicListsItsPosts() {
        Map<String, Object> topic = topic("#拍客大赛#");
        topic("#工地趣事#");
        int me = login("张三");
        post(me, "没有话题", null);
        post(me, "钢筋怎么绑", topic);
        WorkersCircleActivity circle = openCircle();
        GridView grid = circle.findViewById(R.id.circle_mygridview);
        // Grid item 0 is the first topic inserted. It opens the posts screen titled with that
        // topic and holding only its posts.
        grid.performItemClick(null, 0, 0);
        MyDynamicActivity topicPosts = next(circle, MyDynamicActivity.class);
        assertEquals("#拍客大赛#", text(topicPosts, R.id.tv_title_topstyle1));
        ListView list = topicPosts.findViewById(R.id.my_dynamic_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, 0).contains("#拍客大赛# 钢筋怎么绑"));
        // 拍客大赛的第一名有金奖牌
        assertEquals(android.view.View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.item_circle_photo1).getVisibility());
        // Posting from the topic's screen preselects that topic.
        topicPosts.findViewById(R.id.ImageView).performClick();
        ReleaseDynamicActivity release = next(topicPosts, ReleaseDynamicActivity.class);
        assertEquals("#拍客大赛#", text(release, R.id.tv_release_title_content));
    }

    @Test
    public void detailsLikeUnlikeShareAndTheCountsFlowBackToTheFeed() {
        int me = login("张三");
        int did = post(me, "今天浇筑完成", null);
        // A type 5 message whose receiveid is the post counts as one comment on it.
        server.db.insert("message", "mid", Db.of("type", 5, "receiveid", did, "userid", me + 1, "message", "辛苦了", "createtime", "2026-12-17 10:00:00"));
        WorkersCircleActivity circle = openCircle();
        ListView feed = circle.findViewById(R.id.circle_mylistview);
        feed.performItemClick(null, 1, 1);
        CommentDetailsActivity details = next(circle, CommentDetailsActivity.class);
        assertEquals("今天浇筑完成", text(details, R.id.header_circle_content));
        assertEquals("全部评论(1)", text(details, R.id.tv_title));
        // Views already read 1 once the detail has opened.
        assertEquals("1", text(details, R.id.commentdetails_liang));

        // Three taps turn the like on, off and on again. The click table ends with one row, and
        // views read 4 afterwards.
        details.findViewById(R.id.commentdetails_zan).performClick();
        settle();
        assertEquals("1", text(details, R.id.commentdetails_zan));
        details.findViewById(R.id.commentdetails_zan).performClick();
        settle();
        assertEquals("0", text(details, R.id.commentdetails_zan));
        details.findViewById(R.id.commentdetails_zan).performClick();
        settle();
        assertEquals("1", text(details, R.id.commentdetails_zan));
        assertEquals(1, server.db.table("click").size());
        assertEquals("4", text(details, R.id.commentdetails_liang));

        // Sharing records an action in ShareAction.shared whose title names the post's author,
        // then toasts success.
        details.findViewById(R.id.commentdetails_share).performClick();
        assertEquals("分享了李四的动态", ShareAction.shared.get(ShareAction.shared.size() - 1).getTitle());
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.tv_back_topstyle1).performClick();
        assertTrue(details.isFinishing());
        // The feed receives the detail's own result code and intent. Row 1 then shows views 4, one
        // comment and one like, and the refresh below binds the same texts, so the feed and server
        // agree.
        shadowOf(circle).receiveResult(shadowOf(circle).getNextStartedActivityForResult().intent,
                shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        List<String> shown = row(feed, 1);
        assertEquals(List.of("李四", "西安市", "刚刚", "今天浇筑完成", "浏览 ", "4", "评论 ", "1", "1"), shown);
        drag(circle.findViewById(R.id.SwipeRefreshLayout), true);
        assertEquals(shown, row(feed, 1));
    }

    @Test
    public void aCommentNeedsTextAndALikeOfAGonePostFails() {
        int me = login("张三");
        int did = post(me, "塔吊检修", null);
        CommentDetailsActivity details = start(CommentDetailsActivity.class,
                new Intent(app, CommentDetailsActivity.class).putExtra("type", did).putExtra("isZan", false));
        details.findViewById(R.id.tv_send).performClick();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        // With the post's row removed, the like request fails and the count stays 0.
        server.db.table("dynamic").clear();
        details.findViewById(R.id.commentdetails_zan).performClick();
        settle();
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(details, R.id.commentdetails_zan));
        // 详情没来（帖子没了）时点标题栏的返回
        CommentDetailsActivity gone = start(CommentDetailsActivity.class,
                new Intent(app, CommentDetailsActivity.class).putExtra("type", did));
        gone.findViewById(R.id.tv_back_topstyle1).performClick();
        assertTrue(gone.isFinishing());
    }

    @Test
    public void anUnreachableServerLeavesTheFeedEmptyWithANotice() {
        server.stop();
        WorkersCircleActivity circle = start(WorkersCircleActivity.class, new Intent(app, WorkersCircleActivity.class));
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // When the first load fails the adapter is never set.
        assertNull(((ListView) circle.findViewById(R.id.circle_mylistview)).getAdapter());
    }

    @Test
    public void aCommentAndAReplyCountOnThePost() {
        int did = post(login("张三"), "塔吊检修", null);
        CommentDetailsActivity details = start(CommentDetailsActivity.class,
                new Intent(app, CommentDetailsActivity.class).putExtra("type", did));
        ((TextView) details.findViewById(R.id.et_circle_content)).setText("好样的");
        // The comment is sent first; list row 1 then opens a reply popup whose own field and send
        // button post the reply.
        details.findViewById(R.id.tv_send).performClick();
        settle();
        ListView list = details.findViewById(R.id.circle_listview);
        list.performItemClick(null, 1, 0);
        android.view.View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((TextView) pop.findViewById(R.id.et_message)).setText("谢谢");
        pop.findViewById(R.id.tv_send).performClick();
        settle();
        assertEquals("全部评论(2)", text(details, R.id.tv_title));
        // The title counts comment and reply, giving 2. Row 1 is the reply and row 2 the comment,
        // so the newest comes first.
        assertEquals(List.of("张三", "刚刚", "回复  张三 : 谢谢"), row(list, 1));
        assertEquals(List.of("张三", "刚刚", "好样的"), row(list, 2));
    }
}
