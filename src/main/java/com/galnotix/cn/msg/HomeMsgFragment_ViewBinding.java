/*
 * Fills HomeMsgFragment's three notification-banner fields by id from the given root view, and
 * clears them again on unbind.
 */
package com.galnotix.cn.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnotix.cn.R;

public class HomeMsgFragment_ViewBinding implements Unbinder {
    private HomeMsgFragment target;


    public HomeMsgFragment_ViewBinding(HomeMsgFragment target, View source) {
        this.target = target;
        target.mNotifyRlRoot = Utils.findRequiredViewAsType(source, R.id.notify_rl_root, "field 'mNotifyRlRoot'", RelativeLayout.class);
        target.mNotifyPermClose = Utils.findRequiredViewAsType(source, R.id.notify_perm_close, "field 'mNotifyPermClose'", ImageView.class);
        target.mNotifyPermAction = Utils.findRequiredViewAsType(source, R.id.notify_perm_action, "field 'mNotifyPermAction'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeMsgFragment target = this.target;
        // unbind works only once: target is nulled right after this check, so a second call throws
        // IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNotifyRlRoot = null;
        target.mNotifyPermClose = null;
        target.mNotifyPermAction = null;
    }
}
