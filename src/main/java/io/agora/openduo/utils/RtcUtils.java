/*
 * The call's channel name, which is also the content of its RTM invitation:
 * "<type>_<caller>_<callee>_<millis>" with type ApiRequest.TYPE_AV (video) or TYPE_AUDIO, and an
 * optional fifth part "false" when the callee must confirm the call with the server first.
 * From it follow the kind of call and the screen that shows it.
 */
package io.agora.openduo.utils;

import android.app.Activity;

import com.fentavo.commonlibrary.net.api.ApiRequest;

import io.agora.openduo.activities.AudioActivity;
import io.agora.openduo.activities.VideoActivity;

public class RtcUtils {
    private RtcUtils() {
    }

    /** a new channel for a call of type (TYPE_AV / TYPE_AUDIO) from caller to callee */
    public static String makeChannel(int type, String caller, String callee) {
        return type + "_" + caller + "_" + callee + "_" + System.currentTimeMillis();
    }

    public static boolean isVideo(String invitationContent) {
        if (invitationContent == null) {
            return false;
        }
        String type = invitationContent.split("_")[0];
        return String.valueOf(ApiRequest.TYPE_AV).equals(type);
    }

    public static Class<? extends Activity> getVideoAudioClass(String channelId) {
        return isVideo(channelId) ? VideoActivity.class : AudioActivity.class;
    }
}
