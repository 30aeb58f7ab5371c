package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

/**
 * Stand-in for the MiPush SDK's client calls: register, set alias, subscribe and unsubscribe a
 * topic. The push service is not rebuilt, so every command
 * fails: its result (code 1, with the reason) is broadcast to this app's PushMessageReceiver,
 * under the command names that receiver compares against.
 */
public class MiPushClient {
    static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND_RESULT = "command_result";
    static final String COMMAND_REGISTER = "register";
    private static final String NO_SERVICE = "no push service in this build";

    public static void registerPush(Context context, String appId, String appKey) {
        sendResult(context, COMMAND_REGISTER);
    }

    public static void setAlias(Context context, String alias, String category) {
        sendResult(context, "set-alias", alias);
    }

    public static void subscribe(Context context, String topic, String category) {
        sendResult(context, "subscribe-topic", topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        sendResult(context, "unsubscibe-topic", topic);
    }

    private static void sendResult(Context context, String command, String... arguments) {
        Intent intent = new Intent(ACTION_COMMAND_RESULT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_COMMAND_RESULT,
                new MiPushCommandMessage(command, Arrays.asList(arguments), 1, NO_SERVICE));
        context.sendBroadcast(intent);
    }
}
