/*
 * Integer codes stored in the "type" field of a custom message payload. CustomAttachParser
 * switches on some of them, so the values it uses must stay distinct, or the switch no longer
 * compiles.
 */
package com.netease.nim.uikit.extension;

public interface CustomAttachmentType {

    int Guess = 1; // 猜拳
    int SnapChat = 2; // 阅后即焚
    int Sticker = 3; // 贴图
    int RTS = 4; // 白板
    int RedPacket = 5; // 红包
    int OpenedRedPacket = 6; // 红包已领取
    int MultiRetweet = 15; // 消息转发
    int ReportMessage = 101;//举报
    int MATCH_TEXT = 199;
    int MATCH_AUDIO = 200;//语音
    int MATCH_VIDEO = 201;//通话
    int QY_USER_LEVEL = 202;//用户等级提示语
    int QY_LEVEL = 203;//用户等级
    int AV_CUT_CODE = 204;//视频通话断开的提示补丁
    int REPORT_ENTER = 206;
    int MATCH_AUDIO_SECOND = 207;//通话二次回拨
    int MATCH_VIDEO_SECOND = 208;//视频通话二次回拨
    int DT_STICK = 115;//表情
    int DT_STICK_STICK = 116;//表情
    int FEMALE_CERT_TYPE = 117;

    /**
     * The codes are not contiguous or ordered. Gift (100) and useful-phrase (801) messages are
     * among those that get their own attachment classes in the parser.
     */
    int CustomGift = 100;
    int CustomUsefullMessage = 801;
}
