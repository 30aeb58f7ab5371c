// Stand-in for the initialiser of TheFinestArtist's utilities (named com.thefinestartist.a_2 in the app's
// code), which no registry serves: a(Context) keeps the application context, which FinestWebView's
// builder falls back on when it is given none.
package com.thefinestartist;

import android.content.Context;

public class a_2 {

    private static Context context;

    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context b() {
        return context;
    }
}
