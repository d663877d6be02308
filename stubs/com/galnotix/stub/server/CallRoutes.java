/*
 * Stand-in for the app's API server (not available here): the endpoints of calls.
 * Calls are kept in state list "calls", one JSONObject per channel (cid): type, payer, peer,
 * minutes billed, rainbow spent, whether a free video card paid the first minute (card), the
 * length reported at hang-up (longTime, hangUps) and the face-check samples. A call ends at its
 * first hang-up; a later hang-up of it is refused and leaves the record as it is. The payer (who sends
 * the minute's tick) needs real-name details (44001) and, for video, the video verification
 * (44000). A minute costs VIDEO_PRICE / AUDIO_PRICE rainbow of the payer's balance (44002 when it
 * is too low) and goes to the peer's star income; a video call's first minute is free when the
 * payer holds a free video card (backpack item CARD), which it uses up. When the balance will not
 * pay the next minute the answer says so (willNoMoney) and has the last LAST_SECONDS of this one
 * counted down (hangUpCountDown); the call info says the same of a first minute on the card.
 * Also answers the caller's profile, the theme's call style (state config "callStyle", default 1
 * = banner) and the RTM token.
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
    /** the free video card in the backpack */
    static final String CARD = "shipinquan";
    /** seconds counted down at the end of the last minute the payer's means pay for */
    static final int LAST_SECONDS = 10;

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

    /** the user's free video card (a backpack item with some left), or null */
    static JSONObject card(State st, User u) {
        for (Object o : st.list("backpack")) {
            JSONObject item = (JSONObject) o;
            if (item.getLongValue("uid") == u.id && CARD.equalsIgnoreCase(item.getString("identifier"))
                    && item.getIntValue("num") > 0) {
                return item;
            }
        }
        return null;
    }

    /** willNoMoney and hangUpCountDown: the payer's balance will not pay another minute */
    static void nextMinute(JSONObject answer, User payer, int type) {
        boolean last = payer.rainbow < price(type);
        answer.put("willNoMoney", last ? 1 : 0);
        answer.put("hangUpCountDown", last ? LAST_SECONDS : 0);
    }

    /** the type of the call payer is paying to peer now (not hung up), 0 when none */
    static int runningCall(State st, long payer, long peer) {
        int type = 0;
        for (Object o : st.list("calls")) {
            JSONObject call = (JSONObject) o;
            if (call.getLongValue("payer") == payer && call.getLongValue("peer") == peer
                    && call.getIntValue("hangUps") == 0) {
                type = call.getIntValue("type");
            }
        }
        return type;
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
        boolean payer = "MALE".equals(me.gender);
        JSONObject o = new JSONObject(true);
        o.put("msg", payer ? "消耗" + price(type) + "彩虹/分钟" : "");
        // the first minute goes on the card and the balance will not pay the second
        boolean lastOnCard = payer && type == TYPE_VIDEO && card(st, me) != null
                && me.rainbow < price(type);
        o.put("hangUpCountDown", lastOnCard ? LAST_SECONDS : 0);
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
        if (payer.realName == 0) {
            throw new ApiError(ApiError.CODE_REAL_NAME, "请先完成实名认证");
        }
        if (type == TYPE_VIDEO && !payer.videoAuth) {
            throw new ApiError(ApiError.CODE_VIDEO_AUTH, "请先完成视频认证");
        }
        JSONObject call = call(st, r.need("cid"));
        JSONObject card = type == TYPE_VIDEO && call.getIntValue("minutes") == 0 ? card(st, payer) : null;
        if (card != null) {
            card.put("num", card.getIntValue("num") - 1);
            call.put("card", true);
        } else if (payer.rainbow < price) {
            throw new ApiError(ApiError.CODE_BALANCE_LOW, "余额不足，请充值");
        } else {
            payer.rainbow -= price;
            peer.stars += price;
            call.put("spent", call.getIntValue("spent") + price);
        }
        call.put("type", type);
        call.put("payer", payer.id);
        call.put("peer", peer.id);
        call.put("minutes", call.getIntValue("minutes") + 1);
        JSONObject o = new JSONObject(true);
        o.put("price", price);
        nextMinute(o, payer, type);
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
