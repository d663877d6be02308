/*
 * What the forgotten-password screen sends: phone, SMS code and the new password.
 */
package com.galnotix.cn.login.model;

public class LoginForgetPwdDataEditModel {
    public String phone;
    public String checkcode;
    public String newPassword;
}
