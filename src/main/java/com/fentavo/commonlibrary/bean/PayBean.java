/*
 * An Alipay order: the signed order string and the trade number to query.
 */
package com.fentavo.commonlibrary.bean;

public class PayBean {
    private String content;
    private String out_trade_no;

    public String getContent() {
        return content;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

}
