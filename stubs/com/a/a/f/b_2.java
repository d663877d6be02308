/*
 * Stand-in for Android-PickerView as obfuscated in the app (com.a.a.*; not available here):
 * the linked three-level options picker (e.g. province / city / district). a(...) sets the
 * three lists; settling a wheel re-fills the wheels after it from the chosen entry, keeping the
 * position where it still exists. d() shows it, f() closes it, k() hands the three positions to
 * the select listener.
 */
package com.a.a.f;

import android.view.View;
import android.view.ViewGroup;

import com.a.a.d.e;
import com.contrarywind.view.WheelView;
import com.picker.wheel.configure.PickerOptions;
import com.picker.wheel.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class b_2<T> extends BasePickerView {
    private final e selectListener;
    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;
    private List<T> level1;
    private List<List<T>> level2;
    private List<List<List<T>>> level3;

    public b_2(PickerOptions options, e selectListener) {
        super(options);
        this.selectListener = selectListener;
        build();
    }

    @Override
    protected String wheelGroupName() {
        return "optionspicker";
    }

    @Override
    protected void initWheels(ViewGroup group) {
        wheel1 = wheel(group, "options1");
        wheel2 = wheel(group, "options2");
        wheel3 = wheel(group, "options3");
        wheel1.setOnItemSelectedListener(index -> {
            fill2(wheel2.getCurrentItem());
            fill3(wheel3.getCurrentItem());
        });
        wheel2.setOnItemSelectedListener(index -> fill3(wheel3.getCurrentItem()));
    }

    /** Sets the entries: level2.get(i) belongs to level1.get(i), level3.get(i).get(j) to level2.get(i).get(j). */
    public void a(List<T> level1, List<List<T>> level2, List<List<List<T>>> level3) {
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
        wheel1.setItems(labels(level1));
        wheel1.setCurrentItem(options.option1);
        wheel2.setVisibility(level2 == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(level3 == null ? View.GONE : View.VISIBLE);
        fill2(options.option2);
        fill3(options.option3);
    }

    private void fill2(int wanted) {
        if (level2 == null) {
            return;
        }
        int i = wheel1.getCurrentItem();
        wheel2.setItems(labels(i < level2.size() ? level2.get(i) : null));
        wheel2.setCurrentItem(wanted);
    }

    private void fill3(int wanted) {
        if (level3 == null) {
            return;
        }
        int i = wheel1.getCurrentItem();
        int j = wheel2.getCurrentItem();
        List<List<T>> byCity = i < level3.size() ? level3.get(i) : null;
        wheel3.setItems(labels(byCity != null && j < byCity.size() ? byCity.get(j) : null));
        wheel3.setCurrentItem(wanted);
    }

    private static List<String> labels(List<?> entries) {
        List<String> out = new ArrayList<>();
        if (entries != null) {
            for (Object o : entries) {
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    @Override
    public void returnData() {
        if (selectListener != null) {
            selectListener.a(wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem(), null);
        }
    }

    public void d() {
        show();
    }

    public void f() {
        dismiss();
    }

    public void k() {
        returnData();
    }
}
