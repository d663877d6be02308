/*
 * A page of system messages (newest first) and whether another page follows.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class SystemMSgBean {
    private List<MsgBean> list;
    /**
     * When this is false, the caller should stop requesting pages, but this page's list can still
     * hold rows to show.
     */
    private boolean hasMore;

    public List<MsgBean> getList() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public static class MsgBean {
        private String title;
        private String content;
        /**
         * This is kept as the server's string, so no parsing, formatting or time-zone handling
         * happens in this class.
         */
        private String time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

    }
}
