/*
 * Stand-in for the NIM IM SDK (not available here): the outcome of an SDK call, delivered on the
 * main thread.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
