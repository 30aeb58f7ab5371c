package com.qudu.commlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts activities without extras.
 */
public class ActivityUtils {

    /**
     * A context that is not an activity has no task to start into, so the activity gets a new
     * task.
     */
    public static void startActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
