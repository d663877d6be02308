/*
 * Stand-in for the NIM UIKit (not available here): the base activity of the kit's screens.
 */
package com.netease.nim.uikit.common.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class UI extends AppCompatActivity {
    protected <T extends View> T findView(int resId) {
        return findViewById(resId);
    }
}
