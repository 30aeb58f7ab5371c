package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Stetho, the Chrome DevTools debug bridge. The bridge is not rebuilt: initializing
 * it only notes that no inspector is available.
 */
public class Stetho {
    public static void initializeWithDefaults(Context context) {
        Log.i("Stetho", "no debug bridge in this build");
    }
}
