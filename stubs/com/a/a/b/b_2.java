/*
 * Stand-in for Android-PickerView as obfuscated in the app (com.a.a.*; not available here):
 * the date picker's builder; collects the settings into PickerOptions and a() builds the
 * com.a.a.f.c picker. Member names as the app calls them: a(ViewGroup) decor view,
 * a(float) row spacing, b(boolean) cyclic, b(int) text size (sp), a(Calendar) start date,
 * c(int) rows shown, a(boolean) fade rows, a(int) background, d(int) divider colour,
 * a(Calendar, Calendar) range, e(int) centre text colour, a(int, a_2) custom layout,
 * a(f) change listener.
 */
package com.a.a.b;

import android.content.Context;
import android.view.ViewGroup;

import com.a.a.d.f;
import com.a.a.d.g;
import com.a.a.f.c;
import com.picker.wheel.configure.PickerOptions;

import java.util.Calendar;

public class b_2 {
    private final PickerOptions options;

    public b_2(Context context, g listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener == null ? null : listener::onTimeSelect;
    }

    public b_2 a(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public b_2 a(float lineSpacingMultiplier) {
        options.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public b_2 b(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    public b_2 b(int textSizeSp) {
        options.textSizeSp = textSizeSp;
        return this;
    }

    public b_2 a(Calendar date) {
        options.date = date;
        return this;
    }

    public b_2 c(int itemsVisibleCount) {
        options.itemsVisibleCount = itemsVisibleCount;
        return this;
    }

    public b_2 a(boolean alphaGradient) {
        options.alphaGradient = alphaGradient;
        return this;
    }

    public b_2 a(int bgColor) {
        options.bgColor = bgColor;
        return this;
    }

    public b_2 d(int dividerColor) {
        options.dividerColor = dividerColor;
        return this;
    }

    public b_2 a(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public b_2 e(int textColorCenter) {
        options.textColorCenter = textColorCenter;
        return this;
    }

    public b_2 a(int layoutRes, com.a.a.d.a_2 listener) {
        options.layoutRes = layoutRes;
        options.customListener = listener == null ? null : listener::a;
        return this;
    }

    public b_2 a(f listener) {
        options.timeSelectChangeListener = listener == null ? null : listener::onTimeSelectChanged;
        return this;
    }

    public c a() {
        return new c(options);
    }
}
