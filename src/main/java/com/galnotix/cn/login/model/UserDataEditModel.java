/*
 * The profile a new user fills in (gender, nickname, birthday yyyy-MM-dd, avatar URL, skill ids).
 * Serializable so it can be handed to the next sign-up screen.
 */
package com.galnotix.cn.login.model;

import com.fentavo.commonlibrary.bean.GenderEnum;

import java.io.Serializable;
import java.util.List;

public class UserDataEditModel implements Serializable {
    public GenderEnum gender;
    public String nickName;
    public String birthday;
    public String headImage;
    public List<Integer> skills;
}
