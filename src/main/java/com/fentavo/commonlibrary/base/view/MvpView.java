/*
 * The view side of every presenter: the context to work in and a place to report errors.
 */
package com.fentavo.commonlibrary.base.view;

import android.content.Context;

public interface MvpView {
    Context getContext();

    void onError(String msg, int code);
}
