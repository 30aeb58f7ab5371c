package com.meituan.android.walle;

/**
 * Stand-in for Walle's channel information read from an APK: the channel name.
 */
public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
