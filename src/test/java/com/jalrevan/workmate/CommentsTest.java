/*
 * Drives the comment and report screens through Robolectric against the test server whose tables
 * are read as server.db. A comment or reply is typed into a screen's popup and sent, then the list
 * rows, the count label and the stored message or report row are checked. Each test first creates
 * users and logs one in, then starts a screen from a stored record. Popups are reached by reading
 * the screen's private field by name, so those field names must match the activity classes. The
 * report tests walk the photo flow of pick, crop and commit through recorded activity results.
 */
package com.jalrevan.workmate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevan.workmate.activity.CommentsActivity;
import com.jalrevan.workmate.activity.ProjestDetailActivity;
import com.jalrevan.workmate.activity.ReportActivity;
import com.jalrevan.workmate.activity.WorkerDetailActivity;
import com.jalrevan.workmate.server.Db;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shares the users, records and helpers of DetailsFixture; send is static so DetailsTest can reuse
 * it for the second-hand screen.
 */
public class CommentsTest extends DetailsFixture {
    /** Types text into the comment popup kept in the given field and sends it. */
    static void send(Activity a, String field, String text) throws Exception {
        // popup reads the PopupWindow from the named private field, so the popup must already have
        // been built by a click; mPopupWindows holds the new-comment popup and mPopupWindows1 the
        // reply popup.
        View popup = popup(a, field);
        ((EditText) popup.findViewById(R.id.et_message)).setText(text);
        popup.findViewById(R.id.tv_send).performClick();
        // settle() follows the send, as it follows each server-bound click here, before any row,
        // toast or table is read.
        settle();
    }

    @Test
    public void commentAndReplyOnAProject() throws Exception {
        // Two separate user rows: boss publishes the project and me is logged in as the commenter.
        Map<String, Object> boss = user("王老板", "13800000001");
        Map<String, Object> me = user("李师傅", "13800000002");
        login(me);
        Map<String, Object> project = project(boss);
        // Starting from 998 puts the count at the edge of its display cap: one comment shows
        // (999), and the reply takes it to 1000, shown as (999+). The test expects the map
        // returned by project() to be the stored row, which the final check on commentsnum also
        // relies on.
        project.put("commentsnum", 998);
        ProjestDetailActivity a = start(ProjestDetailActivity.class, projectIntent(project));
        // Clicking the comment entry creates the mPopupWindows popup that send then reads.
        a.findViewById(R.id.rel_xq_liuyan).performClick();
        send(a, "mPopupWindows", "工资怎么结算？");
        ListView list = a.findViewById(R.id.liu_myListView);
        // Each row reads as commenter name, relative time, text; the new comment sits at row 0, so
        // the newest comes first.
        assertEquals(Arrays.asList("李师傅", "刚刚", "工资怎么结算？"), rows(list).get(0));
        assertEquals("(999)条", ((TextView) a.findViewById(R.id.tv_xq_liuyan)).getText().toString());

        // Logging in as the publisher and restarting the screen reloads the list from the server,
        // so row 0 is the stored comment, not a local copy.
        login(boss);
        a = start(ProjestDetailActivity.class, projectIntent(project));
        list = a.findViewById(R.id.liu_myListView);
        // Clicking a row opens the reply popup in mPopupWindows1 instead of the comment popup,
        // told apart here by its hint.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("请填写回复内容", ((EditText) popup(a, "mPopupWindows1").findViewById(R.id.et_message)).getHint().toString());
        send(a, "mPopupWindows1", "按月结算");
        // The reply is listed first as its own row, its text prefixed with the name of the
        // commenter being answered.
        assertEquals(Arrays.asList("王老板", "刚刚", "回复  李师傅 : 按月结算"), rows(list).get(0));
        assertEquals("(999+)条", ((TextView) a.findViewById(R.id.tv_xq_liuyan)).getText().toString());
        // Index 1 is the second stored message, the reply: type 1 with receiveid equal to
        // requireid ties it to the project, and huifu with huifuname records whom it answers.
        Map<String, Object> reply = server.db.table("message").get(1);
        assertEquals(Arrays.asList(1, project.get("requireid"), true, "李师傅"),
                Arrays.asList(reply.get("type"), reply.get("receiveid"), reply.get("huifu"), reply.get("huifuname")));
        // 998 plus the comment and the reply.
        assertEquals(1000, project.get("commentsnum"));
    }

