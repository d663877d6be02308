/*
 * Stand-in for the app's API server (not available here): the endpoints of the mine tab and profiles.
 * Profiles are computed from the users (badge, picked tags by name, voice intro), follows, black
 * lists and privacy switches (hide_level hides the level from others) in State; jobs, cities, report
 * reasons, banners, theme and interview answers come from seed.json's "mine" part. Dynamics and
 * their likes are the story tab's (StoryRoutes, state list "dynamics"); reports in st.list("reports").
 */
package com.galnotix.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

final class MineRoutes {
    /** dynamics per page of mine/getUserDynamic */
    static final int DYNAMIC_PAGE = 10;

    private MineRoutes() {
    }

    static void install(ApiServer s, State st) {
        s.route("home/getUserDetails", r -> userDetails(st, r.requireUser(), r.need("accId")));
        s.route("home/bannerData", r -> st.mine.getJSONArray("banners"));
        s.route("home/appTheme", r -> theme(st));
        s.route("mine/follow", r -> follow(st, r.requireUser(), r));
        s.route("mine/addBlack", r -> black(st, r.requireUser(), r));
        s.route("mine/getJobList", r -> st.mine.getJSONArray("jobs"));
        s.route("mine/getCityList", r -> st.mine.getJSONArray("cities"));
        s.route("mine/updateUserInfo", r -> updateUserInfo(st, r.requireUser(), r));
        s.route("mine/getUserDynamic", r -> userDynamic(st, r.requireUser(), r));
        s.route("mine/likeDynamic", r -> likeDynamic(st, r.requireUser(), r));
        s.route("mine/getReportList", r -> st.mine.getJSONArray("reportReasons"));
        s.route("mine/reportUser", r -> report(st, r.requireUser(), r));
    }

