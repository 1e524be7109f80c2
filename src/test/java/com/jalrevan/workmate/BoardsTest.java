/*
 * Robolectric tests that drive the home page, the find-work board (Perfectdata1Activity) and the
 * find-workers board (Perfectdata2Activity) against a local WorkmateServer. Each test seeds user
 * and project rows into server.db and writes login prefs where a screen needs them. It then starts
 * a screen and taps through pick and click, which idle the main looper after each tap so queued
 * requests and callbacks finish. Finally it asserts on list counts, texts drawn by the adapters,
 * toasts, the next started intent, or the rows the server stored. Filter pickers and the publish
 * dialog share state across taps, so the order of picks within a test is part of what is checked.
 */
package com.jalrevan.workmate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ab.util.AbSharedUtil;
import com.jalrevan.workmate.activity.EquipmentActivity;
import com.jalrevan.workmate.activity.HomePageActivity;
import com.jalrevan.workmate.activity.LoginActivity;
import com.jalrevan.workmate.activity.Perfectdata1Activity;
import com.jalrevan.workmate.activity.Perfectdata2Activity;
import com.jalrevan.workmate.activity.Perfectdata3Activity;
import com.jalrevan.workmate.activity.Perfectdata4Activity;
import com.jalrevan.workmate.activity.ProjestDetailActivity;
import com.jalrevan.workmate.activity.WorkerDetailActivity;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.server.Db;
import com.jalrevan.workmate.server.WorkmateServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 找工作、招工人两个板块和首页的入口、推荐 */
public class BoardsTest extends ServerTest {

    /** A user with a profile, logged in with the prefs LoginActivity stores; returns the workerid. */
    static int login(WorkmateServer server, String name) {
        // Inserts a user keyed by a generated workerid; that key from the returned map is both
        // written to prefs and returned, so the app and the server refer to the same user.
        Map<String, Object> user = server.db.insert("user", "workerid", Db.of("usertel", "13800000001",
                "password", "123456", "workername", name, "usertype", 1));
        // The prefs go into the application context, so every activity started afterwards reads
        // the same login.
        Context app = RuntimeEnvironment.getApplication();
        AbSharedUtil.putInt(app, "workerid", (Integer) user.get("workerid"));
        AbSharedUtil.putString(app, "usertel", "13800000001");
        AbSharedUtil.putString(app, "password", "123456");
        AbSharedUtil.putString(app, "workername", name);
        AbSharedUtil.putInt(app, "isLogin", 10086);
        return (Integer) user.get("workerid");
    }

