/*
 * Call info for an audio or video call: the price tip, the free-trial countdown in seconds and
 * the face-check timings. Serializable so it can travel with a call Intent.
 */
package com.fentavo.commonlibrary.bean;

import java.io.Serializable;

public class ImAvInfoBean implements Serializable {
    private String msg;
    private int hangUpCountDown;
    private CheckFaceBean checkFace;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getHangUpCountDown() {
        return hangUpCountDown;
    }

    public void setHangUpCountDown(int hangUpCountDown) {
        this.hangUpCountDown = hangUpCountDown;
    }

    public CheckFaceBean getCheckFace() {
        return checkFace;
    }

    public static class CheckFaceBean implements Serializable {
        private int type;
        private int uploadInterval;
        private int collectInterval;

        public int getType() {
            return type;
        }

        public int getUploadInterval() {
            return uploadInterval;
        }

        public int getCollectInterval() {
            return collectInterval;
        }

    }
}
