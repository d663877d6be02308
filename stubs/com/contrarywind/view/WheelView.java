/*
 * Stand-in for the contrarywind wheel view (not available here): a scrolling wheel of text rows.
 * The selected row sits between two divider lines; dragging scrolls the rows, a fling carries on
 * and the wheel settles on the nearest row, a tap above or below the centre moves to that row.
 * With cyclic on the rows wrap around. The pickers in com.picker.wheel and com.a.a use it.
 */
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a vertical list of text rows around a fractional scroll position, where the row nearest
 * the centre is drawn in the centre colour between two divider lines. Touch input changes that
 * position directly: dragging shifts it by the finger's travel divided by the row height, and
 * lifting the finger animates it for 200 ms to a whole row. For a fling that row is pushed ahead
 * by the velocity; for a tap it is the row under the finger. Only that settle step updates the
 * selected index and calls the listener, and only when the index has changed. setItems and
 * setCurrentItem stop any settle animation, clamp the index to the list and do not call the
 * listener.
 */
public class WheelView extends View {

    /** How far the divider lines reach: across the whole wheel, or just past the row's text. */
    public enum DividerType {
        FILL, WRAP
    }

    /** Told the row index the wheel settled on after the user moved it. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;

    private float textSizePx;
    private float lineSpacingMultiplier = 1.6f;
    private int visibleCount = 5;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private boolean cyclic;
    private boolean alphaGradient;

    /** Scroll position in rows; the row at round(position) is in the centre. */
    private float position;
    private int selected;
    private OnItemSelectedListener listener;

    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;
    private float lastY;
    private float downY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    // ---- content and selection ----

    public void setItems(List<String> rows) {
        // Rows are plain strings given as a list here, whereas the contrarywind view takes its
        // rows through setAdapter with a WheelAdapter.
        cancelSettle();
        items.clear();
        if (rows != null) {
            items.addAll(rows);
        }
        setCurrentItem(Math.min(selected, Math.max(0, items.size() - 1)));
        requestLayout();
    }

    /** Moves to row index without telling the listener. */
    public void setCurrentItem(int index) {
        cancelSettle();
        int n = items.size();
        selected = n == 0 ? 0 : Math.max(0, Math.min(index, n - 1));
        position = selected;
        invalidate();
    }

    public int getCurrentItem() {
        return selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        listener = l;
    }

    // ---- looks ----

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextSize(float sp) {
        if (sp > 0) {
            textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                    getResources().getDisplayMetrics());
            requestLayout();
            invalidate();
        }
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerType(DividerType type) {
        if (type != null) {
            dividerType = type;
            invalidate();
        }
    }

    /** Row height as a multiple of the text size. */
    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
        }
    }

    /** Rows shown at once; an even count is raised to the next odd one so a row is centred. */
    public void setItemsVisibleCount(int count) {
        if (count > 0) {
            visibleCount = count % 2 == 0 ? count + 1 : count;
            requestLayout();
        }
    }

    /** Rows fade the further they are from the centre. */
    public void setAlphaGradient(boolean gradient) {
        alphaGradient = gradient;
        invalidate();
    }

    // ---- layout and drawing ----

    private float itemHeight() {
        return textSizePx * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSizePx);
        float widest = textPaint.measureText("0000");
        for (String s : items) {
            widest = Math.max(widest, textPaint.measureText(s));
        }
        int w = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight() + (int) textSizePx;
        int h = (int) Math.ceil(itemHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = items.size();
        float itemH = itemHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        textPaint.setTextSize(textSizePx);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        if (n > 0) {
            int half = visibleCount / 2 + 1;
            int from = (int) Math.floor(position) - half;
            int to = (int) Math.ceil(position) + half;
            for (int k = from; k <= to; k++) {
                if (!cyclic && (k < 0 || k >= n)) {
                    continue;
                }
                float dy = (k - position) * itemH;
                float distance = Math.abs(dy);
                textPaint.setColor(distance < itemH / 2f ? textColorCenter : textColorOut);
                if (alphaGradient) {
                    float fade = 1f - Math.min(1f, distance / (cy + itemH / 2f));
                    textPaint.setAlpha((int) (255 * Math.max(0.15f, fade)));
                }
                canvas.drawText(items.get(mod(k, n)), cx, cy + dy + baselineShift, textPaint);
            }
        }
        dividerPaint.setColor(dividerColor);
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && n > 0) {
            float half = textPaint.measureText(items.get(selected)) / 2f + textSizePx / 2f;
            left = Math.max(0, cx - half);
            right = Math.min(getWidth(), cx + half);
        }
        canvas.drawLine(left, cy - itemH / 2f, right, cy - itemH / 2f, dividerPaint);
        canvas.drawLine(left, cy + itemH / 2f, right, cy + itemH / 2f, dividerPaint);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty() || !isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelSettle();
                lastY = y;
                downY = y;
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(y - downY) > touchSlop) {
                    dragged = true;
                }
                moveBy(-(y - lastY) / itemHeight());
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (dragged || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float vy = velocityTracker.getYVelocity();
                    target = Math.round(position - vy / itemHeight() * 0.3f);
                } else {
                    target = Math.round(position + (y - getHeight() / 2f) / itemHeight());
                }
                velocityTracker.recycle();
                velocityTracker = null;
                settleTo(target);
                return true;
            default:
                return true;
        }
    }

    private void moveBy(float rows) {
        position += rows;
        if (!cyclic) {
            position = Math.max(0, Math.min(position, items.size() - 1));
        }
        invalidate();
    }

    private void settleTo(float target) {
        if (!cyclic) {
            target = Math.max(0, Math.min(target, items.size() - 1));
        }
        final float end = target;
        settleAnimator = ValueAnimator.ofFloat(position, end);
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(a -> {
            position = (Float) a.getAnimatedValue();
            invalidate();
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settleAt(Math.round(end));
                }
            }
        });
        settleAnimator.start();
    }

    private void settleAt(int row) {
        int n = items.size();
        if (n == 0) {
            return;
        }
        int old = selected;
        selected = mod(row, n);
        position = selected;
        invalidate();
        if (selected != old && listener != null) {
            listener.onItemSelected(selected);
        }
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            ValueAnimator a = settleAnimator;
            settleAnimator = null;
            a.cancel();
        }
    }

    private static int mod(int k, int n) {
        int r = k % n;
        return r < 0 ? r + n : r;
    }
}
