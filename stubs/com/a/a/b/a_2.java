/*
 * Stand-in for Android-PickerView as obfuscated in the app (com.a.a.*; not available here):
 * the options picker's builder; a() builds the com.a.a.f.b_2 picker. Member names as the app
 * calls them: a(ViewGroup) decor view, a(int) background, b(int) divider colour,
 * a(int, int, int) preselected positions, a(int, com.a.a.d.a_2) custom layout.
 */
package com.a.a.b;

import android.content.Context;
import android.view.ViewGroup;

import com.a.a.d.e;
import com.picker.wheel.configure.PickerOptions;

public class a_2 {
    private final PickerOptions options;
    private final e listener;

    public a_2(Context context, e listener) {
        options = new PickerOptions(context);
        this.listener = listener;
    }

    public a_2 a(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public a_2 a(int bgColor) {
        options.bgColor = bgColor;
        return this;
    }

    public a_2 b(int dividerColor) {
        options.dividerColor = dividerColor;
        return this;
    }

    public a_2 a(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        return this;
    }

    public a_2 a(int layoutRes, com.a.a.d.a_2 customListener) {
        options.layoutRes = layoutRes;
        options.customListener = customListener == null ? null : customListener::a;
        return this;
    }

    public <T> com.a.a.f.b_2<T> a() {
        return new com.a.a.f.b_2<>(options, listener);
    }
}
