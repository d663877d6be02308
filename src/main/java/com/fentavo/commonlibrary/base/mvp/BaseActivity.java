/*
 * Base of the app's screens: inflates getLayoutResource() (0 = none), binds the screen's
 * *_ViewBinding, runs initData, registers the screen on EventBus when it subscribes to events and
 * keeps ActivityStack current.
 */
package com.fentavo.commonlibrary.base.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fentavo.commonlibrary.util.ActivityStack;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    protected abstract int getLayoutResource();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.pushActivity(this);
        int layout = getLayoutResource();
        if (layout != 0) {
            setContentView(layout);
            unbinder = ButterKnife.bind(this);
        }
        beforeInitData();
        initData(savedInstanceState);
        EventBusRegistrar.register(this);
    }

    /** runs after the layout is bound and before initData */
    void beforeInitData() {
    }

    @Override
    protected void onDestroy() {
        EventBusRegistrar.unregister(this);
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityStack.popActivity(this);
        super.onDestroy();
    }
}
