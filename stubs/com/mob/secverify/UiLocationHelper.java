/*
 * Stand-in for MobTech SecVerify (not available here): the on-screen places of the authorisation
 * page's own views, recorded by the page after layout as name -> [x, y, width, height].
 */
package com.mob.secverify;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class UiLocationHelper {
    private static final UiLocationHelper INSTANCE = new UiLocationHelper();

    private final HashMap<String, List<Integer>> locations = new HashMap<>();

    private UiLocationHelper() {
    }

    public static UiLocationHelper getInstance() {
        return INSTANCE;
    }

    public HashMap<String, List<Integer>> getViewLocations() {
        synchronized (locations) {
            return new HashMap<>(locations);
        }
    }

    /** Stores where view is on screen under name. */
    void record(String name, View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        List<Integer> xywh = new ArrayList<>(4);
        xywh.add(xy[0]);
        xywh.add(xy[1]);
        xywh.add(view.getWidth());
        xywh.add(view.getHeight());
        synchronized (locations) {
            locations.put(name, xywh);
        }
    }
}
