/*
 * Connects UserFragment's two view fields to the inflated layout and disconnects them again. The
 * constructor looks each view up by ID and fails if it is absent or of the wrong type. unbind sets
 * both fields to null and may run only once, because a second call finds target already cleared
 * and throws.
 */
package com.galnotix.cn.home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotix.cn.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserFragment_ViewBinding implements Unbinder {
    private UserFragment target;

    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
    }
}
