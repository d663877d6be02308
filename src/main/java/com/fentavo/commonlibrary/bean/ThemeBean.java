/*
 * Holds feature switches and small settings read as one JSON object through fastjson, with each
 * key pinned by @JSONField to the field's own name. Almost every value is an int flag; kefuTel is
 * the only string. ChargeActivity reads zfbzhifu and wxzhifu, where 1 shows the matching pay tab
 * and both being 0 means an exchange-only screen. Fields with initializers keep those defaults
 * whenever nothing assigns them.
 */
package com.fentavo.commonlibrary.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ThemeBean {

    /**
     * Public and also exposed through a getter and setter, so callers can read or write it
     * directly. The same holds for the next four fields.
     */
    @JSONField(name = "summer")
    public int summer;

    /**
     * ChargeActivity compares this to 1. A value of 1 shows and preselects one pay tab and adds
     * its page to the pager. Any other value hides that tab, and 0 together with wxzhifu 0 hides
     * the whole pay row.
     */
    @JSONField(name = "zfbzhifu")
    public int zfbzhifu;

    /**
     * ChargeActivity compares this to 1. Its tab is preselected only when zfbzhifu is 0, and its
     * page is added to the pager first. With both flags at 1, the pages run [wx, ali, exchange].
     */
    @JSONField(name = "wxzhifu")
    public int wxzhifu;

    @JSONField(name = "siliao")
    public int siliao;

    @JSONField(name = "shipinliaojia")
    public int shipinliaojia;

    /**
     * callStyle and walletStyle have no initializer, so they read as 0 until assigned.
     */
    @JSONField(name = "callStyle")
    private int callStyle;

    @JSONField(name = "walletStyle")
    private int walletStyle;

    /**
     * These three start at 0 when nothing assigns them, unlike the four fields below, which start
     * at 1.
     */
    @JSONField(name = "pwdLoginShow")
    private int pwdLoginShow = 0;

    @JSONField(name = "indexRankShow")
    private int indexRankShow = 0;

    @JSONField(name = "usefullSendType")
    private int usefullSendType = 0;

    /**
     * Defaults to 1, as do msgVideoEntranceShow, chargeTipsShow and talkFunShow.
     */
    @JSONField(name = "homeTipsAlertNum")
    private int homeTipsAlertNum = 1;

    @JSONField(name = "msgVideoEntranceShow")
    private int msgVideoEntranceShow = 1;

    @JSONField(name = "chargeTipsShow")
    private int chargeTipsShow = 1;

    @JSONField(name = "talkFunShow")
    private int talkFunShow = 1;

    /**
     * Defaults to 2000 and has no setter here, so no shown caller can change it; reads return 2000
     * unless the field is written some other way.
     */
    @JSONField(name = "cloudCounts")
    private int cloudCounts = 2000;

    /**
     * Defaults to 1 and, like cloudCounts, has only a getter.
     */
    @JSONField(name = "waitingSec")
    private int waitingSec = 1;

    /**
     * This field and the ones below without initializers take Java defaults, so they read as 0
     * until assigned.
     */
    @JSONField(name = "homeDaShan")
    private int homeDaShan;

    @JSONField(name = "audioMatch")
    private int audioMatch;

    @JSONField(name = "textMatch")
    private int textMatch;

    @JSONField(name = "videoMatch")
    private int videoMatch;

    @JSONField(name = "levelStyle")
    private int levelStyle;

    @JSONField(name = "mineKefu")
    private int mineKefu;

    /**
     * The only String setting, so it is null when never assigned; readers must allow for that.
     */
    @JSONField(name = "kefuTel")
    private String kefuTel;

    public int getSummer() {
        return summer;
    }

    public void setSummer(int summer) {
        this.summer = summer;
    }

    public int getZfbzhifu() {
        return zfbzhifu;
    }

    public void setZfbzhifu(int zfbzhifu) {
        this.zfbzhifu = zfbzhifu;
    }

    public int getWxzhifu() {
        return wxzhifu;
    }

    public void setWxzhifu(int wxzhifu) {
        this.wxzhifu = wxzhifu;
    }

    public int getSiliao() {
        return siliao;
    }

    public void setSiliao(int siliao) {
        this.siliao = siliao;
    }

    public int getShipinliaojia() {
        return shipinliaojia;
    }

    public void setShipinliaojia(int shipinliaojia) {
        this.shipinliaojia = shipinliaojia;
    }

    public String getKefuTel() {
        return kefuTel;
    }

    public void setKefuTel(String kefuTel) {
        this.kefuTel = kefuTel;
    }

    public int getMineKefu() {
        return mineKefu;
    }

    public void setMineKefu(int mineKefu) {
        this.mineKefu = mineKefu;
    }

    public int getCallStyle() {
        return callStyle;
    }

    public void setCallStyle(int callStyle) {
        this.callStyle = callStyle;
    }

    public int getWalletStyle() {
        return walletStyle;
    }

    public void setWalletStyle(int walletStyle) {
        this.walletStyle = walletStyle;
    }

    public int getHomeDaShan() {
        return homeDaShan;
    }

    public void setHomeDaShan(int homeDaShan) {
        this.homeDaShan = homeDaShan;
    }

    public int getTextMatch() {
        return textMatch;
    }

    public void setTextMatch(int textMatch) {
        this.textMatch = textMatch;
    }

    public int getAudioMatch() {
        return audioMatch;
    }

    public void setAudioMatch(int audioMatch) {
        this.audioMatch = audioMatch;
    }

    public int getVideoMatch() {
        return videoMatch;
    }

    public void setVideoMatch(int videoMatch) {
        this.videoMatch = videoMatch;
    }

    public int getLevelStyle() {
        return levelStyle;
    }

    public void setLevelStyle(int levelStyle) {
        this.levelStyle = levelStyle;
    }

    public int getPwdLoginShow() {
        return pwdLoginShow;
    }

    public void setPwdLoginShow(int pwdLoginShow) {
        this.pwdLoginShow = pwdLoginShow;
    }

    public int getIndexRankShow() {
        return indexRankShow;
    }

    public void setIndexRankShow(int indexRankShow) {
        this.indexRankShow = indexRankShow;
    }

    public int getUsefullSendType() {
        return usefullSendType;
    }

    public void setUsefullSendType(int usefullSendType) {
        this.usefullSendType = usefullSendType;
    }

    public int getHomeTipsAlertNum() {
        return homeTipsAlertNum;
    }

    public void setHomeTipsAlertNum(int homeTipsAlertNum) {
        this.homeTipsAlertNum = homeTipsAlertNum;
    }

    public int getMsgVideoEntranceShow() {
        return msgVideoEntranceShow;
    }

    public void setMsgVideoEntranceShow(int msgVideoEntranceShow) {
        this.msgVideoEntranceShow = msgVideoEntranceShow;
    }

    public int getChargeTipsShow() {
        return chargeTipsShow;
    }

    public void setChargeTipsShow(int chargeTipsShow) {
        this.chargeTipsShow = chargeTipsShow;
    }

    public int getTalkFunShow() {
        return talkFunShow;
    }

    public void setTalkFunShow(int talkFunShow) {
        this.talkFunShow = talkFunShow;
    }

    public int getCloudCounts() {
        return cloudCounts;
    }

    public int getWaitingSec() {
        return waitingSec;
    }
}
