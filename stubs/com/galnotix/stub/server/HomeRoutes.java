/*
 * Stand-in for the app's API server (not available here): the endpoints of the main screen and
 * home tab: home tags and the user list per tag, rank avatars, the say-hello
 * ("today's luck") list and greetings, the startup popups (update, register task, sign-in,
 * poster) with their claims, and the recommended list. Greetings, claims and sign-ins are
 * kept in State lists so each answer follows from what the user already did.
 */
package com.galnotix.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeRoutes {
    /** users per page of a home tag's list */
    static final int PAGE_SIZE = 2;
    /** coins given for the register task and for one daily sign-in (RANDOM: twice that) */
    static final int TASK_REWARD = 20;
    static final int SIGN_IN_REWARD = 5;

    private HomeRoutes() {
    }

    static void install(ApiServer s, State st) {
        s.route("home/homeTagData", r -> st.homeTags);
        s.route("home/userListData", r -> userList(st, r.requireUser(), r.intParam("tagId", 1),
                r.intParam("offset", 0)));
        s.route("home/homeRankInfo", r -> rankInfo(st));
        s.route("home/getSayHelloListData", r -> sayHelloList(st, r.requireUser()));
        s.route("home/sayHelloData", r -> greetAll(st, r.requireUser(), r.need("uids")));
        s.route("home/sayHelloDataIndex", r -> greet(st, r.requireUser(), r.longParam("targetId", 0)));
        s.route("home/getDialogData", r -> dialog(st, r.requireUser()));
        s.route("home/getTaskRaward", r -> claimTask(st, r.requireUser(), r.intParam("id", 0)));
        s.route("home/signInData", r -> signIn(st, r.requireUser()));
        s.route("home/recTalkData", r -> recommended(st, r.requireUser(), r.intParam("pageNum", 0)));
    }

    /** The users a viewer is shown: the other gender (everyone when unknown), not self, not blocked. */
    static List<User> others(State st, User me) {
        List<User> out = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u.id == me.id || !u.registerFinish || st.blacksOf(me.id).contains(u.id)) {
                continue;
            }
            if (!me.gender.isEmpty() && me.gender.equals(u.gender)) {
                continue;
            }
            out.add(u);
        }
        return out;
    }

    /** Tags: 1 推荐 everyone, 2 附近 same city, 3 新人 newest first, 4 在线 online only. */
    private static JSONObject userList(State st, User me, int tagId, int offset) throws ApiError {
        if (offset < 0) {
            throw ApiError.param("没有更多了");
        }
        List<User> all = others(st, me);
        if (tagId == 2) {
            all.removeIf(u -> !u.city.equals(me.city));
        } else if (tagId == 3) {
            all.sort(Comparator.comparingLong((User u) -> u.id).reversed());
        } else if (tagId == 4) {
            all.removeIf(u -> !u.online);
        }
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(all.size(), offset + PAGE_SIZE); i++) {
            User u = all.get(i);
            JSONObject o = new JSONObject(true);
            o.put("uid", u.id);
            o.put("nickName", u.nickname);
            o.put("headImage", u.avatar);
            o.put("sex", "MALE".equals(u.gender) ? 1 : 2);
            o.put("age", age(u));
            o.put("city", u.city);
            o.put("sign", u.signature);
            o.put("online", u.online);
            o.put("sayHello", greeted(st, me.id, u.id) ? 1 : 0);
            page.add(o);
        }
        int next = offset + PAGE_SIZE;
        JSONObject o = new JSONObject(true);
        o.put("offset", next >= all.size() ? -1 : next);
        o.put("result", page);
        return o;
    }

    /** "为你推荐": the other gender, highest level first, PAGE_SIZE per page from offset pageNum. */
    private static JSONObject recommended(State st, User me, int offset) throws ApiError {
        if (offset < 0) {
            throw ApiError.param("没有更多了");
        }
        List<User> all = others(st, me);
        all.sort(Comparator.comparingInt((User u) -> u.level).reversed());
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(all.size(), offset + PAGE_SIZE); i++) {
            User u = all.get(i);
            JSONObject o = new JSONObject(true);
            o.put("uid", u.id);
            o.put("nickName", u.nickname);
            o.put("headImage", u.avatar);
            o.put("gender", u.gender);
            o.put("age", age(u));
            o.put("signature", u.signature);
            page.add(o);
        }
        int next = offset + PAGE_SIZE;
        JSONObject o = new JSONObject(true);
        o.put("offset", next >= all.size() ? -1 : next);
        o.put("result", page);
        return o;
    }

    static int age(User u) {
        try {
            return Period.between(LocalDate.parse(u.birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The three users with the most gift income. */
    private static JSONArray rankInfo(State st) {
        List<User> all = new ArrayList<>(st.users.values());
        all.sort(Comparator.comparingLong((User u) -> u.stars).reversed());
        JSONArray out = new JSONArray();
        for (User u : all.subList(0, Math.min(3, all.size()))) {
            JSONObject o = new JSONObject(true);
            o.put("headImage", u.avatar);
            out.add(o);
        }
        return out;
    }

    static boolean greeted(State st, long from, long to) {
        for (Object o : st.list("greetings")) {
            JSONObject g = (JSONObject) o;
            if (g.getLongValue("from") == from && g.getLongValue("to") == to) {
                return true;
            }
        }
        return false;
    }

    /** Today's luck: the online users of the other gender not greeted yet; a dialog once a day. */
    private static JSONObject sayHelloList(State st, User me) {
        JSONArray users = new JSONArray();
        for (User u : others(st, me)) {
            if (u.online && !greeted(st, me.id, u.id)) {
                JSONObject o = new JSONObject(true);
                o.put("id", u.id);
                o.put("nickName", u.nickname);
                o.put("headImage", u.avatar);
                users.add(o);
            }
        }
        boolean shownToday = st.list("luckShown:" + me.id).contains(today());
        JSONObject o = new JSONObject(true);
        o.put("msg", users.isEmpty() ? "今日缘分已用完，明天再来吧~" : "今日为你匹配了" + users.size() + "位缘分");
        o.put("showBtn", true);
        o.put("isDialog", !users.isEmpty() && !shownToday);
        o.put("btnType", users.isEmpty() ? 2 : 1);
        o.put("users", users);
        if (!users.isEmpty() && !shownToday) {
            st.list("luckShown:" + me.id).add(today());
        }
        return o;
    }

    private static Object greetAll(State st, User me, String uids) throws ApiError {
        JSONArray ids;
        try {
            ids = JSON.parseArray(uids);
        } catch (RuntimeException e) {
            throw ApiError.param("参数格式错误 uids");
        }
        for (int i = 0; i < ids.size(); i++) {
            greet(st, me, ids.getLongValue(i));
        }
        return null;
    }

    private static Object greet(State st, User me, long targetId) throws ApiError {
        User to = st.users.get(targetId);
        if (to == null || to.id == me.id) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "用户不存在");
        }
        if (!greeted(st, me.id, to.id)) {
            JSONObject g = new JSONObject(true);
            g.put("from", me.id);
            g.put("to", to.id);
            g.put("time", System.currentTimeMillis() / 1000);
            st.list("greetings").add(g);
        }
        return null;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** end of today, epoch seconds: a popup shown today comes back tomorrow */
    static long endOfToday() {
        return LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /**
     * The next startup popup, in order: a newer version (config "appVersion"; once a day per user,
     * a forced one every time), the unclaimed register task, today's sign-in (a woman's is recorded
     * as it is shown: her notice only tells the days in a row), the poster (config "poster"); null
     * when none is due.
     */
    private static Object dialog(State st, User me) {
        JSONObject version = st.config.getJSONObject("appVersion");
        List<Object> updateShown = st.list("updateShown:" + me.id);
        if (version != null) {
            String force = version.getString("force");
            boolean forced = "1".equals(force) || "true".equalsIgnoreCase(force);
            if (forced || !updateShown.contains(today())) {
                updateShown.add(today());
                JSONObject update = new JSONObject(true);
                update.putAll(version);
                update.put("force", forced);
                return popup("update", update);
            }
        }
        if (!st.list("taskClaimed").contains(me.id)) {
            JSONObject d = new JSONObject(true);
            d.put("title1", "新人福利");
            d.put("title2", "完成注册可领取" + TASK_REWARD + "金币");
            d.put("task_id", 1);
            return popup("register_task", d);
        }
        List<Object> days = st.list("signIn:" + me.id);
        if (!days.contains(today())) {
            int index = days.size() % 7;
            JSONObject d = new JSONObject(true);
            if ("FEMALE".equals(me.gender)) {
                days.add(today());
                int inARow = 0;
                while (days.contains(LocalDate.now().minusDays(inARow).toString())) {
                    inARow++;
                }
                d.put("title1", "每日签到");
                d.put("title2", "已连续签到" + inARow + "天");
                d.put("title3", "签到可提升曝光");
                return popup("sign_in_female", d);
            }
            JSONArray rewards = new JSONArray();
            for (int i = 0; i < 7; i++) {
                JSONObject rw = new JSONObject(true);
                rw.put("day", i + 1);
                rw.put("count", i == 6 ? SIGN_IN_REWARD * 2 : SIGN_IN_REWARD);
                rewards.add(rw);
            }
            d.put("index", index);
            d.put("rewards_v2", rewards);
            return popup("sign_in", d);
        }
        JSONObject poster = st.config.getJSONObject("poster");
        if (poster != null) {
            return popup("poster", poster);
        }
        return null;
    }

    private static JSONObject popup(String type, JSONObject data) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("expired_time", endOfToday());
        o.put("data", data);
        return o;
    }

    private static Object claimTask(State st, User me, int id) throws ApiError {
        if (id != 1) {
            throw ApiError.param("任务不存在");
        }
        if (st.list("taskClaimed").contains(me.id)) {
            throw ApiError.param("奖励已领取");
        }
        st.list("taskClaimed").add(me.id);
        me.rainbow += TASK_REWARD;
        return null;
    }

    /** Signs in for today; the 7th day of a run is RANDOM and pays double. */
    private static JSONObject signIn(State st, User me) throws ApiError {
        List<Object> days = st.list("signIn:" + me.id);
        if (days.contains(today())) {
            throw ApiError.param("今天已签到");
        }
        boolean seventh = days.size() % 7 == 6;
        int reward = seventh ? SIGN_IN_REWARD * 2 : SIGN_IN_REWARD;
        days.add(today());
        me.rainbow += reward;
        JSONObject o = new JSONObject(true);
        o.put("type", seventh ? "RANDOM" : "NORMAL");
        o.put("content", String.valueOf(reward));
        return o;
    }
}
