/*
 * Event: stop the main screen's RTM timer (posted on logout).
 */
package com.fentavo.commonlibrary.bean;

public class RtmRemoveTimerEvent {
}
