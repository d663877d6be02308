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

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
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

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public boolean isReal() {
        return real;
    }

    public void setReal(boolean real) {
        this.real = real;
    }

    public boolean getVideo_cert() {
        return video_cert;
    }

    public void setVideo_cert(boolean video_cert) {
        this.video_cert = video_cert;
    }

    public boolean isSVip() {
        return sVip;
    }

    public void setSVip(boolean sVip) {
        this.sVip = sVip;
    }

    public int getSweet() {
        return sweet;
    }

    public void setSweet(int sweet) {
        this.sweet = sweet;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public float getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(float exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public WalletBean getWallet() {
        return wallet;
    }

    public void setWallet(WalletBean wallet) {
        this.wallet = wallet;
    }

    public WIncomeBean getW_income() {
        return w_income;
    }

    public void setW_income(WIncomeBean w_income) {
        this.w_income = w_income;
    }

    /** the wallet amounts; cash and balance are shown as text, gift feeds the exchange page */
    public static class WalletBean {
        private String cash;
        private int gift;
        private String balance;

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public int getGift() {
            return gift;
        }

        public void setGift(int gift) {
            this.gift = gift;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }

    /** a woman's income today (d_income) and this month (m_income) */
    public static class WIncomeBean {
        private String d_income;
        private String m_income;

        public String getD_income() {
            return d_income;
        }

        public void setD_income(String d_income) {
            this.d_income = d_income;
        }

        public String getM_income() {
            return m_income;
        }

        public void setM_income(String m_income) {
            this.m_income = m_income;
        }
    }
}
