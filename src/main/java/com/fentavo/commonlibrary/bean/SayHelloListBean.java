/*
 * The "today's luck" say-hello list: whether to show the button and the dialog, the button
 * type, a message and the suggested users.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class SayHelloListBean {
    private String msg;
    private boolean showBtn;
    private boolean isDialog;
    private int btnType;
    private List<UsersBean> users;

    public String getMsg() {
        return msg;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public boolean isIsDialog() {
        return isDialog;
    }

    public int getBtnType() {
        return btnType;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public static class UsersBean {
        private int id;

        public int getId() {
            return id;
        }

    }
}
