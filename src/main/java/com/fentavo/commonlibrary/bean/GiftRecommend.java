/*
 * A gift suggested when a call cannot go on: image, text and price in rainbows.
 */
package com.fentavo.commonlibrary.bean;

public class GiftRecommend {
    private String image;
    private String content;
    private int price;

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public int getPrice() {
        return price;
    }

}
