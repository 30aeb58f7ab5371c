package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Keeps the engine activity that was created last, for code outside the reader that needs an
 * activity. It is null until a reader has been opened and stays set after the reader closes.
 */
public class Cocos2dxHelper {
    private static Activity activity;

    static void init(Activity engineActivity) {
        activity = engineActivity;
    }

    public static Activity getActivity() {
        return activity;
    }
}
