/*
 * Stand-in for Android-PickerView, renamed com.picker.wheel here (not available here): gets the
 * date on the wheels each time the user settles one of them.
 */
package com.picker.wheel.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
