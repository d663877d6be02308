/*
 * Event: the wallet amounts after a refresh, as text.
 */
package com.fentavo.commonlibrary.bean;

public class WalletEvent {
    public String cash;
    public String gift;
    public String balance;

    public WalletEvent(String cash, String gift, String balance) {
        this.cash = cash;
        this.gift = gift;
        this.balance = balance;
    }
}
