/*
 * The logged-in user's profile as the server's my-info call returns it: identity, badges and
 * certifications, social counts, the wallet, a woman's income and the gift exchange rate.
 */
package com.fentavo.commonlibrary.bean;

public class UserInfoBean {
    private int id;
    private String nickName;
    private String gender;
    private String headImage;
    private int level;
    private int age;
    private int userStatus;
    private boolean real;
    private boolean video_cert;
    private boolean sVip;
    private int sweet;
    private int following;
    private int followers;
    private float exchange_rate;
    private WalletBean wallet;
    private WIncomeBean w_income;

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public boolean isReal() {
        return real;
    }

    public boolean getVideo_cert() {
        return video_cert;
    }

    public boolean isSVip() {
        return sVip;
    }

    public int getSweet() {
        return sweet;
    }

    public int getFollowing() {
        return following;
    }

    public int getFollowers() {
        return followers;
    }

    public float getExchange_rate() {
        return exchange_rate;
    }

    public WalletBean getWallet() {
        return wallet;
    }

    public WIncomeBean getW_income() {
        return w_income;
    }

    /** the wallet amounts; cash and balance are shown as text, gift feeds the exchange page */
    public static class WalletBean {
        private String cash;
        private int gift;
        private String balance;

        public String getCash() {
            return cash;
        }

        public int getGift() {
            return gift;
        }

        public String getBalance() {
            return balance;
        }

    }

    /** a woman's income today (d_income) and this month (m_income) */
    public static class WIncomeBean {
        private String d_income;
        private String m_income;

        public String getD_income() {
            return d_income;
        }

        public String getM_income() {
            return m_income;
        }

    }
}
