/*
 * Stand-in for the NIM IM SDK (not available here): the future every in-process IM call returns.
 * The outcome is known when it is made; the callback runs later on the main thread, as the SDK's
 * does.
 */
package com.galnotix.stub.nim;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

final class NimFuture<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;
    private boolean done;

    private NimFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    static <T> NimFuture<T> success(T result) {
        return new NimFuture<>(ResponseCode.RES_SUCCESS, result);
    }

    static <T> NimFuture<T> failed(int code) {
        return new NimFuture<>(code, null);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        NimServer.onMain(() -> {
            if (done) {
                return;
            }
            done = true;
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }

    @Override
    public boolean abort() {
        boolean pending = !done;
        done = true;
        return pending;
    }
}
