/*
 * Builds the shared state for the detail, comment, report and publish tests. User, project, rental
 * and second-hand rows are inserted into the server's tables with filled-in fields, and each
 * builder returns the inserted map so tests can read its generated key or change it. login writes
 * the preferences the screens read and logs the chat client in under w- plus the worker id, the id
 * the chat assertions expect. The intent builders turn those rows into screen starts, and the view
 * helpers read popups, windows and list rows back.
 */
package com.jalrevan.workmate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ab.util.AbSharedUtil;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.server.Db;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Users, published items and screen helpers for the detail, comment, report and publish tests. */
public abstract class DetailsFixture extends ServerTest {
    /**
     * The application context the preference writes in login go to.
     */
    protected final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Ignores every outcome; chat tests check the client's current user afterwards instead of
     * waiting on this callback.
     */
    static final com.hyphenate.EMCallBack CHAT = new com.hyphenate.EMCallBack() {
        public void onSuccess() {
        }

        public void onProgress(int progress, String status) {
        }

        public void onError(int code, String message) {
        }
    };

    /** A worker with a filled-in profile, stored as the login would have stored it. */
    protected Map<String, Object> user(String name, String tel) {
        // Each call inserts a new row with a new workerid; commentsnum and isblack start at 0, and
        // a test sets isblack to 1 to ban the account. The password matches the one login writes.
        return server.db.insert("user", "workerid", Db.of("usertel", tel, "password", "123456", "workername", name,
                "workersex", 1, "workerage", "35", "worktypeid", "1", "worktypename", "木工", "serviceprovince", "陕西省",
                "servicecity", "西安市", "servicezone", "雁塔区", "seniority", "10", "selfintroduction", "做了十年木工",
                "headportrait", "/upload/head.png", "workerphoto", "", "usertype", 1, "isverify", 2, "isblack", 0,
                "commentsnum", 0));
    }

    /** Puts the prefs LoginActivity stores and logs in to the chat service as it does. */
    protected void login(Map<String, Object> user) {
        // workerid is the identity screens compare with a publisher's id, so logging in as a
        // publisher makes chat, apply and call refuse on that publisher's own items.
        AbSharedUtil.putInt(ctx, "workerid", (Integer) user.get("workerid"));
        AbSharedUtil.putString(ctx, "usertel", (String) user.get("usertel"));
        AbSharedUtil.putString(ctx, "password", "123456");
        AbSharedUtil.putString(ctx, "workername", (String) user.get("workername"));
        AbSharedUtil.putString(ctx, "photo", (String) user.get("headportrait"));
        AbSharedUtil.putInt(ctx, "isLogin", 10086);
        // Uses the same w- prefix as the userId extra the chat screen receives.
        EMClient.getInstance().login("w-" + user.get("workerid"), "123456", DetailsFixture.CHAT);
    }

    /** A hiring request as companysendrequire stores it. */
    protected Map<String, Object> project(Map<String, Object> publisher) {
        // workernumber, requiresex, age, projectcycle and the address fields are what the project
        // screen renders; lat and dimension are read back by the map test as latitude and
        // longitude.
        return server.db.insert("project", "requireid", Db.of("workerid", publisher.get("workerid"),
                "projectname", "地铁站装修", "worktypeid", 1, "worktypename", "木工", "workernumber", 10,
                "payrolldetails", "300元/天", "requiresex", 1, "age", "18-50岁", "projectcycle", 30,
                "serviceprovince", "陕西省", "servicecity", "西安市", "servicezone", "雁塔区", "workaddress", "科技路",
                "lat", 34.23, "dimension", 108.94, "projectbrief", "地铁站内装修，包吃住", "createdatetime", "2024-05-01 08:00:00",
                "companylinkperson", publisher.get("workername"), "companytel", publisher.get("usertel"),
                "isverify", 2, "selftype", 1, "commentsnum", 0));
    }

    protected Map<String, Object> rental(Map<String, Object> publisher) {
        // views starts at 4 so the detail test can check that opening the screen raises it to 5;
        // isfapiao, isyunfei and taxrate feed the freight and invoice note under the price.
        return server.db.insert("salerental", "saleid", Db.of("workerid", publisher.get("workerid"),
                "goodstitle", "挖掘机出租", "salerentalinfo", "小松挖掘机，带司机", "image1", "/upload/a.jpg",
                "salerentalcycle", 30, "salerentalprice", 800, "salerentaladdress", "西安市长安区", "salerentaldelivery", 1,
                "createtime", 1714521600000L, "views", 4, "saleorrental", 1, "salerentaltype", 1, "isfapiao", 2,
                "isyunfei", 1, "taxrate", 6, "commentsnum", 0));
    }

    protected Map<String, Object> secondHand(Map<String, Object> publisher) {
        // deliverymethod 0 is shown as self pickup on the detail screen.
        return server.db.insert("secondary", "productid", Db.of("workerid", publisher.get("workerid"),
                "producttitle", "九成新电钻", "productdescription", "用过两次", "productprice", 120,
                "productdatetime", 1714521600000L, "deliverymethod", 0, "deliveryaddress", "西安市碑林区",
                "picture1", "/upload/b.jpg", "views", 0, "commentsnum", 0));
    }

    /** The extra the boards put for ProjestDetailActivity / WorkerDetailActivity: the record as its bean. */
    protected Intent projectIntent(Map<String, Object> project) {
        // Round-tripping the map through JSON turns the stored row into the bean the screen reads
        // from the object extra; fields the bean lacks are dropped and numbers take the bean's
        // field types.
        Gson gson = new Gson();
        return new Intent().putExtra("object", gson.fromJson(gson.toJson(project), Recommended.DataBean.class));
    }

    protected Intent workerIntent(Map<String, Object> worker) {
        Gson gson = new Gson();
        return new Intent().putExtra("object", gson.fromJson(gson.toJson(worker), Recommendeders.DataBean.class));
    }

    protected Intent itemIntent(int id, int type) {
        // Rentals, second-hand items and report targets all pass their id under requireid; type
        // picks the kind, 1 for a rental and 0 for second-hand in DetailsTest.
        return new Intent().putExtra("requireid", id).putExtra("type", type);
    }

    /** The window added last (a popup or a dialog). */
    protected static View lastWindow() {
        // Throws if no window has been added yet.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    /** The popup a screen keeps in the given field. */
    protected static View popup(Object activity, String field) throws Exception {
        // getDeclaredField looks only at the activity's own class, so the field must be declared
        // there; it must hold a built PopupWindow, or the cast or the null value fails.
        java.lang.reflect.Field f = activity.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return ((PopupWindow) f.get(activity)).getContentView();
    }

    /** The texts of each row of a list. */
    protected static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter yields an empty list; each row view is built fresh with no convertView,
        // so reuse cannot hide a row's real content.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    protected static void click(android.app.Activity a, int id) {
        // Pairs the click with settle(), as send does, for clicks whose effects the test reads
        // next.
        a.findViewById(id).performClick();
        settle();
    }
}
