/*
 * A page of contacts (follows, fans, friends) or search results; offset -1 means no more pages.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

/**
 * One page of people: each row mixes profile facts with account flags, and nothing here can be
 * changed after parsing, since the class has getters only.
 */
public class ContactBean {
    private int offset;
    private List<ResultBean> result;

    public int getOffset() {
        return offset;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * A row carries both id and uid, kept apart.
     */
    public static class ResultBean {
        private int id;
        private int uid;
        private String nickName;
        /**
         * Gender is a string here, while HomeUserListBean gives sex as an int.
         */
        private String gender;
        private String headImage;
        private int age;
        /**
         * Height and addtime are strings and age and level are ints, each kept exactly as sent.
         */
        private String height;
        private String job;
        private String city;
        private String signature;
        private String loginLabel;
        private int level;
        /**
         * Read through isPrecise.
         */
        private boolean precise;
        /**
         * The getter for this field is isSVip.
         */
        private boolean sVip;
        private String addtime;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getGender() {
            return gender;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getJob() {
            return job;
        }

        public String getCity() {
            return city;
        }

        public String getSignature() {
            return signature;
        }

        public String getLoginLabel() {
            return loginLabel;
        }

        public int getLevel() {
            return level;
        }

        public boolean isPrecise() {
            return precise;
        }

        public boolean isSVip() {
            return sVip;
        }

        public String getAddtime() {
            return addtime;
        }

    }
}
