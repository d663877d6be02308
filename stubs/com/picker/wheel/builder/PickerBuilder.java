/*
 * Stand-in for Android-PickerView, renamed com.picker.wheel here (not available here): collects
 * a date picker's settings and builds the PickerView. setOffset(n) is the number of rows shown
 * (raised to odd), setCurved(true) fades rows away from the centre.
 */
package com.picker.wheel.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;
import com.picker.wheel.configure.PickerOptions;
import com.picker.wheel.listener.CustomLayoutListener;
import com.picker.wheel.listener.OnTimeSelectChangeListener;
import com.picker.wheel.listener.OnTimeSelectListener;
import com.picker.wheel.view.PickerView;

import java.util.Calendar;

/**
 * Writes every setting straight into one PickerOptions, created with the context and the select
 * listener. build hands that same object to a new PickerView, which reads it while constructing
 * its views. setOffset stores the row count as given in itemsVisibleCount.
 */
public class PickerBuilder {
    private final PickerOptions options;

    public PickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    public PickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public PickerBuilder setLineSpacing(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    public PickerBuilder setCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    public PickerBuilder setTextSize(int sp) {
        options.textSizeSp = sp;
        return this;
    }

    public PickerBuilder setOffset(int rows) {
        options.itemsVisibleCount = rows;
        return this;
    }

    public PickerBuilder setCurved(boolean curved) {
        options.alphaGradient = curved;
        return this;
    }

    public PickerBuilder setBgColor(int color) {
        options.bgColor = color;
        return this;
    }

    public PickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    public PickerBuilder setDividerType(WheelView.DividerType type) {
        options.dividerType = type;
        return this;
    }

    public PickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    public PickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public PickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public PickerBuilder setLayoutRes(int layoutRes, CustomLayoutListener listener) {
        options.layoutRes = layoutRes;
        options.customListener = listener;
        return this;
    }

    public PickerBuilder setTimeSelectListener(OnTimeSelectChangeListener listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    public PickerView build() {
        return new PickerView(options);
    }
}
