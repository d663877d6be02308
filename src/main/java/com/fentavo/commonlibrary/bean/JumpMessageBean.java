/*
 * Carries a page index and an optional hang-up countdown, with a set of integer constants grouped
 * inside the nested JumpMessageFlag annotation type.
 */
package com.fentavo.commonlibrary.bean;

public class JumpMessageBean {
    public int index = 0;
    public int hangUpCountDown;

    /**
     * Members of an annotation type are implicitly public static final, so these act as plain
     * constants such as JumpMessageFlag.homeFromFlag. Their values run from 1 to 9, each used
     * once.
     */
    public @interface JumpMessageFlag {
        int homeFromFlag = 3;
        int messageFromFlag = 1;
        int mineFromFlag = 2;
        int videoFromFlag = 4;
        int audioFromFlag = 5;
        int timeOutFromFlag = 6;
        int splashFromFlag = 7;
        int agoraRTCFromFlag = 8;
        int privateFromFlag = 9;
    }

    /**
     * With this constructor hangUpCountDown keeps its Java default of 0.
     */
    public JumpMessageBean(int index) {
        this.index = index;
    }

    public JumpMessageBean(int index, int hangUpCountDown) {
        this.index = index;
        this.hangUpCountDown = hangUpCountDown;
    }
}
