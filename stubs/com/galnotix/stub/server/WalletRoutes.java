/*
 * Stand-in for the app's API server (not available here): the endpoints of wallet, pay and gifts;
 * the backpack (interevent/getBackPack) is served with the chat endpoints.
 * Currencies: rainbow (User.rainbow) is spent on gifts and bought with money, stars (User.stars)
 * are gift income and can be exchanged into rainbow, cash (User.cash) can be withdrawn.
 * Billing never gets paid here: orders are created unpaid and pay/payCheck answers unpaid unless
 * a test marks the order paid (order "paid" = true in State.list("orders")); a paid order is
 * credited once.
 */
package com.galnotix.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class WalletRoutes {
    /** code of a pay check on an order that is not paid (yet) */
    static final int CODE_UNPAID = 45001;
    private static final int PAGE_SIZE = 10;

    private WalletRoutes() {
    }

    static void install(ApiServer s, State st) {
        s.route("mine/getBalance", r -> balance(st, r.requireUser()));
        s.route("mine/getBalanceNew", r -> balanceNew(r.requireUser(), r.intParam("type", 1)));
        s.route("me/cash_setting_list", r -> cashSettings(st, r.requireUser()));
        s.route("pay/payType", r -> payTypes());
        s.route("pay/firstCharge", r -> firstCharge(st, r.requireUser()));
        s.route("pay/index", r -> createOrder(st, r.requireUser(), r));
        s.route("pay/payCheck", r -> payCheck(st, r.requireUser(), r.need("out_trade_no")));
        s.route("web/exchange", r -> exchange(st, r.requireUser(), r));
        s.route("me/withdrawal_info", r -> withdrawInfo(st, r.requireUser()));
        s.route("me/withdrawal", r -> withdraw(st, r.requireUser(), r));
        s.route("interevent/getSystemMsgList", r -> systemMessages(st, r.requireUser(), r.intParam("page", 1)));
        s.route("interevent/getGiftList", r -> giftList(st));
        s.route("interevent/deductGift", r -> deductGift(st, r.requireUser(), r));
    }

    private static String h5(String name) {
        return System.getProperty(ApiServer.BASE_URL_PROPERTY, "") + "h5/" + name;
    }

    private static JSONObject balanceItem(String name, long num, String desc, String btnTxt, String action) {
        JSONObject o = new JSONObject(true);
        o.put("icon", System.getProperty(ApiServer.BASE_URL_PROPERTY, "") + "files/icons/" + name + ".png");
        o.put("name", name);
        o.put("num", num);
        o.put("desc", desc);
        if (btnTxt != null) {
            o.put("btnTxt", btnTxt);
        }
        o.put("action", action);
        return o;
    }

    private static JSONObject balance(State st, User u) {
        JSONObject o = new JSONObject(true);
        o.put("title", "我的余额");
        o.put("myColorTitle", "我的收益");
        JSONArray mine = new JSONArray();
        mine.add(balanceItem("彩虹", u.rainbow, "用于通话和送礼", "充值", ""));
        mine.add(balanceItem("星星", u.stars, "收到礼物获得,可兑换彩虹", "兑换", h5("exchange")));
        mine.add(balanceItem("云朵", u.cloud, "完成任务获得", "领取", h5("task")));
        o.put("myBalance", mine);
        JSONArray income = new JSONArray();
        income.add(balanceItem("现金", (long) Math.floor(u.cash), "可提现(元)", null, h5("cashDetail")));
        income.add(balanceItem("礼物", giftIncome(st, u.id), "累计收到的礼物(星星)", null, h5("giftDetail")));
        o.put("myIncome", income);
        return o;
    }

    private static long giftIncome(State st, long uid) {
        long sum = 0;
        for (Object g : st.list("sentGifts")) {
            JSONObject gift = (JSONObject) g;
            sum += gift.getLongValue("toUid") == uid ? gift.getLongValue("cost") : 0;
        }
        return sum;
    }

    /** type 1: the "balance too low" prompt; type 2: after a recharge. */
    private static JSONObject balanceNew(User u, int type) {
        JSONObject o = new JSONObject(true);
        o.put("flag", type == 1 ? 1 : 2);
        o.put("cloud", u.cloud);
        o.put("rainbow", u.rainbow);
        return o;
    }

    private static JSONObject wallet(User u) {
        JSONObject w = new JSONObject(true);
        w.put("cash", u.cash);
        w.put("gift", u.stars);
        w.put("balance", u.rainbow);
        return w;
    }

    private static JSONObject cashSettings(State st, User u) {
        JSONObject o = new JSONObject(true);
        o.put("exchange_action", h5("exchange"));
        o.put("rainbow", u.rainbow);
        o.put("wallet", wallet(u));
        JSONArray settings = new JSONArray();
        boolean first = paidOrders(st, u.id) == 0;
        for (Object e : st.chargeSettings) {
            JSONObject c = (JSONObject) e;
            JSONObject item = new JSONObject(true);
            item.put("money", c.getString("money"));
            item.put("cash", c.getIntValue("cash"));
            item.put("giving", c.getIntValue("giving"));
            item.put("hot", c.getIntValue("hot"));
            item.put("name", c.getIntValue("giving") > 0 ? "送" + c.getIntValue("giving") + "彩虹" : "");
            item.put("hasGiftBg", first);
            settings.add(item);
        }
        o.put("settings", settings);
        return o;
    }

    private static List<String> payTypes() {
        List<String> types = new ArrayList<>();
        types.add("alipay");
        types.add("wx");
        return types;
    }

    private static int paidOrders(State st, long uid) {
        int n = 0;
        for (Object e : st.list("orders")) {
            JSONObject order = (JSONObject) e;
            n += order.getLongValue("uid") == uid && order.getBooleanValue("credited") ? 1 : 0;
        }
        return n;
    }

    private static JSONObject firstCharge(State st, User u) {
        JSONObject first = (JSONObject) st.chargeSettings.get(0);
        JSONObject o = new JSONObject(true);
        o.put("isFirst", paidOrders(st, u.id) == 0);
        o.put("price", first.getString("money"));
        o.put("gift", first.getIntValue("cash"));
        return o;
    }

    private static JSONObject settingFor(State st, String money) {
        for (Object e : st.chargeSettings) {
            JSONObject c = (JSONObject) e;
            if (c.getString("money").equals(money)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject createOrder(State st, User u, Request r) throws ApiError {
        String payWay = r.need("pay_way");
        if (!"AliPay".equals(payWay) && !"WxPay".equals(payWay)) {
            throw ApiError.param("不支持的支付方式");
        }
        JSONObject setting = settingFor(st, r.need("money"));
        if (setting == null) {
            throw ApiError.param("充值金额错误");
        }
        List<Object> orders = st.list("orders");
        String outTradeNo = "T" + u.id + "_" + (orders.size() + 1);
        JSONObject order = new JSONObject(true);
        order.put("out_trade_no", outTradeNo);
        order.put("uid", u.id);
        order.put("money", setting.getString("money"));
        order.put("rainbow", setting.getIntValue("cash") + setting.getIntValue("giving"));
        order.put("pay_way", payWay);
        order.put("paid", false);
        order.put("credited", false);
        orders.add(order);
        JSONObject o = new JSONObject(true);
        o.put("out_trade_no", outTradeNo);
        if ("AliPay".equals(payWay)) {
            o.put("content", "out_trade_no=" + outTradeNo + "&total_amount=" + setting.getString("money")
                    + "&subject=" + order.getIntValue("rainbow") + "彩虹");
        } else {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", "wx-stand-in");
            wx.put("partnerid", "stand-in");
            wx.put("prepayid", "prepay_" + outTradeNo);
            wx.put("noncestr", Long.toHexString(outTradeNo.hashCode() & 0xffffffffL));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("package", "Sign=WXPay");
            wx.put("sign", "stand-in");
            o.put("wxContent", wx);
        }
        return o;
    }

    private static Object payCheck(State st, User u, String outTradeNo) throws ApiError {
        for (Object e : st.list("orders")) {
            JSONObject order = (JSONObject) e;
            if (!outTradeNo.equals(order.getString("out_trade_no")) || order.getLongValue("uid") != u.id) {
                continue;
            }
            if (!order.getBooleanValue("paid")) {
                throw new ApiError(CODE_UNPAID, "订单未支付");
            }
            if (!order.getBooleanValue("credited")) {
                order.put("credited", true);
                u.rainbow += order.getIntValue("rainbow");
                message(st, u.id, "充值成功", "您充值的" + order.getIntValue("rainbow") + "彩虹已到账");
            }
            return null;
        }
        throw new ApiError(ApiError.CODE_NOT_FOUND, "订单不存在");
    }

    private static Object exchange(State st, User u, Request r) throws ApiError {
        long stars;
        try {
            stars = Long.parseLong(r.need("balance"));
        } catch (NumberFormatException e) {
            throw ApiError.param("请输入正确的星星数量");
        }
        if (stars <= 0) {
            throw ApiError.param("请输入正确的星星数量");
        }
        if (stars > u.stars) {
            throw ApiError.param("星星不足");
        }
        long rainbow = (long) Math.floor(stars * st.config.getDoubleValue("exchangeRate"));
        u.stars -= stars;
        u.rainbow += rainbow;
        message(st, u.id, "兑换成功", stars + "星星已兑换为" + rainbow + "彩虹");
        return null;
    }

    private static JSONObject withdrawInfo(State st, User u) {
        JSONObject o = new JSONObject(true);
        o.put("cash", String.format(Locale.ROOT, "%.2f", u.cash));
        o.put("minMoney", st.config.getIntValue("minWithdraw"));
        JSONObject last = null;
        for (Object e : st.list("withdrawals")) {
            JSONObject w = (JSONObject) e;
            last = w.getLongValue("uid") == u.id ? w : last;
        }
        if (last != null) {
            o.put("account", last.getString("account"));
            o.put("realName", last.getString("realName"));
        }
        return o;
    }

    private static JSONObject withdraw(State st, User u, Request r) throws ApiError {
        double money;
        try {
            money = Double.parseDouble(r.need("money"));
        } catch (NumberFormatException e) {
            throw ApiError.param("请输入正确的金额");
        }
        String account = r.need("account");
        String realName = r.need("realName");
        int min = st.config.getIntValue("minWithdraw");
        if (money < min) {
            throw ApiError.param("最低提现" + min + "元");
        }
        if (money > u.cash) {
            throw ApiError.param("可提现金额不足");
        }
        u.cash -= money;
        JSONObject w = new JSONObject(true);
        w.put("uid", u.id);
        w.put("money", money);
        w.put("account", account);
        w.put("realName", realName);
        st.list("withdrawals").add(w);
        message(st, u.id, "提现申请已提交", String.format(Locale.ROOT, "提现%.2f元到支付宝%s,请留意到账", money, account));
        return withdrawInfo(st, u);
    }

    /** Adds a system message for the user (newest last in the store). */
    static void message(State st, long uid, String title, String content) {
        JSONObject m = new JSONObject(true);
        m.put("uid", uid);
        m.put("title", title);
        m.put("content", content);
        m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        st.list("systemMessages").add(m);
    }

    private static JSONObject systemMessages(State st, User u, int page) throws ApiError {
        if (page < 1) {
            throw ApiError.param("参数格式错误 page");
        }
        List<JSONObject> mine = new ArrayList<>();
        List<Object> all = st.list("systemMessages");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject m = (JSONObject) all.get(i);
            if (m.getLongValue("uid") == u.id) {
                mine.add(m);
            }
        }
        int from = Math.min((page - 1) * PAGE_SIZE, mine.size());
        int to = Math.min(from + PAGE_SIZE, mine.size());
        JSONArray list = new JSONArray();
        for (JSONObject m : mine.subList(from, to)) {
            JSONObject item = new JSONObject(true);
            item.put("title", m.getString("title"));
            item.put("content", m.getString("content"));
            item.put("time", m.getString("time"));
            list.add(item);
        }
        JSONObject o = new JSONObject(true);
        o.put("list", list);
        o.put("hasMore", to < mine.size());
        return o;
    }

    private static JSONObject giftList(State st) {
        JSONArray list = new JSONArray();
        for (Object e : st.gifts) {
            JSONObject g = (JSONObject) e;
            JSONObject item = new JSONObject(true);
            item.put("id", g.getString("id"));
            item.put("title", g.getString("name"));
            item.put("content", "送你一个" + g.getString("name"));
            item.put("price", g.getIntValue("price"));
            item.put("image", g.getString("image"));
            item.put("swf", "");
            list.add(item);
        }
        JSONObject o = new JSONObject(true);
        o.put("list", list);
        return o;
    }

    private static JSONObject deductGift(State st, User u, Request r) throws ApiError {
        User to = st.users.get(r.longParam("toUid", 0));
        if (to == null) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "用户不存在");
        }
        String giftId = r.need("giftId");
        JSONObject gift = null;
        for (Object e : st.gifts) {
            gift = giftId.equals(((JSONObject) e).getString("id")) ? (JSONObject) e : gift;
        }
        if (gift == null) {
            throw new ApiError(ApiError.CODE_NOT_FOUND, "礼物不存在");
        }
        int nums = r.intParam("nums", 1);
        if (nums < 1) {
            throw ApiError.param("参数格式错误 nums");
        }
        long cost = (long) gift.getIntValue("price") * nums;
        if (cost > u.rainbow) {
            throw new ApiError(ApiError.CODE_BALANCE_LOW, "余额不足");
        }
        u.rainbow -= cost;
        to.stars += cost;
        JSONObject sent = new JSONObject(true);
        sent.put("fromUid", u.id);
        sent.put("toUid", to.id);
        sent.put("giftId", giftId);
        sent.put("name", gift.getString("name"));
        sent.put("nums", nums);
        sent.put("cost", cost);
        st.list("sentGifts").add(sent);
        JSONObject o = new JSONObject(true);
        o.put("price", gift.getIntValue("price"));
        o.put("cash", u.rainbow);
        o.put("level", u.level);
        int callType = CallRoutes.runningCall(st, u.id, to.id);   // a gift sent in a call
        if (callType != 0) {
            CallRoutes.nextMinute(o, u, callType);
        } else {
            o.put("willNoMoney", 0);
            o.put("hangUpCountDown", 0);
        }
        return o;
    }
}
