/*
 * Analytics of the chat screen's free-video entry: its event ids and attribute keys, the user's
 * gender as reported ("男"/"女"), and sending an event with its attributes through Umeng.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;

import com.fentavo.commonlibrary.bean.GenderEnum;

import java.util.Map;

public final class LogStatisticUtils {
    /** attribute: the user's gender */
    public static final String s_key_yhxb = "yhxb";
    /** attribute: the user's id */
    public static final String s_key_yhid = "yhid";
    /** attribute: whether a free-video coupon was shown ("有"/"否") */
    public static final String s_lsqp = "lsqp";

    /** event: the free-video entry was closed */
    public static final String spltmfq_gb = "spltmfq_gb";
    /** event: the free-video entry was tapped */
    public static final String spltmfq_dj = "spltmfq_dj";

    private LogStatisticUtils() {
    }

    /** "男" for GenderEnum.MALE's name, "女" otherwise. */
    public static String getDisplayGender(String gender) {
        return GenderEnum.MALE.toString().equals(gender) ? "男" : "女";
    }

    public static void log(Context context, String event, Map<String, String> attributes) {
        UmengEventUtil.onEvent(context, event, attributes);
    }
}
