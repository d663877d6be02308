/*
 * The new balance prompt: flag 1 for "balance too low", otherwise a charge reward, with the
 * cloud and rainbow amounts. Serializable: it travels as the "balance_new_bean" Intent extra.
 */
package com.fentavo.commonlibrary.bean;

import java.io.Serializable;

public class BalanceNewBean implements Serializable {
    private int flag;
    private int cloud;
    private int rainbow;

    public int getFlag() {
        return flag;
    }

    public int getCloud() {
        return cloud;
    }

    public int getRainbow() {
        return rainbow;
    }

}
