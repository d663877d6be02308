/*
 * Stand-in for the NIM IM SDK (not available here): the pending result of an SDK call; the
 * callback set here is called once, on the main thread.
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
