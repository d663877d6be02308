/*
 * The answer of every login call: account id and token, gender, phone, password and
 * registration state, the share URL and the face value.
 */
package com.fentavo.commonlibrary.bean;

public class SmsLoginBean {
    private int id;
    private String token;
    private String gender;
    private String phone;
    private boolean noPassword;
    private String shareUrl;
    private boolean registerFinish;
    private String face;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public boolean getNoPassword() {
        return noPassword;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean getRegisterFinish() {
        return registerFinish;
    }

    public String getFace() {
        return face;
    }

}
