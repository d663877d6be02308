/*
 * Stand-in for MobTech SecVerify (not available here): a failed verification with its code.
 */
package com.mob.secverify.common.exception;

public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message) {
        super(message, new Exception(message));
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
