/*
 * Stand-in for MagicIndicator (not available here): a line under the selected title that
 * slides between titles as the pager scrolls. MODE_MATCH_EDGE spans the title, MODE_EXACTLY
 * draws a line of setLineWidth centred under it; with several colours (setColors) the line
 * takes the colour of the page it is on.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A reduced form of the library's line indicator: it has no wrap-content mode, no x or y offset
 * and no interpolators, so both line edges always move linearly together.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final List<PositionData> positions = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
        paint.setColor(Color.BLACK);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float px) {
        lineHeight = px;
        invalidate();
    }

    public void setLineWidth(float px) {
        lineWidth = px;
        invalidate();
    }

    public void setRoundRadius(float px) {
        roundRadius = px;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = new ArrayList<>(Arrays.asList(colors));
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions.clear();
        positions.addAll(dataList);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (positions.isEmpty()) {
            return;
        }
        PositionData from = positions.get(Math.max(0, Math.min(position, positions.size() - 1)));
        PositionData to = positions.get(Math.max(0, Math.min(position + 1, positions.size() - 1)));
        float fromLeft;
        float fromRight;
        float toLeft;
        float toRight;
        if (mode == MODE_EXACTLY) {
            fromLeft = from.horizontalCenter() - lineWidth / 2;
            fromRight = fromLeft + lineWidth;
            toLeft = to.horizontalCenter() - lineWidth / 2;
            toRight = toLeft + lineWidth;
        } else {
            fromLeft = from.mLeft;
            fromRight = from.mRight;
            toLeft = to.mLeft;
            toRight = to.mRight;
        }
        line.left = fromLeft + (toLeft - fromLeft) * offset;
        line.right = fromRight + (toRight - fromRight) * offset;
        line.bottom = getHeight();
        line.top = line.bottom - lineHeight;
        if (!colors.isEmpty()) {
            // With several colours the library blends from this page's colour to the next page's
            // as the offset grows; this stub jumps to the nearer page's colour instead, e.g.
            // position 1 at offset 0.6 rounds to 2 and takes colour index 2 mod size.
            paint.setColor(colors.get(Math.round(position + offset) % colors.size()));
        }
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
