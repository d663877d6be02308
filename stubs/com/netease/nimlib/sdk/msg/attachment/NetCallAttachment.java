/*
 * Stand-in for the NIM IM SDK (not available here): the record of a finished call (type 1 audio,
 * 2 video; a status code; each party's talk time in seconds), built with NetCallAttachmentBuilder.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a call record that only NetCallAttachmentBuilder can create; withDurations copies the
 * given list, and a null list gives an empty one. toJson writes the type, the status and each
 * party's accid and duration, and falls back to "{}" on a JSONException.
 */
public class NetCallAttachment implements MsgAttachment {
    private final int type;
    private final int status;
    private final List<Duration> durations;

    private NetCallAttachment(int type, int status, List<Duration> durations) {
        this.type = type;
        this.status = status;
        this.durations = durations;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONArray list = new JSONArray();
            for (Duration d : durations) {
                list.put(new JSONObject().put("accid", d.accid).put("duration", d.duration));
            }
            return new JSONObject().put("type", type).put("status", status).put("durations", list).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public static final class NetCallAttachmentBuilder {
        private int type;
        private int status;
        private List<Duration> durations = new ArrayList<>();

        public NetCallAttachmentBuilder withType(int type) {
            this.type = type;
            return this;
        }

        public NetCallAttachmentBuilder withStatus(int status) {
            this.status = status;
            return this;
        }

        public NetCallAttachmentBuilder withDurations(List<Duration> durations) {
            this.durations = durations == null ? new ArrayList<>() : new ArrayList<>(durations);
            return this;
        }

        public NetCallAttachment build() {
            return new NetCallAttachment(type, status, durations);
        }
    }

    /** One party's talk time. */
    public static class Duration {
        private final String accid;
        private final long duration;

        private Duration(String accid, long duration) {
            this.accid = accid;
            this.duration = duration;
        }

        /** Reads "accid" and "duration" (seconds); a missing field gives "" or 0. */
        public static Duration fromJson(JSONObject json) {
            return new Duration(json.optString("accid"), json.optLong("duration"));
        }
    }
}
