/*
 * A gift chosen in the gift dialog, posted on EventBus with the receiver's account so the main
 * screen charges it and sends the gift message.
 */
package com.fentavo.commonlibrary.bean;

/**
 * Every field has a plain getter and setter with no checks. A bean posted with a null account, a
 * null giftId or a zero giftNums reaches the main screen as it is.
 */
public class SendGiftBean {
    private String giftId;
    private String title;
    private String content;
    /**
     * This is an int per gift. Nothing here multiplies it by giftNums, so with price 10 and
     * giftNums 3 any total of 30 must be computed by the caller.
     */
    private int price;
    private String image;
    private String swf;
    private int giftNums;
    /**
     * This is the receiver, filled in by the gift dialog rather than by the gift data itself.
     */
    private String account;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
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

    public int getGiftNums() {
        return giftNums;
    }

    public void setGiftNums(int giftNums) {
        this.giftNums = giftNums;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
