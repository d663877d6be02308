/*
 * Stand-in for the app's API server (not available here): the endpoints of dynamics.
 * Dynamics live in state list "dynamics" (JSON objects: id, uid, content, images, permissionId,
 * time, likers), the visibility choices in "permissionStories", pictures as uploaded through upload/put (SettingRoutes)
 * (login/uploadParams hands out a signed upload/put URL; the PUT body is the file).
 * Visibility: 1 everyone, 2 the author's followers (and the author), 3 the author alone. Lists are
 * paged by offset, PAGE rows a page; the next offset is -1 after the last page.
 * MineRoutes (a user's dynamics, profile thumbnails, mine/likeDynamic) reads and likes the same list.
 */
package com.galnotix.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class StoryRoutes {
    static final int PAGE = 10;
    static final int PERMISSION_ALL = 1;
    static final int PERMISSION_FOLLOWERS = 2;

    private StoryRoutes() {
    }

    static void install(ApiServer s, State st) {
        s.route("story/getDynamics", r -> dynamics(st, r.requireUser(), r.intParam("type", 0), r.intParam("offset", 0)));
        s.route("story/getRecomTalks", r -> recomTalks(st, r.requireUser(), r.intParam("offset", 0)));
        s.route("story/likeDynamic", r -> like(st, r.requireUser(), r.need("op"), r.intParam("id", 0)));
        s.route("story/publishDynamic", r -> publish(st, r.requireUser(), r));
        s.route("mine/getPermissionStories", r -> st.list("permissionStories"));
    }

    static List<JSONObject> dynamicsOf(State st) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : st.list("dynamics")) {
            list.add((JSONObject) o);
        }
        return list;
    }

    static boolean visible(State st, User viewer, JSONObject d) {
        long author = d.getLongValue("uid");
        if (author == viewer.id) {
            return true;
        }
        if (st.blacksOf(viewer.id).contains(author)) {
            return false;
        }
        int perm = d.getIntValue("permissionId");
        return perm == PERMISSION_ALL || perm == PERMISSION_FOLLOWERS && st.followsOf(viewer.id).contains(author);
    }

    /** type 0: every dynamic the viewer may see; 1: those of the users the viewer follows; newest first */
    private static JSONObject dynamics(State st, User viewer, int type, int offset) throws ApiError {
        if (type != 0 && type != 1) {
            throw ApiError.param("参数错误 type");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : dynamicsOf(st)) {
            if (visible(st, viewer, d) && (type == 0 || st.followsOf(viewer.id).contains(d.getLongValue("uid")))) {
                rows.add(d);
            }
        }
        rows.sort(Comparator.comparingInt((JSONObject d) -> d.getIntValue("id")).reversed());
        List<Object> out = new ArrayList<>();
        for (JSONObject d : page(rows, offset)) {
            out.add(row(st, viewer, d));
        }
        return pageOf(out, offset, rows.size());
    }

    private static JSONObject row(State st, User viewer, JSONObject d) {
        User author = st.users.get(d.getLongValue("uid"));
        JSONArray likers = d.getJSONArray("likers");
        JSONObject o = new JSONObject(true);
        o.put("id", d.getIntValue("id"));
        o.put("uid", author.id);
        o.put("nickName", author.nickname);
        o.put("headImage", author.avatar);
        o.put("gender", author.gender);
        o.put("age", age(author));
        o.put("level", author.level);
        o.put("content", d.getString("content"));
        o.put("images", d.getJSONArray("images"));
        o.put("time", d.getString("time"));
        o.put("like", likers.size());
        o.put("liked", likerIndex(likers, viewer.id) >= 0);
        return o;
    }

    /** users the viewer neither is, follows nor blocked, by id */
    private static JSONObject recomTalks(State st, User viewer, int offset) throws ApiError {
        List<User> rows = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u.id != viewer.id && !st.followsOf(viewer.id).contains(u.id) && !st.blacksOf(viewer.id).contains(u.id)) {
                rows.add(u);
            }
        }
        List<Object> out = new ArrayList<>();
        for (User u : page(rows, offset)) {
            JSONObject o = new JSONObject(true);
            o.put("uid", u.id);
            o.put("nickName", u.nickname);
            o.put("headImage", u.avatar);
            o.put("gender", u.gender);
            o.put("age", age(u));
            o.put("signature", u.signature);
            out.add(o);
        }
        return pageOf(out, offset, rows.size());
    }

    static Object like(State st, User u, String op, int id) throws ApiError {
        JSONObject d = null;
        for (JSONObject x : dynamicsOf(st)) {
            if (x.getIntValue("id") == id && visible(st, u, x)) {
                d = x;
            }
        }
        if (d == null) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "动态不存在");
        }
        JSONArray likers = d.getJSONArray("likers");
        if ("add".equals(op)) {
            if (likerIndex(likers, u.id) >= 0) {
                throw ApiError.param("已经赞过了");
            }
            likers.add(u.id);
        } else if ("del".equals(op)) {
            int i = likerIndex(likers, u.id);
            if (i < 0) {
                throw ApiError.param("还没有赞过");
            }
            likers.remove(i);
        } else {
            throw ApiError.param("参数错误 op");
        }
        return likers.size();
    }

    private static Object publish(State st, User u, Request r) throws ApiError {
        String content = r.param("content", "").trim();
        String rawImages = r.param("images");
        List<String> images = rawImages == null || rawImages.isEmpty() ? new ArrayList<>() : JSON.parseArray(rawImages, String.class);
        if (content.isEmpty() && images.isEmpty()) {
            throw ApiError.param("请输入动态内容或选择图片");
        }
        int permissionId = r.intParam("permissionId", PERMISSION_ALL);
        boolean known = false;
        for (Object o : st.list("permissionStories")) {
            known |= ((JSONObject) o).getIntValue("id") == permissionId;
        }
        if (!known) {
            throw ApiError.param("参数错误 permissionId");
        }
        for (String url : images) {
            if (!SettingRoutes.uploaded(st, url)) {
                throw ApiError.param("图片未上传 " + url);
            }
        }
        int id = 0;
        for (JSONObject d : dynamicsOf(st)) {
            id = Math.max(id, d.getIntValue("id"));
        }
        JSONObject d = new JSONObject(true);
        d.put("id", id + 1);
        d.put("uid", u.id);
        d.put("content", content);
        d.put("images", new JSONArray(new ArrayList<>(images)));
        d.put("permissionId", permissionId);
        d.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        d.put("likers", new JSONArray());
        st.list("dynamics").add(d);
        return id + 1;
    }

    /** position of a user in a dynamic's likers (seeded ids parse as Integer), or -1 */
    static int likerIndex(JSONArray likers, long uid) {
        for (int i = 0; i < likers.size(); i++) {
            if (likers.getLongValue(i) == uid) {
                return i;
            }
        }
        return -1;
    }

    private static <T> List<T> page(List<T> rows, int offset) throws ApiError {
        if (offset < 0) {
            throw ApiError.param("参数错误 offset");
        }
        return rows.subList(Math.min(offset, rows.size()), Math.min(offset + PAGE, rows.size()));
    }

    private static JSONObject pageOf(List<Object> result, int offset, int total) {
        JSONObject o = new JSONObject(true);
        o.put("offset", offset + PAGE < total ? offset + PAGE : -1);
        o.put("result", result);
        return o;
    }

    static int age(User u) {
        try {
            return Period.between(LocalDate.parse(u.birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
