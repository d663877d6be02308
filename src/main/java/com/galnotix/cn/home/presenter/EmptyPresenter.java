/*
 * Presenter for EmptyView that adds nothing to BaseSimplePresenter.
 */
package com.galnotix.cn.home.presenter;

import com.fentavo.commonlibrary.base.simple.BaseSimplePresenter;
import com.galnotix.cn.home.view.contract.EmptyView;

public class EmptyPresenter extends BaseSimplePresenter<EmptyView> {
}
