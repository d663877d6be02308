/*
 * Stand-in for Android-PickerView as obfuscated in the app (com.a.a.*; not available here):
 * gets the picked date when the time picker hands its result over (k()).
 */
package com.a.a.d;

import android.view.View;

import java.util.Date;

public interface g {
    void onTimeSelect(Date date, View v);
}
