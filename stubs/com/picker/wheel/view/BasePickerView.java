/*
 * Stand-in for Android-PickerView, renamed com.picker.wheel here (not available here): the part
 * every picker shares. It lays a dimmed layer over the decor view with the picker panel at the
 * bottom: the custom layout (told to CustomLayoutListener) and a row of wheels. The wheels go
 * into the custom layout's "timepicker"/"optionspicker" group when it has one (reusing WheelViews
 * it holds under the row ids, e.g. "year"), otherwise into a row below it. Tapping the dimmed
 * part closes the picker.
 */
package com.picker.wheel.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.contrarywind.view.WheelView;
import com.picker.wheel.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    private FrameLayout overlay;
    private boolean showing;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
    }

    /** Id name of the group in the custom layout that holds the wheels. */
    protected abstract String wheelGroupName();

    /** Sets up the wheels in group (found with wheel(group, name)). */
    protected abstract void initWheels(ViewGroup group);

    /** Builds the views; subclasses call it from their constructor. */
    protected final void build() {
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> dismiss());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(options.bgColor);
        panel.setClickable(true);
        FrameLayout.LayoutParams panelLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM);
        overlay.addView(panel, panelLp);

        ViewGroup group = null;
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, panel, false);
            panel.addView(custom);
            group = findGroup(custom);
            if (options.customListener != null) {
                options.customListener.onLayout(custom);
            }
        }
        if (group == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            panel.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            group = row;
        }
        initWheels(group);
    }

    private ViewGroup findGroup(View custom) {
        int id = context.getResources().getIdentifier(wheelGroupName(), "id", context.getPackageName());
        if (id == 0) {
            return null;
        }
        View v = custom.findViewById(id);
        return v instanceof ViewGroup ? (ViewGroup) v : null;
    }

    /** The group's WheelView with id name, or a new one added to the group; styled either way. */
    protected final WheelView wheel(ViewGroup group, String name) {
        WheelView wheel = null;
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        if (id != 0) {
            View v = group.findViewById(id);
            if (v instanceof WheelView) {
                wheel = (WheelView) v;
            }
        }
        if (wheel == null) {
            wheel = new WheelView(context);
            group.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        options.style(wheel);
        return wheel;
    }

    public void show() {
        if (showing) {
            return;
        }
        ViewGroup parent = options.decorView;
        if (parent == null && context instanceof Activity) {
            parent = ((Activity) context).findViewById(android.R.id.content);
        }
        if (parent == null) {
            return;
        }
        parent.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        showing = false;
    }

    /** Hands the current selection to the picker's select listener. */
    public abstract void returnData();
}
