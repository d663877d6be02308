/*
 * Event: the cash balance after a wallet refresh, for an open gift dialog.
 */
package com.fentavo.commonlibrary.bean;

public class BalanceCash {
    public int balanceCashCount;
}
