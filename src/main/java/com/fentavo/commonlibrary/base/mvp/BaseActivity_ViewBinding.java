/*
 * Binding of BaseActivity's own views: it has none, so this only anchors the subclasses' bindings.
 */
package com.fentavo.commonlibrary.base.mvp;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

public class BaseActivity_ViewBinding implements Unbinder {
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
