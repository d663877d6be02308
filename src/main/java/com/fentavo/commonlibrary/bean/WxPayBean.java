/*
 * A WeChat Pay order: the trade number to query and the fields of the PayReq.
 */
package com.fentavo.commonlibrary.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class WxPayBean {
    /**
     * This number is handed to PayPresenter.queryOrder so that the server confirms whether the
     * order was paid.
     */
    private String out_trade_no;
    private WxContentBean wxContent;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public WxContentBean getWxContent() {
        return wxContent;
    }

    /**
     * These are the values copied into the WeChat Pay request. All of them, the timestamp
     * included, are strings.
     */
    public static class WxContentBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a Java keyword, so the field is named packageX. Both Gson (SerializedName)
         * and fastjson (JSONField) are told to map it to the JSON key "package", whichever parser
         * is used.
         */
        @SerializedName("package")
        @JSONField(name = "package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

    }
}
