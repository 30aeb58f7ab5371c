package com.qudu.commlibrary.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, plus the dp conversion and activity start the screens use next to them.
 */
public class ToastHelper {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rounds to the nearest pixel, so 2dp at density 1.5 gives 3px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        ActivityUtils.startActivity(context, activityClass);
    }
}
