/*
 * Drops repeated items from pages of a list (two items are the same when equals says so), so a
 * user the server sends twice is shown once.
 */
package com.fentavo.commonlibrary.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ListDistinctUtils {
    private ListDistinctUtils() {
    }

    /** list without repeats, first occurrences in order; null gives an empty list. */
    public static <T> List<T> distinctBySet(List<T> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * The items of page that are neither in shown nor repeated within page, in order: what a
     * load-more appends to the items already shown. They are also added to shown, so it keeps
     * every item received so far.
     */
    public static <T> List<T> setDataDeal(List<T> shown, List<T> page) {
        List<T> fresh = new ArrayList<>();
        if (page == null) {
            return fresh;
        }
        Set<T> seen = shown == null ? new LinkedHashSet<>() : new LinkedHashSet<>(shown);
        for (T item : page) {
            if (seen.add(item)) {
                fresh.add(item);
            }
        }
        if (shown != null) {
            shown.addAll(fresh);
        }
        return fresh;
    }
}
