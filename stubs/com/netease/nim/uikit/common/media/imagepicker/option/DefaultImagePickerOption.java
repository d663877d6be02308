/*
 * Stand-in for the NIM UIKit (not available here): the picker's default option (one picture), a
 * fresh one per call so callers' changes stay theirs.
 */
package com.netease.nim.uikit.common.media.imagepicker.option;

public class DefaultImagePickerOption extends ImagePickerOption {
    public static DefaultImagePickerOption getInstance() {
        return new DefaultImagePickerOption();
    }
}
