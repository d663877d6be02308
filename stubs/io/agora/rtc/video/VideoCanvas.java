/*
 * Stand-in for the Agora RTC SDK (not available here): binds a view to a user's video for
 * RtcEngine.setupLocalVideo / setupRemoteVideo.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.uid = uid;
    }
}
