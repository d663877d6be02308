/*
 * One user shown on the quick-match radar and pager: avatar URL, age text, name, sex and
 * distance in km.
 */
package com.galnotix.cn.bean;

public class MatchInfo {
    private String portraitId;
    private String age;
    private String name;
    private boolean sex;
    private long distance;

    public void setPortraitId(String portraitId) {
        this.portraitId = portraitId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }
}
