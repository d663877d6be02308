/*
 * The app's start: launcher → splash → the screen splash picks for a new user (one-click login)
 * and for a saved session (the main screen), through the app's own route table, and that screen
 * opens.
 */
package com.galnotix.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.galnotix.cn.login.view.OneClickLoginActivity20;
import com.galnotix.stub.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSplash() {
        // Builds the same intent the home screen sends, so the launcher runs as it would on a real
        // start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // This takes the recorded start off the queue; if the launcher started nothing, the call
        // below fails on a null intent.
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());   // it leaves no blank screen under the splash
    }

    @Test
    public void newUserGoesToOneClickLogin() {
        // The splash picks the screen, and opened() then builds that screen from the very intent
        // the splash sent.
        ActivityController<? extends Activity> login = opened(splashTarget());
        assertEquals(OneClickLoginActivity20.class.getName(), login.get().getClass().getName());
        login.destroy();
    }

    @Test
    public void savedSessionGoesToMain() {
        // Started so that the token below comes from the server the app will talk to, and stopped
        // in the finally block even when an assertion fails.
        ApiServer server = ApiServer.start();
        try {
            // A saved session is an account, a token the server minted for user 10004, and a
            // gender; the new-user test sets none of these and lands on login.
            UserPrefs.setYxAccount("10004");
            UserPrefs.setYxToken(server.state().newToken(server.state().users.get(10004L)));
            UserPrefs.setGender("MALE");
            ActivityController<? extends Activity> main = opened(splashTarget());
            assertEquals(MainActivity.class.getName(), main.get().getClass().getName());
            // The main screen opens on its home tab, whose icon is selected.
            assertTrue(main.get().findViewById(R.id.iv_home).isSelected());
            main.destroy();   // off the EventBus, which outlives a test
        } finally {
            server.stop();
        }
    }

    /** the screen splash opened through the route table */
    private static Intent splashTarget() {
        // setup() drives the splash through create, start and resume before the looper runs.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the tasks the splash posted to the main looper, so its routing has happened before
        // the checks below.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull("splash opened nothing", next);
        return next;
    }

    private static ActivityController<? extends Activity> opened(Intent intent) {
        try {
            // The class comes from the intent's component name, so whatever screen the route table
            // chose is built, and it gets the same intent with its extras.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure.
            throw new AssertionError(e);
        }
    }
}
