/*
 * Callback shapes used by the callback-style requests: each hands over the result or the server's
 * message and code.
 */
package com.fentavo.commonlibrary.base.presenter;

public interface ApiCallbacks {
    interface ResultCallback<T> {
        void successCallback(T t);

        void failureCallback(String msg, int code);
    }

    interface ResultCallback2<T> {
        void successCallback(T t);

        void failureCallback(String msg, int code);
    }

    interface DataCallback<T> {
        void successCallback(T t);

        void failureCallback(String msg, int code);
    }
}
