/*
 * Drives app start-up under Robolectric against a test server. Most tests launch the welcome
 * screen from the launcher intent, advance the looper, and check which screen follows. With
 * nothing stored under "isfrist" the guide is expected, and with 1 stored, home. The server's
 * banner table, or a stopped server, decides what home's banner shows.
 */
package com.jalrevan.workmate;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ab.util.AbSharedUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalrevan.workmate.activity.GuideActivity;
import com.jalrevan.workmate.activity.HomePageActivity;
import com.jalrevan.workmate.activity.WebviewActivity;
import com.jalrevan.workmate.activity.WelcomeActivity;
import com.jalrevan.workmate.bean.MyUtil;
import com.jalrevan.workmate.server.Db;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ServerTest {
    /**
     * Launches like a tap on the launcher icon and runs two simulated seconds, so the welcome
     * screen's next started intent can be checked afterwards.
     */
    private WelcomeActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalrevan.workmate");
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return welcome;
    }

    @Test
    public void firstRunShowsTheGuideThenHome() {
        GuideActivity guide = next(launch(), GuideActivity.class);
        // Opening the guide has already stored 1 under "isfrist", which is the same value the
        // other tests set to reach home directly.
        assertEquals(1, AbSharedUtil.getInt(guide, "isfrist"));
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Moves to the last page, where the start button is expected. With an adapter count of 3
        // the current item becomes 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.tv_guide_start).performClick();
        next(guide, HomePageActivity.class);
    }

    @Test
    public void laterRunShowsHomeWithTheServersBanners() {
        // One banner row in the test server's database. Its url is the value the banner click must
        // pass on as the "url" extra.
        server.db.insert("banner", "id", Db.of("image", "/b1.png", "url", "http://www.app.example/a"));
        AbSharedUtil.putInt(RuntimeEnvironment.getApplication(), "isfrist", 1);
        HomePageActivity home = next(launch(), HomePageActivity.class);
        ConvenientBanner banner = home.findViewById(R.id.cb_home_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // One page, matching the single row inserted above.
        assertEquals(1, banner.getViewPager().getAdapter().getCount());
        // Clicking the first page's view stands in for tapping the banner. The resulting intent is
        // then read from the shadow, which records it without starting it.
        banner.getViewPager().getChildAt(0).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.app.example/a", web.getStringExtra("url"));
    }

    @Test
    public void anUnreachableServerLeavesHomeWithoutBanners() {
        // The flag is static and may keep a value from an earlier test, so it is cleared before
        // the launch.
        MyUtil.setHasbanner(false);
        // With the server stopped before launch, the banner request cannot succeed. The test
        // expects that to leave the flag false and the banner GONE.
        server.stop();
        AbSharedUtil.putInt(RuntimeEnvironment.getApplication(), "isfrist", 1);
        HomePageActivity home = next(launch(), HomePageActivity.class);
        assertFalse(MyUtil.isHasbanner());
        assertEquals(View.GONE, home.findViewById(R.id.cb_home_banner).getVisibility());
    }
    @Test
    public void leavingTheWelcomeScreenEarlyOpensNothing() {
        AbSharedUtil.putInt(RuntimeEnvironment.getApplication(), "isfrist", 1);
        // The welcome screen is destroyed before the looper advances. Anything it posted with a
        // delay would run only after destroy, and the null check asserts that none of it starts an
        // activity.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }
}
