/*
 * Stand-in for MobTech SecVerify (not available here): how the authorisation page looks: page
 * transition, immersive status bar, login button height and background, and the two app
 * agreements shown in the page's agreement row. Built with UiSettings.Builder.
 */
package com.mob.secverify.datatype;

import android.graphics.drawable.Drawable;

public class UiSettings {
    private final boolean fadeAnim;
    private final boolean translateAnim;
    private final boolean immersiveTheme;
    private final boolean immersiveStatusTextColorBlack;
    private final int loginBtnHeight;
    private final Drawable loginBtnImg;
    private final String cusAgreementName1;
    private final String cusAgreementUrl1;
    private final String cusAgreementName2;
    private final String cusAgreementUrl2;

    private UiSettings(Builder b) {
        fadeAnim = b.fadeAnim;
        translateAnim = b.translateAnim;
        immersiveTheme = b.immersiveTheme;
        immersiveStatusTextColorBlack = b.immersiveStatusTextColorBlack;
        loginBtnHeight = b.loginBtnHeight;
        loginBtnImg = b.loginBtnImg;
        cusAgreementName1 = b.cusAgreementName1;
        cusAgreementUrl1 = b.cusAgreementUrl1;
        cusAgreementName2 = b.cusAgreementName2;
        cusAgreementUrl2 = b.cusAgreementUrl2;
    }

    public boolean isFadeAnim() {
        return fadeAnim;
    }

    public boolean isTranslateAnim() {
        return translateAnim;
    }

    public boolean isImmersiveTheme() {
        return immersiveTheme;
    }

    public boolean isImmersiveStatusTextColorBlack() {
        return immersiveStatusTextColorBlack;
    }

    /** Login button height in dp; 0 = default. */
    public int getLoginBtnHeight() {
        return loginBtnHeight;
    }

    public Drawable getLoginBtnImg() {
        return loginBtnImg;
    }

    public String getCusAgreementName1() {
        return cusAgreementName1;
    }

    public String getCusAgreementUrl1() {
        return cusAgreementUrl1;
    }

    public String getCusAgreementName2() {
        return cusAgreementName2;
    }

    public String getCusAgreementUrl2() {
        return cusAgreementUrl2;
    }

    public static class Builder {
        private boolean fadeAnim;
        private boolean translateAnim;
        private boolean immersiveTheme;
        private boolean immersiveStatusTextColorBlack;
        private int loginBtnHeight;
        private Drawable loginBtnImg;
        private String cusAgreementName1;
        private String cusAgreementUrl1;
        private String cusAgreementName2;
        private String cusAgreementUrl2;

        public Builder setFadeAnim(boolean fade) {
            fadeAnim = fade;
            return this;
        }

        public Builder setTranslateAnim(boolean translate) {
            translateAnim = translate;
            return this;
        }

        public Builder setImmersiveTheme(boolean immersive) {
            immersiveTheme = immersive;
            return this;
        }

        public Builder setImmersiveStatusTextColorBlack(boolean black) {
            immersiveStatusTextColorBlack = black;
            return this;
        }

        public Builder setLoginBtnHeight(int heightDp) {
            loginBtnHeight = heightDp;
            return this;
        }

        /** The login button's background (the app passes a Drawable it resolved). */
        public Builder setLoginBtnImgId(Drawable background) {
            loginBtnImg = background;
            return this;
        }

        public Builder setCusAgreementNameId1(String name) {
            cusAgreementName1 = name;
            return this;
        }

        public Builder setCusAgreementUrl1(String url) {
            cusAgreementUrl1 = url;
            return this;
        }

        public Builder setCusAgreementNameId2(String name) {
            cusAgreementName2 = name;
            return this;
        }

        public Builder setCusAgreementUrl2(String url) {
            cusAgreementUrl2 = url;
            return this;
        }

        public UiSettings build() {
            return new UiSettings(this);
        }
    }
}
