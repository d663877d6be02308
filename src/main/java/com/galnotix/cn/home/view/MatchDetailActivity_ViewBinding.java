/*
 * Binds six views of the match detail layout to MatchDetailActivity's fields in the constructor
 * and sets them to null in unbind. initData and setupListeners use these fields, so binding must
 * come first. A second unbind throws IllegalStateException because target has already been
 * cleared.
 */
package com.galnotix.cn.home.view;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.galnotix.cn.R;
import com.galnotix.cn.home.view.custom.CustomViewPager;
import com.galnotix.cn.home.view.custom.RadarViewGroup;

public class MatchDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MatchDetailActivity target;

    public MatchDetailActivity_ViewBinding(MatchDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", LinearLayout.class);
        // The view with id vp must be a CustomViewPager or a subclass of it, otherwise binding
        // throws; the activity relies on its getSpeed and setSpeed.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", CustomViewPager.class);
        target.ryContainer = Utils.findRequiredViewAsType(source, R.id.ry_container, "field 'ryContainer'", RelativeLayout.class);
        target.radarViewGroup = Utils.findRequiredViewAsType(source, R.id.radar, "field 'radarViewGroup'", RadarViewGroup.class);
        target.matchTitle = Utils.findRequiredViewAsType(source, R.id.matchTitle, "field 'matchTitle'", TextView.class);
        target.matchTimer = Utils.findRequiredViewAsType(source, R.id.matchTimer, "field 'matchTimer'", Chronometer.class);
    }

    @Override
    public void unbind() {
        MatchDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Target is cleared before the fields so a repeated call hits the guard. super.unbind runs
        // last, so the base bindings are released only after these.
        this.target = null;

        target.ivClose = null;
        target.viewPager = null;
        target.ryContainer = null;
        target.radarViewGroup = null;
        target.matchTitle = null;
        target.matchTimer = null;

        super.unbind();
    }
}
