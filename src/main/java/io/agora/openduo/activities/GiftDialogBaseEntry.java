/*
 * EventBus answer of the video call screen to a GiftDialogVideoEntry: isFlag names the sender
 * ("VideoActivity"), telling the gift flow that the call went to its small window.
 */
package io.agora.openduo.activities;

public class GiftDialogBaseEntry {
    private final String isFlag;

    public GiftDialogBaseEntry(String isFlag) {
        this.isFlag = isFlag;
    }

    public String getIsFlag() {
        return isFlag;
    }
}
