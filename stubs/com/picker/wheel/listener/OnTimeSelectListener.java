/*
 * Stand-in for Android-PickerView, renamed com.picker.wheel here (not available here): gets the
 * picked date when the time picker hands its result over (returnData). v is null when the app's
 * own button asked for it.
 */
package com.picker.wheel.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
