package com.book.search.goodsearchbook.util;

import android.content.Context;

import com.qudu.commlibrary.util.AppVersionUtil;

/**
 * The app's own version, as shown in the settings and compared with the server's newest version.
 */
public class AppUtil {

    public static String getAppVersion(Context context) {
        return AppVersionUtil.getAppVersion(context);
    }

    public static int getVersionCode(Context context) {
        return AppVersionUtil.getVersionCode(context);
    }
}
