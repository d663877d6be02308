/*
 * Stand-in for the Agora RTC SDK (not available here): a custom video source for
 * RtcEngine.setVideoSource. The engine initialises it with a frame consumer, starts it while in a
 * channel with video on, stops it on leave and disposes of it when replaced or destroyed.
 */
package io.agora.rtc.mediaio;

public interface IVideoSource {
    boolean onInitialize(IVideoFrameConsumer consumer);

    boolean onStart();

    void onStop();

    void onDispose();

    /** One of MediaIO.BufferType's intValue(). */
    int getBufferType();
}
