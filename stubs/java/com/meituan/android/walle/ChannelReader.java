package com.meituan.android.walle;

import java.io.File;

/**
 * Stand-in for Walle's channel reader. This build writes no channel block into any APK, so there
 * is never a channel to read: it reports none (null), and callers use their default channel.
 */
public class ChannelReader {
    public static ChannelInfo get(File apkFile) {
        return null;
    }
}
