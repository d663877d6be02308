/*
 * Binds VideoMatchActivity's close and open buttons on top of BaseActivity_ViewBinding. The
 * constructor runs the base binding first, then looks up both LinearLayouts by ID. unbind clears
 * this class's fields and target before calling super.unbind, and it throws if called a second
 * time.
 */
package com.galnotix.cn.home.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.galnotix.cn.R;

public class VideoMatchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoMatchActivity target;

    public VideoMatchActivity_ViewBinding(VideoMatchActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", LinearLayout.class);
        target.openAdapterLL = Utils.findRequiredViewAsType(source, R.id.openAdapterLL, "field 'openAdapterLL'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoMatchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.openAdapterLL = null;

        super.unbind();
    }
}
