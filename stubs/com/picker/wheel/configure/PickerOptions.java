/*
 * Stand-in for Android-PickerView, renamed com.picker.wheel here (not available here): what a
 * picker builder collected: where the picker shows, its looks, its custom layout, the date range
 * or preselected options, and its listeners. Also used by the obfuscated com.a.a builders.
 */
package com.picker.wheel.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;
import com.picker.wheel.listener.CustomLayoutListener;
import com.picker.wheel.listener.OnTimeSelectChangeListener;
import com.picker.wheel.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;

    /** Parent the picker is laid over; null = the activity's content view. */
    public ViewGroup decorView;
    public int bgColor = Color.WHITE;

    public int textSizeSp = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public float lineSpacingMultiplier = 1.6f;
    public int itemsVisibleCount = 5;
    public boolean cyclic;
    public boolean alphaGradient;

    public int layoutRes;
    public CustomLayoutListener customListener;

    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;

    public int option1;
    public int option2;
    public int option3;

    public PickerOptions(Context context) {
        this.context = context;
    }

    /** Applies the looks to one wheel. */
    public void style(WheelView wheel) {
        wheel.setTextSize(textSizeSp);
        wheel.setTextColorCenter(textColorCenter);
        wheel.setDividerColor(dividerColor);
        wheel.setDividerType(dividerType);
        wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheel.setItemsVisibleCount(itemsVisibleCount);
        wheel.setCyclic(cyclic);
        wheel.setAlphaGradient(alphaGradient);
    }
}
