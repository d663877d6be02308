/*
 * Stand-in for the Agora RTM SDK (not available here): the channel-member type the tree's
 * listeners name. This stand-in makes no channels, so none is ever made.
 */
package io.agora.rtm;

public class RtmChannelMember {
}
