/*
 * Stand-in for the Agora RTM SDK (not available here): a channel attribute (key/value), the
 * element type of RtmChannelListener.onAttributesUpdated. This stand-in keeps no attributes.
 */
package io.agora.rtm;

public class RtmChannelAttribute {
    private final String key;
    private final String value;

    public RtmChannelAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
