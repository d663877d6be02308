/*
 * Stand-in for the NIM IM SDK (not available here): a pending call that can be abandoned; after
 * abort() its callback is not called.
 */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
