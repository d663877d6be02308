/*
 * A page of recommended users to talk to; offset -1 means no more pages.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class RecomTalkForBean {
    /**
     * Paging cursor from the server, read back by the caller to ask for the next page; nothing
     * here checks it against -1.
     */
    private int offset;
    private List<ResultBean> result;

    public int getOffset() {
        return offset;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One recommended user, with an int uid, a gender string and an age.
     */
    public static class ResultBean {
        private int uid;
        private String nickName;
        private String headImage;
        private String gender;
        private int age;
        private String signature;

        public int getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getGender() {
            return gender;
        }

        /**
         * This is the only setter in the row. Every other field is read-only through this class
         * and keeps the value the object was built with.
         */
        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public String getSignature() {
            return signature;
        }

    }
}
