/*
 * Stand-in for the NIM IM SDK (not available here): the pending-call type the app's calls return.
 */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    /** The callback set on this future is not called after this; true when it had not run yet. */
    boolean abort();
}
