/*
 * Stand-in for the app's API server (not available here): the endpoints. Add one with a single
 * s.route("group/name", r -> ...) line in install(); handlers run holding the State lock.
 */
package com.galnotix.stub.server;

import com.alibaba.fastjson.JSONObject;

public final class Routes {
    /**
     * One-click sign-in tokens accepted by login/oneClickLogin: the one-click sign-in stand-in
     * issues "secverify:<phone>" (e.g. "secverify:13800000001"); the phone after the colon is
     * the number that gets logged in (or registered). opToken and operator are not checked.
     */
    public static final String ONE_CLICK_PREFIX = "secverify:";

    private Routes() {
    }

    static void install(ApiServer s) {
        State st = s.state();
        s.route("login/sendCode", r -> sendCode(st, r));
        s.route("login/loginByCode", r -> loginByCode(st, r));
        s.route("login/loginByPwd", r -> loginByPwd(st, r));
        s.route("login/oneClickLogin", r -> oneClickLogin(st, r));
        s.route("me/myInfo", r -> myInfo(st, r.requireUser()));
        LoginRoutes.install(s, st);
        WalletRoutes.install(s, st);
        SettingRoutes.install(s, st);
        MineRoutes.install(s, st);
        MsgRoutes.install(s, st);
        StoryRoutes.install(s, st);
        CallRoutes.install(s, st);
        MatchRoutes.install(s, st);
        HomeRoutes.install(s, st);
    }

    private static Object sendCode(State st, Request r) throws ApiError {
        String phone = r.need("phone");
        String code = st.newSmsCode(phone);
        System.out.println("[api-stub] sms code for " + phone + " (type " + r.param("type", "")
                + "): " + code);
        return null;
    }

    private static Object loginByCode(State st, Request r) throws ApiError {
        String phone = r.need("phone");
        String code = r.need("code");
        if (!code.equals(st.smsCode(phone))) {
            throw ApiError.param("验证码错误");
        }
        st.smsCodes.remove(phone);
        return login(st, loginOrRegister(st, phone, r.longParam("fromPid", 0)));
    }

    private static Object loginByPwd(State st, Request r) throws ApiError {
        User u = st.byPhone(r.need("phone"));
        String pwd = r.need("password");
        if (u == null || !u.hasPassword() || !u.password.equals(pwd)) {
            throw ApiError.param("账号或密码错误");
        }
        return login(st, u);
    }

    private static Object oneClickLogin(State st, Request r) throws ApiError {
        String token = r.need("token");
        String phone = token.startsWith(ONE_CLICK_PREFIX)
                ? token.substring(ONE_CLICK_PREFIX.length()).trim() : "";
        if (!phone.matches("\\d{5,15}")) {
            throw ApiError.param("一键登录失败");
        }
        return login(st, loginOrRegister(st, phone, r.longParam("inviteId", 0)));
    }

    private static User loginOrRegister(State st, String phone, long inviterId) {
        User u = st.byPhone(phone);
        return u != null ? u : st.register(phone, inviterId);
    }

    /** SmsLoginBean-shaped answer shared by all login endpoints. */
    private static JSONObject login(State st, User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("token", st.newToken(u));
        o.put("gender", u.gender);
        o.put("phone", u.phone);
        o.put("noPassword", !u.hasPassword());
        o.put("shareUrl", st.config.getString("shareUrl") + u.id);
        o.put("registerFinish", u.registerFinish);
        o.put("face", u.gender.isEmpty() ? "UNKNOWN" : u.gender);   // GenderEnum name the profile screen starts with
        return o;
    }

    private static JSONObject myInfo(State st, User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("nickName", u.nickname);
        o.put("gender", u.gender);
        o.put("headImage", u.avatar);
        o.put("age", MineRoutes.age(u.birthday));
        o.put("real", u.realName == 2);
        o.put("video_cert", u.videoAuth);
        o.put("phone", u.phone);
        o.put("birthday", u.birthday);
        o.put("city", u.city);
        o.put("height", u.height);
        o.put("job", u.job);
        o.put("signature", u.signature);
        o.put("tags", u.tags);
        o.put("photos", u.photos);
        o.put("level", u.level);
        o.put("userStatus", u.userStatus);
        o.put("online", u.online);
        o.put("registerFinish", u.registerFinish);
        o.put("realName", u.realName);
        o.put("videoAuth", u.videoAuth);
        o.put("cloud", u.cloud);
        o.put("following", st.followsOf(u.id).size());
        o.put("followers", st.fansCount(u.id));
        int sweet = 0;   // mutual follows
        for (long f : st.followsOf(u.id)) {
            sweet += st.followsOf(f).contains(u.id) ? 1 : 0;
        }
        o.put("sweet", sweet);
        JSONObject wallet = new JSONObject(true);
        wallet.put("cash", u.cash);
        wallet.put("gift", u.stars);
        wallet.put("balance", u.rainbow);
        o.put("wallet", wallet);
        o.put("exchange_rate", st.config.getIntValue("exchangeRate"));
        return o;
    }
}
