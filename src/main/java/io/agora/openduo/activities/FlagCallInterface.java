/*
 * Marks a screen that shows a call going on (video or audio); such a screen ends the call with
 * hangup(). ActivityStack.finishAgoraCallPage finds the call screens by this mark.
 */
package io.agora.openduo.activities;

public interface FlagCallInterface {
    void hangup();
}
