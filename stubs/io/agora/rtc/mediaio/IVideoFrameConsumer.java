/*
 * Stand-in for the Agora RTC SDK (not available here): what a custom IVideoSource pushes frames
 * into. The stand-in engine takes the frames and sends them nowhere.
 */
package io.agora.rtc.mediaio;

import java.nio.ByteBuffer;

public interface IVideoFrameConsumer {
    void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp);

    void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp);

    void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp,
                             float[] matrix);
}
