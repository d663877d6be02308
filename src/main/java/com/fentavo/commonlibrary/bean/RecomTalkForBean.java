/*
 * A page of recommended users to talk to; offset -1 means no more pages.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class RecomTalkForBean {
    private int offset;
    private List<ResultBean> result;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private int uid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
