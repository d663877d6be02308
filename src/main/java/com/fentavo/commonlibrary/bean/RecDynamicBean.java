/*
 * A page of stories (recommended or followed); offset -1 means no more pages. showContent is
 * the row's expanded state, kept on the client.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

/**
 * Each page carries the offset for the next request and one ResultBean per story. Like state,
 * gender and showContent have setters, so a row can be changed in place without reloading the
 * page.
 */
public class RecDynamicBean {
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
        /**
         * The like count; it has its own setter, apart from liked.
         */
        private int like;
        /**
         * Whether this user has liked the story; it and like are separate fields, so a change in
         * place must update both to keep the row's count and state in step.
         */
        private boolean liked;
        /**
         * Not set by the server answer in the code here; it starts false, so every story starts
         * collapsed.
         */
        private boolean showContent;
        private String nickName;
        private String headImage;
        /**
         * Gender is a string with a setter, unlike age and level, which are read-only ints.
         */
        private String gender;
        private int age;
        private int level;
        private String content;
        /**
         * May hold any number of image strings, or be absent, in which case the getter returns
         * null.
         */
        private List<String> images;
        /**
         * The time string as the server sent it; it is not parsed here.
         */
        private String time;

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

        public String getNickName() {
            return nickName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public int getLevel() {
            return level;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public String getTime() {
            return time;
        }

    }
}
