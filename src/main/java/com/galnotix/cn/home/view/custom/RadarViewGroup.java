/*
 * Radar scan of the match screen: a sweeping beam over rings, with one dot per nearby user placed
 * by distance (0-10 km from the centre). RadarClickListener marks who listens to it.
 */
package com.galnotix.cn.home.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.galnotix.cn.bean.MatchInfo;

/**
 * A FrameLayout that draws itself: rings, one dot per MatchInfo and a rotating beam, redrawn about
 * every 30 ms while it is attached.
 */
public class RadarViewGroup extends FrameLayout {

    /** Marker for the screen that hosts the radar. */
    public interface RadarClickListener {
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null: setDatas swaps null for an empty array, so onDraw can always read its size.
     */
    private SparseArray<MatchInfo> datas = new SparseArray<>();
    /**
     * Stored only; the radar itself never calls it.
     */
    private RadarClickListener listener;
    /**
     * The beam angle in degrees: 0 points right, and rising values turn clockwise on screen
     * because y grows downward.
     */
    private float sweep;

    public RadarViewGroup(Context context) {
        this(context, null);
    }

    public RadarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns drawing on.
        setWillNotDraw(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#66FFFFFF"));
        dotPaint.setColor(Color.parseColor("#FF4B7D"));
    }

    public void setDatas(SparseArray<MatchInfo> datas) {
        this.datas = datas == null ? new SparseArray<>() : datas;
        invalidate();
    }

    public void setiRadarClickListener(RadarClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius fits the smaller half, so a 400x300 view gives r = 150 and rings at 37.5, 75,
        // 112.5 and 150.
        float r = Math.min(cx, cy);
        for (int i = 1; i <= 4; i++) {
            canvas.drawCircle(cx, cy, r * i / 4f, ringPaint);
        }
        for (int i = 0; i < datas.size(); i++) {
            MatchInfo info = datas.valueAt(i);
            // Dots are spread evenly around the circle by their index, not by any bearing in the
            // data: four users land at 0, 90, 180 and 270 degrees.
            double angle = Math.toRadians(i * 360.0 / datas.size());
            // The distance is capped at 10, so a distance of 4 sits at 0.4 r and 25 sits on the
            // outer ring.
            float d = r * Math.min(10, info.getDistance()) / 10f;
            float x = cx + (float) (d * Math.cos(angle));
            float y = cy + (float) (d * Math.sin(angle));
            canvas.drawCircle(x, y, 8, dotPaint);
        }
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(Math.toRadians(sweep))),
                cy + (float) (r * Math.sin(Math.toRadians(sweep))), ringPaint);
        // The beam moves 3 degrees per frame, so a full turn takes 120 frames.
        sweep = (sweep + 3) % 360;
        // Frames are scheduled only while attached, so a detached view stops its redraw loop.
        if (isAttachedToWindow()) {
            postInvalidateDelayed(30);
        }
    }
}
