/*
 * The gift list answer: the gifts that can be sent, with price (in rainbow) and pictures.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

/**
 * Wraps the gift list; each GiftBean is a sendable gift whose fields the client can rewrite.
 */
public class GiftListBean {
    private List<GiftBean> list;

    public List<GiftBean> getList() {
        return list;
    }

    /**
     * Every field but id has a setter, so a row can be retitled, repriced or given other pictures
     * in place, while its id stays the one the server sent.
     */
    public static class GiftBean {
        private String id;
        private String title;
        private String content;
        /**
         * A whole number of rainbows; the class does no conversion.
         */
        private int price;
        private String image;
        /**
         * A second picture field beside image, kept as the string sent.
         */
        private String swf;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSwf() {
            return swf;
        }

        public void setSwf(String swf) {
            this.swf = swf;
        }
    }
}
