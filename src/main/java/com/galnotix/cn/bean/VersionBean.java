/*
 * The app update check as parsed by fastjson: code 0 with data.data holding the newest version,
 * its download URL, the notes and whether the update is forced.
 */
package com.galnotix.cn.bean;

public class VersionBean {
    public int code;
    public Data data;

    public static class Data {
        public Data2 data;
    }

    public static class Data2 {
        public String version;
        public String url;
        public String content;
        public String force;
    }
}
