/*
 * Stand-in for the Agora RTM SDK (not available here): a text message, made by
 * RtmClient.createMessage. The receiver gets its own copy stamped with the delivery time.
 */
package io.agora.rtm;

public class RtmMessage {
    private String text;
    private long serverReceivedTs;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    RtmMessage copyForDelivery() {
        RtmMessage copy = new RtmMessage(text);
        copy.serverReceivedTs = System.currentTimeMillis();
        return copy;
    }
}
