/*
 * Stand-in for the Agora RTM SDK (not available here): the image-message type the tree's
 * listeners name. This stand-in sends no media, so none is ever made.
 */
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
}
