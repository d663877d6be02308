/*
 * A page of one user's stories; offset -1 means no more pages. Its rows are the stories' rows
 * (RecDynamicBean.ResultBean).
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class UseDynamicBean {
    private int offset;
    private List<ResultBean> result;

    public int getOffset() {
        return offset;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /** a row of the user's page: the same dynamic as a story row */
    public static class ResultBean extends RecDynamicBean.ResultBean {
    }
}
