/*
 * Base of the pager fragments that load their data lazily: the view is inflated and bound at once,
 * the presenter attached, and loadData runs the first time the fragment is resumed (shown). The
 * fragment is registered on EventBus after loadData, when it subscribes to events.
 */
package com.fentavo.commonlibrary.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Each view creation inflates getLayoutId(), binds the views, builds and attaches a fresh
 * presenter and clears loaded, so onResume runs loadData once per view lifetime, not once per
 * fragment. onDestroyView undoes this in turn: EventBus, the loading dialog, the presenter, then
 * the binding. The suppressed warnings cover the raw BasePresenter type used throughout.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class LazyBaseFragment extends Fragment {
    protected View mRootView;
    protected BasePresenter mPresenter;
    protected LoadingDialog mLoadingDialog;
    private Unbinder unbinder;
    // Set in onResume and cleared in onCreateView, so a view rebuilt after onDestroyView loads its
    // data again on its next resume.
    private boolean loaded;

    protected abstract BasePresenter buildPresenter();

    protected abstract int getLayoutId();

    public abstract void loadData();

    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        // buildPresenter may return null; then nothing is attached here and detachView is skipped
        // in onDestroyView.
        mPresenter = buildPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        loaded = false;
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // loaded is set before loadData, so later resumes, such as coming back from another
        // screen, skip both the load and the EventBus registration.
        if (!loaded) {
            loaded = true;
            loadData();
            // Registering only after loadData means event handlers never run before the first load
            // has started.
            EventBusRegistrar.register(this);
        }
    }

    // Does nothing while detached from an activity; one dialog is created lazily and reused, and
    // isShowing keeps repeated calls from showing it twice.
    protected void showLoading() {
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    // Does nothing when no dialog was ever created or it is already hidden.
    protected void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered first, so no event handler runs while the presenter and bound views are
        // being released.
        EventBusRegistrar.unregister(this);
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Unbinder.EMPTY is skipped, and nulling the field means a later pass skips the unbind.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
