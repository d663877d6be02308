/*
 * Stand-in for the NIM UIKit (not available here): opens the system's picture picker; the chosen
 * pictures come back to the activity's onActivityResult under requestCode.
 */
package com.netease.nim.uikit.common.media.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;

public final class ImagePickerLauncher {
    private ImagePickerLauncher() {
    }

    public static void selectImage(Activity activity, int requestCode, ImagePickerOption option) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.allowsMultiple());
        activity.startActivityForResult(intent, requestCode);
    }
}
