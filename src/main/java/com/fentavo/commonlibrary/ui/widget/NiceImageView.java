/*
 * An ImageView drawn with rounded corners or as a circle, with an optional border; set in the
 * layout by the attributes is_circle, corner_radius, border_width and border_color.
 */
package com.fentavo.commonlibrary.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fentavo.commonlibrary.R;

public class NiceImageView extends AppCompatImageView {
    private final boolean circle;
    private final float cornerRadius;
    private final float borderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, defStyleAttr, 0);
        circle = a.getBoolean(R.styleable.NiceImageView_is_circle, false);
        cornerRadius = a.getDimension(R.styleable.NiceImageView_corner_radius, 0);
        borderWidth = a.getDimension(R.styleable.NiceImageView_border_width, 0);
        int borderColor = a.getColor(R.styleable.NiceImageView_border_color, Color.WHITE);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!circle && cornerRadius <= 0) {
            super.onDraw(canvas);
            drawBorder(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        if (circle) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        drawBorder(canvas);
    }

    private void drawBorder(Canvas canvas) {
        if (borderWidth <= 0) {
            return;
        }
        float inset = borderWidth / 2f;
        if (circle) {
            float radius = Math.min(getWidth(), getHeight()) / 2f - inset;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
        } else {
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
        }
    }
}
