/*
 * One billing tick of a call or a gift charge: price per minute, the low-balance flag, the
 * free-trial countdown, the user's level and the cash left.
 */
package com.fentavo.commonlibrary.bean;

public class ImChatSpeedBean {
    private int price;
    private int willNoMoney;
    private int hangUpCountDown;
    private int level;
    private int cash;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getWillNoMoney() {
        return willNoMoney;
    }

    public int getHangUpCountDown() {
        return hangUpCountDown;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCash() {
        return cash;
    }

}
