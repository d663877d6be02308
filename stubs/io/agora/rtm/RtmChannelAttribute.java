/*
 * Stand-in for the Agora RTM SDK (not available here): a channel attribute, the element type of
 * RtmChannelListener.onAttributesUpdated. This stand-in keeps no attributes.
 */
package io.agora.rtm;

public class RtmChannelAttribute {
}
