package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for the MiPush SDK's pushed message (the push service is not rebuilt, so none
 * arrives): the topic or alias it was sent to.
 */
public class MiPushMessage implements Serializable {
    private final String topic;
    private final String alias;

    public MiPushMessage(String topic, String alias) {
        this.topic = topic;
        this.alias = alias;
    }

    /** The alias the message was sent to, or null. */
    public String getAlias() {
        return alias;
    }

    /** The topic the message was sent to, or null. */
    public String getTopic() {
        return topic;
    }
}
