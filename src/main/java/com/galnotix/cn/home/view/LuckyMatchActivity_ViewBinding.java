/*
 * Binding for LuckyMatchActivity, layered on the base activity binding. The super constructor
 * binds the inherited views first, and then this class binds the close button and the
 * RecyclerView. unbind clears its own two fields before handing off to super.unbind.
 */
package com.galnotix.cn.home.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.galnotix.cn.R;

public class LuckyMatchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LuckyMatchActivity target;

    public LuckyMatchActivity_ViewBinding(LuckyMatchActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", LinearLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LuckyMatchActivity target = this.target;
        // A second unbind throws before super.unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.rv = null;

        // The base fields are released last, after this class's own fields.
        super.unbind();
    }
}
