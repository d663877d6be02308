/*
 * A page of users for a home tag or a search; offset -1 means no more pages. Rows are equal when
 * their uid is, so ListDistinctUtils can drop users repeated across pages.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class HomeUserListBean {
    private int offset;
    private List<Result> result;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public static class Result {
        private int uid;
        private int sayHello;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getSayHello() {
            return sayHello;
        }

        public void setSayHello(int sayHello) {
            this.sayHello = sayHello;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof Result && uid == ((Result) o).uid;
        }

        @Override
        public int hashCode() {
            return uid;
        }
    }
}
