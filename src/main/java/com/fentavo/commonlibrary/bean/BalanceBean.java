/*
 * The balance page: titles, the theme rows (rainbow, stars, clouds) and the income rows.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

/**
 * Holds the balance page answer as two lists of rows under two titles. Only title and each row's
 * name have setters, so these are the only values the client can replace after parsing.
 */
public class BalanceBean {
    private String title;
    private String myColorTitle;
    /**
     * Holds MyThemeBean rows, the ones that carry button text.
     */
    private List<MyThemeBean> myBalance;
    private List<MyColorBean> myIncome;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMyColorTitle() {
        return myColorTitle;
    }

    public List<MyThemeBean> getMyBalance() {
        return myBalance;
    }

    public List<MyColorBean> getMyIncome() {
        return myIncome;
    }

    /**
     * A theme row: icon, name, the count num, a description, the button text and an action string,
     * the last two used together for the row's button.
     */
    public static class MyThemeBean {
        private String icon;
        private String name;
        private int num;
        private String desc;
        private String btnTxt;
        private String action;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public String getDesc() {
            return desc;
        }

        public String getBtnTxt() {
            return btnTxt;
        }

        public String getAction() {
            return action;
        }

    }

    /**
     * An income row: the same shape as MyThemeBean but without btnTxt, so it has no button text of
     * its own.
     */
    public static class MyColorBean {
        private String icon;
        private String name;
        private int num;
        private String desc;
        private String action;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public String getDesc() {
            return desc;
        }

        public String getAction() {
            return action;
        }

    }
}
