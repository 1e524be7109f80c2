/*
 * Exercises the related-items, system-message and favourites screens against ServerTest's
 * in-process server. Helpers seed users, projects and other rows straight into server.db. A login
 * is faked by writing the shared-preference keys the screens read. Lists are opened by forcing a
 * ListView layout so that their rows exist and can be clicked. Each test walks from a screen
 * through taps and tab changes, then checks list contents, the next started activity and its
 * extras, or the rows left in server.db after republish and delete actions. settle() runs after
 * clicks and tab changes, before anything is read.
 */
package com.jalrevan.workmate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.jalrevan.workmate.activity.CertificationActivity;
import com.jalrevan.workmate.activity.CollectActivity;
import com.jalrevan.workmate.activity.EquipmentDetailsActivity;
import com.jalrevan.workmate.activity.HomePageActivity;
import com.jalrevan.workmate.activity.IRelatedActivity;
import com.jalrevan.workmate.activity.LoginActivity;
import com.jalrevan.workmate.activity.MyCollectionActivity;
import com.jalrevan.workmate.activity.ProjectToWorkActivity;
import com.jalrevan.workmate.activity.ProjestDetailActivity;
import com.jalrevan.workmate.activity.SecondDetailsActivity;
import com.jalrevan.workmate.activity.SysMsgActivity;
import com.jalrevan.workmate.activity.ToMeLeaseActivity;
import com.jalrevan.workmate.activity.ToMeProjectActivity;
import com.jalrevan.workmate.activity.ToMeSecondActivity;
import com.jalrevan.workmate.activity.ToMeWorKActivity;
import com.jalrevan.workmate.activity.WorkToProjectActivity;
import com.jalrevan.workmate.activity.WorkerDetailActivity;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.server.Db;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RelatedTest extends ServerTest {
    /**
     * One day in milliseconds, 86,400,000. The long literal keeps products such as daysAgo * DAY
     * in long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Inserts a complete worker row and returns its generated workerid. Every user shares the same
     * phone and password, so names tell them apart in assertions. Sex 1 and age "30" are what the
     * applicant list is later expected to show as "男 / 30".
     */
    private int user(String name) {
        return (int) server.db.insert("user", "workerid", Db.of("workername", name, "usertel", "13800000000",
                "password", "123456", "workersex", 1, "workerage", "30", "seniority", "5", "worktypename", "木工",
                "servicecity", "西安市", "servicezone", "雁塔区")).get("workerid");
    }

    /** A user in server.db, logged in with the prefs LoginActivity stores. */
    private int login(String name) {
        // The user row must exist before the prefs point at its id. The isLogin value and the key
        // names must match what the screens read, or they treat the user as logged out.
        int id = user(name);
        Context c = RuntimeEnvironment.getApplication();
        AbSharedUtil.putInt(c, "isLogin", 10086);
        AbSharedUtil.putInt(c, "workerid", id);
        AbSharedUtil.putString(c, "workername", name);
        AbSharedUtil.putString(c, "usertel", "13800000000");
        AbSharedUtil.putString(c, "password", "123456");
        return id;
    }

    private int project(int publisher, String name, int cycle, int daysAgo) {
        // createdatetime is stored as text, backdated by daysAgo whole days from now. This lets a
        // test set a project's age against its cycle; for example, cycle 7 with daysAgo 10 gives a
        // project older than its cycle.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * DAY));
        return (int) server.db.insert("project", "requireid", Db.of("workerid", publisher, "projectname", name,
                "worktypename", "木工", "projectcycle", cycle, "createdatetime", time, "servicecity", "西安市",
                "servicezone", "雁塔区", "workaddress", "科技路1号", "companylinkperson", "王经理")).get("requireid");
    }

    /**
     * Tests read a null answer as the row having been deleted.
     */
    private Map<String, Object> row(String table, String idKey, int id) {
        return server.db.first(table, idKey, id);
    }

    private static ListView list(View root) {
        // A ListView that has not been laid out has no child views, so getChildAt would return
        // null.
        ListView lv = root.findViewById(R.id.PullableListView);
        // Measuring and laying out at 480x4000 px makes the ListView build child views for the
        // rows that fit. Every helper that reads or clicks rows relies on this.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 4000);
        return lv;
    }

    private static ListView list(Activity a) {
        return list(a.getWindow().getDecorView());
    }

    /** Selects tab `index` of the screen's TabLayout and answers the list of that page's fragment. */
    private static ListView tab(FragmentActivity a, int tabs, int pager, int index) {
        ((TabLayout) a.findViewById(tabs)).getTabAt(index).select();
        settle();
        // "android:switcher:<pagerId>:<index>" is the tag FragmentPagerAdapter gives its pages, so
        // this finds the fragment behind the selected tab. settle() runs first so that page
        // exists.
        return list(a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + index).getView());
    }

    private static void clickRow(ListView lv, int position) {
        // Passes the row's view, its position, and an id equal to the position, as a tap on that
        // row would.
        lv.performItemClick(lv.getChildAt(position), position, position);
        settle();
    }

    private static String texts(ListView lv) {
        // Flattens the visible texts into one string, so checks can use contains() on row content.
        return ServerTest.texts(lv).toString();
    }

    private static Intent started(Activity a, Class<?> cls) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so successive calls
        // check successive launches.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void confirmDelete() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Presses the confirm button of the newest dialog; settle() follows so the delete has
        // finished before rows are checked.
        dialog.findViewById(R.id.btn_sure22).performClick();
        settle();
    }

    private IRelatedActivity related() {
        // Needs a login first; without one, the first test shows that the same tap leads to
        // LoginActivity instead.
        HomePageActivity home = start(HomePageActivity.class, null);
        home.findViewById(R.id.tv_home_related).performClick();
        return next(home, IRelatedActivity.class);
    }

    @Test
    public void findWorkSideShowsMyApplicationsAndTheInvitationsIReceived() {
        HomePageActivity home = start(HomePageActivity.class, null);
        home.findViewById(R.id.tv_home_related).performClick();
        // No prefs are set yet, so the related tab is expected to redirect to login.
        started(home, LoginActivity.class);

        int me = login("张三");
        int boss = user("李老板");
        int p1 = project(boss, "地铁站装修", 30, 1);
        int p2 = project(boss, "商场吊顶", 2, 3);
        // The user's own project must not appear among the boss's projects, which are later
        // counted as two.
        project(me, "我的项目", 2, 1);
        // An application with status 0 from this user to p1, shown on the applied tab.
        server.db.insert("request", "id", Db.of("workerid", me, "requireid", p1, "status", 0));
        // An invitation from the boss to this user, shown on the invitations tab under the boss's
        // name.
        server.db.insert("invite", "id", Db.of("workerid", boss, "invitedid", me));

        IRelatedActivity related = related();
        related.findViewById(R.id.my_related_work).performClick();
        WorkToProjectActivity work = next(related, WorkToProjectActivity.class);
        ListView applied = tab(work, R.id.work_to_project_tablayout, R.id.work_to_project_viewpager, 0);
        assertEquals(1, applied.getAdapter().getCount());
        assertTrue(texts(applied).contains("地铁站装修"));

        ListView inviters = tab(work, R.id.work_to_project_tablayout, R.id.work_to_project_viewpager, 1);
        assertEquals(1, inviters.getAdapter().getCount());
        assertTrue(texts(inviters).contains("李老板"));
        // Tapping an inviter opens that person's project list.
        clickRow(inviters, 0);
        ToMeProjectActivity projects = next(work, ToMeProjectActivity.class);
        assertEquals("项目", ((android.widget.TextView) projects.findViewById(R.id.tv_title_topstyle1)).getText().toString());
        ListView bossProjects = list(projects);
        assertEquals(2, bossProjects.getAdapter().getCount());
        // Row 1 holds p2, the older of the boss's two projects (3 days against 1), so the newer
        // project is listed first.
        clickRow(bossProjects, 1);
        Recommended.DataBean bean = (Recommended.DataBean) started(projects, ProjestDetailActivity.class).getSerializableExtra("object");
        assertEquals(p2, bean.getRequireid());
        assertEquals("商场吊顶", bean.getProjectname());
    }

    @Test
    public void hiringSideShowsMyInvitationsAndTheApplicantsToMyProjects() {
        int me = login("李老板");
        int applicant = user("张三");
        int invited = user("王五");
        int p1 = project(me, "地铁站装修", 30, 1);
        project(me, "商场吊顶", 2, 1);
        // The applicant's request is tied to p1, so only p1 should count one applicant.
        server.db.insert("request", "id", Db.of("workerid", applicant, "requireid", p1, "status", 0));
        // The invitation from this boss to the third user is what the first hiring tab lists.
        server.db.insert("invite", "id", Db.of("workerid", me, "invitedid", invited));

        IRelatedActivity related = related();
        related.findViewById(R.id.my_related_works).performClick();
        ProjectToWorkActivity hire = next(related, ProjectToWorkActivity.class);
        ListView mine = tab(hire, R.id.project_to_work_tablayout, R.id.project_to_work_viewpager, 0);
        assertEquals(1, mine.getAdapter().getCount());
        assertTrue(texts(mine).contains("王五"));
        clickRow(mine, 0);
        Recommendeders.DataBean worker = (Recommendeders.DataBean) started(hire, WorkerDetailActivity.class).getSerializableExtra("object");
        // The worker details screen receives the invited user's bean as the "object" extra.
        assertEquals(invited, worker.getWorkerid());

        ListView projects = tab(hire, R.id.project_to_work_tablayout, R.id.project_to_work_viewpager, 1);
        // Cycle 30 is expected as "一个月" and cycle 2 as "长期". The applicant count is 1 for the
        // project with the request row and 0 for the other.
        assertEquals("[地铁站装修, 项目地点: , 西安市 雁塔区 科技路1号, 项目周期: , 一个月, 申请人数: , 1, "
                + "商场吊顶, 项目地点: , 西安市 雁塔区 科技路1号, 项目周期: , 长期, 申请人数: , 0]", texts(projects));
        clickRow(projects, 0);
        ToMeWorKActivity applicants = next(hire, ToMeWorKActivity.class);
        ListView people = list(applicants);
        assertEquals(1, people.getAdapter().getCount());
        assertTrue(texts(people).contains("张三"));
        // Built from user()'s workersex 1 and workerage "30".
        assertTrue(texts(people).contains("男 / 30"));
    }

    @Test
    public void pastProjectsAreRepublishedAndDeleted() {
        int me = login("李老板");
        // old has a 7-day cycle and was created 10 days ago; gone has a 2-day cycle and was
        // created 1 day ago. The history tab (index 2) is expected to list both.
        int old = project(me, "地铁站装修", 7, 10);
        int gone = project(me, "商场吊顶", 2, 1);
        IRelatedActivity related = related();
        related.findViewById(R.id.my_related_works).performClick();
        ProjectToWorkActivity hire = next(related, ProjectToWorkActivity.class);
        ListView history = tab(hire, R.id.project_to_work_tablayout, R.id.project_to_work_viewpager, 2);
        assertEquals(2, history.getAdapter().getCount());
        // Row 0 is the old project, and its republish button is expected to be visible.
        View afresh = history.getChildAt(0).findViewById(R.id.item_job_project_afresh);
        assertEquals(View.VISIBLE, afresh.getVisibility());
        afresh.performClick();
        settle();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Republishing rewrites createdatetime to the current time, checked here by the date
        // prefix alone.
        assertTrue(((String) row("project", "requireid", old).get("createdatetime")).startsWith(today));
        // list(history) lays the list out again, so the rebuilt row 0 is read with the button now
        // hidden.
        assertEquals(View.GONE, list(history).getChildAt(0).findViewById(R.id.item_job_project_afresh).getVisibility());

        // Row 1 is the project named gone; its delete button asks for confirmation before anything
        // is removed.
        history.getChildAt(1).findViewById(R.id.item_job_project_del).performClick();
        confirmDelete();
        assertNull(row("project", "requireid", gone));
        assertEquals(1, history.getAdapter().getCount());
        clickRow(list(history), 0);
        // The one remaining row opens details carrying old's id.
        assertEquals(old, ((Recommended.DataBean) started(hire, ProjestDetailActivity.class).getSerializableExtra("object")).getRequireid());
    }

    @Test
    public void myRentalPostsAreRepublishedOpenedAndDeleted() {
        int me = login("张三");
        // Ten days back with a 7-day publishcycle, so this post is already past its cycle.
        long tenDaysAgo = System.currentTimeMillis() - 10 * DAY;
        // A price of -1 is expected to display as "面议"; the other post's price of 100 should show
        // as "￥ 100.0".
        int rent = (int) server.db.insert("salerental", "saleid", Db.of("workerid", me, "goodstitle", "脚手架出租",
                "salerentalinfo", "九成新", "salerentaltype", 1, "saleorrental", 1, "salerentalprice", -1,
                "publishcycle", 7, "createtime", tenDaysAgo, "views", 2)).get("saleid");
        int wanted = (int) server.db.insert("salerental", "saleid", Db.of("workerid", me, "goodstitle", "求购电钻",
                "salerentalinfo", "要新的", "salerentaltype", 2, "saleorrental", 2, "salerentalprice", 100,
                "publishcycle", 30, "createtime", System.currentTimeMillis(), "views", 1)).get("saleid");
        // Another user's post must be left out, so the screen counts only two rows.
        server.db.insert("salerental", "saleid", Db.of("workerid", user("李四"), "goodstitle", "别人的", "createtime", 0));

        IRelatedActivity related = related();
        related.findViewById(R.id.my_related_material).performClick();
        ToMeLeaseActivity lease = next(related, ToMeLeaseActivity.class);
        ListView posts = list(lease);
        assertEquals(2, posts.getAdapter().getCount());
        String shown = texts(posts);
        assertTrue(shown, shown.contains("脚手架出租") && shown.contains("面议") && shown.contains("6")
                && shown.contains("求购电钻") && shown.contains("￥ 100.0"));

        // Row 0 is the rental post; republishing should move its createtime forward past
        // tenDaysAgo.
        posts.getChildAt(0).findViewById(R.id.item_job_project_afresh).performClick();
        settle();
        assertTrue((long) row("salerental", "saleid", rent).get("createtime") > tenDaysAgo);
        assertEquals(View.GONE, list(lease).getChildAt(0).findViewById(R.id.item_job_project_afresh).getVisibility());

        clickRow(posts, 1);
        Intent detail = started(lease, EquipmentDetailsActivity.class);
        // The post's saleid travels under the "requireid" extra, and "type" carries 2, the value
        // both of wanted's type fields hold.
        assertEquals(wanted, detail.getIntExtra("requireid", 0));
        assertEquals(2, detail.getIntExtra("type", 0));

        posts.getChildAt(1).findViewById(R.id.item_job_project_del).performClick();
        confirmDelete();
        assertNull(row("salerental", "saleid", wanted));
        // posts is the same ListView instance, so its adapter count reflects the deletion
        // directly.
        assertEquals(1, posts.getAdapter().getCount());
    }

    @Test
    public void mySecondHandPostsAreRepublishedOpenedAndDeleted() {
        int me = login("张三");
        // Twenty days old against a 15-day releasevalidity, so the item is past its validity when
        // the list opens.
        long old = System.currentTimeMillis() - 20 * DAY;
        int drill = (int) server.db.insert("secondary", "productid", Db.of("workerid", me, "producttitle", "二手电钻",
                "productdescription", "用过一年", "productprice", 80, "productdatetime", old, "releasevalidity", 15, "views", 1)).get("productid");
        IRelatedActivity related = related();
        related.findViewById(R.id.my_related_old).performClick();
        ToMeSecondActivity second = next(related, ToMeSecondActivity.class);
        ListView posts = list(second);
        assertTrue(texts(posts).contains("二手电钻"));
        posts.getChildAt(0).findViewById(R.id.item_job_project_afresh).performClick();
        settle();
        // Republishing should advance productdatetime past the backdated value.
        assertTrue((long) row("secondary", "productid", drill).get("productdatetime") > old);

        clickRow(list(second), 0);
        // The product id travels under the "requireid" extra.
        assertEquals(drill, started(second, SecondDetailsActivity.class).getIntExtra("requireid", 0));
        list(second).getChildAt(0).findViewById(R.id.item_job_project_del).performClick();
        confirmDelete();
        assertNull(row("secondary", "productid", drill));
        // Deleting the only post leaves the adapter empty.
        assertEquals(0, posts.getAdapter().getCount());
    }

    @Test
    public void systemMessagesOpenTheScreenOfTheirType() {
        int me = login("张三");
        int boss = user("李老板");
        int p = project(boss, "地铁站装修", 30, 1);
        // Eight type-6 messages with an earlier timestamp sit behind the typed ones. Together with
        // the eight below, this user has 16 messages, one more than the first page of 15.
        for (int i = 0; i < 8; i++) {
            server.db.insert("sysmsg", "msgid", Db.of("workerid", me, "type", 6, "msgcontent", "提现成功" + i, "createdatetime", "2024-05-01 10:00:00"));
        }
        // Each row is message type, content, and the screen a tap should start, with null meaning
        // nothing starts. The two type-3 rows differ only in content: the approved one starts
        // nothing, and the refused one opens CertificationActivity.
        Object[][] messages = {
                {8, "有人想买您的二手电钻", ToMeSecondActivity.class},
                {7, "您的租售信息有新的咨询", ToMeLeaseActivity.class},
                {5, "您的项目已到期", ProjectToWorkActivity.class},
                {4, "李老板邀请您参加项目", WorkToProjectActivity.class},
                {2, "李老板的项目在招工", ProjestDetailActivity.class},
                {1, "张三申请了您的项目", ToMeWorKActivity.class},
                {3, "您的实名认证已经通过审核", null},
                {3, "您的实名认证没有通过审核", CertificationActivity.class},
        };
        for (Object[] m : messages) {
            server.db.insert("sysmsg", "msgid", Db.of("workerid", me, "type", m[0], "msgcontent", m[1], "requireid", p, "createdatetime", "2024-05-02 10:00:00"));
        }
        // Another user's message must not be counted.
        server.db.insert("sysmsg", "msgid", Db.of("workerid", boss, "type", 1, "msgcontent", "别人的消息"));
        // A nonzero point value, which opening the message screen is expected to reset to 0.
        AbSharedUtil.putInt(RuntimeEnvironment.getApplication(), "point", 3);

        HomePageActivity home = start(HomePageActivity.class, null);
        home.findViewById(R.id.tv_home_sysmsg).performClick();
        SysMsgActivity sys = next(home, SysMsgActivity.class);
        assertEquals(0, AbSharedUtil.getInt(sys, "point"));
        ListView msgs = list(sys);
        // The first page holds 15 of the user's 16 messages.
        assertEquals(15, msgs.getAdapter().getCount());
        // Row 0 is the last message inserted, so the typed messages appear in reverse insertion
        // order.
        assertEquals("[审核通知, 2024-05-02 10:00:00, 您的实名认证没有通过审核, 重新认证>]", ServerTest.texts(msgs.getChildAt(0)).toString());
        assertEquals("[意向通知, 2024-05-02 10:00:00, 张三申请了您的项目, 查看详情>]", ServerTest.texts(msgs.getChildAt(2)).toString());
        // An upward drag (false) loads the next page, bringing the 16th message in.
        drag(sys.findViewById(R.id.SwipeRefreshLayout), false);
        assertEquals(16, msgs.getAdapter().getCount());

        for (int i = 0; i < messages.length; i++) {
            // Row i holds messages[length - 1 - i]; for example, row 0 is messages[7] and row 2 is
            // messages[5].
            Object[] m = messages[messages.length - 1 - i];
            clickRow(list(sys), i);
            Intent intent = shadowOf(sys).getNextStartedActivity();
            if (m[2] == null) {
                assertNull(intent);
                continue;
            }
            assertEquals(((Class<?>) m[2]).getName(), intent.getComponent().getClassName());
            if (m[2] == ToMeWorKActivity.class) assertEquals(p, intent.getIntExtra("requireid", 0));
            if (m[2] == CertificationActivity.class) assertEquals(1, intent.getIntExtra("type", 0));
            if (m[2] == ProjestDetailActivity.class) {
                Recommended.DataBean bean = (Recommended.DataBean) intent.getSerializableExtra("object");
                assertEquals("地铁站装修", bean.getProjectname());
                assertEquals(p, bean.getRequireid());
            }
            if (m[2] == WorkToProjectActivity.class) {
                // The invitation message opens WorkToProjectActivity on page 1, its invitations
                // tab, with MyUtil.getWherego() left at 0.
                WorkToProjectActivity work = start(WorkToProjectActivity.class, intent);
                assertEquals(1, ((ViewPager) work.findViewById(R.id.work_to_project_viewpager)).getCurrentItem());
                assertEquals(0, MyUtil.getWherego());
            }
        }
        // 企业用户重新认证
        AbSharedUtil.putInt(sys, "usertype", 10);
        // With usertype 10, the refused-certification row now launches with type 2 instead of 1.
        clickRow(list(sys), 0);
        assertEquals(2, shadowOf(sys).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void favouritesOfEachKindAreListedOpenedAndRemoved() {
        int me = login("张三");
        int boss = user("李老板");
        int p = project(boss, "地铁站装修", 30, 1);
        int w = user("王五");
        int s = (int) server.db.insert("salerental", "saleid", Db.of("workerid", boss, "goodstitle", "脚手架出租",
                "salerentaltype", 1, "saleorrental", 1, "salerentalprice", 50, "createtime", System.currentTimeMillis())).get("saleid");
        int d = (int) server.db.insert("secondary", "productid", Db.of("workerid", boss, "producttitle", "二手电钻",
                "productprice", 80, "productdatetime", System.currentTimeMillis())).get("productid");
        // Each row is the menu button id, the title shown in the heading, the store kind, the
        // target id, the text expected in the list row, and the details screen it opens.
        Object[][] kinds = {
                {R.id.my_collection_work, "找工作", "project", p, "地铁站装修", ProjestDetailActivity.class},
                {R.id.my_collection_works, "招工人", "worker", w, "王五", WorkerDetailActivity.class},
                {R.id.my_collection_material, "材料租售", "salerental", s, "脚手架出租", EquipmentDetailsActivity.class},
                {R.id.my_collection_old, "二手市场", "secondary", d, "二手电钻", SecondDetailsActivity.class},
        };
        for (Object[] k : kinds) {
            server.db.insert("store", "id", Db.of("workerid", me, "kind", k[2], "targetid", k[3]));
            // The boss favourites the same item, so removal must touch only this user's row and
            // leave one store row of that kind.
            server.db.insert("store", "id", Db.of("workerid", boss, "kind", k[2], "targetid", k[3]));
        }
        MyCollectionActivity menu = start(MyCollectionActivity.class, null);
        for (Object[] k : kinds) {
            menu.findViewById((int) k[0]).performClick();
            CollectActivity collect = next(menu, CollectActivity.class);
            assertTrue(ServerTest.texts(collect.getWindow().getDecorView()).contains("我的收藏(" + k[1] + ")"));
            ListView lv = list(collect);
            assertEquals(1, lv.getAdapter().getCount());
            assertTrue(texts(lv).contains((String) k[4]));
            clickRow(lv, 0);
            started(collect, (Class<?>) k[5]);

            final View row = lv.getChildAt(0);
            // Item id 1003 is given a menu info for row 0, as a long press on that row would
            // supply.
            collect.onContextItemSelected(new RoboMenuItem(1003) {
                @Override
                public ContextMenu.ContextMenuInfo getMenuInfo() {
                    return new AdapterView.AdapterContextMenuInfo(row, 0, 0);
                }
            });
            settle();
            assertEquals(0, lv.getAdapter().getCount());
            // This user's favourite of the kind is gone, while the boss's remains.
            assertTrue(server.db.where("store", r -> r.get("kind").equals(k[2]) && r.get("workerid").equals(me)).isEmpty());
            assertEquals(1, server.db.where("store", r -> r.get("kind").equals(k[2])).size());
            // The cancel toast is checked for every kind except project.
            if (!"project".equals(k[2])) assertEquals("收藏取消", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void emptyListsSayThereIsNoData() {
        login("张三");
        IRelatedActivity related = related();
        related.findViewById(R.id.my_related_works).performClick();
        ProjectToWorkActivity hire = next(related, ProjectToWorkActivity.class);
        // Each of the three hiring tabs must be empty and toast "暂无数据". The reset makes each check
        // see only its own tab's toast.
        for (int t = 0; t < 3; t++) {
            assertEquals(0, tab(hire, R.id.project_to_work_tablayout, R.id.project_to_work_viewpager, t).getCount());
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        related.findViewById(R.id.my_related_work).performClick();
        WorkToProjectActivity work = next(related, WorkToProjectActivity.class);
        // Only the counts are checked on the work-side tabs.
        assertEquals(0, tab(work, R.id.work_to_project_tablayout, R.id.work_to_project_viewpager, 0).getCount());
        assertEquals(0, tab(work, R.id.work_to_project_tablayout, R.id.work_to_project_viewpager, 1).getCount());

        Class<?>[] screens = {ToMeLeaseActivity.class, ToMeSecondActivity.class};
        for (Class<?> cls : screens) {
            ShadowToast.reset();
            // The lease and second-hand screens start with no intent and must show no rows.
            assertEquals(0, list(start((Class<? extends Activity>) cls, null)).getCount());
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        assertEquals(0, list(start(SysMsgActivity.class, null)).getCount());
        // The system-message screen shows a different toast, "没有更多数据", when nothing is found.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        String[] kinds = {"找工作", "招工人", "材料租售", "二手市场"};
        for (String kind : kinds) {
            ShadowToast.reset();
            // CollectActivity picks its list from the "type" extra, using the same titles the menu
            // headings show.
            CollectActivity collect = start(CollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class).putExtra("type", kind));
            assertEquals(0, list(collect).getCount());
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void favouritesRemovedElsewhereLeaveTheListOnReturn() {
        int me = login("张三");
        int p = project(user("李老板"), "地铁站装修", 30, 1);
        server.db.insert("store", "id", Db.of("workerid", me, "kind", "project", "targetid", p));
        CollectActivity collect = start(CollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class).putExtra("type", "找工作"));
        assertEquals(1, list(collect).getCount());
        // The favourite is removed behind the open screen.
        server.db.table("store").clear();
        comeBack(collect);
        // After coming back, the reloaded list must show no rows.
        assertEquals(0, list(collect).getChildCount());
    }

    @Test
    public void loadingMoreAtTheEndOfFavouriteRentalsKeepsThem() {
        int me = login("张三");
        int s = (int) server.db.insert("salerental", "saleid", Db.of("workerid", user("李老板"), "goodstitle", "脚手架出租",
                "salerentaltype", 1, "saleorrental", 1, "salerentalprice", 50, "createtime", System.currentTimeMillis())).get("saleid");
        server.db.insert("store", "id", Db.of("workerid", me, "kind", "salerental", "targetid", s));
        CollectActivity collect = start(CollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class).putExtra("type", "材料租售"));
        assertEquals(1, list(collect).getCount());
        // An upward drag with nothing more to load must keep the one favourite rather than clear
        // the list.
        drag(collect.findViewById(R.id.SwipeRefreshLayout), false);
        assertEquals(1, list(collect).getCount());
    }

    @Test
    public void twoRentalPostsDeletedBeforeTheFirstReplyAreBothGone() {
        int me = login("张三");
        for (String title : new String[]{"脚手架出租", "求购电钻"}) {
            server.db.insert("salerental", "saleid", Db.of("workerid", me, "goodstitle", title, "salerentaltype", 1,
                    "saleorrental", 1, "salerentalprice", 50, "publishcycle", 7, "createtime", System.currentTimeMillis()));
        }
        ToMeLeaseActivity lease = start(ToMeLeaseActivity.class, null);
        ListView posts = list(lease);
        // Both deletes are confirmed with no settle() between them, so the second is issued before
        // the first reply arrives. Both rows must still end up gone and the adapter empty.
        for (int i = 0; i < 2; i++) {
            posts.getChildAt(i).findViewById(R.id.item_job_project_del).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure22).performClick();
        }
        settle();
        assertTrue(server.db.where("salerental", r -> true).isEmpty());
        assertEquals(0, posts.getAdapter().getCount());
    }

    @Test
    public void pastProjectsStayListedAfterVisitingTheOtherEndTab() {
        int me = login("李老板");
        // A 7-day project created 1 day ago, expected on the history tab (index 2).
        project(me, "地铁站装修", 7, 1);
        IRelatedActivity related = related();
        related.findViewById(R.id.my_related_works).performClick();
        ProjectToWorkActivity hire = next(related, ProjectToWorkActivity.class);
        assertEquals(1, tab(hire, R.id.project_to_work_tablayout, R.id.project_to_work_viewpager, 2).getCount());
        // Visiting tab 0 and returning to tab 2 must not drop the project from the history list.
        tab(hire, R.id.project_to_work_tablayout, R.id.project_to_work_viewpager, 0);
        assertEquals(1, tab(hire, R.id.project_to_work_tablayout, R.id.project_to_work_viewpager, 2).getCount());
    }
}
