/*
 * Stand-in for the app's API server (not available here): envelope result codes, all in one place,
 * and the exception a handler throws to answer with one of them.
 */
package com.galnotix.stub.server;

public class ApiError extends Exception {
    public static final int CODE_OK = 0;
    public static final int CODE_PARAM = 400;
    public static final int CODE_UNAUTHORIZED = 401;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_SERVER = 500;
    public static final int CODE_VIDEO_AUTH = 44000;
    public static final int CODE_REAL_NAME = 44001;
    public static final int CODE_BALANCE_LOW = 44002;

    private static final long serialVersionUID = 1L;

    public final int code;

    public ApiError(int code, String desc) {
        super(desc);
        this.code = code;
    }

    public static ApiError param(String desc) {
        return new ApiError(CODE_PARAM, desc);
    }
}
