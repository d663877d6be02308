/*
 * Stand-in for the Agora RTC SDK (not available here): a plain device. Engines from create()
 * share this process's channels: joinChannel calls back onJoinChannelSuccess, and each side gets
 * onUserJoined for the other engines in the channel (in the live profile only broadcasters are
 * announced); leaveChannel gives onLeaveChannel here and onUserOffline to the others. Callbacks
 * come on the main looper. No media moves: video views are plain views, audio/mute/camera
 * settings are accepted with nothing to apply them to, a custom video source is started while in
 * a channel with video on and its frames are dropped. Engines made for another Application (an
 * earlier Robolectric test) are forgotten.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {
    private static final Object LOCK = new Object();
    /** Channel name -> engines in it. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static Object sApplication;

    private final IRtcEngineEventHandler handler;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private boolean videoEnabled;
    private IVideoSource videoSource;
    private boolean sourceStarted;
    private String channel;
    private int uid;
    private long joinedAt;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler != null ? handler : new IRtcEngineEventHandler() {
        };
    }

    /**
     * This stub ignores appId and never reaches a server, unlike the Agora SDK, which uses the App
     * ID to connect to Agora's service.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        Object app = context == null ? null : context.getApplicationContext();
        synchronized (LOCK) {
            if (app != null && app != sApplication) {
                sApplication = app;
                CHANNELS.clear();
            }
            return new RtcEngine(handler);
        }
    }

    /**
     * Returns a bare TextureView that nothing ever draws into, unlike the SDK's view, which shows
     * video once bound through setupLocalVideo or setupRemoteVideo.
     */
    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        if (inChannel()) {
            startSource();
        }
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        stopSource();
        return 0;
    }

    /**
     * This and the three methods below return 0 and change nothing in this stub, while the SDK
     * toggles microphone capture, mutes the published streams or switches cameras.
     */
    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    /**
     * Only rejects null here; the SDK applies the size, frame rate, bitrate and orientation to its
     * encoder.
     */
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        return configuration == null ? -Constants.ERR_INVALID_ARGUMENT : 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return canvas == null ? -Constants.ERR_INVALID_ARGUMENT : 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return canvas == null ? -Constants.ERR_INVALID_ARGUMENT : 0;
    }

    /** Replaces the camera with a custom source; false if the source refuses to initialise. */
    public boolean setVideoSource(IVideoSource source) {
        stopSource();
        if (videoSource != null) {
            videoSource.onDispose();
        }
        videoSource = null;
        if (source == null || !source.onInitialize(new FrameSink())) {
            return false;
        }
        videoSource = source;
        if (videoEnabled && inChannel()) {
            startSource();
        }
        return true;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        List<RtcEngine> others;
        synchronized (LOCK) {
            if (channelName == null || channelName.isEmpty()) {
                return -Constants.ERR_INVALID_ARGUMENT;
            }
            if (channel != null) {
                return -Constants.ERR_JOIN_CHANNEL_REJECTED;
            }
            List<RtcEngine> members = CHANNELS.computeIfAbsent(channelName, k -> new ArrayList<>());
            others = new ArrayList<>(members);
            uid = optionalUid != 0 ? optionalUid : freeUid(members);
            channel = channelName;
            joinedAt = SystemClock.elapsedRealtime();
            members.add(this);
        }
        if (videoEnabled) {
            startSource();
        }
        final String joined = channelName;
        final int myUid = uid;
        post(() -> handler.onJoinChannelSuccess(joined, myUid, 0));
        for (RtcEngine other : others) {
            if (other.announced()) {
                final int otherUid = other.uid;
                post(() -> handler.onUserJoined(otherUid, elapsed()));
            }
            if (announced()) {
                post(() -> other.handler.onUserJoined(myUid, other.elapsed()));
            }
        }
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        synchronized (LOCK) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = CHANNELS.get(channel);
            others = new ArrayList<>();
            if (members != null) {
                members.remove(this);
                others.addAll(members);
                if (members.isEmpty()) {
                    CHANNELS.remove(channel);
                }
            }
            stats.users = others.size() + 1;
            channel = null;
        }
        stopSource();
        post(() -> handler.onLeaveChannel(stats));
        if (announced()) {
            final int myUid = uid;
            for (RtcEngine other : others) {
                post(() -> other.handler.onUserOffline(myUid, Constants.USER_OFFLINE_QUIT));
            }
        }
        return 0;
    }

    private boolean inChannel() {
        synchronized (LOCK) {
            return channel != null;
        }
    }

    private boolean announced() {
        return channelProfile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
                || clientRole == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    private static int freeUid(List<RtcEngine> members) {
        while (true) {
            int candidate = 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
            boolean taken = false;
            for (RtcEngine member : members) {
                taken |= member.uid == candidate;
            }
            if (!taken) {
                return candidate;
            }
        }
    }

    private void startSource() {
        if (videoSource != null && !sourceStarted) {
            sourceStarted = videoSource.onStart();
        }
    }

    private void stopSource() {
        if (videoSource != null && sourceStarted) {
            sourceStarted = false;
            videoSource.onStop();
        }
    }

    /**
     * Every callback runs on the main looper in this stub, whereas the SDK calls its event handler
     * on its own worker thread, so handler code that touches views works here but not always with
     * the SDK.
     */
    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Takes a custom source's frames; with no media path here they are dropped. */
    private static class FrameSink implements IVideoFrameConsumer {
    }
}
