/*
 * The app's start: launcher → splash → the screen splash picks for a new user and for a saved
 * session.
 */
package com.galnotix.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fentavo.commonlibrary.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSplash() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newUserGoesToOneClickLogin() {
        assertEquals(LoginProbe.class.getName(), splashTarget());
    }

    @Test
    public void savedSessionGoesToMain() {
        UserPrefs.setYxAccount("10001");
        UserPrefs.setYxToken("saved-token");
        assertEquals(MainProbe.class.getName(), splashTarget());
    }

    /** the route path splash opened, seen through a route group that stands for the real screens */
    private static String splashTarget() {
        ARouter.getInstance().addRouteGroup(atlas -> {
            atlas.put("/app/OneClickLoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginProbe.class, "/app/OneClickLoginActivity", "app", null, -1, Integer.MIN_VALUE));
            atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainProbe.class, "/app/MainActivity", "app", null, -1, Integer.MIN_VALUE));
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull("splash opened nothing", next);
        return next.getComponent().getClassName();
    }

    public static class LoginProbe extends Activity {
    }

    public static class MainProbe extends Activity {
    }
}
