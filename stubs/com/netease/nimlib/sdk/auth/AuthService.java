/*
 * Stand-in for the NIM IM SDK (not available here): IM login and logout of this process.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Succeeds with the same LoginInfo when account and token are both non-empty. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
