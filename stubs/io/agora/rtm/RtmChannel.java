/*
 * Stand-in for the Agora RTM SDK (not available here): a message channel, made by
 * RtmClient.createChannel. Members are the joined channel objects of this process; joining and
 * leaving are told to the other members, and a message goes to every other member.
 */
package io.agora.rtm;

import io.agora.rtm.RtmStatusCode.ChannelMessageError;
import io.agora.rtm.RtmStatusCode.JoinChannelError;
import io.agora.rtm.RtmStatusCode.LeaveChannelError;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {
    final RtmClient client;
    private final String id;
    private final RtmChannelListener listener;
    /** User id this object joined under; null while not joined. */
    private String memberId;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        List<RtmChannel> others;
        int count;
        String userId;
        synchronized (RtmClient.LOCK) {
            userId = client.userId();
            if (userId == null) {
                RtmClient.fail(callback, JoinChannelError.JOIN_CHANNEL_ERR_USER_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (memberId != null) {
                RtmClient.fail(callback, JoinChannelError.JOIN_CHANNEL_ERR_ALREADY_JOINED, "already joined");
                return;
            }
            List<RtmChannel> members = RtmClient.CHANNELS.computeIfAbsent(id, k -> new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
            count = members.size();
            memberId = userId;
        }
        RtmClient.succeed(callback, null);
        RtmChannelMember joined = new RtmChannelMember(userId, id);
        for (RtmChannel other : others) {
            other.event(l -> {
                l.onMemberJoined(joined);
                l.onMemberCountUpdated(count);
            });
        }
        event(l -> l.onMemberCountUpdated(count));
    }

    public void leave(ResultCallback<Void> callback) {
        if (!leaveQuietly()) {
            RtmClient.fail(callback, LeaveChannelError.LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL, "not in channel");
            return;
        }
        RtmClient.succeed(callback, null);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        List<RtmChannel> others;
        String from;
        synchronized (RtmClient.LOCK) {
            from = memberId;
            others = new ArrayList<>(members());
            others.remove(this);
        }
        if (from == null) {
            RtmClient.fail(callback, ChannelMessageError.CHANNEL_MESSAGE_ERR_FAILURE, "not in channel");
            return;
        }
        RtmChannelMember sender = new RtmChannelMember(from, id);
        for (RtmChannel other : others) {
            RtmMessage delivered = message.copyForDelivery();
            other.event(l -> l.onMessageReceived(delivered, sender));
        }
        RtmClient.succeed(callback, null);
    }

    /** Leaves the channel if joined; the object is not used again. */
    public void release() {
        leaveQuietly();
    }

    /** Leaves and tells the remaining members; false if this object was not joined. */
    private boolean leaveQuietly() {
        List<RtmChannel> others;
        String left;
        synchronized (RtmClient.LOCK) {
            if (memberId == null) {
                return false;
            }
            List<RtmChannel> members = members();
            members.remove(this);
            if (members.isEmpty()) {
                RtmClient.CHANNELS.remove(id);
            }
            others = new ArrayList<>(members);
            left = memberId;
            memberId = null;
        }
        RtmChannelMember member = new RtmChannelMember(left, id);
        int count = others.size();
        for (RtmChannel other : others) {
            other.event(l -> {
                l.onMemberLeft(member);
                l.onMemberCountUpdated(count);
            });
        }
        return true;
    }

    private List<RtmChannel> members() {
        List<RtmChannel> members = RtmClient.CHANNELS.get(id);
        return members != null ? members : new ArrayList<>();
    }

    private interface Event {
        void deliver(RtmChannelListener listener);
    }

    private void event(Event event) {
        if (listener != null) {
            RtmClient.post(() -> event.deliver(listener));
        }
    }
}
