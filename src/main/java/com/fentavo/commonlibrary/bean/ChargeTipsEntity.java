/*
 * Builds a first-charge tip string by joining a fixed prefix, price, " + " and numberIsGet; null
 * arguments appear as the text null.
 */
package com.fentavo.commonlibrary.bean;

public class ChargeTipsEntity {

    public String getFirstTimeChargeTips(String price, String numberIsGet) {
        return "首充额外赠送" + price + " + " + numberIsGet;
    }
}
