/*
 * Stand-in for the Agora RTC SDK (not available here): the local video encoding settings given to
 * RtcEngine.setVideoEncoderConfiguration (size, frame rate, bitrate, orientation). With no
 * encoder here, nothing keeps them.
 */
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
    public static final int STANDARD_BITRATE = 0;

    public static final VideoDimensions VD_640x360 = new VideoDimensions(640, 360);

    public static class VideoDimensions {
        public VideoDimensions(int width, int height) {
        }
    }

    public enum FRAME_RATE {
        FRAME_RATE_FPS_15
    }

    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_FIXED_PORTRAIT
    }

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate,
                                     ORIENTATION_MODE orientationMode) {
    }
}
