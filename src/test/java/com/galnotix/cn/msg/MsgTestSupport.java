/*
 * What the message, contacts and chat tests share: signing a seeded user in (API token and the
 * IM session the app restores), waiting for answers, and reading the texts on screen.
 */
package com.galnotix.cn.msg;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.galnotix.cn.app.AppContext;
import com.galnotix.stub.nim.NimServer;
import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.User;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

final class MsgTestSupport {
    private MsgTestSupport() {
    }

    /** Signs the seeded user in as the app keeps a session, and sets up the IM side from it. */
    static void signIn(long uid) {
        User user = ApiServer.get().state().users.get(uid);
        UserPrefs.setYxAccount(String.valueOf(uid));
        UserPrefs.setYxToken(ApiServer.get().state().newToken(user));
        NimServer.reset();
        AppContext.initNimSdk();
        idle();
    }

    static void idle() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The texts of all visible TextViews under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first view of type under root (depth first), or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView textView(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
