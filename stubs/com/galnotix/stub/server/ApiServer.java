/*
 * Stand-in for the app's API server (not available here): a small JDK HttpServer on 127.0.0.1
 * with a route table. Every answer is the envelope {"code":..,"desc":..,"data":..}, except the
 * pages and files (h5/*, files/*: FileRoutes).
 * start() also sets System property "api.base.url", which the app's ApiConfig reads.
 */
package com.galnotix.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiServer {
    public static final String BASE_URL_PROPERTY = "api.base.url";

    /** One endpoint: returns the envelope's data (may be null) or throws ApiError. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    private static ApiServer running;

    private final HttpServer http;
    private final State state;
    private final Map<String, Handler> routes = new HashMap<>();

    private ApiServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    /** Starts a fresh server (fresh seeded state) on a free port; stops any previous one. */
    public static synchronized ApiServer start() {
        if (running != null) {
            running.stop();
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ApiServer s = new ApiServer(http, State.fromSeed(baseUrl(http)));
            Routes.install(s);
            http.createContext("/", s::serve);
            http.start();
            running = s;
            System.setProperty(BASE_URL_PROPERTY, s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stub API server", e);
        }
    }

    public static synchronized ApiServer get() {
        return running;
    }

    public void stop() {
        http.stop(0);
        synchronized (ApiServer.class) {
            if (running == this) {
                running = null;
                System.clearProperty(BASE_URL_PROPERTY);
            }
        }
    }

    public String baseUrl() {
        return baseUrl(http);
    }

    private static String baseUrl(HttpServer http) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public State state() {
        return state;
    }

    /** Adds or replaces an endpoint; path has no leading slash, e.g. "me/myInfo". */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (FileRoutes.serves(path)) {
                FileRoutes.Content c;
                synchronized (state) {
                    c = FileRoutes.get(state, path);
                }
                System.out.println("[api-stub] " + ex.getRequestMethod() + " " + path + " -> "
                        + (c == null ? 404 : 200));
                if (c == null) {
                    send(ex, 404, envelope(ApiError.CODE_NOT_FOUND, "not found: " + path, null));
                } else {
                    send(ex, 200, c.type, c.bytes);
                }
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, envelope(ApiError.CODE_NOT_FOUND, "not found: " + path, null));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (!"PUT".equals(ex.getRequestMethod())) {   // a PUT carries a raw file upload
                parseBody(body, params);
            }
            String token = ex.getRequestHeaders().getFirst("token");
            String uid = ex.getRequestHeaders().getFirst("uid");
            token = empty(token) ? params.get("token") : token;
            uid = empty(uid) ? params.get("uid") : uid;
            int code = ApiError.CODE_OK;
            String desc = "success";
            Object data = null;
            synchronized (state) {
                User user = empty(token) ? null : state.tokens.get(token);
                if (user != null && !empty(uid) && !uid.equals(String.valueOf(user.id))) {
                    user = null;   // token and uid must belong together
                }
                try {
                    data = h.handle(new Request(path, ex.getRequestMethod(), params, user, body));
                } catch (ApiError e) {
                    code = e.code;
                    desc = e.getMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    code = ApiError.CODE_SERVER;
                    desc = String.valueOf(e);
                }
            }
            System.out.println("[api-stub] " + ex.getRequestMethod() + " " + path + " -> " + code);
            send(ex, 200, envelope(code, desc, data));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope(ApiError.CODE_SERVER, String.valueOf(e), null));
        }
    }

    private static String envelope(int code, String desc, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("desc", desc);
        o.put("data", data);
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseBody(byte[] body, Map<String, String> params) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(s).entrySet()) {
                Object v = e.getValue();
                params.put(e.getKey(), v == null ? null
                        : v instanceof String ? (String) v : JSON.toJSONString(v));
            }
        } else if (s.contains("=")) {
            parseForm(s, params);
        }
    }

    private static void parseForm(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
