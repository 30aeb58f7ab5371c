/*
 * Shows a short toast with a dark background, bold white text and rounded corners, building a new
 * one on each call.
 */
package com.book.search.goodsearchbook.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.muddzdev.styleabletoastlibrary.StyleableToast;

public class ToastUtil {
    public static void showToast(Context context, String msg){

        StyleableToast st = new StyleableToast(context, msg,Toast.LENGTH_SHORT);
        st.setBackgroundColor(Color.parseColor("#263238"));
        st.setTextColor(Color.WHITE);
        st.setBoldText();
        st.setCornerRadius(8);
        st.show();
    }
}
