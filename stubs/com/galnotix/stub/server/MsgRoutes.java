/*
 * Stand-in for the app's API server (not available here): the endpoints of messages and contacts:
 * contact lists per tag (2 倾友 = users who follow each other, 0 关注 = users I follow,
 * 1 粉丝 = users who follow me), paged by offset (next offset, -1 at the end); deleting a 倾友
 * (both follows go); user search by nickname or id; the user's stock phrases (list, add, edit,
 * delete; at most 20 characters); the backpack (list "backpack", seeded: items {uid, identifier,
 * num, useVideoCard}); the app theme (config "theme", the app's defaults when absent); turning a match
 * down (list "matchRefusals": {uid, targetId, type}).
 */
package com.galnotix.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

final class MsgRoutes {
    static final int PAGE_SIZE = 10;
    static final int PHRASE_MAX = 20;

    private MsgRoutes() {
    }

    static void install(ApiServer s, State st) {
        s.route("msg/getContacts", r -> contacts(st, r.requireUser(), r.intParam("tagId", 0),
                r.intParam("offset", 0)));
        s.route("msg/deleteContact", r -> deleteContact(st, r.requireUser(), r.longParam("id", 0)));
        s.route("home/searchUser", r -> searchUser(st, r.requireUser(), r.need("keyword"),
                r.intParam("offset", 0)));
        s.route("mine/getUsefulExpressionList", r -> phrases(st, r.requireUser()));
        s.route("mine/addUsefulExpression", r -> addPhrase(st, r.requireUser(), r.need("text")));
        s.route("mine/updateUsefulExpression", r -> updatePhrase(st, r.requireUser(), r.longParam("id", 0),
                r.need("text")));
        s.route("mine/deleteUsefulExpression", r -> deletePhrase(st, r.requireUser(), r.longParam("id", 0)));
        s.route("interevent/getBackPack", r -> backpack(st, r.requireUser()));
        s.route("home/refuseMatch", r -> refuseMatch(st, r.requireUser(), r.longParam("uid", 0),
                r.intParam("type", 0)));
    }

    private static JSONObject contacts(State st, User me, int tagId, int offset) throws ApiError {
        if (tagId < 0 || tagId > 2) {
            throw ApiError.param("tagId 只能是 0、1、2");
        }
        List<User> all = new ArrayList<>();
        for (User u : st.users.values()) {
            boolean iFollow = st.followsOf(me.id).contains(u.id);
            boolean followsMe = st.followsOf(u.id).contains(me.id);
            boolean listed = tagId == 2 ? iFollow && followsMe : tagId == 0 ? iFollow : followsMe;
            if (u.id != me.id && listed) {
                all.add(u);
            }
        }
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JSONArray result = new JSONArray();
        for (User u : all.subList(from, to)) {
            result.add(contact(u));
        }
        JSONObject page = new JSONObject(true);
        page.put("offset", to < all.size() ? to : -1);
        page.put("result", result);
        return page;
    }

    /** A row as ContactBean.ResultBean reads it; the entry id is the other user's id. */
    private static JSONObject contact(User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("uid", u.id);
        o.put("nickName", u.nickname);
        o.put("gender", u.gender);
        o.put("headImage", u.avatar);
        o.put("age", age(u.birthday));
        o.put("height", String.valueOf(u.height));
        o.put("job", u.job);
        o.put("city", u.city);
        o.put("signature", u.signature);
        o.put("loginLabel", u.online ? "在线" : "离线");
        o.put("level", u.level);
        return o;
    }

    private static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Object deleteContact(State st, User me, long id) throws ApiError {
        if (!st.followsOf(me.id).contains(id) || !st.followsOf(id).contains(me.id)) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "该倾友不存在");
        }
        st.followsOf(me.id).remove(id);
        st.followsOf(id).remove(me.id);
        return null;
    }

    private static JSONObject searchUser(State st, User me, String keyword, int offset) {
        List<User> found = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u.id != me.id && u.registerFinish
                    && (String.valueOf(u.id).equals(keyword) || u.nickname.contains(keyword))) {
                found.add(u);
            }
        }
        int from = Math.max(0, Math.min(offset, found.size()));
        int to = Math.min(found.size(), from + PAGE_SIZE);
        JSONArray result = new JSONArray();
        for (User u : found.subList(from, to)) {
            JSONObject o = contact(u);
            o.remove("id");
            result.add(o);
        }
        JSONObject page = new JSONObject(true);
        page.put("offset", to < found.size() ? to : -1);
        page.put("result", result);
        return page;
    }

    private static JSONArray phrases(State st, User me) {
        JSONArray mine = new JSONArray();
        for (Object o : st.list("usefulExpressions")) {
            JSONObject p = (JSONObject) o;
            if (p.getLongValue("uid") == me.id) {
                JSONObject row = new JSONObject(true);
                row.put("id", p.getLongValue("id"));
                row.put("text", p.getString("text"));
                mine.add(row);
            }
        }
        return mine;
    }

    private static Object addPhrase(State st, User me, String text) throws ApiError {
        checkPhrase(text);
        long id = 1;
        for (Object o : st.list("usefulExpressions")) {
            id = Math.max(id, ((JSONObject) o).getLongValue("id") + 1);
        }
        JSONObject p = new JSONObject(true);
        p.put("id", id);
        p.put("uid", me.id);
        p.put("text", text);
        st.list("usefulExpressions").add(p);
        return null;
    }

    private static Object updatePhrase(State st, User me, long id, String text) throws ApiError {
        checkPhrase(text);
        myPhrase(st, me, id).put("text", text);
        return null;
    }

    private static Object deletePhrase(State st, User me, long id) throws ApiError {
        st.list("usefulExpressions").remove(myPhrase(st, me, id));
        return null;
    }

    private static void checkPhrase(String text) throws ApiError {
        if (text.length() > PHRASE_MAX) {
            throw ApiError.param("常用语最多" + PHRASE_MAX + "个字");
        }
    }

    private static JSONObject myPhrase(State st, User me, long id) throws ApiError {
        for (Object o : st.list("usefulExpressions")) {
            JSONObject p = (JSONObject) o;
            if (p.getLongValue("id") == id && p.getLongValue("uid") == me.id) {
                return p;
            }
        }
        throw new ApiError(ApiError.CODE_NOT_FOUND, "常用语不存在");
    }

    private static JSONArray backpack(State st, User me) {
        JSONArray items = new JSONArray();
        for (Object o : st.list("backpack")) {
            JSONObject item = (JSONObject) o;
            if (item.getLongValue("uid") == me.id) {
                JSONObject row = new JSONObject(true);
                row.put("identifier", item.getString("identifier"));
                row.put("num", item.getIntValue("num"));
                row.put("useVideoCard", item.getIntValue("useVideoCard"));
                items.add(row);
            }
        }
        return items;
    }

    private static Object refuseMatch(State st, User me, long targetId, int type) throws ApiError {
        if (!st.users.containsKey(targetId) || targetId == me.id) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "用户不存在");
        }
        JSONObject refusal = new JSONObject(true);
        refusal.put("uid", me.id);
        refusal.put("targetId", targetId);
        refusal.put("type", type);
        st.list("matchRefusals").add(refusal);
        return null;
    }
}
