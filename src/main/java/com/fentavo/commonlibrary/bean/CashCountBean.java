/*
 * Event: the cash left after a gift was charged, for an open gift dialog.
 */
package com.fentavo.commonlibrary.bean;

public class CashCountBean {
    public int cashCount;
}
