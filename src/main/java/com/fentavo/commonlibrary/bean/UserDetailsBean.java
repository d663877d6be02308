/*
 * A user's profile page: account state, badges and certifications, basic data, photos,
 * voice intro (duration in ms), stories, skills, tags and question answers.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

/**
 * Most fields have only getters. The setters for height, answer and the voice duration let a
 * screen change those values after the profile is loaded without building a new bean.
 */
public class UserDetailsBean {
    private int uid;
    private int numId;
    /**
     * status and userStatus are two separate int codes. This class gives them no meaning, so read
     * them where they are tested.
     */
    private int status;
    private int userStatus;
    private String nickName;
    private String headImage;
    private String gender;
    private int age;
    private int level;
    private String city;
    /**
     * Height is text, not a number, so it is shown as given and cannot be compared numerically
     * without parsing.
     */
    private String height;
    private String job;
    private String constellation;
    private String signature;
    /**
     * Profile completeness comes as text, for example a ready-made label, not as an int to format.
     */
    private String infoProgress;
    private String priceStr;
    private String loginLabel;
    /**
     * real and realNew are independent flags; one can be true while the other is false.
     */
    private boolean real;
    private boolean realNew;
    private boolean videoCert;
    private boolean hideLevel;
    private boolean collected;
    /**
     * Nothing here initialises the lists. Any of photos, dynamicData, skills, tag or answer that
     * is never set stays null, so callers need a null check before iterating.
     */
    private List<String> photos;
    /**
     * This stays null unless set, so a caller must check it before reading the url or duration.
     */
    private VoiceinfoBean voiceInfo;
    /**
     * Each story entry here holds only a thumbnail and a full image, not the whole story row.
     */
    private List<DynamicDataBean> dynamicData;
    private List<String> skills;
    private List<TagBean> tag;
    private List<AnswerBean> answer;
    private String birthday;
    private int jobId;

    public int getUid() {
        return uid;
    }

    public int getNumId() {
        return numId;
    }

    public int getStatus() {
        return status;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getLevel() {
        return level;
    }

    public String getCity() {
        return city;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getJob() {
        return job;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getSignature() {
        return signature;
    }

    public String getInfoProgress() {
        return infoProgress;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getLoginLabel() {
        return loginLabel;
    }

    public boolean isReal() {
        return real;
    }

    public boolean isRealNew() {
        return realNew;
    }

    public boolean isVideoCert() {
        return videoCert;
    }

    public boolean isHideLevel() {
        return hideLevel;
    }

    public boolean isCollected() {
        return collected;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public VoiceinfoBean getVoiceInfo() {
        return voiceInfo;
    }

    public List<DynamicDataBean> getDynamicData() {
        return dynamicData;
    }

    public List<String> getSkills() {
        return skills;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    /**
     * This replaces the whole list rather than merging into it.
     */
    public void setAnswer(List<AnswerBean> answer) {
        this.answer = answer;
    }

    /** yyyy-MM-dd */
    public String getBirthday() {
        return birthday;
    }

    /** id of the job in mine/getJobList, -1 when none is set */
    public int getJobId() {
        return jobId;
    }

    /**
     * The duration is an int in the milliseconds the profile uses, so a value of 15000 is 15
     * seconds. setDuration lets a caller overwrite it after loading.
     */
    public static class VoiceinfoBean {
        private String url;
        private int duration;

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

    /**
     * This is a lightweight story preview: thumImage for the grid and image for the full view.
     */
    public static class DynamicDataBean {
        private String thumImage;
        private String image;

        public String getThumImage() {
            return thumImage;
        }

        public String getImage() {
            return image;
        }

    }

    /**
     * A tag carries only its display name, with no id or colour.
     */
    public static class TagBean {
        private String name;

        public String getName() {
            return name;
        }

    }

    /**
     * This has the same four fields as ToMeBean but no bg or index. Turning answers into cards
     * means copying each field and then setting those two.
     */
    public static class AnswerBean {
        private int id;
        private int questionId;
        private String question;
        private String answer;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
