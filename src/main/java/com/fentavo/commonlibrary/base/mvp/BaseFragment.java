/*
 * Base of the app's fragments: inflates getLayoutResource() into mRootView, binds the fragment's
 * *_ViewBinding, runs initData and registers the fragment on EventBus when it subscribes to events.
 */
package com.fentavo.commonlibrary.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    protected Context mContext;
    private Unbinder unbinder;

    protected abstract int getLayoutResource();

    protected abstract void initData(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        mRootView = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        beforeInitData();
        initData(savedInstanceState);
        EventBusRegistrar.register(this);
    }

    /** runs after the layout is bound and before initData */
    void beforeInitData() {
    }

    @Override
    public void onDestroyView() {
        EventBusRegistrar.unregister(this);
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
