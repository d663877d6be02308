/*
 * Shared set-up of the login and sign-up tests: a fresh API server stand-in per test, screens
 * started by class name (the login screens reach the main screen by class and join the build with
 * it: until then their tests are skipped), and waiting for answers that come on the io scheduler.
 */
package com.galnotix.cn.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.galnotix.stub.server.ApiServer;
import com.luck.picture.lib.tools.ToastUtils;
import com.galnotix.stub.server.State;
import com.galnotix.stub.server.User;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

public abstract class LoginTestBase {
    static final String PKG = "com.galnotix.cn.login.view.";

    @Before
    public void startServer() {
        ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.get().stop();
    }

    static State state() {
        return ApiServer.get().state();
    }

    static User user(String phone) {
        return state().byPhone(phone);
    }

    /** The screen of that class, created and resumed. */
    @SuppressWarnings("unchecked")
    static Activity start(String className, Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("not in the build: " + className, e);
        }
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Activity start(String className) {
        return start(className, new Intent());
    }

    static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The app's toast helper drops a toast within 1.5 s of the last: its clock is reset first. */
    static void click(Activity a, int id) {
        try {
            Field last = ToastUtils.class.getDeclaredField("lastToastTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A session of that user, as a login leaves it (the app sends this token). */
    static User logIn(User u) {
        UserPrefs.setYxAccount(String.valueOf(u.id));
        UserPrefs.setYxToken(state().newToken(u));
        return u;
    }

    /** Idles the main looper until the condition holds (at most ~5 s). */
    static void waitFor(BooleanSupplier condition) {
        boolean reached = condition.getAsBoolean();
        for (int i = 0; i < 250 && !reached; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
            reached = condition.getAsBoolean();
        }
        if (!reached) {
            throw new AssertionError("condition not reached; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits for the next screen started and returns its intent. */
    static Intent waitForStarted(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
