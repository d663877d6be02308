/*
 * The result map of the Alipay SDK's payV2 (keys resultStatus, result, memo). "9000" in
 * resultStatus means the client side reports the payment as done; the server check decides.
 */
package com.fentavo.commonlibrary.charge;

import java.util.Map;

public class AlipayResult {
    private final Map<String, String> raw;
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(Map<String, String> raw) {
        this.raw = raw;
    }

    /** Reads the three fields out of the map; a missing map or key leaves the field null. */
    public void parse() {
        if (raw == null) {
            return;
        }
        resultStatus = raw.get("resultStatus");
        result = raw.get("result");
        memo = raw.get("memo");
    }

    /** Parses the map (as parse does) and returns its result field. */
    public String getResult() {
        parse();
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

}
