/*
 * When the given parent is a CoordinatorLayout, calls d(false) on the object returned by
 * refreshLayout.a() and registers an offset callback on each AppBarLayout child. Each callback
 * turns the offset into two flags for the listener. Any exception along the way is printed and
 * swallowed, so a non-coordinator parent or a failure does nothing.
 */
package com.scwang.smart.refresh.layout.d;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.a.e;

public class a_2 {

    public static void a(View parent, final e refreshLayout, final com.scwang.smart.refresh.layout.c.a_2 listener) {
        try {
            if (parent instanceof CoordinatorLayout) {
                refreshLayout.a().d(false);
                ViewGroup coordinator = (ViewGroup) parent;
                // Walks children from last to first, and every AppBarLayout found gets its own
                // callback, not just the first one.
                for (int i = coordinator.getChildCount() - 1; i >= 0; i--) {
                    View child = coordinator.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).a(new AppBarLayout.b_2() {
                            @Override
                            public void a(AppBarLayout layout, int offset) {
                                // First flag is true while the offset is not negative; second is
                                // true once the offset reaches minus the total scroll range, e.g.
                                // range 200 and offset -200 gives 0 <= 0.
                                listener.a(offset >= 0, layout.getTotalScrollRange() + offset <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
