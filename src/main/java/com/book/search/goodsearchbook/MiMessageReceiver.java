/*
 * Receives callbacks from the Xiaomi push SDK for this app. The message callbacks record the topic
 * or alias of each message in instance fields, and command results are logged per command type. A
 * successful registration does more: the regId is stored in AppPreferences, and then four topics
 * are subscribed through ReaderApplication.setPushTopic. That helper only acts when
 * AppPreferences.hasRegId() is true, so the regId must be saved before subscribing.
 */
package com.book.search.goodsearchbook;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiMessageReceiver extends PushMessageReceiver {
    /**
     * Registration id taken from the first command argument after a successful "register" result;
     * it is also persisted through AppPreferences.
     */
    private String mRegId;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    private String mTopic;
    /**
     * Fetched lazily inside the callbacks, because the receiver only gets a Context when a
     * callback runs.
     */
    private AppPreferences appPreferences;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // A non-empty topic takes precedence over the alias; a message with neither leaves both
        // fields unchanged.
        String s;
        if (!TextUtils.isEmpty(message.getTopic())) {
            s = message.getTopic();
            mTopic = s;
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            s = message.getAlias();
            mAlias = s;
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // 消息的点击事件
        if (!TextUtils.isEmpty(message.getTopic())) {
            String topic = message.getTopic();
            mTopic = topic;
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            String alias = message.getAlias();
            mAlias = alias;
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            String topic = message.getTopic();
            mTopic = topic;
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            String alias = message.getAlias();
            mAlias = alias;
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null or short argument list yields null rather than an exception; for example,
        // arguments ["abc"] give cmdArg1 "abc" and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0)
                ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1)
                ? arguments.get(1) : null);

        if ("register".equals(command)) {
            // A result code of 0 means success; any other value logs the reason.
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                // The regId is persisted so that later calls to ReaderApplication.setPushAlias and
                // setPushTopic pass their hasRegId() check.
                appPreferences = AppPreferences.getInstance(context);
                appPreferences.setRegId(mRegId);
                Logger.d("设备注册成功,regId = "+cmdArg1);
            } else {
                Logger.d("设备注册成失败 = "+message.getReason());
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                // On success the first argument carries the alias that was set.
                mAlias = cmdArg1;
                Logger.d("设置别名成功 = "+cmdArg1);
            } else {
                Logger.d("设置别名失败 = "+message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
                Logger.d("取消设置别名成功 = "+cmdArg1);
            } else {
                Logger.d("取消设置别名失败 = "+message.getReason());
            }
        } else if ("set-account".equals(command) || "unset-account".equals(command)) {
            // 账号设置结果不处理
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                // On success the first argument is the subscribed topic name.
                mTopic = cmdArg1;
                Logger.d("订阅事件成功 = "+mTopic);
            } else {
                Logger.d("订阅事件失败 = "+message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
                Logger.d("取消订阅事件成功 = "+mTopic);
            } else {
                Logger.d("取消订阅事件失败 = "+message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            // 接收时间设置结果不处理
        } else {
            message.getReason();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Preferences are loaded before the command check, so the setRegId call below always has
        // an instance.
        appPreferences = AppPreferences.getInstance(context);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0)
                ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                // Saving comes first because each setPushTopic call below is skipped unless a
                // regId is already stored.
                appPreferences.setRegId(mRegId);
                // Type 1 means subscribe, so this covers first-launch registration, when the
                // subscriptions made in ReaderApplication.onCreate were skipped.
                ReaderApplication.setPushTopic("书架书籍更新提醒", 1);
                ReaderApplication.setPushTopic("限免书籍更新提醒", 1);
                ReaderApplication.setPushTopic("新书上架提醒", 1);
                ReaderApplication.setPushTopic("接受系统通知", 1);
                Logger.d("设备注册成功,regId = "+cmdArg1);
            } else {
                Logger.d("设备注册成失败 = "+message.getReason());
            }
        }
    }
}
