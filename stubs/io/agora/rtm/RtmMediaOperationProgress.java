/*
 * Stand-in for the Agora RTM SDK (not available here): media upload/download progress, the type
 * of two RtmClientListener callbacks. This stand-in moves no media, so it reports none.
 */
package io.agora.rtm;

public class RtmMediaOperationProgress {
}
