/*
 * A TextView on a rounded, optionally bordered, solid background (tags and chips); set in the
 * layout by corner_radius, background_normal, border_width and border_color, or from code.
 */
package com.fentavo.commonlibrary.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fentavo.commonlibrary.R;

public class RTextView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RTextView, defStyleAttr, 0);
        background.setCornerRadius(a.getDimension(R.styleable.RTextView_corner_radius, 0));
        background.setColor(a.getColor(R.styleable.RTextView_background_normal, Color.TRANSPARENT));
        int borderWidth = a.getDimensionPixelSize(R.styleable.RTextView_border_width, 0);
        if (borderWidth > 0) {
            background.setStroke(borderWidth, a.getColor(R.styleable.RTextView_border_color, Color.TRANSPARENT));
        }
        a.recycle();
        setBackground(background);
    }

    public void setNormalBackgroundColor(int color) {
        background.setColor(color);
        setBackground(background);
        invalidate();
    }

    /** Corner radius in pixels; half the height or more gives a pill. */
    public void setCornerRadius(float radius) {
        background.setCornerRadius(radius);
        invalidate();
    }
}
