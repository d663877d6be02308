/*
 * Stand-in for the app's API server (not available here): quick matching. The radar
 * shows the online users of the other gender; a match request pairs the user with the first of
 * them who is not already matched (State list "matches"), or queues the user ("matchQueue") when
 * none is free; cancelling, or searching again, leaves the queue and frees the user's pairs of
 * that type. Types: 208 video, 207 voice, 199 friend.
 */
package com.galnotix.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MatchRoutes {
    private MatchRoutes() {
    }

    static void install(ApiServer s, State st) {
        s.route("match/aboutUsers", r -> aboutUsers(st, r.requireUser()));
        s.route("match/quickMatch", r -> quickMatch(st, r.requireUser(), type(r)));
        s.route("match/cancelMatch", r -> cancel(st, r.requireUser(), type(r)));
    }

    private static int type(Request r) throws ApiError {
        int type = r.intParam("type", 0);
        if (type != 208 && type != 207 && type != 199) {
            throw ApiError.param("匹配类型错误");
        }
        return type;
    }

    private static JSONArray aboutUsers(State st, User me) {
        JSONArray out = new JSONArray();
        for (User u : HomeRoutes.others(st, me)) {
            if (u.online) {
                JSONObject o = new JSONObject(true);
                o.put("headImage", u.avatar);
                o.put("nickName", u.nickname);
                out.add(o);
            }
        }
        return out;
    }

    private static boolean matched(State st, long uid) {
        for (Object o : st.list("matches")) {
            JSONObject m = (JSONObject) o;
            if (m.getLongValue("uid") == uid || m.getLongValue("with") == uid) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject quickMatch(State st, User me, int type) {
        // a new search ends the user's earlier pairs of this type, as cancelling does
        cancel(st, me, type);
        for (User u : HomeRoutes.others(st, me)) {
            if (u.online && !matched(st, u.id)) {
                JSONObject m = new JSONObject(true);
                m.put("uid", me.id);
                m.put("with", u.id);
                m.put("type", type);
                st.list("matches").add(m);
                JSONObject o = new JSONObject(true);
                o.put("uid", u.id);
                o.put("nickName", u.nickname);
                o.put("headImage", u.avatar);
                o.put("type", type);
                return o;
            }
        }
        JSONObject q = new JSONObject(true);
        q.put("uid", me.id);
        q.put("type", type);
        st.list("matchQueue").add(q);
        return null;
    }

    /** leaves the queue and frees the pairs of this type the user is in (either side) */
    private static Object cancel(State st, User me, int type) {
        st.list("matchQueue").removeIf(o -> ((JSONObject) o).getLongValue("uid") == me.id);
        st.list("matches").removeIf(o -> {
            JSONObject m = (JSONObject) o;
            return m.getIntValue("type") == type
                    && (m.getLongValue("uid") == me.id || m.getLongValue("with") == me.id);
        });
        return null;
    }
}
