/*
 * EventBus event sent to the video call screen by the screen named in isFlag (the gift dialog
 * sends "GiftDialogFragment" when it leaves the call for another page).
 */
package io.agora.openduo.activities;

public class GiftDialogVideoEntry {
    private final String isFlag;

    public GiftDialogVideoEntry(String isFlag) {
        this.isFlag = isFlag;
    }

    public String getIsFlag() {
        return isFlag;
    }
}
