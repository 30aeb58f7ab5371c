package com.book.search.goodsearchbook.util;

import android.content.Context;

import com.qudu.commlibrary.util.ToastHelper;

/**
 * dp to pixel conversion for the current screen; both names round to the nearest pixel.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return ToastHelper.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return ToastHelper.dp2px(context, dp);
    }
}
