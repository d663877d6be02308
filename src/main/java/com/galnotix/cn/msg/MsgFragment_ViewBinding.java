/*
 * Fills MsgFragment's three notification-banner fields by id from the given root view, and clears
 * them again on unbind.
 */
package com.galnotix.cn.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galnotix.cn.R;

public class MsgFragment_ViewBinding implements Unbinder {
    private MsgFragment target;


    public MsgFragment_ViewBinding(MsgFragment target, View source) {
        this.target = target;
        target.mNotifyRlRoot = butterknife.a.b_2.b(source, R.id.notify_rl_root, "field 'mNotifyRlRoot'", RelativeLayout.class);
        target.mNotifyPermClose = butterknife.a.b_2.b(source, R.id.notify_perm_close, "field 'mNotifyPermClose'", ImageView.class);
        target.mNotifyPermAction = butterknife.a.b_2.b(source, R.id.notify_perm_action, "field 'mNotifyPermAction'", TextView.class);
    }

    @Override
    public void unbind() {
        MsgFragment target = this.target;
        // unbind works only once: target is nulled right after this check, so a second call throws
        // IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNotifyRlRoot = null;
        target.mNotifyPermClose = null;
        target.mNotifyPermAction = null;
    }
}
