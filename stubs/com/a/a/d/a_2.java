/*
 * Stand-in for Android-PickerView as obfuscated in the app (com.a.a.*; not available here):
 * the custom-layout listener, told the root of the picker's custom layout once it is inflated.
 */
package com.a.a.d;

import android.view.View;

public interface a_2 {
    void a(View v);
}
