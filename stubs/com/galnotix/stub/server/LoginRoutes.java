/*
 * Stand-in for the app's API server (not available here): the endpoints of login and registration:
 * password reset, the new user's profile and the person tags to pick in it, file uploads
 * (upload parameters, then a PUT of the raw file), the real-name identity, the certification state
 * and the liveness check.
 */
package com.galnotix.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class LoginRoutes {
    /** token prefix of the liveness-check stand-in (AliveDetector) */
    static final String ALIVE_PREFIX = "alive:";

    private LoginRoutes() {
    }

    static void install(ApiServer s, State st) {
        s.route("login/resetPwd", r -> resetPwd(st, r));
        s.route("login/personTags", r -> personTags(st, r.need("gender")));
        s.route("login/submitInfo", r -> submitInfo(st, r.requireUser(), r));
        s.route("login/submitIdentity", r -> submitIdentity(r.requireUser(), r));
        s.route("authorize/getLivingCertState", r -> livingCertState(r.requireUser()));
        s.route("authorize/checkAlive", r -> checkAlive(r.requireUser()));
        s.route("authorize/aliveResult", r -> aliveResult(r.requireUser(), r));
    }

    private static Object resetPwd(State st, Request r) throws ApiError {
        String phone = r.need("phone");
        if (!r.need("checkcode").equals(st.smsCode(phone))) {
            throw ApiError.param("验证码错误");
        }
        User u = st.byPhone(phone);
        if (u == null) {
            throw ApiError.param("该手机号未注册");
        }
        String pwd = r.need("newPassword");
        if (pwd.length() < 6 || pwd.length() > 15) {
            throw ApiError.param("密码长度为6-15位");
        }
        st.smsCodes.remove(phone);
        u.password = pwd;
        return null;
    }

    /** The seed's tags a user of that gender may pick: those of no gender and those of it. */
    private static JSONArray personTags(State st, String gender) throws ApiError {
        if (!gender.equals("MALE") && !gender.equals("FEMALE")) {
            throw ApiError.param("请选择性别");
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < st.tags.size(); i++) {
            JSONObject t = st.tags.getJSONObject(i);
            String g = t.getString("gender");
            if (g == null || g.isEmpty() || g.equals(gender)) {
                out.add(new JSONObject(true).fluentPut("id", t.getIntValue("id"))
                        .fluentPut("name", t.getString("name")));
            }
        }
        return out;
    }

    private static Object submitInfo(State st, User u, Request r) throws ApiError {
        String gender = r.need("gender");
        JSONArray allowed = personTags(st, gender);
        List<Integer> skills = new ArrayList<>();
        try {
            String raw = r.param("skills", "");
            if (!raw.isEmpty()) {
                skills = JSON.parseArray(raw, Integer.class);
            }
        } catch (JSONException | NumberFormatException e) {
            throw ApiError.param("参数格式错误 skills");
        }
        for (Integer id : skills) {
            if (allowed.stream().noneMatch(t -> ((JSONObject) t).getInteger("id").equals(id))) {
                throw ApiError.param("标签不存在");
            }
        }
        String birthday = r.need("birthday");
        if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw ApiError.param("生日格式错误");
        }
        u.gender = gender;
        u.nickname = r.need("nickName");
        u.birthday = birthday;
        u.avatar = r.param("headImage", "");
        u.skills = skills;
        u.registerFinish = true;
        return null;
    }

    private static Object submitIdentity(User u, Request r) throws ApiError {
        r.need("name");
        String cardId = r.need("cardId");
        if (!cardId.matches("\\d{17}[\\dXx]")) {
            throw ApiError.param("身份证号格式错误");
        }
        u.certCardId = cardId.toUpperCase();
        u.realName = Math.max(u.realName, 1);
        return null;
    }

    /** state: 2 held for a manual review, 1 passed, 0 not yet */
    private static Object livingCertState(User u) {
        JSONObject o = new JSONObject(true);
        o.put("state", u.certReview ? 2 : u.realName == 2 ? 1 : 0);
        o.put("userId", u.id);
        return o;
    }

    /** livingType: &lt; 0 nothing due (men, or passed), 0 identity to fill in, &gt; 0 liveness check due */
    private static Object checkAlive(User u) {
        JSONObject o = new JSONObject(true);
        if ("MALE".equals(u.gender) || u.videoAuth) {
            o.put("livingType", -1);
            o.put("tips", "");
        } else if (u.certCardId.isEmpty() && u.realName == 0) {
            o.put("livingType", 0);
            o.put("tips", "请先完成实名信息");
        } else {
            o.put("livingType", 1);
            o.put("tips", "请完成真人认证");
        }
        return o;
    }

    private static Object aliveResult(User u, Request r) throws ApiError {
        String token = r.param("token", "");
        if (token == null || !token.startsWith(ALIVE_PREFIX)) {
            u.certReview = true;
            throw ApiError.param("真人认证未通过，已提交人工审核");
        }
        u.videoAuth = true;
        u.realName = 2;
        u.certReview = false;
        return null;
    }
}
