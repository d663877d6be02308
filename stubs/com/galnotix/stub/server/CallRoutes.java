/*
 * Stand-in for the app's API server (not available here): the endpoints of calls (issue 9).
 * Calls are kept in state list "calls", one JSONObject per channel (cid): type, payer, peer,
 * minutes billed, rainbow spent, the length reported at hang-up (longTime, hangUps) and the
 * face-check samples. A call ends at its first hang-up; a later hang-up of it is refused and
 * leaves the record as it is. A minute costs VIDEO_PRICE / AUDIO_PRICE rainbow of the payer's balance
 * (44002 when it is too low) and goes to the peer's star income. Also answers the caller's
 * profile, the theme's call style (state config "callStyle", default 1 = banner) and the RTM
 * token.
 */
package com.galnotix.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class CallRoutes {
    static final int TYPE_VIDEO = 1;
    static final int VIDEO_PRICE = 50;
    static final int AUDIO_PRICE = 30;
    static final int UPLOAD_INTERVAL = 20;
    static final int COLLECT_INTERVAL = 5;

    private CallRoutes() {
    }

    static void install(ApiServer s, State st) {
        s.route("interevent/requestAvInfo", r -> avInfo(st, r));
        s.route("interevent/getImChatSpeed", r -> chargeMinute(st, r));
        s.route("interevent/hangUpCall", r -> hangUp(st, r));
        s.route("interevent/confirmCall", r -> confirm(st, r));
        s.route("interevent/uploadPortrayaLegality", r -> faceSamples(st, r));
        s.route("interevent/getGiftRecommend", r -> giftRecommend(st, r));
        s.route("agora/getRtmToken", r -> rtmToken(r.requireUser()));
    }

    static int price(int type) {
        return type == TYPE_VIDEO ? VIDEO_PRICE : AUDIO_PRICE;
    }

    private static User peer(State st, Request r, String name) throws ApiError {
        User peer = st.users.get(r.longParam(name, -1));
        if (peer == null) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "用户不存在");
        }
        return peer;
    }

    /** the call record of channel cid, made on first use */
    static JSONObject call(State st, String cid) {
        for (Object o : st.list("calls")) {
            JSONObject call = (JSONObject) o;
            if (cid.equals(call.getString("cid"))) {
                return call;
            }
        }
        JSONObject call = new JSONObject(true);
        call.put("cid", cid);
        call.put("minutes", 0);
        call.put("spent", 0);
        call.put("hangUps", 0);
        call.put("faceSamples", new JSONArray());
        st.list("calls").add(call);
        return call;
    }

    private static Object avInfo(State st, Request r) throws ApiError {
        User me = r.requireUser();
        peer(st, r, "toUid");
        int type = r.intParam("type", TYPE_VIDEO);
        JSONObject o = new JSONObject(true);
        o.put("msg", "MALE".equals(me.gender) ? "消耗" + price(type) + "彩虹/分钟" : "");
        o.put("hangUpCountDown", 0);
        JSONObject checkFace = new JSONObject(true);
        checkFace.put("type", type);
        checkFace.put("uploadInterval", UPLOAD_INTERVAL);
        checkFace.put("collectInterval", COLLECT_INTERVAL);
        o.put("checkFace", checkFace);
        return o;
    }

    private static Object chargeMinute(State st, Request r) throws ApiError {
        User payer = r.requireUser();
        User peer = peer(st, r, "toUid");
        int type = r.intParam("type", TYPE_VIDEO);
        int price = price(type);
        if (payer.rainbow < price) {
            throw new ApiError(ApiError.CODE_BALANCE_LOW, "余额不足，请充值");
        }
        payer.rainbow -= price;
        peer.stars += price;
        JSONObject call = call(st, r.need("cid"));
        call.put("type", type);
        call.put("payer", payer.id);
        call.put("peer", peer.id);
        call.put("minutes", call.getIntValue("minutes") + 1);
        call.put("spent", call.getIntValue("spent") + price);
        JSONObject o = new JSONObject(true);
        o.put("price", price);
        o.put("willNoMoney", payer.rainbow < price ? 1 : 0);
        o.put("hangUpCountDown", 0);
        o.put("level", payer.level);
        o.put("cash", payer.rainbow);
        return o;
    }

    private static Object hangUp(State st, Request r) throws ApiError {
        User u = r.requireUser();
        JSONObject call = call(st, r.need("cid"));
        if (call.containsKey("longTime")) {
            throw ApiError.param("通话已结束");
        }
        call.put("longTime", r.intParam("longTime", 0));
        call.put("hangUps", call.getIntValue("hangUps") + 1);
        call.put("endedBy", u.id);
        return null;
    }

    private static Object confirm(State st, Request r) throws ApiError {
        User callee = r.requireUser();
        User caller = peer(st, r, "uid");
        JSONObject o = new JSONObject(true);
        o.put("caller", caller.id);
        o.put("callee", callee.id);
        o.put("type", r.intParam("type", 0));
        st.list("callConfirms").add(o);
        return null;
    }

    private static Object faceSamples(State st, Request r) throws ApiError {
        r.requireUser();
        JSONObject call = call(st, r.need("cid"));
        JSONArray values = JSON.parseArray(r.param("values", "[]"));
        call.getJSONArray("faceSamples").addAll(values);
        return null;
    }

    private static Object giftRecommend(State st, Request r) throws ApiError {
        r.requireUser();
        User peer = peer(st, r, "toUid");
        JSONObject cheapest = null;
        for (Object o : st.gifts) {
            JSONObject gift = (JSONObject) o;
            if (cheapest == null || gift.getIntValue("price") < cheapest.getIntValue("price")) {
                cheapest = gift;
            }
        }
        if (cheapest == null) {
            return null;
        }
        JSONObject o = new JSONObject(true);
        o.put("image", cheapest.getString("image"));
        o.put("content", "送" + peer.nickname + "一个" + cheapest.getString("name") + "，继续聊天吧");
        o.put("price", cheapest.getIntValue("price"));
        return o;
    }

    private static Object rtmToken(User u) {
        JSONObject o = new JSONObject(true);
        o.put("token", "rtm-" + u.id + "-" + UUID.randomUUID());
        o.put("uid", u.id);
        return o;
    }
}
