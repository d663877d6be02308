/*
 * Base of the MVP screens: on top of BaseActivity it creates the presenter (createPresenter, null
 * allowed) and attaches the screen to it before initData, detaches it on destroy, and offers a
 * loading dialog, typed view lookup and the up-button hook.
 */
package com.fentavo.commonlibrary.base.mvp;

import android.content.Context;
import android.view.View;

import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.TokenAccount;
import com.fentavo.commonlibrary.ui.widget.LoadingDialog;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbsBaseActivity<P extends BasePresenter> extends BaseActivity {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected LoadingDialog mLoadingDialog;
    private P mPresenter;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    protected abstract P createPresenter();

    /** factory a subclass may override and return from createPresenter */
    protected P newPresenter() {
        return null;
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    void beforeInitData() {
        mContext = this;
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    public Context getContext() {
        return this;
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    protected void setDialogSetting(boolean cancelable, boolean canceledOnTouchOutside) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    protected void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** the title bar's up button */
    public void onNavigateUpClicked() {
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onNavigateUpClicked();
        return true;
    }

    /** the server ended the session; MainActivity handles it */
    public void onAuthEvent(TokenAccount account) {
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
