/*
 * Event posted when the server ends the session (expired token, banned or frozen account).
 */
package com.fentavo.commonlibrary.bean;

public class TokenAccount {
    public int code;
    public String desc;

    public TokenAccount(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
