/*
 * The video source handed to the RTC engine in a video call: the beauty pipeline
 * (MeiyanObserver) pushes its processed frames here, and they go to the engine while it has
 * started the source.
 */
package io.agora.openduo.fragment;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;

public class RtcVideoConsumer implements IVideoSource {
    private static volatile RtcVideoConsumer active;

    private volatile IVideoFrameConsumer consumer;
    private volatile boolean started;

    /** the source the engine is taking frames from, or null */
    public static RtcVideoConsumer active() {
        return active;
    }

    /** one processed frame (a texture) from the beauty pipeline */
    public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation,
                                    long timestamp, float[] matrix) {
        IVideoFrameConsumer c = consumer;
        if (started && c != null) {
            c.consumeTextureFrame(textureId, format, width, height, rotation, timestamp, matrix);
        }
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
        return true;
    }

    @Override
    public boolean onStart() {
        started = true;
        active = this;
        return true;
    }

    @Override
    public void onStop() {
        started = false;
        if (active == this) {
            active = null;
        }
    }

    @Override
    public void onDispose() {
        onStop();
        consumer = null;
    }

    @Override
    public int getBufferType() {
        return MediaIO.BufferType.TEXTURE.intValue();
    }
}
