/*
 * Binds VoiceMatchActivity's close and open buttons on top of BaseActivity_ViewBinding. The
 * constructor lets the base binding run first, then looks up both LinearLayouts by ID. unbind
 * nulls this class's fields and target before calling super.unbind, and it throws on a second
 * call.
 */
package com.galnotix.cn.home.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.galnotix.cn.R;

public class VoiceMatchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VoiceMatchActivity target;

    public VoiceMatchActivity_ViewBinding(VoiceMatchActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", LinearLayout.class);
        target.openAdapterLL = Utils.findRequiredViewAsType(source, R.id.openAdapterLL, "field 'openAdapterLL'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VoiceMatchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.openAdapterLL = null;

        super.unbind();
    }
}
