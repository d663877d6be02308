/*
 * Shared steps of the mine-area tests: sign a seeded user in against the API stand-in (token,
 * account and gender saved as the login screens save them), wait for
 * answers to reach the main looper, find and click views by text.
 */
package com.galnotix.cn.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.galnotix.stub.server.ApiServer;
import com.galnotix.stub.server.User;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

final class MineTestSupport {
    private MineTestSupport() {
    }

    /** signs the seeded user in: a fresh token in the stand-in, saved where ApiClient reads it */
    static User login(ApiServer server, long uid) {
        User u = server.state().users.get(uid);
        UserPrefs.setYxAccount(String.valueOf(uid));
        UserPrefs.setYxToken(server.state().newToken(u));
        UserPrefs.setGender(u.gender);
        return u;
    }

    /** idles the main looper until the condition holds (at most ~5 s) */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** the first TextView under root showing exactly text, or null */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
