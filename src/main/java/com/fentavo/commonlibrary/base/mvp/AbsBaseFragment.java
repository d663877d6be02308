/*
 * Base of the MVP fragments: on top of BaseFragment it creates the presenter (null allowed) and
 * attaches the fragment to it before initData, detaches it when the view goes, and offers a loading
 * dialog and the status bar height.
 */
package com.fentavo.commonlibrary.base.mvp;

import android.content.Context;

import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbsBaseFragment extends BaseFragment {
    protected LoadingDialog mLoadingDialog;
    private BasePresenter mPresenter;

    protected abstract BasePresenter createPresenter();

    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    void beforeInitData() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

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

    protected void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}
