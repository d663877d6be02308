/*
 * The wallet and top-up page: the amounts (as text), the rainbow total, the exchange page URL
 * and the top-up choices.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class WalletInfoBean {
    private String exchange_action;
    private int rainbow;
    private WalletBean wallet;
    private List<SettingsBean> settings;

    public String getExchange_action() {
        return exchange_action;
    }

    public void setExchange_action(String exchange_action) {
        this.exchange_action = exchange_action;
    }

    public int getRainbow() {
        return rainbow;
    }

    public void setRainbow(int rainbow) {
        this.rainbow = rainbow;
    }

    public WalletBean getWallet() {
        return wallet;
    }

    public void setWallet(WalletBean wallet) {
        this.wallet = wallet;
    }

    public List<SettingsBean> getSettings() {
        return settings;
    }

    public void setSettings(List<SettingsBean> settings) {
        this.settings = settings;
    }

    public static class WalletBean {
        private String cash;
        private String gift;
        private String balance;

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getGift() {
            return gift;
        }

        public void setGift(String gift) {
            this.gift = gift;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }

    public static class SettingsBean {
        private String money;
        private int cash;
        private String name;
        private int hot;
        private int giving;
        private boolean hasGiftBg;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public int getGiving() {
            return giving;
        }

        public void setGiving(int giving) {
            this.giving = giving;
        }

        public boolean isHasGiftBg() {
            return hasGiftBg;
        }

        public void setHasGiftBg(boolean hasGiftBg) {
            this.hasGiftBg = hasGiftBg;
        }
    }
}
