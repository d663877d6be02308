/*
 * One province of the city list: its name (v) and its cities (n), each with its districts.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class CityListBean {
    private String v;
    private List<NBeanX> n;

    public String getV() {
        return v;
    }

    public List<NBeanX> getN() {
        return n;
    }

    public static class NBeanX {
        private String v;
        private List<NBean> n;

        public String getV() {
            return v;
        }

        public List<NBean> getN() {
            return n;
        }

        public static class NBean {
            private String v;

            public String getV() {
                return v;
            }

        }
    }
}
