/*
 * Stand-in for the NIM IM SDK (not available here): the account and token an IM login uses.
 */
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    /** appKey and customClientType select an app and a client kind; this process has one of each. */
    public LoginInfo(String account, String token, String appKey, int customClientType) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
