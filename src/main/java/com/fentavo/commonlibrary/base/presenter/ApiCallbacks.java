/*
 * Callback shapes used by the callback-style requests: each hands over the result or the server's
 * message and code. The three names are one shape; ResultCallback and DataCallback are
 * ResultCallback2 under the names their callers use.
 */
package com.fentavo.commonlibrary.base.presenter;

public interface ApiCallbacks {
    interface ResultCallback<T> extends ResultCallback2<T> {
    }

    interface ResultCallback2<T> {
        void successCallback(T t);

        void failureCallback(String msg, int code);
    }

    interface DataCallback<T> extends ResultCallback2<T> {
    }
}
