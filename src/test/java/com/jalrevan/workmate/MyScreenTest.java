/*
 * Checks the personal-centre screen reached through the home page's tv_home_my entry, logged in
 * and logged out. The logged-in test writes profile preferences before HomePageActivity starts,
 * because MyActivity reads them when it is created. It then checks the header, the invite text and
 * what the wallet and invite entries do. The logged-out test writes nothing and expects each entry
 * it taps to start LoginActivity.
 */
package com.jalrevan.workmate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.jalrevan.workmate.activity.HomePageActivity;
import com.jalrevan.workmate.activity.LoginActivity;
import com.jalrevan.workmate.activity.MyActivity;
import com.jalrevan.workmate.activity.WalletActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyScreenTest extends ServerTest {
    /**
     * The cast fails with ClassCastException if the id is not a TextView.
     */
    private static String text(MyActivity my, int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInTheHeaderShowsTheSavedProfileAndTheEntriesOpenTheirScreens() {
        Context app = RuntimeEnvironment.getApplication();
        // All of these keys must be written before the home page starts, since MyActivity is only
        // created afterwards and reads them then.
        AbSharedUtil.putInt(app, "isLogin", 10086);
        AbSharedUtil.putInt(app, "isverify", 2);
        AbSharedUtil.putString(app, "workername", "王师傅");
        AbSharedUtil.putString(app, "usertel", "13800000001");
        AbSharedUtil.putString(app, "authcode", "AB12");
        HomePageActivity home = start(HomePageActivity.class, null);
        home.findViewById(R.id.tv_home_my).performClick();
        MyActivity my = next(home, MyActivity.class);
        assertEquals("王师傅", text(my, R.id.tv_me_name));
        assertEquals("13800000001", text(my, R.id.tv_me_phone));
        assertEquals("邀请码 AB12", text(my, R.id.tv_invite));
        assertEquals("已认证", text(my, R.id.tv_certification));
        assertEquals(View.GONE, my.findViewById(R.id.tv_me_login_regist).getVisibility());
        my.findViewById(R.id.ll_me_wallet).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        // ShareAction.shared is a static list that can keep entries from earlier tests, so the
        // count is taken first and only the entry the invite tap adds is checked.
        int shared = ShareAction.shared.size();
        my.findViewById(R.id.tv_invite).performClick();
        assertEquals(shared + 1, ShareAction.shared.size());
        // The saved authcode, AB12 here, must end the shared link as its authCode value.
        assertTrue(ShareAction.shared.get(shared).toUrl().endsWith("authCode=AB12"));
    }

    @Test
    public void loggedOutTheEntriesLeadToLogin() {
        HomePageActivity home = start(HomePageActivity.class, null);
        home.findViewById(R.id.tv_home_my).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Started directly, because tapping tv_home_my while logged out opens login instead of
        // this screen.
        MyActivity my = start(MyActivity.class, null);
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_me_login_regist).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.tv_me_name).getVisibility());
        my.findViewById(R.id.ll_me_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
    }
}
