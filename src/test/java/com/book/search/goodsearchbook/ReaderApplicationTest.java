package com.book.search.goodsearchbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.AppInfoStore;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReaderApplicationTest {

    /**
     * Each test is a new process for Android's state, but the app's own process-wide statics
     * outlive it: forgets them, as a new process would.
     */
    static void newProcess() {
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(AppInfoStore.class, "instance", null);
        ReflectionHelpers.setStaticField(ApiClient.class, "apiService", null);
        ReflectionHelpers.setStaticField(ReaderApplication.class, "startedActivityCount", 0);
    }

    @Before
    public void setUp() {
        newProcess();
    }

    @Test
    public void startsAsTheMainProcessAndRegistersForPush() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        List<String> commands = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            Object message = intent.getSerializableExtra("command_result");
            if (message instanceof MiPushCommandMessage && app.getPackageName().equals(intent.getPackage())) {
                commands.add(((MiPushCommandMessage) message).a());
            }
        }
        // The main process alone registers; with no regId yet, no topic is subscribed.
        assertEquals("[register]", commands.toString());
    }

    @Test
    public void aPendingPatchEndsTheProcessOnlyWhenTheLastActivityStops() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        app.patchRestartPending = true;
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        second.pause().stop();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
