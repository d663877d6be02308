/*
 * The open activities, oldest first, held weakly: the base activity pushes itself in onCreate
 * and pops itself in onDestroy; the call pages also pop themselves in finish. Gives the top
 * activity, closes them all, and finds or closes the Agora call pages.
 */
package com.fentavo.commonlibrary.util;

import android.app.Activity;

import com.fentavo.commonlibrary.CallStateManager;

import io.agora.openduo.activities.FlagCallInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public final class ActivityStack {
    private static final List<WeakReference<Activity>> STACK = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized void pushActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        removeEntries(activity);
        STACK.add(new WeakReference<>(activity));
    }

    /** Drops activity from the stack (and any entry whose activity is gone); it is not finished. */
    public static synchronized void popActivity(Activity activity) {
        removeEntries(activity);
    }

    /** popActivity for the call pages, which hand over a reference to themselves. */
    public static synchronized void popActivity(WeakReference<? extends Activity> ref) {
        removeEntries(ref == null ? null : ref.get());
    }

    /** The newest activity that is not finishing, else the newest one still held; null if none. */
    public static synchronized Activity getCurrentActivity() {
        Activity fallback = null;
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity activity = STACK.get(i).get();
            if (activity == null) {
                continue;
            }
            if (!activity.isFinishing()) {
                return activity;
            }
            if (fallback == null) {
                fallback = activity;
            }
        }
        return fallback;
    }

    /** Whether an activity of the named class is in the stack and not finishing. */
    public static synchronized boolean isRunning(String className) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every activity in the stack, newest first, and empties it. */
    public static synchronized void popAll() {
        List<Activity> open = snapshot();
        STACK.clear();
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** A call page is open (a call is going on or its screen is alive). */
    public static boolean rtcIsRunning() {
        return CallStateManager.getInstance().isCallPageOpen();
    }

    /** Finishes the open call screens (those marked FlagCallInterface), newest first. */
    public static synchronized void finishAgoraCallPage() {
        List<Activity> open = snapshot();
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            if (activity instanceof FlagCallInterface && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Removes the entries of activity and those whose activity was collected. */
    private static void removeEntries(Activity activity) {
        Iterator<WeakReference<Activity>> it = STACK.iterator();
        while (it.hasNext()) {
            Activity held = it.next().get();
            if (held == null || held == activity) {
                it.remove();
            }
        }
    }

    /** The live activities, oldest first; prunes collected entries. */
    private static List<Activity> snapshot() {
        removeEntries(null);
        List<Activity> open = new ArrayList<>(STACK.size());
        for (WeakReference<Activity> ref : STACK) {
            Activity activity = ref.get();
            if (activity != null) {
                open.add(activity);
            }
        }
        return open;
    }
}
