/*
 * Stand-in for Android-PickerView as obfuscated in the app (com.a.a.*; not available here):
 * told the date on the wheels each time the user settles one of them.
 */
package com.a.a.d;

import java.util.Date;

public interface f {
    void onTimeSelectChanged(Date date);
}
