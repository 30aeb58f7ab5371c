/*
 * Supplies what ApiClient attaches to each request: the current Unix time in whole seconds as
 * text, its signature from InterfaceSign, and the base URL held by AppInfoStore.
 */
package com.book.search.goodsearchbook.api;

import android.content.Context;

import com.book.search.goodsearchbook.InterfaceSign;
import com.book.search.goodsearchbook.util.AppInfoStore;

public class ApiUtils {
    public static String currentTimestamp(){
        // Integer division drops the milliseconds, so 1700000000999 ms becomes "1700000000".
        return System.currentTimeMillis() / 1000 + "" ;
    }

    public static String signRequest(Context context, String requestTimestamp){
        return InterfaceSign.sign(context, "YOUR_APP_KEY",requestTimestamp);
    }

    public static String getBaseUrl(Context context){
        return AppInfoStore.getInstance(context).getBaseUrl();
    }
}
