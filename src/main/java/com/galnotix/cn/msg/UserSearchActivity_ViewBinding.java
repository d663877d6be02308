/*
 * Binds UserSearchActivity's four view fields by id on top of the fields bound by
 * BaseActivity_ViewBinding, and releases them again on unbind.
 */
package com.galnotix.cn.msg;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.fentavo.commonlibrary.base.mvp.BaseActivity_ViewBinding;
import com.galnotix.cn.R;

public class UserSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UserSearchActivity target;


    public UserSearchActivity_ViewBinding(UserSearchActivity target, View source) {
        // The base binding runs first, so base-class fields are assigned before this class assigns
        // its own.
        super(target, source);
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        target.inputSearch = Utils.findRequiredViewAsType(source, R.id.input_search, "field 'inputSearch'", EditText.class);
        target.inputSearchDel = Utils.findRequiredViewAsType(source, R.id.input_search_del, "field 'inputSearchDel'", ImageView.class);
        target.llInputRoot = Utils.findRequiredViewAsType(source, R.id.ll_input_root, "field 'llInputRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        UserSearchActivity target = this.target;
        // A second unbind throws because the first one nulled target. This class's fields are
        // cleared before super.unbind releases the base ones.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.inputSearch = null;
        target.inputSearchDel = null;
        target.llInputRoot = null;

        super.unbind();
    }
}
