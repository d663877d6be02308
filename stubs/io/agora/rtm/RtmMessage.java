/*
 * Stand-in for the Agora RTM SDK (not available here): the message type the tree's listeners
 * name. This stand-in sends no messages, so none is ever made.
 */
package io.agora.rtm;

public class RtmMessage {
}
