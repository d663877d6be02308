/*
 * An on/off switch drawn by its background: tapping flips its selected state (the black-list rows
 * carry one).
 */
package com.galnotix.cn.util.switchButton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class EasySwitchButton extends AppCompatImageView {

    public EasySwitchButton(Context context) {
        super(context);
    }

    public EasySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        setSelected(!isSelected());
        return super.performClick();
    }
}
