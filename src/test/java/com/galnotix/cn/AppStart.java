/*
 * The app's start as a user would see it, in its host (Robolectric): starts the API server
 * stand-in, launches the manifest's launcher activity, follows each activity the app starts and
 * prints every screen reached with its visible texts and ids. Run by the README's start command;
 * not part of the test suite.
 */
package com.galnotix.cn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotix.stub.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * In PAUSED looper mode, tasks posted to the main looper run only when it is idled, so follow()
 * idles after each setup.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server starts before the first activity, so requests made during launch get answers.
        // The finally block stops it even if a screen throws.
        ApiServer server = ApiServer.start();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // The launcher intent is built by hand and passed to LauncherActivity directly;
            // nothing resolves it through the manifest here.
            Activity activity = follow(Robolectric.buildActivity(LauncherActivity.class, launch));
            // At most 10 hops, so screens that start each other in a loop cannot keep the run
            // going forever. The walk stops early when a screen starts nothing.
            for (int i = 0; i < 10 && activity != null; i++) {
                // getNextStartedActivity removes the intent it returns, so only the first activity
                // each screen started is followed.
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                // An intent without a component (an implicit one) names no class to build, so the
                // walk ends there.
                if (next == null || next.getComponent() == null) {
                    System.out.println("-> no further screen started by " + activity.getClass().getSimpleName());
                    break;
                }
                // asSubclass throws ClassCastException if the component is not an Activity, and
                // that ends the run with an error.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = follow(Robolectric.buildActivity(type, next));
            }
        } finally {
            server.stop();
        }
    }

    private static Activity follow(ActivityController<? extends Activity> controller) {
        // setup() runs create, start, postCreate, resume and visible. The idle then runs whatever
        // those steps posted. Answers still in flight on other threads are not waited for.
        Activity activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        // The "(finished)" mark shows a screen that finished itself during setup, for example one
        // that only forwards to the next.
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        if (activity.getTitle() != null) {
            System.out.println("   title: " + activity.getTitle());
        }
        print(activity, activity.getWindow().getDecorView(), "   ");
        // ShadowDialog.getLatestDialog is the last dialog created anywhere in the run. An earlier
        // screen's dialog that is still showing is therefore printed again under a later screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("   dialog:");
            print(activity, dialog.getWindow().getDecorView(), "     ");
        }
        return activity;
    }

    private static void print(Activity activity, View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : idName(activity, view.getId());
        // A TextView, and so any Button, prints its text. Other views print only when they carry
        // an id that does not start with "android:", so framework containers stay out of the
        // listing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + id + "] " + ((TextView) view).getText());
        } else if (!id.isEmpty() && !id.startsWith("android:")) {
            System.out.println(indent + "[" + id + "] " + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(activity, group.getChildAt(i), indent);
            }
        }
    }

    private static String idName(Activity activity, int id) {
        try {
            // Ids created at runtime have no resource name and make getResourceName throw; the
            // numeric id is printed instead. Only the app's own package prefix is removed, so
            // library ids keep their package.
            return activity.getResources().getResourceName(id).replace("com.galnotix.cn:id/", "");
        } catch (Exception e) {
            return String.valueOf(id);
        }
    }
}
