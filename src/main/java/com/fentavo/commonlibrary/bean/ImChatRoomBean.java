/*
 * Holds chat-room state for a target user: the cash, balance and gift counters, level progress
 * figures, audio and video prices kept as strings, a speedy string list, the blacklist, service
 * and status flags, tips text, and the nested ToBean with the target's uid and gender. Each field
 * has a plain getter and setter with no checks and no derived values. Only toString does more, and
 * it prints just part of the state.
 */
package com.fentavo.commonlibrary.bean;

import java.util.ArrayList;
import java.util.List;

public class ImChatRoomBean {

    private float rewardRate;
    private ToBean to;
    private int cash;
    private int balance;
    private int gift;
    private int level;
    private int next_level;
    private int next_num;
    private int num;
    private String price_audio;
    private String price_video;
    /**
     * Starts as an empty list, so getSpeedy returns a non-null list until setSpeedy replaces it,
     * possibly with null.
     */
    private List<String> speedy = new ArrayList<>();
    private int targetUserStatus;
    /**
     * The accessors are named isBlacklist and setBlacklist, so under JavaBeans naming the property
     * is blacklist, without the is prefix.
     */
    private boolean isBlacklist;
    private String tips;
    /**
     * Defaults to false. Its accessors, isService and setService, follow the same naming pattern
     * as the blacklist accessors.
     */
    private boolean isService = false;

    public float getRewardRate() {
        return rewardRate;
    }

    public void setRewardRate(float rewardRate) {
        this.rewardRate = rewardRate;
    }

    public List<String> getSpeedy() {
        return speedy;
    }

    public void setSpeedy(List<String> speedy) {
        this.speedy = speedy;
    }

    public ToBean getTo() {
        return to;
    }

    public void setTo(ToBean to) {
        this.to = to;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPrice_audio() {
        return price_audio;
    }

    public void setPrice_audio(String price_audio) {
        this.price_audio = price_audio;
    }

    public String getPrice_video() {
        return price_video;
    }

    public void setPrice_video(String price_video) {
        this.price_video = price_video;
    }

    public int getTargetUserStatus() {
        return targetUserStatus;
    }

    public void setTargetUserStatus(int targetUserStatus) {
        this.targetUserStatus = targetUserStatus;
    }

    public boolean isBlacklist() {
        return isBlacklist;
    }

    public void setBlacklist(boolean blacklist) {
        isBlacklist = blacklist;
    }

    public int getNext_level() {
        return next_level;
    }

    public void setNext_level(int next_level) {
        this.next_level = next_level;
    }

    public int getNext_num() {
        return next_num;
    }

    public void setNext_num(int next_num) {
        this.next_num = next_num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isService() {
        return isService;
    }

    public void setService(boolean service) {
        isService = service;
    }

    /**
     * Declared apart from the other fields but belongs to the same bean. It defaults to true, so a
     * new instance reports receiveStrange as true until setReceiveStrange(false) is called.
     */
    private boolean receiveStrange = true;

    public boolean isReceiveStrange() {
        return receiveStrange;
    }

    public void setReceiveStrange(boolean receiveStrange) {
        this.receiveStrange = receiveStrange;
    }

    /**
     * Static nested class, so it can be created without an ImChatRoomBean instance. It does not
     * override toString, so wherever the outer toString prints to, it shows the default
     * class-name-and-hash text.
     */
    public static class ToBean {

        private int uid;
        private String gender;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }
    }

    @Override
    public String toString() {
        // Prints rewardRate, speedy, to, cash, balance, gift, level and both prices. It leaves out
        // next_level, next_num, num, targetUserStatus, isBlacklist, tips, isService and
        // receiveStrange, so log lines built from it never show those values.
        return "ImChatRoomBean{" +
                "rewardRate=" + rewardRate +
                ", speedy=" + speedy +
                ", to=" + to +
                ", cash=" + cash +
                ", balance=" + balance +
                ", gift=" + gift +
                ", level=" + level +
                ", price_audio='" + price_audio + '\'' +
                ", price_video='" + price_video + '\'' +
                '}';
    }
}
