/*
 * Stand-in for the Agora RTC SDK (not available here): what a custom IVideoSource pushes frames
 * into; the tree pushes none here.
 */
package io.agora.rtc.mediaio;

public interface IVideoFrameConsumer {
}
