/*
 * A red packet was opened (type OpenedRedPacket): who sent it and who opened it; getDesc gives
 * the line the recent list shows, seen from the signed-in user.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RedPacketOpenedAttachment extends CustomAttachment {
    private String sendAccount;
    private String openAccount;

    public RedPacketOpenedAttachment() {
        super(CustomAttachmentType.OpenedRedPacket);
    }

    @Override
    protected void parseData(JSONObject data) {
        sendAccount = data.getString("sendAccount");
        openAccount = data.getString("openAccount");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("sendAccount", sendAccount);
        data.put("openAccount", openAccount);
        return data;
    }

    public String getDesc(SessionTypeEnum sessionType, String targetId) {
        String me = UserPrefs.getYxAccount();
        if (me != null && me.equals(openAccount)) {
            return me.equals(sendAccount) ? "你领取了自己的红包"
                    : "你领取了" + sendAccount + "的红包";
        }
        return me != null && me.equals(sendAccount) ? openAccount + "领取了你的红包"
                : openAccount + "领取了" + sendAccount + "的红包";
    }
}
