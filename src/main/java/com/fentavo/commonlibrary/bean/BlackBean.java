/*
 * A page of the user's black list; offset -1 means no more pages.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

/**
 * Each page gives the offset to ask for the next one and one ResultBean per blocked user.
 */
public class BlackBean {
    private int offset;
    private List<ResultBean> result;

    public int getOffset() {
        return offset;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * A blocked user keeps two separate ids, id and numId, with nickname and avatar URL.
     */
    public static class ResultBean {
        private int id;
        private String nickName;
        private int numId;
        private String headImage;

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public int getNumId() {
            return numId;
        }

        public String getHeadImage() {
            return headImage;
        }

    }
}
