/*
 * Drives the hiring-request publish screen end to end under Robolectric, against the fixture's
 * in-process server. open() seeds two work types and a logged-in boss, then starts the screen.
 * fill() completes every field except the contact ones through the widgets a user would touch,
 * including a round trip through the map picker. The tests then check either the stored project
 * row or the validation toast. server.db is shared state: after the publish click, its project
 * table shows what the screen sent.
 */
package com.jalrevan.workmate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.jalrevan.workmate.activity.MapActivity;
import com.jalrevan.workmate.activity.PublicNoWorkerActivity;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.server.Db;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTest extends DetailsFixture {
    /**
     * Set by open() and read afterwards to check the stored workerid, so open() must run before
     * anything uses it.
     */
    private Map<String, Object> boss;

    private PublicNoWorkerActivity open() {
        // Insertion order matters: this first type is what the test expects to be stored as
        // worktypeid 1 after the first technique button is picked.
        server.db.insert("worktype", "worktypeid", Db.of("worktypename", "木工", "categoryworktype", 1, "isdel", 0));
        server.db.insert("worktype", "worktypeid", Db.of("worktypename", "项目经理", "categoryworktype", 2, "isdel", 0));
        boss = user("王老板", "13800000001");
        login(boss);
        return start(PublicNoWorkerActivity.class, new Intent());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Fills every field but the contact ones, as a user would: type drawer, sex picker, cycle drawer, map. */
    private void fill(PublicNoWorkerActivity a) {
        type(a, R.id.et_p1_zwmc, "商场吊顶");
        a.findViewById(R.id.ll_p1_qztype).performClick();
        GridView technique = a.findViewById(R.id.public_slid_te_gridview);
        // Clicks the button inside grid item 0; with the types seeded by open(), the chosen type
        // is expected to read "木工".
        technique.getAdapter().getView(0, null, technique).findViewById(R.id.btn_gv_jn).performClick();
        a.findViewById(R.id.public_sure).performClick();
        type(a, R.id.et_p1_tdcount, "6");
        type(a, R.id.tv_p1_jstype, "350元/天");
        a.findViewById(R.id.ll_p1_sex).performClick();
        // Confirms the sex dialog without changing its choice; the test expects "男" on screen and
        // requiresex 1 in the stored row.
        lastWindow().findViewById(R.id.dialog_su).performClick();
        type(a, R.id.tv_p1_age, "20-45岁");
        a.findViewById(R.id.ll_p1_riqi).performClick();
        GridView cycle = a.findViewById(R.id.fb_zq);
        // Item 4 of the cycle grid is expected to show "三个月" and to be stored as projectcycle 90.
        cycle.performItemClick(null, 4, 4);
        type(a, R.id.et_p1_desc, "万达广场三楼吊顶");

        // Granted before the city row is clicked, so any location permission check on the way to
        // the map screen finds the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.findViewById(R.id.ll_p1_city).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        MapActivity map = start(MapActivity.class, pick);
        MapView view = map.findViewById(R.id.map_bmapView);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at the centre of the map view acts as the user's tap. settle() then
        // runs before the confirm button is pressed.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        settle();
        map.findViewById(R.id.btn_map_sure).performClick();
        assertTrue(map.isFinishing());
        // The result comes back cancelled with no data. The city text checked later equals
        // MyUtil.getFabu_address() and does not come from this intent.
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void publishAHiringRequest() {
        PublicNoWorkerActivity a = open();
        // The contact fields arrive prefilled from the logged-in user, which is why fill() leaves
        // them untouched.
        assertEquals(Arrays.asList("王老板", "13800000001"), Arrays.asList(text(a, R.id.et_p1_qypname), text(a, R.id.et_p1_qyphone)));
        fill(a);
        assertEquals(Arrays.asList("木工", "男", "三个月", MyUtil.getFabu_address()),
                Arrays.asList(text(a, R.id.tv_p1_qztype), text(a, R.id.tv_p1_sex), text(a, R.id.tv_p1_riqi), text(a, R.id.tv_p1_city)));
        click(a, R.id.btn_p_p1);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Map<String, Object> p = server.db.table("project").get(0);
        assertEquals(Arrays.asList(boss.get("workerid"), "商场吊顶", 1, "木工", 6, "350元/天", 1, "20-45岁", 90, "王老板", "13800000001"),
                Arrays.asList(p.get("workerid"), p.get("projectname"), p.get("worktypeid"), p.get("worktypename"), p.get("workernumber"),
                        p.get("payrolldetails"), p.get("requiresex"), p.get("age"), p.get("projectcycle"), p.get("companylinkperson"),
                        p.get("companytel")));
        // Coordinates are rounded to six decimals so the doubles compare exactly; for example,
        // 39.9149351 becomes 39.914935.
        assertEquals(Arrays.asList(MyUtil.getFabu_address(), 39.914935, 116.403119),
                Arrays.asList(p.get("workaddress"), Math.round((Double) p.get("lat") * 1e6) / 1e6, Math.round((Double) p.get("dimension") * 1e6) / 1e6));
    }

    @Test
    public void missingFieldsAreNamed() {
        PublicNoWorkerActivity a = open();
        // With an empty form, the first complaint is about the project name.
        a.findViewById(R.id.btn_p_p1).performClick();
        assertEquals("请输入项目名称", ShadowToast.getTextOfLatestToast());
        fill(a);
        // Only the contact person is cleared, so this toast shows that every other filled field
        // passed validation.
        type(a, R.id.et_p1_qypname, "");
        a.findViewById(R.id.btn_p_p1).performClick();
        assertEquals("请输入企业联系人", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.table("project").isEmpty());
    }
}
