/*
 * Stand-in for the NIM IM SDK (not available here): the push setting "notify without details".
 */
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    boolean isPushShowNoDetail();

    InvocationFuture<Void> setPushShowNoDetail(boolean showNoDetail);
}