    @Test
    public void allCommentsPageRepliesAndDeletes() throws Exception {
        Map<String, Object> boss = user("王老板", "13800000001");
        Map<String, Object> me = user("李师傅", "13800000002");
        login(me);
        // Sixteen comments on boss's profile (type 2, receiveid boss); only the sixteenth is from
        // me, so only it may be deleted by the logged-in user. All share one createtime, and the
        // screen is expected to list the last inserted first.
        for (int i = 1; i <= 16; i++) {
            Map<String, Object> from = i == 16 ? me : boss;
            server.db.insert("message", "mid", Db.of("userid", from.get("workerid"), "sendid", from.get("workerid"),
                    "sendname", from.get("workername"), "receiveid", boss.get("workerid"), "type", 2, "message", "留言" + i,
                    "ishuifu", 0, "huifu", false, "createtime", "2024-05-01 08:00:00"));
        }
        // Matches the sixteen rows, so the final count checks that the reply and the delete cancel
        // out.
        boss.put("commentsnum", 16);
        WorkerDetailActivity detail = start(WorkerDetailActivity.class, workerIntent(boss));
        // The profile shows only a three-comment preview, not all sixteen.
        assertEquals(3, ((ListView) detail.findViewById(R.id.workers_ListView)).getAdapter().getCount());
        detail.findViewById(R.id.tv_workers_liuyan).performClick();
        // The full list is opened for a result; this same intent is handed back through
        // receiveResult at the end.
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        CommentsActivity a = start(CommentsActivity.class, open);
        ListView list = a.findViewById(R.id.material_listview);
        // One page holds 15 rows; scrolling to the end loads the 16th, and row 0 being comment 16
        // confirms newest-first order across pages.
        assertEquals(15, list.getAdapter().getCount());
        scroll(list, true);
        assertEquals(16, list.getAdapter().getCount());
        assertEquals("留言16", rows(list).get(0).get(2));

        // Row 1 is comment 15 from boss; the reply lands at row 0 and shifts the others down by
        // one, leaving 17 rows.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        send(a, "mPopupWindows", "好的");
        assertEquals("回复  王老板 : 好的", rows(list).get(0).get(2));

        // After the reply, row 2 is comment 15 from boss, which me may not delete; the only effect
        // is the refusal toast.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_sure22).performClick();
        settle();
        assertEquals("无权删除他人评论!", ShadowToast.getTextOfLatestToast());
        // Row 1 is now comment 16 from me; deleting it takes the list from 17 back to 16 rows and
        // boss's commentsnum from 17 back to 16.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_sure22).performClick();
        settle();
        assertEquals(16, list.getAdapter().getCount());
        assertEquals(16, boss.get("commentsnum"));

        // The back key sets the result that the profile reads to redraw its count label as (16).
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals("(16)条", ((TextView) detail.findViewById(R.id.tv_workers_liuyan)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        Map<String, Object> me = user("李师傅", "13800000002");
        login(me);
        ProjestDetailActivity a = start(ProjestDetailActivity.class, projectIntent(project(user("王老板", "13800000001"))));
        a.findViewById(R.id.rel_xq_liuyan).performClick();
        // Whitespace alone counts as empty: a toast asks for content and no message row is
        // written.
        send(a, "mPopupWindows", "  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.table("message").isEmpty());
    }

    @Test
    public void reportAProjectWithAPhoto() throws Exception {
        Map<String, Object> me = user("李师傅", "13800000002");
        login(me);
        Map<String, Object> project = project(user("王老板", "13800000001"));
        ProjestDetailActivity detail = start(ProjestDetailActivity.class, projectIntent(project));
        // tv_jubao opens the report screen for this project; next returns that started activity.
        detail.findViewById(R.id.tv_jubao).performClick();
        ReportActivity a = next(detail, ReportActivity.class);
        ListView reasons = a.findViewById(R.id.lv_report_lv);
        // Each reason row holds one text. Picking position 2 is stored below as questiontype 3
        // with that row's name, so the type is the position plus one.
        assertEquals(Arrays.asList("虚假信息"), rows(reasons).get(0));
        reasons.performItemClick(null, 2, 2);
        ((EditText) a.findViewById(R.id.et_report)).setText("发布后联系不上");

        // Camera and storage permissions plus a mounted card let the photo popup go ahead; the
        // card state is what the next test changes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        a.findViewById(R.id.iv_report).performClick();
        // The photo choice popup is the window added last, and clickText finds the album option by
        // its label.
        View pop = lastWindow();
        clickText(pop, "从相册选择");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picked image comes back as a content URI, after which the screen starts a crop with
        // the camera crop action; the crop result carries the bitmap in its data extra.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));

        // With a reason, a description and a cropped photo, committing stores a report, toasts
        // success and finishes the screen.
        a.findViewById(R.id.btn_commit).performClick();
        settle();
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // kind and targetid name the reported project and userid the reporter; reportpictures
        // holds an uploaded path.
        Map<String, Object> report = server.db.table("report").get(0);
        assertEquals(Arrays.asList("project", project.get("requireid"), me.get("workerid"), 3, "拖欠工资", "发布后联系不上"),
                Arrays.asList(report.get("kind"), report.get("targetid"), report.get("userid"), report.get("questiontype"),
                        report.get("reportname"), report.get("questiondesc")));
        assertTrue(((String) report.get("reportpictures")).startsWith("/upload/"));
    }

    @Test
    public void aReportWhosePhotoCouldNotBeStoredGoesWithoutIt() {
        login(user("李师傅", "13800000002"));
        // itemIntent passes a worker id with type 2 under the same requireid key used for every
        // other item kind.
        ReportActivity a = start(ReportActivity.class, itemIntent((Integer) user("王老板", "13800000001").get("workerid"), 2));
        ((EditText) a.findViewById(R.id.et_report)).setText("发布后联系不上");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_report).performClick();
        clickText(lastWindow(), "从相册选择");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // the card is taken out before the cropped picture comes back
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        // The commit still succeeds; only the picture field is left as an empty string.
        a.findViewById(R.id.btn_commit).performClick();
        settle();
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.db.table("report").get(0).get("reportpictures"));
    }

    @Test
    public void aReportNeedsAReason() {
        Map<String, Object> me = user("李师傅", "13800000002");
        login(me);
        ReportActivity a = start(ReportActivity.class, itemIntent((Integer) user("王老板", "13800000001").get("workerid"), 2));
        // No reason typed: the commit is refused with a toast and no report row is stored.
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入举报原因", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.table("report").isEmpty());
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text equals the label, not
     * only the first; Button extends TextView, so buttons match too, and a tree with no match is
     * left untouched.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
