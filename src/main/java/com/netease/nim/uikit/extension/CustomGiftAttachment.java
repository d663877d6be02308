/*
 * A gift sent in chat (type CustomGift = 100): gift id, name (title), the text shown (content),
 * unit price, picture, animation (swf), count and the gift's identifier.
 */
package com.netease.nim.uikit.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A received gift round-trips unchanged for its eight fields because parseData and packData use
 * the same keys.
 */
public class CustomGiftAttachment extends CustomAttachment {
    private String giftId;
    private String title;
    private String content;
    private int price;
    private String image;
    private String swf;
    /**
     * nums and identifier are public as well as reachable through accessors. nums is kept as the
     * string received, not as a number.
     */
    public String nums;
    public String identifier;

    public CustomGiftAttachment() {
        super(CustomAttachmentType.CustomGift);
    }

    @Override
    protected void parseData(JSONObject data) {
        giftId = data.getString("giftId");
        title = data.getString("title");
        content = data.getString("content");
        // getIntValue yields 0 when "price" is absent or null, while the getString fields stay
        // null in that case.
        price = data.getIntValue("price");
        image = data.getString("image");
        swf = data.getString("swf");
        nums = data.getString("nums");
        identifier = data.getString("identifier");
    }

    @Override
    protected JSONObject packData() {
        // new JSONObject(true) makes fastjson use an ordered map, so the keys serialize in the
        // order they are put below.
        JSONObject data = new JSONObject(true);
        data.put("giftId", giftId);
        data.put("title", title);
        data.put("content", content);
        data.put("price", price);
        data.put("image", image);
        data.put("swf", swf);
        data.put("nums", nums);
        data.put("identifier", identifier);
        return data;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    /**
     * title has a setter but no getter here; it reaches the wire only through packData.
     */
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

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getIdentifier() {
        return identifier;
    }
}
