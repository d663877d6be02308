/*
 * A page of one user's stories; offset -1 means no more pages. showContent is the row's
 * expanded state, kept on the client.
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

    public static class ResultBean {
        private int id;
        private int uid;
        private int like;
        private boolean liked;
        private boolean showContent;
        private String content;
        private List<String> images;

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public boolean isShowContent() {
            return showContent;
        }

        public void setShowContent(boolean showContent) {
            this.showContent = showContent;
        }
    }
}
