package com.qudu.commlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class TextInputUtil {

    /**
     * Hides the keyboard opened for the focused view. With no focused view the keyboard is hidden
     * through the window's decor view.
     */
    public static void hideSoftInput(Activity activity, View focus) {
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager manager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
