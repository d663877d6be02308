/*
 * Stand-in for the Agora RTC SDK (not available here): the buffer type a custom video source
 * declares.
 */
package io.agora.rtc.mediaio;

public class MediaIO {

    public enum BufferType {
        TEXTURE(3);

        private final int value;

        BufferType(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }
}
