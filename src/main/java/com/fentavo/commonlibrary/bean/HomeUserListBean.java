/*
 * A page of users for a home tag or a search; offset -1 means no more pages. Rows are equal when
 * their uid is, so ListDistinctUtils can drop users repeated across pages.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

/**
 * A page holds the next offset and the users on it; Result identity rests only on uid, so rows
 * from different pages can be compared or put into hash-based collections.
 */
public class HomeUserListBean {
    private int offset;
    private List<Result> result;

    public int getOffset() {
        return offset;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        private int uid;
        /**
         * The only Result field with a setter, so a row's sayHello state can change in place after
         * the page arrives.
         */
        private int sayHello;
        private String nickName;
        private String headImage;
        private int sex;                 // 1 man, 2 woman
        private int age;
        private String city;
        private String sign;
        private boolean online;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getCity() {
            return city;
        }

        public String getSign() {
            return sign;
        }

        public boolean isOnline() {
            return online;
        }

        public int getUid() {
            return uid;
        }

        public int getSayHello() {
            return sayHello;
        }

        public void setSayHello(int sayHello) {
            this.sayHello = sayHello;
        }

        /**
         * Two rows are equal when their uid matches, whatever their other fields: uid 7 named "A"
         * equals uid 7 named "B", so a HashSet keeps only one of them.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false.
            return o instanceof Result && uid == ((Result) o).uid;
        }

        @Override
        public int hashCode() {
            // Returns uid, so rows that are equal always hash alike, as hash-based collections
            // need.
            return uid;
        }
    }
}
