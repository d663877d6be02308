/*
 * Addresses of the app's H5 pages, each served by the API server under "h5/<name>" (agreements,
 * wallet, sign-in, levels, invitations, help, certification samples).
 */
package com.fentavo.commonlibrary.util;

import com.fentavo.commonlibrary.base.ApiConfig;

public final class H5RouterUtil {
    private H5RouterUtil() {
    }

    private static String page(String name) {
        return ApiConfig.getBaseUrl() + "h5/" + name;
    }

    /** 用户协议 */
    public static String getUserAgreementUrl() {
        return page("user_agreement");
    }

    /** 隐私政策 */
    public static String getUserPrivateUrl() {
        return page("privacy_policy");
    }

    /** 用户充值协议 */
    public static String getUserPrivaryUrl() {
        return page("recharge_agreement");
    }

    /** 钱包明细 */
    public static String getWalletDetailUrl() {
        return page("wallet_detail");
    }

    /** 充值有礼 */
    public static String getWalletHelpUrl() {
        return page("wallet_help");
    }

    /** 签到 */
    public static String getSigninUrl() {
        return page("signin");
    }

    /** 福利奖励 / 赚钱任务 */
    public static String getEarningsUrl() {
        return page("earnings");
    }

    /** 邀请有礼 */
    public static String getInviteUrl() {
        return page("invite");
    }

    /** 我的等级 */
    public static String getEvelUrl() {
        return page("level");
    }

    /** 视频聊价 */
    public static String getVideoPriceUrl() {
        return page("video_price");
    }

    /** 富豪榜 */
    public static String getFuhaobangUrl() {
        return page("rich_list");
    }

    /** 防骗指南 */
    public static String getFpCenterUrl() {
        return page("fraud_prevention");
    }

    /** 帮助中心 */
    public static String getHelpCenterUrl() {
        return page("help_center");
    }

    /** sample picture of the video certification, left */
    public static String getCertVideoLeftUrl() {
        return page("cert_video_left.png");
    }

    /** sample picture of the video certification, right */
    public static String getCertVideoRightUrl() {
        return page("cert_video_right.png");
    }

    /** sample video of the video certification */
    public static String getCertVideoRightVideoUrl() {
        return page("cert_video_sample.mp4");
    }
}
