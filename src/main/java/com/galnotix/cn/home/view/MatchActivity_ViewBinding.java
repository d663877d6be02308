/*
 * Binds MatchActivity's close button, title and openAdapterLL container to its fields when
 * constructed, and clears them again in unbind. The constructor must run before unbind, and unbind
 * works only once: a second call finds target null and throws IllegalStateException.
 */
package com.galnotix.cn.home.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.galnotix.cn.R;

public class MatchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MatchActivity target;

    public MatchActivity_ViewBinding(MatchActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // is not of the given class.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", LinearLayout.class);
        target.matchTitle = Utils.findRequiredViewAsType(source, R.id.matchTitle, "field 'matchTitle'", TextView.class);
        target.openAdapterLL = Utils.findRequiredViewAsType(source, R.id.openAdapterLL, "field 'openAdapterLL'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MatchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Target is cleared before the fields so that a repeated unbind hits the guard above
        // instead of touching the activity again.
        this.target = null;

        target.ivClose = null;
        target.matchTitle = null;
        target.openAdapterLL = null;

        super.unbind();
    }
}
