/*
 * Stand-in for the NIM IM SDK (not available here): receives the events an observe* call
 * registered it for, on the main thread.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T event);
}
