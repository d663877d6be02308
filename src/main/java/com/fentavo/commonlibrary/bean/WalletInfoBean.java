/*
 * The wallet and top-up page: the amounts (as text), the rainbow total, the exchange page URL
 * and the top-up choices.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class WalletInfoBean {
    private String exchange_action;
    /**
     * The rainbow total comes as an int, while the wallet amounts below are text.
     */
    private int rainbow;
    private WalletBean wallet;
    private List<SettingsBean> settings;

    public String getExchange_action() {
        return exchange_action;
    }

    public int getRainbow() {
        return rainbow;
    }

    public WalletBean getWallet() {
        return wallet;
    }

    public List<SettingsBean> getSettings() {
        return settings;
    }

    /**
     * Unlike UserInfoBean.WalletBean, whose gift is an int, gift here is a string like cash and
     * balance.
     */
    public static class WalletBean {
        private String cash;
        private String gift;
        private String balance;

        public String getCash() {
            return cash;
        }

        public String getGift() {
            return gift;
        }

        public String getBalance() {
            return balance;
        }

    }

    /**
     * This is one top-up choice. PayAdapter shows it as "¥" plus money and as cash plus "彩虹", so
     * money "6" with cash 60 is drawn as ¥6 and 60彩虹.
     */
    public static class SettingsBean {
        private String money;
        private int cash;
        private String name;
        private int hot;
        private int giving;
        /**
         * This is a plain flag with a getter; it is not used in PayAdapter's cells.
         */
        private boolean hasGiftBg;

        public String getMoney() {
            return money;
        }

        public int getCash() {
            return cash;
        }

        public String getName() {
            return name;
        }

        public int getHot() {
            return hot;
        }

        public int getGiving() {
            return giving;
        }

        public boolean isHasGiftBg() {
            return hasGiftBg;
        }

    }
}