    static <T extends Activity> T open(Class<T> cls) {
        // Starts cls with a bare explicit intent carrying no extras and returns the created
        // activity already typed as cls.
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Lets the next frame lay out what changed. */
    static void frame() {
        // A hundred milliseconds of main-looper time runs posted layout passes and handlers; a
        // ListView has child views only after such a pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts of the list's rows, each drawn by its adapter as scrolling to it would. */
    static List<String> rows(AdapterView<?> list) {
        // Each position is bound with a null convertView, so rows off screen are inflated too; the
        // result is one flat list of all texts, so an index into it counts texts, not rows.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** Taps the row at position, as a finger on that row would. */
    static void pick(AdapterView<?> list, int position) {
        // Lays the list out first so that getChildAt below finds the row view.
        frame();
        // Children are indexed from the first visible position, so adapter position 3 with first
        // visible position 1 is child 2; the item id comes from the adapter.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        // Runs whatever the tap queued, including any server request, before the caller asserts.
        settle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settles after the click so dialogs, panels and reloads it triggered are in place.
        settle();
    }

    /** The list of the board's page (0 or 1) in its ViewPager. */
    static ListView page(FragmentActivity activity, int index) {
        // Relies on getFragments() listing the pager's fragments in page order; each page's own
        // layout holds its PullableListView.
        return activity.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.PullableListView);
    }

    static void idle2s() {
        // Two seconds of main-looper time let delayed work left by the previous load run before
        // the next scroll or drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private int worktype(String name) {
        // first returns null when no row matches, so an unknown trade name throws a
        // NullPointerException here.
        return (Integer) server.db.first("worktype", "worktypename", name).get("worktypeid");
    }

    private void project(String name, String province, String city, String zone, String type, int cycle, Object publisher) {
        // Projects are keyed by requireid; publisher is an Object because callers pass either 0 or
        // the workerid value taken from an inserted user map. The trade is stored both as id and
        // as name; pay and address are fixed.
        server.db.insert("project", "requireid", Db.of("projectname", name, "workerid", publisher, "worktypeid", worktype(type),
                "worktypename", type, "projectcycle", cycle, "serviceprovince", province, "servicecity", city, "servicezone", zone,
                "workaddress", "", "payrolldetails", "300元/天"));
    }

    private void worker(String name, String types, String seniority, int isverify) {
        // The phone number is built from the name's hash, so each distinct name gets its own
        // usertel. types is a comma list of worktype ids such as "1,2". Every seeded worker serves
        // the same province and city.
        server.db.insert("user", "workerid", Db.of("usertel", "139" + name.hashCode(), "workername", name, "usertype", 1,
                "worktypeid", types, "seniority", seniority, "isverify", isverify, "serviceprovince", "陕西省", "servicecity", "西安市"));
    }

    @Test
    public void homeOpensEachBoardAndTheSixCategories() {
        HomePageActivity home = open(HomePageActivity.class);
        int[] boards = {R.id.tv_home_find_work, R.id.tv_home_find_workers, R.id.tv_home_materials, R.id.tv_home_second_hand};
        Class<?>[] screens = {Perfectdata1Activity.class, Perfectdata2Activity.class, Perfectdata3Activity.class, Perfectdata4Activity.class};
        // getNextStartedActivity consumes each launch, so each iteration sees only the intent its
        // own tap started.
        for (int i = 0; i < boards.length; i++) {
            home.findViewById(boards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        int[] categories = {R.id.tv_home_cheap, R.id.tv_home_tools, R.id.tv_home_daily, R.id.tv_home_helper, R.id.tv_home_device, R.id.tv_home_material};
        String[] types = {"物美价廉", "工具", "生活用品", "工程助手", "设备", "材料"};
        // All six categories open the same EquipmentActivity and differ only in the type extra.
        for (int i = 0; i < categories.length; i++) {
            home.findViewById(categories[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(EquipmentActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("type"));
        }
    }

    @Test
    public void homeRecommendsTheNewestProjectsAndWorkers() {
        project("天河工地", "广东省", "广州市", "天河区", "木工", 30, 0);
        worker("张师傅", "1", "8", 2);
        HomePageActivity home = open(HomePageActivity.class);
        ListView work = home.findViewById(R.id.WorkToRecommendFragment_listview);
        ListView workers = home.findViewById(R.id.WorkersRecommended_listview);
        assertTrue(rows(work).contains("天河工地"));
        assertTrue(rows(workers).contains("张师傅"));
        // 未登录时点项目去登录；登录后打开项目详情，"查看更多"打开找工作
        pick(work, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The home page is already open when the login is written; the next tap on the same row
        // still reaches the detail, so login is checked at tap time.
        login(server, "李工");
        pick(work, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ProjestDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the whole row as a serializable extra named object, not just its id.
        assertEquals("天河工地", ((Recommended.DataBean) detail.getSerializableExtra("object")).getProjectname());
        pick(workers, 0);
        Intent worker = shadowOf(home).getNextStartedActivity();
        assertEquals(WorkerDetailActivity.class.getName(), worker.getComponent().getClassName());
        assertEquals("张师傅", ((Recommendeders.DataBean) worker.getSerializableExtra("object")).getWorkername());
        // The "more" link sits inside the project list's footer row, so it is looked up through
        // the list view.
        work.findViewById(R.id.WorkersRecommended_more).performClick();
        assertEquals(Perfectdata1Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void findWorkFiltersByAreaFromCityJson() {
        project("天河工地", "广东省", "广州市", "天河区", "木工", 30, 0);
        project("越秀工地", "广东省", "广州市", "越秀区", "瓦工", 7, 0);
        project("南山工地", "广东省", "深圳市", "南山区", "木工", 30, 0);
        project("雁塔工地", "陕西省", "西安市", "雁塔区", "木工", 90, 0);
        Perfectdata1Activity board = open(Perfectdata1Activity.class);
        // Page 0 is the unfiltered board: all four seeded projects.
        ListView list = page(board, 0);
        assertEquals(4, list.getCount());
        click(board, R.id.tv_city);
        // Province row 1 is Guangdong, which drops the Shaanxi project: 4 → 3.
        pick(board.findViewById(R.id.province_listview), 1);
        assertEquals("广东省", ((TextView) board.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(3, list.getCount());
        ListView cities = board.findViewById(R.id.city_listview);
        // Row 0 of the city list is a whole-province entry, so real cities start at row 1.
        assertEquals("全广东省", rows(cities).get(0));
        // City row 1 keeps the two Guangzhou projects: 3 → 2.
        pick(cities, 1);
        assertEquals(2, list.getCount());
        // Zone row 2 leaves only the Tianhe project (2 → 1), and picking a county also closes the
        // area panel.
        pick(board.findViewById(R.id.zone_listview), 2);
        assertEquals(1, list.getCount());
        assertTrue(rows(list).contains("天河工地"));
        assertEquals(View.GONE, board.findViewById(R.id.rl_content).getVisibility());
        // 先选了广东的第二个城市，再换成陕西省：区县来自陕西的第一个城市
        click(board, R.id.tv_city);
        pick(board.findViewById(R.id.province_listview), 1);
        pick(cities, 2);
        pick(board.findViewById(R.id.province_listview), 2);
        ListView zones = board.findViewById(R.id.zone_listview);
        assertEquals("全西安市", rows(zones).get(0));
        // Zone row 3 there is the Shaanxi project's county; the area tab shows that county and one
        // project remains.
        pick(zones, 3);
        assertEquals("雁塔区", ((TextView) board.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(1, list.getCount());
        assertTrue(rows(list).contains("雁塔工地"));
    }

    @Test
    public void findWorkFiltersByWorkTypeTimeAndVerifyThenOpensAProject() {
        // The company is the only user with isverify 2; the verify filter below separates its
        // project from those published under id 0.
        Map<String, Object> company = server.db.insert("user", "workerid", Db.of("workername", "建工集团", "usertype", 10, "isverify", 2));
        project("天河工地", "广东省", "广州市", "天河区", "木工", 30, company.get("workerid"));
        project("越秀工地", "广东省", "广州市", "越秀区", "瓦工", 30, 0);
        project("南山工地", "广东省", "深圳市", "南山区", "木工", 30, 0);
        project("雁塔工地", "陕西省", "西安市", "雁塔区", "木工", 90, 0);
        Perfectdata1Activity board = open(Perfectdata1Activity.class);
        ListView list = page(board, 0);
        click(board, R.id.tv_work);
        // Trade row 0 is 木工, so the three wood projects remain: 4 → 3.
        pick(board.findViewById(R.id.Type_of_work_listview), 0);
        assertEquals("木工", ((TextView) board.findViewById(R.id.tv_work)).getText().toString());
        assertEquals(3, list.getCount());
        click(board, R.id.tv_time_work);
        // Time row 4 is 一个月. Of the wood projects, the two with cycle 30 stay and the 90-day one
        // drops out: 3 → 2.
        pick(board.findViewById(R.id.time_listview), 4);
        assertEquals("一个月", ((TextView) board.findViewById(R.id.tv_time_work)).getText().toString());
        assertEquals(2, list.getCount());
        click(board, R.id.tv_verify);
        // The verify filter reuses time_listview; its row 2 keeps the project whose publisher has
        // isverify 2: 2 → 1.
        pick(board.findViewById(R.id.time_listview), 2);
        assertEquals(1, list.getCount());
        assertTrue(rows(list).contains("天河工地"));
        click(board, R.id.tv_verify);
        // Row 1 switches to the other remaining project, the one published under id 0.
        pick(board.findViewById(R.id.time_listview), 1);
        assertTrue(rows(list).contains("南山工地"));
        pick(list, 0);
        Intent detail = shadowOf(board).getNextStartedActivity();
        assertEquals(ProjestDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("南山工地", ((Recommended.DataBean) detail.getSerializableExtra("object")).getProjectname());
        // 推荐项目页不能筛选
        ((TabLayout) board.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        settle();
        click(board, R.id.tv_city);
        assertEquals("已经为您精确匹配过", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, board.findViewById(R.id.rl_content).getVisibility());
    }

    @Test
    public void recommendedProjectsMatchTheWorkersWorkTypes() {
        int me = login(server, "李工");
        // Writes the id of 瓦工 straight into the stored user's trade list; the recommended page
        // matches projects against that list.
        server.db.first("user", "workerid", me).put("worktypeid", String.valueOf(worktype("瓦工")));
        project("天河工地", "广东省", "广州市", "天河区", "木工", 30, 0);
        project("越秀工地", "广东省", "广州市", "越秀区", "瓦工", 30, 0);
        // A matching project published by the user is also seeded; the single result below shows
        // it is left out of the user's own recommendations.
        project("我的工地", "广东省", "广州市", "越秀区", "瓦工", 30, me);
        Perfectdata1Activity board = open(Perfectdata1Activity.class);
        ((TabLayout) board.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        settle();
        ListView list = page(board, 1);
        assertEquals(1, list.getCount());
        assertTrue(rows(list).contains("越秀工地"));
    }

    @Test
    public void findWorkersFiltersBySeniorityWorkTypeAndVerifyThenOpensAWorker() {
        // Seniorities are 8, 3 and 20; trade lists are "1,2", "2" and "1"; isverify is 2, 0 and 0.
        worker("张师傅", "1,2", "8", 2);
        worker("王师傅", "2", "3", 0);
        worker("赵师傅", "1", "20", 0);
        Perfectdata2Activity board = open(Perfectdata2Activity.class);
        ListView list = page(board, 0);
        assertEquals(3, list.getCount());
        click(board, R.id.tv_time_work);
        // Seniority row 2 is 5-10年, which only the worker with 8 years fits: 3 → 1.
        pick(board.findViewById(R.id.time_listview), 2);
        assertEquals("5-10年", ((TextView) board.findViewById(R.id.tv_time_work)).getText().toString());
        assertEquals(1, list.getCount());
        click(board, R.id.tv_time_work);
        // Row 0 clears the seniority filter, so the trade filter is tried on its own.
        pick(board.findViewById(R.id.time_listview), 0);
        click(board, R.id.tv_work);
        // Trade row 1 keeps the two workers whose lists contain id 2. The verify step below then
        // leaves the worker with list "2", which only id 2 allows.
        pick(board.findViewById(R.id.Type_of_work_listview), 1);
        assertEquals(2, list.getCount());
        click(board, R.id.tv_verify);
        // Verify row 1 keeps the worker with isverify 0: 2 → 1.
        pick(board.findViewById(R.id.time_listview), 1);
        assertEquals(1, list.getCount());
        assertTrue(rows(list).contains("王师傅"));
        pick(list, 0);
        Intent detail = shadowOf(board).getNextStartedActivity();
        assertEquals(WorkerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("王师傅", ((Recommendeders.DataBean) detail.getSerializableExtra("object")).getWorkername());
    }

    @Test
    public void publishJobSeekingThenItIsListedAmongJobSeekers() {
        int me = login(server, "李工");
        Perfectdata1Activity board = open(Perfectdata1Activity.class);
        // The ImageView opens the publish dialog. Confirming with no trade chosen is refused with
        // a toast, and nothing is stored.
        click(board, R.id.ImageView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_rete_sur).performClick();
        settle();
        assertEquals("请选择求职工种", ShadowToast.getTextOfLatestToast());

        click(board, R.id.ImageView);
        dialog = ShadowDialog.getLatestDialog();
        // Tapping the trade field shows the skills panel on the board itself, outside the dialog;
        // the dialog stays open while a trade is picked.
        dialog.findViewById(R.id.dialog_position).performClick();
        assertEquals(View.VISIBLE, board.findViewById(R.id.ll_Skills).getVisibility());
        settle();
        GridView skills = board.findViewById(R.id.alterinfo_slid_te_gridview);
        skills.getChildAt(0).findViewById(R.id.btn_gv_jn).performClick();
        settle();
        assertTrue(dialog.isShowing());
        assertEquals("木工", ((TextView) dialog.findViewById(R.id.dialog_position)).getText().toString());
        dialog.findViewById(R.id.dialog_address).performClick();
        settle();
        // 先选了陕西省宝鸡市，再换成广东省：区县来自广东的第一个城市
        pick(board.findViewById(R.id.province_mygridview), 2);
        pick(board.findViewById(R.id.city_mygridview), 1);
        click(board, R.id.tv_address_province);
        pick(board.findViewById(R.id.province_mygridview), 1);
        pick(board.findViewById(R.id.zone_mygridview), 1);
        // Confirming writes province, city and county, separated by spaces, into the dialog's
        // address field.
        click(board, R.id.alterinfo_sure);
        assertEquals("广东省 广州市 天河区", ((TextView) dialog.findViewById(R.id.dialog_address)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_rete_sur).performClick();
        settle();
        assertEquals("发布信息成功", ShadowToast.getTextOfLatestToast());
        // The post is stored in findwork under the logged-in workerid, with the picked county and
        // trade name.
        Map<String, Object> post = server.db.first("findwork", "workerid", me);
        assertEquals("天河区", post.get("zone"));
        assertEquals("木工", post.get("findworktypename"));

        Perfectdata2Activity workers = open(Perfectdata2Activity.class);
        ((TabLayout) workers.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        settle();
        assertTrue(rows(page(workers, 1)).containsAll(java.util.Arrays.asList("李工", "木工", "广东省 广州市 天河区")));
    }

    @Test
    public void anUnreachableServerIsReported() {
        // With the server stopped, the first load fails with a toast and leaves the list empty.
        server.stop();
        ListView list = page(open(Perfectdata2Activity.class), 0);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
    }

    @Test
    public void boardsPageFifteenAtATime() {
        for (int i = 1; i <= 16; i++) {
            project("工地" + i, "广东省", "广州市", "天河区", "木工", 30, 0);
        }
        Perfectdata1Activity board = open(Perfectdata1Activity.class);
        ListView list = page(board, 0);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // Sixteen projects, but the first page holds 15.
        assertEquals(15, list.getCount());
        // The second text drawn is the last project inserted, so the first page starts from the
        // newest.
        assertEquals("工地16", rows(list).get(1));
        // Scrolling to the bottom loads the next page, which holds the one project left: 15 + 1 =
        // 16.
        scroll(list, true);
        assertEquals(16, list.getCount());
        idle2s();
        scroll(list, true);
        // A third page is empty; a toast says so and the count stays 16.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(16, list.getCount());
        idle2s();
        scroll(list, false);
        // Back at the top, a pull-down refresh reloads page one in place of what was loaded, so
        // the count returns to 15.
        drag(refresh, true);
        assertEquals(15, list.getCount());
    }

    /** Opens the find-work board's publish dialog and picks the first technique trade. */
    private Dialog publishDialogWithATrade(Perfectdata1Activity board) {
        click(board, R.id.ImageView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_position).performClick();
        // The skills grid is read only after this settle, once the panel the trade field opened is
        // laid out.
        settle();
        GridView skills = board.findViewById(R.id.alterinfo_slid_te_gridview);
        skills.getChildAt(0).findViewById(R.id.btn_gv_jn).performClick();
        settle();
        return dialog;
    }

    @Test
    public void aCountyPickedWithoutAProvinceIsPublishedWithItsProvince() {
        int me = login(server, "李工");
        Perfectdata1Activity board = open(Perfectdata1Activity.class);
        Dialog dialog = publishDialogWithATrade(board);
        dialog.findViewById(R.id.dialog_address).performClick();
        settle();
        // A county is picked with no province or city chosen; the address uses the default
        // province and its first city, as the text below shows.
        pick(board.findViewById(R.id.zone_mygridview), 1);
        click(board, R.id.alterinfo_sure);
        assertEquals("北京市 北京市 西城区", ((TextView) dialog.findViewById(R.id.dialog_address)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_rete_sur).performClick();
        settle();
        assertEquals("发布信息成功", ShadowToast.getTextOfLatestToast());
        // The stored row carries that default province rather than an empty field.
        assertEquals("北京市", server.db.first("findwork", "workerid", me).get("province"));
    }

    @Test
    public void aNewProvinceAloneDropsTheLastPostsCityAndCounty() {
        login(server, "李工");
        Perfectdata1Activity board = open(Perfectdata1Activity.class);
        Dialog dialog = publishDialogWithATrade(board);
        dialog.findViewById(R.id.dialog_address).performClick();
        settle();
        // The first post picks a province and one of its counties, and it is accepted.
        pick(board.findViewById(R.id.province_mygridview), 2);
        pick(board.findViewById(R.id.zone_mygridview), 0);
        click(board, R.id.alterinfo_sure);
        dialog.findViewById(R.id.tv_dialog_rete_sur).performClick();
        settle();
        assertEquals("发布信息成功", ShadowToast.getTextOfLatestToast());
        // 再发一条，只选了广东省：不能带上次的西安市碑林区
        dialog = publishDialogWithATrade(board);
        dialog.findViewById(R.id.dialog_address).performClick();
        settle();
        // This time only a province is picked. The address shows just that province, and the
        // earlier post's city and county must not be reused. Publishing is refused, and findwork
        // still holds one row.
        pick(board.findViewById(R.id.province_mygridview), 1);
        click(board, R.id.alterinfo_sure);
        assertEquals("广东省", ((TextView) dialog.findViewById(R.id.dialog_address)).getText().toString().trim());
        dialog.findViewById(R.id.tv_dialog_rete_sur).performClick();
        settle();
        assertEquals("请选择求职地区", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.db.table("findwork").size());
    }

    @Test
    public void aCountyPickedAfterAnotherTabClosedTheAreaIsSentWithItsOwnCity() {
        // The only worker here serves a Guangzhou county, so a correct county filter returns
        // exactly this row.
        server.db.insert("user", "workerid", Db.of("usertel", "13900000009", "workername", "陈师傅", "usertype", 1,
                "worktypeid", "1", "seniority", "6", "serviceprovince", "广东省", "servicecity", "广州市", "servicezone", "天河区"));
        Perfectdata2Activity board = open(Perfectdata2Activity.class);
        ListView list = page(board, 0);
        click(board, R.id.tv_city);
        pick(board.findViewById(R.id.province_listview), 1);
        // Opening the trade tab closes the area panel after only a province was picked. Reopening
        // it and picking a county must still send that county with the province's own city, which
        // the single match confirms.
        click(board, R.id.tv_work);
        click(board, R.id.tv_city);
        pick(board.findViewById(R.id.zone_listview), 2);
        assertEquals("天河区", ((TextView) board.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(1, list.getCount());
        assertTrue(rows(list).contains("陈师傅"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        for (int i = 1; i <= 16; i++) {
            project("工地" + i, "广东省", "广州市", "天河区", "木工", 30, 0);
        }
        Perfectdata1Activity board = open(Perfectdata1Activity.class);
        ListView list = page(board, 0);
        assertEquals(15, list.getCount());
        server.stop();
        scroll(list, true);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // Port 0 lets the OS pick a free port. The system property points the app at the new
        // server's origin, and the same projects are seeded there again.
        server = new WorkmateServer(0).start();
        System.setProperty("workmate.server", server.origin());
        for (int i = 1; i <= 16; i++) {
            project("工地" + i, "广东省", "广州市", "天河区", "木工", 30, 0);
        }
        idle2s();
        // Pulling up retries the load-more. Reaching 16 with the oldest project present shows the
        // app asked for page two again, not page three.
        drag((SmartRefreshLayout) list.getParent(), false);
        assertEquals(16, list.getCount());
        assertTrue(rows(list).contains("工地1"));
    }

    @Test
    public void theMoreRowOfTheHomesWorkersDoesNotOpenAWorker() {
        worker("张师傅", "1", "8", 2);
        login(server, "李工");
        HomePageActivity home = open(HomePageActivity.class);
        ListView workers = home.findViewById(R.id.WorkersRecommended_listview);
        // 键盘选中"查看更多"那一行按确定
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        frame();
        workers.requestFocus();
        workers.setSelection(workers.getCount() - 1);
        frame();
        workers.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        workers.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void tappingTheRecommendFooterBesideItsLinkOpensNothing() {
        project("天河工地", "广东省", "广州市", "天河区", "木工", 30, 0);
        login(server, "李工");
        HomePageActivity home = open(HomePageActivity.class);
        ListView work = home.findViewById(R.id.WorkToRecommendFragment_listview);
        // With one project, position 1 is the footer row; tapping it outside its link starts no
        // activity.
        pick(work, 1);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
