// Stand-in for the initialiser of TheFinestArtist's utilities, which no registry serves: initialize(Context)
// keeps the application context, which FinestWebView's builder falls back on when it is given none.
package com.thefinestartist;

import android.content.Context;

public class Base {

    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
