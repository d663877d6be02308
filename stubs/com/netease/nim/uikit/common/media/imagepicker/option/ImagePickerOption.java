/*
 * Stand-in for the NIM UIKit (not available here): what the image picker lets the user choose.
 * The system picker used here picks pictures only and has no camera tile or crop step, so type,
 * camera and crop are only kept.
 */
package com.netease.nim.uikit.common.media.imagepicker.option;

public class ImagePickerOption {
    public enum PickType {
        Image
    }

    private PickType pickType = PickType.Image;
    private boolean multiMode;
    private int selectMax = 1;
    private boolean showCamera;
    private boolean crop;

    public ImagePickerOption setPickType(PickType pickType) {
        this.pickType = pickType;
        return this;
    }

    public ImagePickerOption setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    public ImagePickerOption setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        return this;
    }

    public ImagePickerOption setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePickerOption setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    /** More than one picture may be chosen. */
    public boolean allowsMultiple() {
        return multiMode && selectMax > 1;
    }
}
