package com.book.search.goodsearchbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The test plays the push service, delivering its command results to the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class MiMessageReceiverTest {

    @Before
    public void setUp() {
        // A new process: what the app's start-up sent under an earlier test's regId is forgotten.
        AppStart.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
    }

    private static void deliver(Application app, String command, long code, String... args) throws Exception {
        Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName());
        intent.putExtra("command_result", new MiPushCommandMessage(command, Arrays.asList(args), code, "超时"));
        app.sendBroadcast(intent);
        AppStart.settle();
    }

    /** The topics the app asked the push client to subscribe to. */
    private static List<String> subscribed(Application app) {
        List<String> topics = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            MiPushCommandMessage m = (MiPushCommandMessage) sent.getSerializableExtra("command_result");
            if (m != null && "subscribe-topic".equals(m.getCommand())) {
                topics.addAll(m.getCommandArguments());
            }
        }
        return topics;
    }

    @Test
    public void registrationStoresTheRegIdAndSubscribesTheTopics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = AppPreferences.getInstance(app);
        // A failed registration stores nothing and subscribes nothing.
        deliver(app, "register", 70000001, "");
        assertFalse(prefs.hasRegId());
        assertTrue(subscribed(app).isEmpty());

        deliver(app, "register", 0, "reg-p14");
        assertTrue(prefs.hasRegId());
        assertEquals(Arrays.asList("书架书籍更新提醒", "限免书籍更新提醒", "新书上架提醒", "接受系统通知"), subscribed(app));
    }
}
