/*
 * Stand-in for Android-PickerView as obfuscated in the app (com.a.a.*; not available here):
 * the options picker's select listener, given the three wheel positions on returnData (the view
 * is null when the app's own button asked for it).
 */
package com.a.a.d;

import android.view.View;

public interface e {
    void a(int options1, int options2, int options3, View v);
}
