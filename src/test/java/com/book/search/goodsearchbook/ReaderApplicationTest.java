/*
 * Checks the application's own work outside any screen: on start it sends exactly one push
 * command, register, to its own package. It also checks that a pending patch restart kills the
 * process only after the last started activity stops.
 */
package com.book.search.goodsearchbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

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

@RunWith(RobolectricTestRunner.class)
public class ReaderApplicationTest {

    @Before
    public void setUp() {
        // Resets the started-activity count, so activities from earlier tests do not hold the
        // process alive.
        AppStart.newProcess();
    }

    @Test
    public void startsAsTheMainProcessAndRegistersForPush() {
        // Robolectric creates the application before the test runs, so the broadcasts from its
        // start-up are already recorded.
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        List<String> commands = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            Object message = intent.getSerializableExtra("command_result");
            if (message instanceof MiPushCommandMessage && app.getPackageName().equals(intent.getPackage())) {
                commands.add(((MiPushCommandMessage) message).getCommand());
            }
        }
        // The main process alone registers; with no regId yet, no topic is subscribed.
        assertEquals("[register]", commands.toString());
    }

    @Test
    public void aPendingPatchEndsTheProcessOnlyWhenTheLastActivityStops() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        app.patchRestartPending = true;
        // Two activities are started, so stopping the first still leaves one started and the
        // process must survive until the second stops.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        second.pause().stop();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
