/*
 * Stand-in for Android-PickerView as obfuscated in the app (com.a.a.*; not available here):
 * the date picker. It is the com.picker.wheel PickerView under the obfuscated member names:
 * d() shows it, f() closes it, k() hands the date to the select listener.
 */
package com.a.a.f;

import com.picker.wheel.configure.PickerOptions;
import com.picker.wheel.view.PickerView;

public class c extends PickerView {

    public c(PickerOptions options) {
        super(options);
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
