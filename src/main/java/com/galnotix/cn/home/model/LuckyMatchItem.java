/*
 * One card of the local "lucky match" swipe stack: its number and name.
 */
package com.galnotix.cn.home.model;

import java.util.ArrayList;
import java.util.List;

public class LuckyMatchItem {
    private final int position;
    private final String name;

    public LuckyMatchItem(int position, String name) {
        this.position = position;
        this.name = name;
    }

    /** the cards of the stack; a mutable list, the swipe callback moves cards inside it */
    public static List<LuckyMatchItem> buildList() {
        List<LuckyMatchItem> list = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            list.add(new LuckyMatchItem(i, "缘分" + i));
        }
        return list;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }
}
