/*
 * The video source handed to the RTC engine in a video call instead of the engine's own camera:
 * the beauty pipeline (MeiyanObserver) is what feeds it, through the frame consumer the engine
 * gives it, while the engine has the source started.
 */
package io.agora.openduo.fragment;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;

public class RtcVideoConsumer implements IVideoSource {
    private volatile IVideoFrameConsumer consumer;

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
        return true;
    }

    @Override
    public boolean onStart() {
        return consumer != null;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDispose() {
        consumer = null;
    }

    @Override
    public int getBufferType() {
        return MediaIO.BufferType.TEXTURE.intValue();
    }
}
