/*
 * Stand-in for Android-PickerView, renamed com.picker.wheel here (not available here): told the
 * root of the picker's custom layout once it is inflated, to find and wire its own views.
 */
package com.picker.wheel.listener;

import android.view.View;

public interface CustomLayoutListener {
    void onLayout(View v);
}
