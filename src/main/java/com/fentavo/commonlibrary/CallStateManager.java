/*
 * The one set of flags of the audio/video call in progress, shared by the signalling listener,
 * the incoming-call windows and the call screens: RTM signed in, a call page open or a call going
 * on, the invitation accepted, ringing, the caller and the call's server info, and how the call
 * screen is shown (floating window, picture-in-picture, small window). Also holds the ringer
 * that plays the ringtone of an incoming call.
 */
package com.fentavo.commonlibrary;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.fentavo.commonlibrary.bean.ImAvInfoBean;

import io.agora.openduo.network.models.UserModel;

public class CallStateManager {
    private static final CallStateManager INSTANCE = new CallStateManager();

    private volatile boolean rtmLogin;
    private volatile boolean inCall;
    private volatile boolean callAccepted;
    private volatile boolean ringing;
    private volatile boolean inBackgroundCall;
    private volatile boolean floatWindowShown;
    private volatile boolean callWaiting;
    private volatile boolean smallWindowShowing;
    private volatile boolean inPictureInPicture;
    private volatile boolean callActivityAlive;
    private volatile boolean freeVideo;
    private UserModel callUser;
    private ImAvInfoBean imAvInfo;
    private final CallRinger callRinger = new CallRinger();

    public static CallStateManager getInstance() {
        return INSTANCE;
    }

    /** RTM signed in (RtmUtils after login). */
    public void setRtmLogin(boolean rtmLogin) {
        this.rtmLogin = rtmLogin;
    }

    /** Incoming calls are taken only while RTM is signed in. */
    public boolean isCallEnabled() {
        return rtmLogin;
    }

    /** A call is being set up or going on (its screen clears it when it finishes). */
    public void setInCall(boolean inCall) {
        this.inCall = inCall;
        if (!inCall) {
            callAccepted = false;
        }
    }

    /** Some call page is open: a call is going on, or a call screen is still alive. */
    public boolean isCallPageOpen() {
        return inCall || callActivityAlive;
    }

    /** The invitation was accepted (by the callee, or the caller heard the peer accept). */
    public void setCallAccepted(boolean callAccepted) {
        this.callAccepted = callAccepted;
    }

    public boolean isCallAccepted() {
        return callAccepted;
    }

    /** The incoming call is ringing; false also stops the ringer. */
    public void setRinging(boolean ringing) {
        this.ringing = ringing;
        if (!ringing) {
            callRinger.stopRinging(true);
        }
    }

    /** The invitation arrived while the app was in the background. */
    public void setInBackgroundCall(boolean inBackgroundCall) {
        this.inBackgroundCall = inBackgroundCall;
    }

    /** The incoming-call banner over the current screen is shown. */
    public void setFloatWindowShown(boolean floatWindowShown) {
        this.floatWindowShown = floatWindowShown;
    }

    /** Waiting for the peer to answer; the call screen clears it when it starts. */
    public void setCallWaiting(boolean callWaiting) {
        this.callWaiting = callWaiting;
    }

    /** The call screen is shrunk to a small floating window. */
    public void setSmallWindowShowing(boolean smallWindowShowing) {
        this.smallWindowShowing = smallWindowShowing;
    }

    /** The call screen is in picture-in-picture mode. */
    public void setInPictureInPicture(boolean inPictureInPicture) {
        this.inPictureInPicture = inPictureInPicture;
    }

    /** A call screen exists (false once it is destroyed). */
    public void setCallActivityAlive(boolean callActivityAlive) {
        this.callActivityAlive = callActivityAlive;
    }

    public boolean isFreeVideo() {
        return freeVideo;
    }

    /** The peer of the call (the caller of an incoming one). */
    public void setCallUser(UserModel callUser) {
        this.callUser = callUser;
    }

    public UserModel getCallUser() {
        return callUser;
    }

    /** The server's info on the call (price text, free seconds), as the call was set up. */
    public void setImAvInfo(ImAvInfoBean imAvInfo) {
        this.imAvInfo = imAvInfo;
    }

    public ImAvInfoBean getImAvInfo() {
        return imAvInfo;
    }

    public CallRinger getCallRinger() {
        return callRinger;
    }

    /** Plays the system ringtone (and vibrates) for an incoming call until stopped. */
    public final class CallRinger {
        private static final long VIBRATE_ON_MS = 800;
        private static final long VIBRATE_OFF_MS = 1200;
        private Ringtone ringtone;
        private Vibrator vibrator;

        public synchronized void startRinging(Context context, boolean vibrate) {
            stopRinging(true);
            Context app = context.getApplicationContext();
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
            if (uri == null) {
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
            ringtone = uri == null ? null : RingtoneManager.getRingtone(app, uri);
            if (ringtone != null) {
                ringtone.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ringtone.setLooping(true);
                }
                ringtone.play();
            }
            if (vibrate) {
                vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && vibrator.hasVibrator()) {
                    long[] pattern = {0, VIBRATE_ON_MS, VIBRATE_OFF_MS};
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
                    } else {
                        vibrator.vibrate(pattern, 0);
                    }
                }
            }
            ringing = true;
        }

        /** Stops the ringtone; withVibration also stops the vibration. */
        public synchronized void stopRinging(boolean withVibration) {
            if (ringtone != null) {
                ringtone.stop();
                ringtone = null;
            }
            if (withVibration && vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
            ringing = false;
        }
    }
}
