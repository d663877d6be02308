/*
 * ViewPager that records the horizontal velocity of the last fling (px/s, negative = to the left),
 * so the match screen can jump further on a fast swipe.
 */
package com.galnotix.cn.home.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private VelocityTracker tracker;
    private int speed;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            tracker.computeCurrentVelocity(1000);
            speed = (int) tracker.getXVelocity();
            tracker.recycle();
            tracker = null;
        }
        return super.onTouchEvent(ev);
    }
}
