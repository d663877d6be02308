/*
 * A user's profile page: account state, badges and certifications, basic data, photos,
 * voice intro (duration in ms), stories, skills, tags and question answers.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class UserDetailsBean {
    private int uid;
    private int numId;
    private int status;
    private int userStatus;
    private String nickName;
    private String headImage;
    private String gender;
    private int age;
    private int level;
    private String city;
    private String height;
    private String job;
    private String constellation;
    private String signature;
    private String infoProgress;
    private String priceStr;
    private String loginLabel;
    private boolean real;
    private boolean realNew;
    private boolean videoCert;
    private boolean hideLevel;
    private boolean collected;
    private List<String> photos;
    private VoiceinfoBean voiceInfo;
    private List<DynamicDataBean> dynamicData;
    private List<String> skills;
    private List<TagBean> tag;
    private List<AnswerBean> answer;
    private String birthday;
    private int jobId;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getNumId() {
        return numId;
    }

    public void setNumId(int numId) {
        this.numId = numId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public void setJob(String job) {
        this.job = job;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getInfoProgress() {
        return infoProgress;
    }

    public void setInfoProgress(String infoProgress) {
        this.infoProgress = infoProgress;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getLoginLabel() {
        return loginLabel;
    }

    public void setLoginLabel(String loginLabel) {
        this.loginLabel = loginLabel;
    }

    public boolean isReal() {
        return real;
    }

    public void setReal(boolean real) {
        this.real = real;
    }

    public boolean isRealNew() {
        return realNew;
    }

    public void setRealNew(boolean realNew) {
        this.realNew = realNew;
    }

    public boolean isVideoCert() {
        return videoCert;
    }

    public void setVideoCert(boolean videoCert) {
        this.videoCert = videoCert;
    }

    public boolean isHideLevel() {
        return hideLevel;
    }

    public void setHideLevel(boolean hideLevel) {
        this.hideLevel = hideLevel;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public VoiceinfoBean getVoiceInfo() {
        return voiceInfo;
    }

    public void setVoiceInfo(VoiceinfoBean voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    public List<DynamicDataBean> getDynamicData() {
        return dynamicData;
    }

    public void setDynamicData(List<DynamicDataBean> dynamicData) {
        this.dynamicData = dynamicData;
    }

    public List<String> getSkills() {
        return skills;
    }

    public void setSkills(List<String> skills) {
        this.skills = skills;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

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

    public static class VoiceinfoBean {
        private String url;
        private int duration;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

    public static class DynamicDataBean {
        private String thumImage;
        private String image;

        public String getThumImage() {
            return thumImage;
        }

        public void setThumImage(String thumImage) {
            this.thumImage = thumImage;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    public static class TagBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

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
