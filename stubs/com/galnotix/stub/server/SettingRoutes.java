/*
 * Stand-in for the app's API server (not available here): the endpoints of settings:
 * log out, password set/change, account cancellation, privacy switches, the black list, file
 * upload (parameters, then the PUT to the signed URL), the video verification, the real-person
 * state and the newest app version.
 */
package com.galnotix.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

final class SettingRoutes {
    /** rows of one black-list page */
    static final int BLACK_PAGE = 20;
    static final String[] PRIVATE_FIELDS = {"hide_level", "hide_rank", "hide_location", "open_luck",
            "receive_strange", "receive_audio", "receive_video", "night"};

    private SettingRoutes() {
    }

    static void install(ApiServer s, State st) {
        s.route("setting/loginOut", r -> loginOut(st, r.requireUser()));
        s.route("login/setPwd", r -> setPwd(r.requireUser(), r));
        s.route("setting/changePwd", r -> changePwd(r.requireUser(), r));
        s.route("setting/cancelAccount", r -> cancelAccount(st, r.requireUser()));
        s.route("privatesetting/getPrivateSetting", r -> privateSetting(st, r.requireUser()));
        s.route("privatesetting/savePrivateSetting", r -> savePrivateSetting(st, r.requireUser(), r));
        s.route("setting/getBlackList", r -> blackList(st, r.requireUser(), r.intParam("offset", 0)));
        s.route("login/uploadParams", r -> uploadParams(s, r.requireUser(), r.need("type")));
        s.route("upload/put", r -> upload(st, r));
        s.route("authorize/videoAuthorizeData", r -> videoAuthorize(s, st, r.requireUser(), r));
        s.route("home/checkVersion", r -> st.config.getJSONObject("appVersion") == null ? null
                : new JSONObject().fluentPut("data", st.config.getJSONObject("appVersion")));
    }

    /** Ends every session of the user: their tokens stop working. */
    private static Object loginOut(State st, User u) {
        st.tokens.values().removeIf(t -> t == u);
        return null;
    }

    private static Object setPwd(User u, Request r) throws ApiError {
        u.password = checkedPassword(r.need("password"));
        return null;
    }

    private static Object changePwd(User u, Request r) throws ApiError {
        String old = r.need("oldPassword");
        String pwd = checkedPassword(r.need("password"));
        if (u.hasPassword() && !u.password.equals(old)) {
            throw ApiError.param("原密码错误");
        }
        u.password = pwd;
        return null;
    }

    private static String checkedPassword(String pwd) throws ApiError {
        if (pwd.length() < 6 || pwd.length() > 15) {
            throw ApiError.param("密码长度为6-15位");
        }
        return pwd;
    }

    /** The account is gone: its sessions, its follows and black lists, and its place in others'. */
    private static Object cancelAccount(State st, User u) {
        loginOut(st, u);
        st.users.remove(u.id);
        st.follows.remove(u.id);
        st.blacks.remove(u.id);
        st.privateSettings.remove(u.id);
        for (Set<Long> set : st.follows.values()) {
            set.remove(u.id);
        }
        for (Set<Long> set : st.blacks.values()) {
            set.remove(u.id);
        }
        return null;
    }

    /** The user's switches; a user who never saved gets the defaults (strangers allowed). */
    static JSONObject privateSetting(State st, User u) {
        return st.privateSettings.computeIfAbsent(u.id, k -> {
            JSONObject o = new JSONObject(true);
            for (String f : PRIVATE_FIELDS) {
                o.put(f, f.startsWith("receive_") || f.equals("open_luck"));
            }
            return o;
        });
    }

    private static Object savePrivateSetting(State st, User u, Request r) throws ApiError {
        JSONObject saved = privateSetting(st, u);
        for (String f : PRIVATE_FIELDS) {
            String v = r.param(f);
            if (v != null) {
                if (!v.equals("true") && !v.equals("false")) {
                    throw ApiError.param("参数格式错误 " + f);
                }
                saved.put(f, Boolean.parseBoolean(v));
            }
        }
        return null;
    }

    /** A page of the users u blocked, oldest first, from offset; the next offset, -1 at the end. */
    private static JSONObject blackList(State st, User u, int offset) {
        List<Long> ids = new ArrayList<>(st.blacksOf(u.id));
        JSONArray rows = new JSONArray();
        int end = Math.min(ids.size(), Math.max(offset, 0) + BLACK_PAGE);
        for (int i = Math.max(offset, 0); i < end; i++) {
            User b = st.users.get(ids.get(i));
            if (b == null) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", b.id);
            row.put("nickName", b.nickname);
            row.put("numId", b.id);
            row.put("headImage", b.avatar);
            rows.add(row);
        }
        JSONObject o = new JSONObject(true);
        o.put("offset", end < ids.size() ? end : -1);
        o.put("result", rows);
        return o;
    }

    /** Where to PUT a file of this type, and the URL it will have. */
    private static JSONObject uploadParams(ApiServer s, User u, String type) {
        String key = type + "/" + u.id + "/" + UUID.randomUUID().toString().replace("-", "");
        JSONObject o = new JSONObject(true);
        o.put("signURL", s.baseUrl() + "upload/put?key=" + key);
        o.put("finalUrl", finalUrl(s, key));
        return o;
    }

    static String finalUrl(ApiServer s, String key) {
        return s.baseUrl() + "files/" + key;
    }

    /** a file was uploaded (and is not empty) under this final URL */
    static boolean uploaded(State st, String url) {
        int at = url.indexOf("/files/");
        byte[] file = at < 0 ? null : st.uploads.get(url.substring(at + "/files/".length()));
        return file != null && file.length > 0;
    }

    private static Object upload(State st, Request r) throws ApiError {
        if (!"PUT".equals(r.method) || r.body.length == 0) {
            throw ApiError.param("没有文件");
        }
        st.uploads.put(r.need("key"), r.body);
        return null;
    }

    /** Both files must have been uploaded; the request waits for review (videoAuth stays as is). */
    private static Object videoAuthorize(ApiServer s, State st, User u, Request r) throws ApiError {
        for (String name : new String[]{"image_url", "video_url"}) {
            String url = r.need(name);
            String prefix = finalUrl(s, "");
            if (!url.startsWith(prefix) || !st.uploads.containsKey(url.substring(prefix.length()))) {
                throw ApiError.param("请先上传文件");
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("uid", u.id);
        o.put("image_url", r.param("image_url"));
        o.put("video_url", r.param("video_url"));
        st.list("videoAuthorize").add(o);
        return null;
    }
}
