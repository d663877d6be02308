/*
 * Stand-in for the app's API server (not available here): one incoming call as a handler sees it.
 * Params merge the query string with the body (JSON object or form-encoded); body wins on clashes.
 */
package com.galnotix.stub.server;

import java.util.Map;

public class Request {
    public final String path;
    public final String method;
    public final Map<String, String> params;
    public final User user;      // from header/param "token"; null when not logged in
    public final byte[] body;

    public Request(String path, String method, Map<String, String> params, User user, byte[] body) {
        this.path = path;
        this.method = method;
        this.params = params;
        this.user = user;
        this.body = body;
    }

    /** The logged-in user, or CODE_UNAUTHORIZED. */
    public User requireUser() throws ApiError {
        if (user == null) {
            throw new ApiError(ApiError.CODE_UNAUTHORIZED, "请先登录");
        }
        return user;
    }

    public String param(String name) {
        return param(name, null);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    /** A non-empty param, or CODE_PARAM. */
    public String need(String name) throws ApiError {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw ApiError.param("缺少参数 " + name);
        }
        return v.trim();
    }

    public long longParam(String name, long def) throws ApiError {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.param("参数格式错误 " + name);
        }
    }

    public int intParam(String name, int def) throws ApiError {
        return (int) longParam(name, def);
    }
}
