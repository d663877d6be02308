/*
 * Presenter base for screens that only load a list: the plain BasePresenter under its own name.
 */
package com.fentavo.commonlibrary.base.simple;

import com.fentavo.commonlibrary.base.presenter.BasePresenter;

public class BaseSimplePresenter<V> extends BasePresenter<V> {
}