    private static User target(State st, long id) throws ApiError {
        User u = st.users.get(id);
        if (u == null) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "用户不存在");
        }
        return u;
    }

    static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (DateTimeParseException | NullPointerException e) {
            return 0;
        }
    }

    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    /** the first day of the next sign in each month */
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    static String constellation(String birthday) {
        try {
            LocalDate d = LocalDate.parse(birthday);
            int m = d.getMonthValue() - 1;
            return SIGNS[d.getDayOfMonth() < SIGN_START[m] ? m : (m + 1) % 12];
        } catch (DateTimeParseException | NullPointerException e) {
            return "";
        }
    }

    private static int jobId(State st, String name) {
        for (JSONObject j : st.mine.getJSONArray("jobs").toJavaList(JSONObject.class)) {
            if (j.getString("name").equals(name)) {
                return j.getIntValue("id");
            }
        }
        return -1;
    }

    /** the dynamics of uid the viewer may see, newest first */
    private static List<JSONObject> dynamicsOf(State st, User viewer, long uid) {
        List<JSONObject> all = StoryRoutes.dynamicsOf(st);
        all.removeIf(d -> d.getLongValue("uid") != uid || !StoryRoutes.visible(st, viewer, d));
        all.sort(Comparator.comparingInt((JSONObject d) -> d.getIntValue("id")).reversed());
        return all;
    }

    /** UserDetailsBean of accId as the viewer sees it */
    private static JSONObject userDetails(State st, User me, String accId) throws ApiError {
        long id;
        try {
            id = Long.parseLong(accId);
        } catch (NumberFormatException e) {
            throw ApiError.param("参数格式错误 accId");
        }
        User u = target(st, id);
        JSONObject o = new JSONObject(true);
        o.put("uid", u.id);
        o.put("numId", u.id);
        // 3 = the viewer is on the user's black list
        o.put("status", u.id != me.id && st.blacksOf(u.id).contains(me.id) ? 3 : 1);
        o.put("userStatus", u.userStatus);
        o.put("nickName", u.nickname);
        o.put("headImage", u.avatar);
        o.put("gender", u.gender);
        o.put("age", age(u.birthday));
        o.put("birthday", u.birthday);
        o.put("constellation", constellation(u.birthday));
        o.put("level", u.level);
        // hidden from others by the user's privacy switch
        boolean hideLevel = SettingRoutes.privateSetting(st, u).getBooleanValue("hide_level");
        o.put("hideLevel", u.id != me.id && hideLevel);
        o.put("city", u.city);
        o.put("height", String.valueOf(u.height));
        o.put("job", u.job);
        o.put("jobId", jobId(st, u.job));
        o.put("signature", u.signature);
        o.put("loginLabel", u.online ? "在线" : "离线");
        o.put("real", u.realName == 2);
        o.put("realNew", u.realName == 2);
        o.put("videoCert", u.videoAuth);
        o.put("collected", st.followsOf(me.id).contains(u.id));
        o.put("photos", u.photos);
        JSONArray dyn = new JSONArray();
        for (JSONObject d : dynamicsOf(st, me, u.id)) {
            for (Object img : d.getJSONArray("images")) {
                JSONObject di = new JSONObject(true);
                di.put("thumImage", img);
                di.put("image", img);
                dyn.add(di);
            }
        }
        o.put("dynamicData", dyn);
        JSONArray skills = new JSONArray();   // the names of the person tags picked
        for (Object t : st.tags) {
            if (u.skills.contains(((JSONObject) t).getInteger("id"))) {
                skills.add(((JSONObject) t).getString("name"));
            }
        }
        o.put("skills", skills);
        if (!u.voiceUrl.isEmpty()) {
            JSONObject voice = new JSONObject(true);
            voice.put("url", u.voiceUrl);
            voice.put("duration", u.voiceDuration);
            o.put("voiceInfo", voice);
        }
        JSONArray tags = new JSONArray();
        for (String t : u.tags) {
            tags.add(new JSONObject().fluentPut("name", t));
        }
        o.put("tag", tags);
        o.put("answer", answers(st, me, u.id));
        o.put("followers", st.fansCount(u.id));
        return o;
    }

    private static Object follow(State st, User me, Request r) throws ApiError {
        String op = r.need("opType");
        User u = target(st, r.longParam("targetId", 0));
        if (u.id == me.id) {
            throw ApiError.param("不能关注自己");
        }
        Set<Long> mine = st.followsOf(me.id);
        if ("add".equals(op)) {
            mine.add(u.id);
        } else if ("del".equals(op)) {
            mine.remove(u.id);
        } else {
            throw ApiError.param("参数格式错误 opType");
        }
        return null;
    }

    private static Object black(State st, User me, Request r) throws ApiError {
        String op = r.need("opType");
        User u = target(st, r.longParam("targetId", 0));
        if ("add".equals(op)) {
            st.blacksOf(me.id).add(u.id);
            st.followsOf(me.id).remove(u.id);
        } else if ("del".equals(op)) {
            st.blacksOf(me.id).remove(u.id);
        } else {
            throw ApiError.param("参数格式错误 opType");
        }
        return null;
    }

    private static Object updateUserInfo(State st, User me, Request r) throws ApiError {
        boolean changed = false;
        if (r.param("height") != null) {
            // the app sends its hidden entry as the label 不显示, which is kept as height 0
            int h = "不显示".equals(r.param("height")) ? 0 : r.intParam("height", 0);
            if (h != 0 && (h < 100 || h > 250)) {
                throw ApiError.param("身高不太对~");
            }
            me.height = h;
            changed = true;
        }
        if (r.param("jobId") != null) {
            long id = r.longParam("jobId", -1);
            String name = null;
            for (JSONObject j : st.mine.getJSONArray("jobs").toJavaList(JSONObject.class)) {
                name = j.getLongValue("id") == id ? j.getString("name") : name;
            }
            if (name == null) {
                throw ApiError.param("请选择行业");
            }
            me.job = name;
            changed = true;
        }
        if (r.param("birthday") != null) {
            String b = r.need("birthday");
            int age = age(b);
            if (!b.matches("\\d{4}-\\d{2}-\\d{2}") || age < 18 || age > 118) {
                throw ApiError.param("生日不太对~");
            }
            me.birthday = b;
            changed = true;
        }
        if (r.param("city") != null) {
            me.city = r.need("city");
            changed = true;
        }
        if (!changed) {
            throw ApiError.param("没有要修改的资料");
        }
        return null;
    }

    /** UseDynamicBean: a page of the user's dynamics from offset; offset -1 when no more follow */
    private static JSONObject userDynamic(State st, User me, Request r) throws ApiError {
        User u = target(st, r.longParam("userId", 0));
        int offset = Math.max(0, r.intParam("offset", 0));
        List<JSONObject> all = dynamicsOf(st, me, u.id);
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(all.size(), offset + DYNAMIC_PAGE); i++) {
            JSONObject d = all.get(i);
            JSONArray likers = d.getJSONArray("likers");
            JSONObject row = new JSONObject(true);
            row.put("id", d.getIntValue("id"));
            row.put("uid", d.getLongValue("uid"));
            row.put("content", d.getString("content"));
            row.put("images", d.getJSONArray("images"));
            row.put("like", likers.size());
            row.put("liked", StoryRoutes.likerIndex(likers, me.id) >= 0);
            page.add(row);
        }
        JSONObject o = new JSONObject(true);
        o.put("offset", offset + DYNAMIC_PAGE < all.size() ? offset + DYNAMIC_PAGE : -1);
        o.put("result", page);
        return o;
    }

    /** the story tab's like (same store, same rules) under this screen's parameter name */
    private static Object likeDynamic(State st, User me, Request r) throws ApiError {
        return StoryRoutes.like(st, me, r.need("opType"), r.intParam("id", 0));
    }

    /** ToMeBean list: the user's interview answers */
    private static JSONArray answers(State st, User me, long uid) {
        JSONArray out = new JSONArray();
        for (JSONObject a : st.mine.getJSONArray("answers").toJavaList(JSONObject.class)) {
            if (a.getLongValue("uid") == uid) {
                JSONObject card = (JSONObject) a.clone();
                card.remove("uid");
                out.add(card);
            }
        }
        return out;
    }

    private static Object report(State st, User me, Request r) throws ApiError {
        int type = r.intParam("type", 0);
        if (type < 1 || type > st.mine.getJSONArray("reportReasons").size()) {
            throw ApiError.param("请选择举报类型");
        }
        User reported = target(st, r.longParam("userId", 0));
        JSONObject rep = new JSONObject(true);
        rep.put("reporter", me.id);
        rep.put("userId", reported.id);
        rep.put("type", type);
        rep.put("content", r.param("content", ""));
        String images = r.param("images");
        rep.put("images", images == null ? new JSONArray() : JSON.parseArray(images));
        st.list("reports").add(rep);
        return null;
    }

    /** the app theme; callStyle (1 = the incoming-call banner) from config, default 1 */
    private static JSONObject theme(State st) {
        JSONObject theme = new JSONObject(true);
        theme.putAll(st.mine.getJSONObject("theme"));
        theme.put("callStyle", st.config.containsKey("callStyle") ? st.config.getIntValue("callStyle") : 1);
        return theme;
    }
}
