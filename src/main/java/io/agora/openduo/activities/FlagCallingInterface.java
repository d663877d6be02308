/*
 * Marks a screen whose RTC channel is joined while it lives (ActivityStack.rtcIsRunning).
 */
package io.agora.openduo.activities;

public interface FlagCallingInterface {
}
