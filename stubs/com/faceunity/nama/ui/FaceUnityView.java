/*
 * Stand-in for the FaceUnity beauty SDK (not available here): the beauty control panel placed in
 * the video layout (R.id.fu_view). A plain FrameLayout; setBeautyControlView keeps the panel
 * picked, there being no beauty engine to drive.
 */
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FaceUnityView extends FrameLayout {
    private int beautyControlView;

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBeautyControlView(int index) {
        beautyControlView = index;
    }
}
